/*
 * Routes a verified phone login. With an existing Manis session, the stored account goes to OTP
 * sign-up; otherwise the phone and the activity's regIdGcm go to Manis sign-in.
 */
package com.briletro.manis.mvp.phoneloginfacebookotp;

import com.briletro.manis.model.Phone;
import com.briletro.manis.root.BaseActivity;

public class ConfirmCodeFacebookOtpHelper {

    public static void authManis(BaseActivity baseActivity
            , ConfirmCodeFacebookPresenter presenter
            , Phone phone
            , FacebookOtpLoginActivity loginActivity) {
        if (baseActivity.getManisSession().isLoggedIn()) {
            presenter.signUpOtp(baseActivity.getManisSession().getAccountSession(), loginActivity);
        } else {
            presenter.loginAccountManis(phone, loginActivity.regIdGcm, loginActivity);
        }
    }
}
