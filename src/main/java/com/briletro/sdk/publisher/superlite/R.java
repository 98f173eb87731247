package com.briletro.sdk.publisher.superlite;

public final class R {

    public static final class string {

        public static final int app_name = 2131361964;
        public static final int common_google_play_services_enable_button = 2131361889;
        public static final int common_google_play_services_enable_text = 2131361890;
        public static final int common_google_play_services_enable_title = 2131361891;
        public static final int common_google_play_services_install_button = 2131361892;
        public static final int common_google_play_services_install_text = 2131361893;
        public static final int common_google_play_services_install_title = 2131361894;
        public static final int common_google_play_services_notification_ticker = 2131361895;
        public static final int common_google_play_services_unknown_issue = 2131361896;
        public static final int common_google_play_services_unsupported_text = 2131361897;
        public static final int common_google_play_services_update_button = 2131361898;
        public static final int common_google_play_services_update_text = 2131361899;
        public static final int common_google_play_services_update_title = 2131361900;
        public static final int common_google_play_services_updating_text = 2131361901;
        public static final int common_google_play_services_wear_update_text = 2131361902;
        public static final int common_open_on_phone = 2131361903;
        public static final int common_signin_button_text = 2131361904;
        public static final int common_signin_button_text_long = 2131361905;
    }

    public static final class integer {

        public static final int google_play_services_version = 2131689490;
    }

    public static final class styleable {

        public static final int[] LoadingImageView = {2130772353, 2130772354, 2130772355};
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int[] SignInButton = {2130772472, 2130772473, 2130772474};
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
    }

    public static final class id {

        public static final int adjust_height = 2131820651;
        public static final int adjust_width = 2131820652;
        public static final int auto = 2131820608;
        public static final int dark = 2131820690;
        public static final int icon_only = 2131820687;
        public static final int light = 2131820691;
        public static final int none = 2131820581;
        public static final int standard = 2131820688;
        public static final int wide = 2131820689;
    }

    public static final class drawable {

        public static final int common_full_open_on_phone = 2130837757;
        public static final int common_google_signin_btn_icon_dark = 2130837758;
        public static final int common_google_signin_btn_icon_dark_focused = 2130837759;
        public static final int common_google_signin_btn_icon_dark_normal = 2130837760;
        public static final int common_google_signin_btn_icon_dark_normal_background = 2130837761;
        public static final int common_google_signin_btn_icon_disabled = 2130837762;
        public static final int common_google_signin_btn_icon_light = 2130837763;
        public static final int common_google_signin_btn_icon_light_focused = 2130837764;
        public static final int common_google_signin_btn_icon_light_normal = 2130837765;
        public static final int common_google_signin_btn_icon_light_normal_background = 2130837766;
        public static final int common_google_signin_btn_text_dark = 2130837767;
        public static final int common_google_signin_btn_text_dark_focused = 2130837768;
        public static final int common_google_signin_btn_text_dark_normal = 2130837769;
        public static final int common_google_signin_btn_text_dark_normal_background = 2130837770;
        public static final int common_google_signin_btn_text_disabled = 2130837771;
        public static final int common_google_signin_btn_text_light = 2130837772;
        public static final int common_google_signin_btn_text_light_focused = 2130837773;
        public static final int common_google_signin_btn_text_light_normal = 2130837774;
        public static final int common_google_signin_btn_text_light_normal_background = 2130837775;
        public static final int googleg_disabled_color_18 = 2130838053;
        public static final int googleg_standard_color_18 = 2130838054;
    }

    public static final class color {

        public static final int common_google_signin_btn_text_dark = 2131755394;
        public static final int common_google_signin_btn_text_dark_default = 2131755009;
        public static final int common_google_signin_btn_text_dark_disabled = 2131755010;
        public static final int common_google_signin_btn_text_dark_focused = 2131755011;
        public static final int common_google_signin_btn_text_dark_pressed = 2131755012;
        public static final int common_google_signin_btn_text_light = 2131755395;
        public static final int common_google_signin_btn_text_light_default = 2131755013;
        public static final int common_google_signin_btn_text_light_disabled = 2131755014;
        public static final int common_google_signin_btn_text_light_focused = 2131755015;
        public static final int common_google_signin_btn_text_light_pressed = 2131755016;
        public static final int common_google_signin_btn_tint = 2131755396;
    }

    public static final class attr {

        public static final int buttonSize = 2130772472;
        public static final int circleCrop = 2130772355;
        public static final int colorScheme = 2130772473;
        public static final int imageAspectRatio = 2130772354;
        public static final int imageAspectRatioAdjust = 2130772353;
        public static final int scopeUris = 2130772474;
    }
}
