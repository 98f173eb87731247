/*
 * Picks the REST API's base address from the ACTIVE_ENV session value and holds the relative path
 * of each call. getDomain returns one of three things: a full address stored in the session, a
 * domain constant matched by environment name, or the production domain as the fallback.
 * getApiBaseUri then adds the version segment to that domain, and the path constants are joined
 * after it. rewardApi is the one absolute address among the constants. Nothing is cached here, so
 * a changed ACTIVE_ENV is seen on the next getDomain or getApiBaseUri call.
 */
package com.briletro.manis.sdk.rest;

import com.briletro.manis.sdk.utils.ManisSession;

/**
 * All EndPoint API is listed here, just append the Base EndPoint with
 * versioning now its became v1/, 2nd version will be v2/, therefore this
 * endpoint version shall be changed to handle each versioning on API Backend.
 */
public class EndPoint {

    /**
     * Each domain constant ends in "/", so VERSION can be appended directly with no separator of
     * its own.
     */
    private static final String DEVELOPMENT_DOMAIN = "https://api-dev.example/";
    private static final String STAGING_DOMAIN = "https://api-dev.example/";
    private static final String PRODUCTION_DOMAIN = "https://api.example/";
    /**
     * Version segment put after the domain; it also ends in "/", so a path constant can follow
     * with exactly one separator.
     */
    private static final String VERSION = "v1/";

    /**
     * Tests the session value in a fixed order: a full address first, then the two environment
     * names, with production as the catch-all. The name checks ignore case, so "development" or
     * "Staging" still match. A value such as "PROD", "QA" or an empty string falls through to
     * production.
     */
    public static String getDomain() {
        // The session value is read again for each comparison rather than once, so both checks see
        // whatever the session holds at that moment.
        // An ACTIVE_ENV value that is itself an address ending in "/" (e.g. a local API replacement)
        // is the domain.
        if (ManisSession.getSession(ManisSession.SessionName.ACTIVE_ENV).matches("https?://.*/")) {
            return ManisSession.getSession(ManisSession.SessionName.ACTIVE_ENV);
        } else if (ManisSession.getSession(ManisSession.SessionName.ACTIVE_ENV).compareToIgnoreCase("DEVELOPMENT") == 0) {
            return DEVELOPMENT_DOMAIN;
        } else if (ManisSession.getSession(ManisSession.SessionName.ACTIVE_ENV).compareToIgnoreCase("STAGING") == 0) {
            return STAGING_DOMAIN;
        } else {
            return PRODUCTION_DOMAIN;
        }
    }

    public static String getApiBaseUri() {
        String apiUri = getDomain();
        apiUri += VERSION;
        return apiUri;
    }

    /**
     * These paths have no leading or trailing slash, so getApiBaseUri() + authSignIn ends in
     * "/v1/auth/signin" with single separators throughout.
     */
    public static final String authSignIn = "auth/signin";
    public static final String authSignInGoogle = "auth/signin/google";
    public static final String authSignInPhone = "auth/signin/phone";
    public static final String authSignOut = "auth/signout";
    public static final String authSignUpOTP = "signup/otp";

    public static final String otpSkip = "otp/skip";
    public static final String otpStatus = "otp/status";

    public static final String accountProfileUpdate = "account/profile/update";
    public static final String accountProfilePictureUpdate = "account/profile/picture/update";
    public static final String accountGetDetail = "account/get";
    public static final String accountSettingsNotifications = "account/settings/notifications";
    public static final String accountSettingsNotificationsUpdate = "account/settings/notifications/update";
    public static final String accountInviteTerms = "account/invite/terms";
    public static final String accountPoint = "account/point";

    public static final String beaconInterval = "beacon/interval";
    public static final String beaconPromoNearby = "beacon/promo/nearby";

    public static final String interests = "interests";
    public static final String interestUpdate = "interests/update/bulk";
    public static final String interestPinned = "interests/pinned";
    public static final String interestUnpinned = "interests/unpinned";

    public static final String storesDetail = "stores/detail";
    public static final String storesNearby = "stores/nearby";
    public static final String storesOfferPin = "stores/offer/pin";
    public static final String storesOfferRedeem = "stores/offer/redeem";
    public static final String storesOfferUnppin = "stores/offer/unpin";

    public static final String rewardsPin = "rewards/pin";
    public static final String rewardsUnpin = "rewards/unpin";
    public static final String rewardsRedeem = "rewards/redeem/new";
    public static final String rewardsClaimed = "rewards/claimed";
    public static final String rewardsVoucherSearch = "rewards/voucher/search";
    public static final String rewardsPinRedeem = "rewards/pin/redeem";
    public static final String rewardsVoucherRedeem = "rewards/voucher/redeem";
    public static final String rewardsVouchers = "rewards/vouchers";
    public static final String rewardsRedeemClose = "rewards/redeem/close/new";
    public static final String rewardsRedeemCloseFailed = "rewards/redeem/close/failed/new";

    public static final String saved = "saved";
    public static final String storesPin = "stores/pin";
    public static final String storesUnpin = "stores/unpin";
    public static final String storesInterests = "stores/interests";
    public static final String storesSearch = "stores/search";
    public static final String storesInterest = "stores/interest";

    public static final String snapChecksnapable = "snap/checksnapable";
    public static final String snapReceiptUpload = "snap/receipt/upload";
    public static final String snapStoresRecent = "snap/stores/recent";
    public static final String snapStoresSearch = "snap/stores/search";
    public static final String snapLast = "snap/last";
    public static final String snapAppeal = "snap/appeal";
    public static final String snapHistory = "snap/history";
    public static final String snapTerms = "snap/terms";
    public static final String snapSuggestions = "snap/suggestions";

    public static final String luckyDrawUpload = "luckydraw/upload";
    public static final String luckyDrawEntries = "luckydraw/entries";
    public static final String luckyDrawTerms = "luckydraw/terms";
    public static final String luckyDrawWinners = "luckydraw/winners";
    public static final String luckyDrawScreen = "luckydraw/screen";

    public static final String miscHelp = "misc/help";
    public static final String miscHelpLegal = "misc/help/legal";
    public static final String miscAnnouncement = "misc/announcement";

    public static final String deeplinkRewards = "deeplink/reward";
    public static final String deeplinkStore = "deeplink/store";
    public static final String deeplinkOffer = "deeplink/offer";
    public static final String deeplinkSnap = "deeplink/snap";
    public static final String deeplinkCashvoucher = "deeplink/cashvoucher";

    public static final String reviewGetStatus = "review";
    public static final String reviewPostPopup = "review/post";

    /**
     * Unlike every other constant here, this is a full absolute address rather than a path meant
     * to follow getApiBaseUri().
     */
    public static final String rewardApi = "https://rewards-api.example/production/api";

    public static final String brandFeatured = "brands/featured";

    public static final String snapStoresPinned = "snap/stores/pinned";
    public static final String snapStoresNearby = "snap/stores/nearby";
    public static final String snapStatistic = "snap/statistic";

}
