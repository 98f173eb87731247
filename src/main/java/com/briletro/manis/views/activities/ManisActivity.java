/*
 * Gives every subclass a GPSTracker made in onCreate and one OTPAction callback that every
 * phone-check path ends in. getOTPStatus picks the path. A login already verified locally ends at
 * once. Otherwise the server's skip status either passes on the stored number or brings up a
 * dialog that leads to the Digits check or to skipOTP. initDigits must store the action first,
 * because the Digits callback and onOTPDone both read that field.
 */
package com.briletro.manis.views.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.briletro.manis.R;
import com.briletro.manis.sdk.Manis;
import com.briletro.manis.sdk.ManisLocalData;
import com.briletro.manis.sdk.entities.LoginData;
import com.briletro.manis.sdk.rest.Callback;
import com.briletro.manis.sdk.rest.data.OTPSkip;
import com.briletro.manis.sdk.rest.data.OTPStatus;
import com.briletro.manis.sdk.rest.data.RestResponse;
import com.briletro.manis.sdk.rest.data.SnapTerms;
import com.briletro.manis.utils.GPSTracker;
import com.briletro.manis.utils.UtilManis;
import com.digits.sdk.android.AuthCallback;
import com.digits.sdk.android.AuthConfig;
import com.digits.sdk.android.Digits;
import com.digits.sdk.android.DigitsException;
import com.digits.sdk.android.DigitsSession;

/**
 * Base of the app's screens: the member's position (gps), the phone check by OTP before a redeem
 * or a phone change, and the snap terms.
 */
public abstract class ManisActivity extends AppCompatActivity {

    /**
     * Value of LoginData.accOtpStatus once the member's phone passed the OTP check.
     */
    private static final int OTP_VERIFIED = 1;

    /**
     * Created in onCreate, so a subclass must call super.onCreate before it touches gps.
     */
    public GPSTracker gps;
    private OTPAction otpAction;
    /**
     * Null until initDigits runs. showOTP builds it on demand with whatever action is stored.
     */
    private AuthConfig.Builder digitsAuthConfigBuilder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gps = new GPSTracker(this);
    }

    /**
     * Prepares the phone check; action hears of the number once it is checked (without its
     * leading '+').
     */
    public void initDigits(OTPAction action) {
        otpAction = action;
        // Clearing the active session makes authenticate ask for the number again rather than
        // reuse an earlier session.
        Digits.clearActiveSession();
        // The number field is prefilled with what UtilManis.getPhoneCode returns for the
        // coordinates read when initDigits runs.
        digitsAuthConfigBuilder = new AuthConfig.Builder()
                .withAuthCallBack(new AuthCallback() {
                    @Override
                    public void success(DigitsSession session, String phoneNumber) {
                        if (otpAction != null) {
                            // Example: "+12345" is passed on as "12345". A number without a
                            // leading '+' passes unchanged.
                            otpAction.onSuccessOTP(phoneNumber.startsWith("+") ? phoneNumber.substring(1) : phoneNumber);
                        }
                    }

                    @Override
                    public void failure(DigitsException e) {
                        UtilManis.info(ManisActivity.this, getString(R.string.error), e.getMessage());
                    }
                })
                .withPhoneNumber(UtilManis.getPhoneCode(this, gps.getLatitude(), gps.getLongitude()));
    }

    /**
     * Asks for the member's phone number and checks it by OTP.
     */
    public void showOTP() {
        if (digitsAuthConfigBuilder == null) {
            // Rebuilding with otpAction keeps the stored action. If none was ever set it is null,
            // and a successful check then reaches no one.
            initDigits(otpAction);
        }
        Digits.authenticate(digitsAuthConfigBuilder.build());
    }

    /**
     * Before a redeem: a member whose phone is checked, or who skipped the check before, goes on
     * at once; otherwise they are asked to check it now or to skip.
     */
    public void getOTPStatus() {
        final LoginData loginData = ManisLocalData.getLoginData();
        // A verified local login skips the network entirely. With no stored login, loginData is
        // null and the server decides.
        if (loginData != null && loginData.accOtpStatus == OTP_VERIFIED) {
            onOTPDone(loginData.accMsisdn);
            return;
        }
        gps.getLocation();
        OTPStatus.Request request = new OTPStatus.Request(gps.getLatitude(), gps.getLongitude());
        Manis.getInstance(this).getOTPStatus(request, new Callback<RestResponse<OTPStatus.Response>>() {
            @Override
            public void onSuccess(int code, RestResponse<OTPStatus.Response> body) {
                // An answer without data counts as not skipped and leads to the prompt. With no
                // stored login the action receives an empty string.
                if (body.getData() != null && body.getData().skippedStatus) {
                    onOTPDone(loginData != null ? loginData.accMsisdn : "");
                } else {
                    askOTP();
                }
            }

            @Override
            public void onFailed(int code, String message) {
                // On failure the action is never called, so whatever waits on it does not go on.
                UtilManis.info(ManisActivity.this, getString(R.string.error), message);
            }
        });
    }

    /**
     * The positive button starts the Digits check and the negative one records a skip on the
     * server.
     */
    private void askOTP() {
        UtilManis.selection(this, getString(R.string.app_name), getString(R.string.verify_phone),
                getString(R.string.text_ok), getString(R.string.otp_skip),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showOTP();
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        skipOTP();
                    }
                });
    }

    private void skipOTP() {
        OTPSkip.Request request = new OTPSkip.Request(gps.getLatitude(), gps.getLongitude());
        Manis.getInstance(this).getOTPSkip(request, new Callback<RestResponse<OTPSkip.Response>>() {
            @Override
            public void onSuccess(int code, RestResponse<OTPSkip.Response> body) {
                // The login is read again when the answer arrives, and the body of the response is
                // not examined.
                LoginData loginData = ManisLocalData.getLoginData();
                onOTPDone(loginData != null ? loginData.accMsisdn : "");
            }

            @Override
            public void onFailed(int code, String message) {
                UtilManis.info(ManisActivity.this, getString(R.string.error), message);
            }
        });
    }

    private void onOTPDone(String phone) {
        if (otpAction != null) {
            otpAction.onSuccessOTP(phone);
        }
    }

    /**
     * Fetches the snap terms into the local cache, where the snap screens read them.
     */
    public void loadSnapTerms() {
        // A failure leaves any earlier cached terms in place.
        gps.getLocation();
        SnapTerms.Request request = new SnapTerms.Request(gps.getLatitude(), gps.getLongitude());
        Manis.getInstance(this).getSnapTerms(request, new Callback<RestResponse<SnapTerms.Response>>() {
            @Override
            public void onSuccess(int code, RestResponse<SnapTerms.Response> body) {
                if (body.getData() != null) {
                    ManisLocalData.saveSnapTerms(body.getData());
                }
            }

            @Override
            public void onFailed(int code, String message) {
            }
        });
    }

    public interface OTPAction {
        void onSuccessOTP(String phone);
    }
}
