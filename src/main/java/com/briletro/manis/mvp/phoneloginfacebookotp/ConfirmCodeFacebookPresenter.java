/*
 * Drives the phone-login screen after Account Kit has verified the number. It reads the verified
 * number, then either signs the phone in to the Manis API or, when a session already exists,
 * registers the number for OTP login. Reward-session registration and the reward SDK login are
 * separate entry points, and the SDK success path continues to OTP sign-up or to the next screen.
 * Each network call is an Rx subscription that runs on the io scheduler, delivers on the main
 * thread and is kept under a fixed key, so a repeat call cancels the earlier one. The cleaned
 * phone number lives in a field that later steps read, so signInWithFacebookOtp must succeed
 * first.
 */
package com.briletro.manis.mvp.phoneloginfacebookotp;

import android.util.SparseArray;
import android.widget.Toast;

import com.briletro.manis.R;
import com.briletro.manis.helper.ConfigManager;
import com.briletro.manis.helper.ConnectionDetector;
import com.briletro.manis.helper.DeviceUtils;
import com.briletro.manis.helper.UtilManis;
import com.briletro.manis.model.Phone;
import com.briletro.manis.root.BaseActivity;
import com.briletro.manis.root.BaseActivityPresenter;
import com.briletro.manis.rx.ResponseRewardSubscriber;
import com.briletro.manis.rx.ResponseSubscriber;
import com.briletro.manis.service.manis.ManisApi;
import com.briletro.manis.service.manis.ManisApiGenerator;
import com.briletro.manis.service.manis.requestbody.DataOtp;
import com.briletro.manis.service.manis.requestbody.DataPhoneAuth;
import com.briletro.manis.service.manis.response.ErrorResponse;
import com.briletro.manis.service.manis.response.ResponseData;
import com.briletro.manis.service.manis.response.WrapperAccount;
import com.briletro.manis.service.reward.RewardApiGenerator;
import com.briletro.manis.service.reward.requestbody.RewardRegisterBody;
import com.briletro.manis.service.reward.response.WrapperRegisterSession;
import com.briletro.sdk.reward.BriletroReward;
import com.briletro.sdk.reward.core.interfaces.Callback;
import com.briletro.sdk.reward.models.SessionData;
import com.facebook.accountkit.Account;
import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccountKitCallback;
import com.facebook.accountkit.AccountKitError;
import com.facebook.accountkit.PhoneNumber;
import com.facebook.accountkit.ui.LoginType;
import com.google.gson.Gson;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ConfirmCodeFacebookPresenter extends BaseActivityPresenter implements IConfirmCodeFacebookOtpPresenter {
    /**
     * Set by whoever opens the screen. A value of 1442 hands a successful OTP sign-up back to the
     * activity; any other value closes the screen with result 144.
     */
    int requestCode;
    BaseActivity baseActivity;
    /**
     * Assigned only in the Account Kit success callback. signUpOtp and loginRewardSdk read it, so
     * it is still null if either runs before that callback.
     */
    String phoneNumber;
    /**
     * Created lazily by loginAccountManis and reused by later sign-ins; signUpOtp builds its own
     * token-bearing service instead.
     */
    private ManisApi manisApi;
    /**
     * Pending subscriptions under keys 0, 1 and 2. Released entries are removed, so a key with
     * nothing pending returns null.
     */
    private SparseArray<Subscription> subsConfirmCode;

    /**
     * The map starts empty, and no API service is built until the first request.
     */
    public ConfirmCodeFacebookPresenter(BaseActivity baseActivity, int requestCode) {
        this.baseActivity = baseActivity;
        this.requestCode = requestCode;
        this.subsConfirmCode = new SparseArray<>();
    }

    @Override
    public void signInWithFacebookOtp(FacebookOtpLoginActivity loginActivity) {
        // Reads the account that Account Kit already verified, so no code entry happens here; the
        // result arrives through the callback.
        AccountKit.getCurrentAccount(new AccountKitCallback<Account>() {
            @Override
            public void onSuccess(Account account) {
                PhoneNumber phone = account.getPhoneNumber();
                // Normalised through replaceAllSymbols and cached, so the sign-in body and every
                // later OTP request send the same string.
                phoneNumber = fixPhoneNumber(phone.toString());
                signIn(phoneNumber, loginActivity);
            }

            // An Account Kit failure shows an error dialog that closes the screen once acknowledged.
            @Override
            public void onError(AccountKitError accountKitError) {
                baseActivity.dismissProgressBarDialog();
                loginActivity.showAlertDialog(
                        loginActivity.getString(R.string.error)
                        , getGeneralErrorMessage()
                        , false
                        , R.drawable.manis_logo
                        , loginActivity.getString(R.string.ok)
                        , (dialog, which) -> loginActivity.finish());
            }
        });
    }

    /**
     * Wraps the bare number in a Phone and lets the helper choose sign-in or OTP sign-up from the
     * stored session state.
     */
    private void signIn(String phoneNumber, FacebookOtpLoginActivity loginActivity) {
        ConfirmCodeFacebookOtpHelper.authManis(baseActivity
                , this
                , getPhone(phoneNumber)
                , loginActivity);
    }

    @Override
    public void loginAccountManis(Phone phone, String regIdGcm, FacebookOtpLoginActivity loginActivity) {
        // key 0: sign-in subscription
        releaseSubscribe(0);
        // Built once and kept in the field, so second and later sign-ins reuse the same service.
        if (manisApi == null) {
            manisApi = ManisApiGenerator.createService(baseActivity);
        }

        // The body is the JSON of the device description plus the phone, built by getDataPhoneAuth
        // and sent as a string.
        Observable<WrapperAccount> observable = manisApi.signInPhone(new Gson().toJson(getDataPhoneAuth(phone)));

        Subscription subscription = observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<WrapperAccount>(loginActivity) {
                    @Override
                    public void onNext(WrapperAccount wrapperAccount) {
                        super.onNext(wrapperAccount);
                        // A reply can arrive without a transport error but still report failure;
                        // that case shows only a short toast and leaves the screen open.
                        if (wrapperAccount.getSuccess()) {
                            loginActivity.onSignInComplete(wrapperAccount.getAccount());

                        } else {
                            Toast.makeText(baseActivity, "error", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        baseActivity.dismissProgressBarDialog();
                        // Acknowledging this dialog closes the screen, abandoning the login.
                        loginActivity
                                .showAlertDialog(
                                        loginActivity.getString(R.string.error)
                                        , getGeneralErrorMessage()
                                        , false
                                        , R.drawable.manis_logo
                                        , loginActivity.getString(R.string.ok)
                                        , (dialog, which) -> loginActivity.finish());
                    }
                });

        // Stored after subscribe returns; the next loginAccountManis call cancels it through
        // releaseSubscribe(0) if it is still running.
        subsConfirmCode.put(0, subscription);
    }

    @Override
    public void signUpOtp(com.briletro.manis.model.Account account, FacebookOtpLoginActivity loginActivity) {
        // key 1: OTP sign-up subscription
        releaseSubscribe(1);

        // A fresh service carrying the session token is built on every call, and this local
        // shadows the cached manisApi field.
        ManisApi manisApi = ManisApiGenerator.createServiceWithToken(baseActivity);

        DataOtp dataOtp = new DataOtp();
        // Uses the cached phoneNumber field, not any number inside the account argument.
        dataOtp.setHandphoneNo(phoneNumber);
        dataOtp.setModule(ConfigManager.Auth.LOGIN);
        Observable<ResponseData> observable = manisApi.signUpOtp(new Gson().toJson(dataOtp));
        Subscription subscription = observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<ResponseData>(loginActivity) {
                    @Override
                    public void onNext(ResponseData responseData) {
                        super.onNext(responseData);
                        if (responseData.getSuccess()) {
                            // The account is written to the session only after the server accepts
                            // the OTP registration.
                            loginActivity.getManisSession().setSession(account);
                            // request code 1442 marks the OTP sign-up flow
                            if (requestCode == 1442) {
                                // In the 1442 flow the activity receives the account and number
                                // and decides what follows; the screen is not finished here.
                                loginActivity.onSuccessSignUpOtp(account, phoneNumber);
                            } else {
                                // Outside the 1442 flow, both session updates receive the cached
                                // number before the screen closes with result 144.
                                updateCountrySession(phoneNumber);
                                updateOtpSession(phoneNumber);
                                loginActivity.setResult(144);
                                loginActivity.finish();
                            }
                        } else {
                            Toast.makeText(baseActivity, "error", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        baseActivity.dismissProgressBarDialog();
                        // A dialog appears here only when the device is offline; with a
                        // connection, this path just dismisses the progress bar after the base
                        // handling.
                        if (!ConnectionDetector.isNetworkConnected(loginActivity)) {
                            loginActivity
                                    .showAlertDialog(loginActivity.getString(R.string.error)
                                            , loginActivity.getString(R.string.error_connection)
                                            , false
                                            , R.drawable.manis_logo
                                            , loginActivity.getString(R.string.ok)
                                            , (dialog, which) -> loginActivity.finish());

                        }
                    }

                    @Override
                    public void onErrorFailure(ErrorResponse errorResponse) {
                        // Server-reported failures show the server's own message, and
                        // acknowledging it restarts the Account Kit phone login instead of closing
                        // the screen.
                        super.onErrorFailure(errorResponse);
                        baseActivity.dismissProgressBarDialog();
                        loginActivity
                                .showAlertDialog(loginActivity.getString(R.string.error)
                                        , errorResponse.getMessage()
                                        , false
                                        , R.drawable.manis_logo
                                        , loginActivity.getString(R.string.ok)
                                        , (dialog, which) -> loginActivity.loginOtp(LoginType.PHONE));
                    }
                });

        subsConfirmCode.put(1, subscription);
    }

    @Override
    public void registerRewardSession(com.briletro.manis.model.Account account, FacebookOtpLoginActivity loginActivity) {
        // key 2: reward session registration subscription
        releaseSubscribe(2);
        // The reward service identifies the user by the Manis account id.
        RewardRegisterBody.Data data = new RewardRegisterBody.Data();
        data.setUserId(account.getAccId());
        RewardRegisterBody body = new RewardRegisterBody(data);
        Observable<WrapperRegisterSession> observable = RewardApiGenerator.createService(baseActivity).registerSession(body);

        Subscription subscription = observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseRewardSubscriber<WrapperRegisterSession>(loginActivity) {
                    @Override
                    public void onNext(WrapperRegisterSession wrapperRegisterSession) {
                        super.onNext(wrapperRegisterSession);
                        // The registered value is stored before the SDK login, and loginRewardSdk
                        // overwrites it with the SDK's own value on success.
                        String rewardSessionValue = wrapperRegisterSession
                                .getRewardSession()
                                .getSession();

                        loginActivity.getRewardSession().setSession(rewardSessionValue);

                        // Chains straight into the SDK login, so a successful registration always
                        // continues the flow.
                        loginRewardSdk(account, loginActivity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        baseActivity.dismissProgressBarDialog();
                        loginActivity.showAlertDialog(
                                loginActivity.getString(R.string.error)
                                , getGeneralErrorMessage()
                                , false
                                , R.drawable.manis_logo
                                , loginActivity.getString(R.string.ok)
                                , (dialog, which) -> loginActivity.finish());
                    }
                });

        subsConfirmCode.put(2, subscription);
    }

    @Override
    public void loginRewardSdk(com.briletro.manis.model.Account account, FacebookOtpLoginActivity loginActivity) {
        // The SDK call is not kept in subsConfirmCode, so releaseSubscribe and releaseAllSubscribe
        // do not reach it.
        BriletroReward.getSession(loginActivity.getBaseContext())
                .login(account.getAccId()
                        , account.getAccScreenName()
                        , account.getEmail()
                        , account.getAccCountry()
                        , account.getAccCreatedDateTime()
                        , new Callback<SessionData>() {
                            @Override
                            public void onSuccess(SessionData sessionData) {
                                String rewardSessionValue = sessionData.getValue();
                                loginActivity.getRewardSession().setSession(rewardSessionValue);

                                // Accounts without an OTP registration go through signUpOtp first;
                                // registered accounts move on directly with the cached number.
                                if (!baseActivity.getManisSession().isOtpRegistered()) {
                                    signUpOtp(account, loginActivity);
                                } else {
                                    loginActivity.onNextActivity(account, phoneNumber);
                                }
                            }

                            @Override
                            public void onFailure(String response) {
                                baseActivity.dismissProgressBarDialog();
                                loginActivity.showAlertDialog(
                                        loginActivity.getString(R.string.error)
                                        , getGeneralErrorMessage()
                                        , false
                                        , R.drawable.manis_logo
                                        , loginActivity.getString(R.string.ok)
                                        , (dialog, which) -> loginActivity.finish());
                            }
                        });
    }

    /**
     * Delegates to UtilManis.replaceAllSymbols; the result is what the sign-in and OTP requests
     * send.
     */
    private String fixPhoneNumber(String phoneNumber) {
        return UtilManis.replaceAllSymbols(phoneNumber);
    }


    /**
     * Combines the current device description from DeviceUtils with the phone into the sign-in
     * request body.
     */
    private DataPhoneAuth getDataPhoneAuth(Phone phone) {
        DataPhoneAuth dataPhoneAuth = new DataPhoneAuth();
        dataPhoneAuth.setDataDevice(DeviceUtils.getDevice(baseActivity));
        dataPhoneAuth.setPhone(phone);
        return dataPhoneAuth;
    }

    private Phone getPhone(String phoneNumber) {
        Phone phone = new Phone();
        phone.setNumber(phoneNumber);
        return phone;
    }

    /**
     * Returns server_busy when a network connection exists and no_network_msg otherwise; for
     * example, an offline device gets no_network_msg even when the server failed.
     */
    final String getGeneralErrorMessage() {
        return baseActivity
                .getResources()
                .getString(ConnectionDetector
                        .isNetworkConnected(baseActivity) ? R.string.server_busy : R.string.no_network_msg);
    }


    @Override
    public void releaseSubscribe(int confirmCode) {
        // Unsubscribes and drops the entry for this key; an absent key does nothing, so a call
        // before the first request has no effect.
        Subscription subscription = subsConfirmCode.get(confirmCode);
        if (subscription != null) {
            subscription.unsubscribe();
            subsConfirmCode.remove(confirmCode);
        }
    }

    @Override
    public void releaseAllSubscribe() {
        // Delegates to the activity's unSubscribeAll with the whole map of tracked subscriptions.
        baseActivity.unSubscribeAll(subsConfirmCode);
    }
}
