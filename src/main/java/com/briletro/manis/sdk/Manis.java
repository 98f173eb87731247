/*
 * Builds every API call the same way: the request header's coordinate becomes a
 * "latitude,longitude" string, and the session token and language come from ManisSession. Each
 * public method hands a Retrofit Call to enqueue, which maps the HTTP outcome onto the caller's
 * Callback. Where a result must be stored locally, enqueue first runs an OnSuccess hook that
 * writes it through ManisLocalData or LocalData. getConnect builds the Retrofit service lazily and
 * rebuilds it whenever EndPoint reports a different base address. Calls must go through
 * getInstance, whose constructor prepares the session store and the database that the helpers and
 * hooks read.
 */
package com.briletro.manis.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.briletro.manis.sdk.database.LocalData;
import com.briletro.manis.sdk.database.ManisSdkDb;
import com.briletro.manis.sdk.rest.Callback;
import com.briletro.manis.sdk.rest.EndPoint;
import com.briletro.manis.sdk.rest.RestConnect;
import com.briletro.manis.sdk.rest.data.AccountInviteTerms;
import com.briletro.manis.sdk.rest.data.AccountPoint;
import com.briletro.manis.sdk.rest.data.AccountProfilePictureUpdate;
import com.briletro.manis.sdk.rest.data.AccountProfileUpdate;
import com.briletro.manis.sdk.rest.data.AccountSettingsNotifications;
import com.briletro.manis.sdk.rest.data.AccountSettingsNotificationsUpdate;
import com.briletro.manis.sdk.rest.data.AuthSignIn;
import com.briletro.manis.sdk.rest.data.AuthSignInGoogle;
import com.briletro.manis.sdk.rest.data.AuthSignInPhone;
import com.briletro.manis.sdk.rest.data.AuthSignOut;
import com.briletro.manis.sdk.rest.data.BaseHeaderRequest;
import com.briletro.manis.sdk.rest.data.BaseRequest;
import com.briletro.manis.sdk.rest.data.DeeplinkCashvoucher;
import com.briletro.manis.sdk.rest.data.DeeplinkOffer;
import com.briletro.manis.sdk.rest.data.DeeplinkSnap;
import com.briletro.manis.sdk.rest.data.InterestUpdate;
import com.briletro.manis.sdk.rest.data.Interests;
import com.briletro.manis.sdk.rest.data.MiscHelp;
import com.briletro.manis.sdk.rest.data.MiscHelpLegal;
import com.briletro.manis.sdk.rest.data.OTPSkip;
import com.briletro.manis.sdk.rest.data.OTPStatus;
import com.briletro.manis.sdk.rest.data.RestResponse;
import com.briletro.manis.sdk.rest.data.Review;
import com.briletro.manis.sdk.rest.data.RewardsClaimed;
import com.briletro.manis.sdk.rest.data.RewardsDetail;
import com.briletro.manis.sdk.rest.data.RewardsPin;
import com.briletro.manis.sdk.rest.data.RewardsPinRedeem;
import com.briletro.manis.sdk.rest.data.RewardsRedeem;
import com.briletro.manis.sdk.rest.data.RewardsRedeemClose;
import com.briletro.manis.sdk.rest.data.RewardsRedeemCloseFailed;
import com.briletro.manis.sdk.rest.data.RewardsUnpin;
import com.briletro.manis.sdk.rest.data.RewardsVoucherRedeem;
import com.briletro.manis.sdk.rest.data.RewardsVoucherSearch;
import com.briletro.manis.sdk.rest.data.RewardsVouchers;
import com.briletro.manis.sdk.rest.data.Saved;
import com.briletro.manis.sdk.rest.data.SnapAppeal;
import com.briletro.manis.sdk.rest.data.SnapHistory;
import com.briletro.manis.sdk.rest.data.SnapLast;
import com.briletro.manis.sdk.rest.data.SnapReceiptUpload;
import com.briletro.manis.sdk.rest.data.SnapStatistic;
import com.briletro.manis.sdk.rest.data.SnapStoresNearby;
import com.briletro.manis.sdk.rest.data.SnapStoresPinned;
import com.briletro.manis.sdk.rest.data.SnapStoresRecent;
import com.briletro.manis.sdk.rest.data.SnapStoresSearch;
import com.briletro.manis.sdk.rest.data.SnapTerms;
import com.briletro.manis.sdk.rest.data.StoresDetail;
import com.briletro.manis.sdk.rest.data.StoresInterest;
import com.briletro.manis.sdk.rest.data.StoresInterests;
import com.briletro.manis.sdk.rest.data.StoresNearby;
import com.briletro.manis.sdk.rest.data.StoresOfferPin;
import com.briletro.manis.sdk.rest.data.StoresOfferRedeem;
import com.briletro.manis.sdk.rest.data.StoresOfferUnpin;
import com.briletro.manis.sdk.rest.data.StoresSearch;
import com.briletro.manis.sdk.utils.ManisSession;
import com.google.gson.Gson;

import java.io.File;
import java.util.concurrent.Executor;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Entry point of the Manis API. Each call takes its X.Request (location header and body), sends
 * it through RestConnect with the session token and language, the body as JSON in "data", and
 * answers on the main thread: onSuccess with the parsed envelope on a 2xx answer, onFailed with
 * the server's "message" otherwise.
 */
public class Manis {

    /**
     * The single shared instance: getInstance creates it on first use, and every later call
     * returns it whatever context is passed.
     */
    private static Manis instance;

    /**
     * Always the application context, because getInstance passes getApplicationContext(). Here it
     * is used only to read the device id.
     */
    private final Context context;
    /**
     * Bound to the main looper, so anything posted to it runs on the UI thread. The Retrofit
     * callback executor posts every callback through it.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The base address that connect was built with. getConnect compares it on every call to notice
     * a switch of environment.
     */
    private String connectBaseUri;
    /**
     * The Retrofit service for connectBaseUri; it stays null until the first call.
     */
    private RestConnect connect;

    private Manis(Context context) {
        this.context = context;
        // Session storage and the database are prepared here, before any call exists, so token(),
        // lang(), LocalData and the login hooks work for every request made through this instance.
        ManisSession.init(context);
        ManisSdkDb.init(context);
    }

    /**
     * Synchronized so that two threads can't both see instance as null and build two copies. The
     * first caller's context is the one that is kept.
     */
    public static synchronized Manis getInstance(Context context) {
        if (instance == null) {
            instance = new Manis(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The base address follows the ACTIVE_ENV session value, so the connection is rebuilt when it
     * changes.
     */
    private synchronized RestConnect getConnect() {
        String baseUri = EndPoint.getApiBaseUri();
        // connect == null covers the first call, while connectBaseUri is still null. After that,
        // the service is rebuilt only when the address string differs from the one it was built
        // with.
        if (connect == null || !baseUri.equals(connectBaseUri)) {
            // Retrofit delivers callbacks through this executor, so onResponse and onFailure in
            // enqueue, the OnSuccess hooks and the caller's Callback all run on the main thread.
            Executor mainExecutor = new Executor() {
                @Override
                public void execute(Runnable command) {
                    mainHandler.post(command);
                }
            };
            connect = new Retrofit.Builder()
                    .baseUrl(baseUri)
                    .callbackExecutor(mainExecutor)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(RestConnect.class);
            // This is recorded only after build and create have returned, so if the build throws,
            // the old connect and address stay in place and the next call tries again.
            connectBaseUri = baseUri;
        }
        return connect;
    }

    /**
     * Joins the two values with a comma and no space: latitude -6.2 and longitude 106.8 give
     * "-6.2,106.8". The header and its coordinate must be non-null, or this throws
     * NullPointerException.
     */
    private static String coordinate(BaseRequest<? extends BaseHeaderRequest, ?> request) {
        return request.header.coordinate.latitude + "," + request.header.coordinate.longitude;
    }

    /**
     * Serializes only request.body and never the header, using a fresh Gson each time. A null body
     * yields the string "null".
     */
    private static String data(BaseRequest<? extends BaseHeaderRequest, ?> request) {
        return new Gson().toJson(request.body);
    }

    /**
     * Read afresh on every call, so a token saved by a sign-in hook is used by the very next
     * request.
     */
    private static String token() {
        return ManisSession.getSession(ManisSession.SessionName.TOKEN);
    }

    /**
     * Also read on every call, so a change to the LANG session value applies to the next request.
     */
    private static String lang() {
        return ManisSession.getSession(ManisSession.SessionName.LANG);
    }

    /**
     * The platform's ANDROID_ID; only the three sign-in calls send it.
     */
    private String device() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private static MultipartBody.Part filePart(File file) {
        return MultipartBody.Part.createFormData("file", file.getName(),
                okhttp3.RequestBody.create(MediaType.parse("image/*"), file));
    }

    /**
     * The same JSON text as data(request), wrapped as a text/plain part so it can travel beside
     * filePart in a multipart upload.
     */
    private static okhttp3.RequestBody dataPart(BaseRequest<? extends BaseHeaderRequest, ?> request) {
        return okhttp3.RequestBody.create(MediaType.parse("text/plain"), data(request));
    }

    /**
     * Runs when a call succeeded, before the caller's onSuccess.
     */
    private interface OnSuccess<T> {
        void run(RestResponse<T> body);
    }

    /**
     * For calls with no local side effect: it passes a null hook, which the three-argument version
     * skips.
     */
    private <T> void enqueue(Call<RestResponse<T>> call, Callback<RestResponse<T>> callback) {
        enqueue(call, callback, null);
    }

    /**
     * The hook runs before callback.onSuccess, so anything it saves is already stored when the
     * caller reacts.
     */
    private <T> void enqueue(Call<RestResponse<T>> call, final Callback<RestResponse<T>> callback,
                             final OnSuccess<T> onSuccess) {
        call.enqueue(new retrofit2.Callback<RestResponse<T>>() {
            @Override
            public void onResponse(Call<RestResponse<T>> call, Response<RestResponse<T>> response) {
                // Success needs both a 2xx code and a parsed body. A 2xx answer with no body, such
                // as 204, is reported through onFailed with that code.
                if (response.isSuccessful() && response.body() != null) {
                    if (onSuccess != null) {
                        onSuccess.run(response.body());
                    }
                    callback.onSuccess(response.code(), response.body());
                } else {
                    callback.onFailed(response.code(), errorMessage(response));
                }
            }

            @Override
            public void onFailure(Call<RestResponse<T>> call, Throwable t) {
                // Network and parsing failures arrive here with no HTTP answer, so the code passed
                // on is -1. getMessage() can be null for some throwables.
                callback.onFailed(-1, t.getMessage());
            }
        });
    }

    /**
     * The "message" of the error envelope, or the HTTP reason when the answer has none.
     */
    private static String errorMessage(Response<?> response) {
        try {
            // errorBody().string() consumes the body, so it can be read only once. Any problem
            // here, including a null errorBody or text that isn't valid JSON, is caught and falls
            // through to response.message().
            RestResponse<?> error = new Gson().fromJson(response.errorBody().string(), RestResponse.class);
            if (error != null && error.getMessage() != null) {
                return error.getMessage();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response.message();
    }

    // Auth

    public void doSignIn(AuthSignIn.Request request, Callback<RestResponse<AuthSignIn.Response>> callback) {
        // Sign-in sends null as the second argument, where the other calls pass token(), and adds
        // the device id and this build's VERSION_NAME. The returned login data is saved through
        // ManisLocalData before the caller is told.
        enqueue(getConnect().signin(coordinate(request), null, device(), BuildConfig.VERSION_NAME, lang(), data(request)),
                callback, new OnSuccess<AuthSignIn.Response>() {
                    @Override
                    public void run(RestResponse<AuthSignIn.Response> body) {
                        ManisLocalData.saveLoginData(body.getData());
                    }
                });
    }

    public void doSignInGoogle(AuthSignInGoogle.Request request, Callback<RestResponse<AuthSignInGoogle.Response>> callback) {
        // Same argument shape as doSignIn, with its own endpoint; its response data is saved the
        // same way before the caller's onSuccess.
        enqueue(getConnect().signinGoogle(coordinate(request), null, device(), BuildConfig.VERSION_NAME, lang(), data(request)),
                callback, new OnSuccess<AuthSignInGoogle.Response>() {
                    @Override
                    public void run(RestResponse<AuthSignInGoogle.Response> body) {
                        ManisLocalData.saveLoginData(body.getData());
                    }
                });
    }

    public void doSignInPhone(AuthSignInPhone.Request request, Callback<RestResponse<AuthSignInPhone.Response>> callback) {
        // Same as doSignIn for phone sign-in, including saving the login data before the caller
        // hears.
        enqueue(getConnect().signinPhone(coordinate(request), null, device(), BuildConfig.VERSION_NAME, lang(), data(request)),
                callback, new OnSuccess<AuthSignInPhone.Response>() {
                    @Override
                    public void run(RestResponse<AuthSignInPhone.Response> body) {
                        ManisLocalData.saveLoginData(body.getData());
                    }
                });
    }

    /**
     * Sends the current token; once the server confirms, the token and the local cache go.
     */
    public void doSignOut(AuthSignOut.Request request, Callback<RestResponse<AuthSignOut.Response>> callback) {
        // If the call fails, the hook never runs, so the session keeps its token and the cache
        // stays intact.
        enqueue(getConnect().signout(coordinate(request), token(), lang(), data(request)),
                callback, new OnSuccess<AuthSignOut.Response>() {
                    @Override
                    public void run(RestResponse<AuthSignOut.Response> body) {
                        ManisSession.setSession(ManisSession.SessionName.TOKEN, "");
                        LocalData.clearAllCache();
                    }
                });
    }

    // Account

    public void getAccountPoint(AccountPoint.Request request, Callback<RestResponse<AccountPoint.Response>> callback) {
        // Sends no body, only the coordinate, the token and the language. The returned point value
        // is cached through ManisLocalData before the caller's onSuccess.
        enqueue(getConnect().accountPoint(coordinate(request), token(), lang()),
                callback, new OnSuccess<AccountPoint.Response>() {
                    @Override
                    public void run(RestResponse<AccountPoint.Response> body) {
                        ManisLocalData.saveAccountPoint(body.getData().point);
                    }
                });
    }

    public void getAccountInviteTerms(AccountInviteTerms.Request request, Callback<RestResponse<AccountInviteTerms.Response>> callback) {
        // request supplies only its coordinate here; its body is never serialized.
        enqueue(getConnect().accountInviteTerms(coordinate(request), token(), lang()), callback);
    }

    public void getAccountSettingsNotification(AccountSettingsNotifications.Request request, Callback<RestResponse<AccountSettingsNotifications.Response>> callback) {
        enqueue(getConnect().accountSettingsNotification(coordinate(request), token(), lang()), callback);
    }

    public void postAccountSettingsNotificationsUpdate(AccountSettingsNotificationsUpdate.Request request, Callback<RestResponse<AccountSettingsNotificationsUpdate.Response>> callback) {
        // Sends the serialized body. The returned settings are not stored locally.
        enqueue(getConnect().accountSettingsNotificationUpdate(coordinate(request), token(), lang(), data(request)), callback);
    }

    public void postAccountProfileUpdate(AccountProfileUpdate.Request request, Callback<RestResponse<AccountProfileUpdate.Response>> callback) {
        // There is no hook, unlike the picture update below, so nothing local is written when the
        // profile update succeeds.
        enqueue(getConnect().accountProfileUpdate(coordinate(request), token(), lang(), data(request)), callback);
    }

    public void postAccountProfilePictureUpdate(AccountProfilePictureUpdate.Request request, File file, Callback<RestResponse<AccountProfilePictureUpdate.Response>> callback) {
        // Uploads the file and the request JSON as two multipart parts. On success, only accPhoto
        // from the answer is saved, through ManisLocalData.
        enqueue(getConnect().accountProfilePictureUpdate(coordinate(request), token(), lang(), filePart(file), dataPart(request)),
                callback, new OnSuccess<AccountProfilePictureUpdate.Response>() {
                    @Override
                    public void run(RestResponse<AccountProfilePictureUpdate.Response> body) {
                        ManisLocalData.saveProfilePicture(body.getData().accPhoto);
                    }
                });
    }

    // Interest

    public void getInterests(Interests.Request request, Callback<RestResponse<Interests.Response>> callback) {
        // Sends no body, and the interest list that comes back is not stored.
        enqueue(getConnect().interests(coordinate(request), token(), lang()), callback);
    }

    public void postInterestUpdate(InterestUpdate.Request request, Callback<RestResponse<InterestUpdate.Response>> callback) {
        enqueue(getConnect().interestUpdate(coordinate(request), token(), lang(), data(request)), callback);
    }

    // Misc

    public void getMiscHelp(MiscHelp.Request request, Callback<RestResponse<MiscHelp.Response>> callback) {
        // Both help calls send no body, so only the request's coordinate is used.
        enqueue(getConnect().miscHelp(coordinate(request), token(), lang()), callback);
    }

    public void getMiscHelpLegal(MiscHelpLegal.Request request, Callback<RestResponse<MiscHelpLegal.Response>> callback) {
        enqueue(getConnect().miscHelpLegal(coordinate(request), token(), lang()), callback);
    }

    // Deeplink

    public void getDeeplinkOffer(DeeplinkOffer.Request request, Callback<RestResponse<DeeplinkOffer.Response>> callback) {
        // Though named get, each deeplink call sends the serialized body.
        enqueue(getConnect().deeplinkOffer(coordinate(request), token(), lang(), data(request)), callback);
    }

    public void getDeeplinkSnap(DeeplinkSnap.Request request, Callback<RestResponse<DeeplinkSnap.Response>> callback) {
        enqueue(getConnect().deeplinkSnap(coordinate(request), token(), lang(), data(request)), callback);
    }

    public void getDeeplinkCashvoucher(DeeplinkCashvoucher.Request request, Callback<RestResponse<DeeplinkCashvoucher.Response>> callback) {
        enqueue(getConnect().deeplinkCashvoucher(coordinate(request), token(), lang(), data(request)), callback);
    }

    // Rewards

    public void getRewardsDetail(RewardsDetail.Request request, Callback<RestResponse<RewardsDetail.Response>> callback) {
        // The rewards calls below all send the serialized body. None has an OnSuccess hook, so pin
        // and redeem results reach only the caller's Callback.
        enqueue(getConnect().rewardsDetail(coordinate(request), token(), lang(), data(request)), callback);
    }

    public void getRewardsVouchers(RewardsVouchers.Request request, Callback<RestResponse<RewardsVouchers.Response>> callback) {
        enqueue(getConnect().rewardsVouchers(coordinate(request), token(), lang(), data(request)), callback);
    }

    public void getRewardsClaimed(RewardsClaimed.Request request, Callback<RestResponse<RewardsClaimed.Response>> callback) {
        enqueue(getConnect().rewardsClaimed(coordinate(request), token(), lang(), data(request)), callback);
    }

    public void postRewardsPin(RewardsPin.Request request, Callback<RestResponse<RewardsPin.Response>> callback) {
        enqueue(getConnect().rewardsPin(coordinate(request), token(), lang(), data(request)), callback);
    }

    public void postRewardsUnpin(RewardsUnpin.Request request, Callback<RestResponse<RewardsUnpin.Response>> callback) {
        enqueue(getConnect().rewardsUnpin(coordinate(request), token(), lang(), data(request)), callback);
    }

    public void postRewardsPinRedeem(RewardsPinRedeem.Request request, Callback<RestResponse<RewardsPinRedeem.Response>> callback) {
        enqueue(getConnect().rewardsPinRedeem(coordinate(request), token(), lang(), data(request)), callback);
    }

    public void postRewardsRedeem(RewardsRedeem.Request request, Callback<RestResponse<RewardsRedeem.Response>> callback) {
        enqueue(getConnect().rewardsRedeem(coordinate(request), token(), lang(), data(request)), callback);
    }

    public void postRewardsRedeemClose(RewardsRedeemClose.Request request, Callback<RestResponse<RewardsRedeemClose.Response>> callback) {
        enqueue(getConnect().rewardsRedeemClose(coordinate(request), token(), lang(), data(request)), callback);
    }

    public void postRewardsRedeemCloseFailed(RewardsRedeemCloseFailed.Request request, Callback<RestResponse<RewardsRedeemCloseFailed.Response>> callback) {
        enqueue(getConnect().rewardsRedeemCloseFailed(coordinate(request), token(), lang(), data(request)), callback);
    }

    public void postRewardsVoucherRedeem(RewardsVoucherRedeem.Request request, Callback<RestResponse<RewardsVoucherRedeem.Response>> callback) {
        enqueue(getConnect().rewardsVoucherRedeem(coordinate(request), token(), lang(), data(request)), callback);
    }

    public void postRewardsVoucherSearch(RewardsVoucherSearch.Request request, Callback<RestResponse<RewardsVoucherSearch.Response>> callback) {
        enqueue(getConnect().rewardsVoucherSearch(coordinate(request), token(), lang(), data(request)), callback);
    }

    // Saved

    public void getSaved(Saved.Request request, Callback<RestResponse<Saved.Response>> callback) {
        // Saved items are fetched without a body.
        enqueue(getConnect().saved(coordinate(request), token(), lang()), callback);
    }

    // Snap

    public void getSnapHistory(SnapHistory.Request request, Callback<RestResponse<SnapHistory.Response>> callback) {
        // The history and statistic requests carry their body, unlike getSnapLast just below.
        enqueue(getConnect().snapHistory(coordinate(request), token(), lang(), data(request)), callback);
    }

    public void getSnapLast(SnapLast.Request request, Callback<RestResponse<SnapLast.Response>> callback) {
        enqueue(getConnect().snapLast(coordinate(request), token(), lang()), callback);
    }

    public void getSnapStatistic(SnapStatistic.Request request, Callback<RestResponse<SnapStatistic.Response>> callback) {
        enqueue(getConnect().snapStatistic(coordinate(request), token(), lang(), data(request)), callback);
    }

    public void getSnapStoresNearby(SnapStoresNearby.Request request, Callback<RestResponse<SnapStoresNearby.Response>> callback) {
        // The three snap store lists (nearby, pinned, recent) each send their body.
        enqueue(getConnect().snapStoresNearby(coordinate(request), token(), lang(), data(request)), callback);
    }

    public void getSnapStoresPinned(SnapStoresPinned.Request request, Callback<RestResponse<SnapStoresPinned.Response>> callback) {
        enqueue(getConnect().snapStoresPinned(coordinate(request), token(), lang(), data(request)), callback);
    }

    public void getSnapStoresRecent(SnapStoresRecent.Request request, Callback<RestResponse<SnapStoresRecent.Response>> callback) {
        enqueue(getConnect().snapStoresRecent(coordinate(request), token(), lang(), data(request)), callback);
    }

    public void postSnapStoresSearch(SnapStoresSearch.Request request, Callback<RestResponse<SnapStoresSearch.Response>> callback) {
        enqueue(getConnect().snapStoresSearch(coordinate(request), token(), lang(), data(request)), callback);
    }

    public void postSnapAppeal(SnapAppeal.Request request, Callback<RestResponse<SnapAppeal.Response>> callback) {
        enqueue(getConnect().snapAppeal(coordinate(request), token(), lang(), data(request)), callback);
    }

    public void postReceiptUpload(SnapReceiptUpload.Request request, File file, Callback<RestResponse<SnapReceiptUpload.Response>> callback) {
        // A multipart upload like the profile picture one, but with no hook, so nothing is saved
        // on success.
        enqueue(getConnect().snapReceiptUpload(coordinate(request), token(), lang(), filePart(file), dataPart(request)), callback);
    }

    // Stores

    public void getStoresNearby(StoresNearby.Request request, Callback<RestResponse<StoresNearby.Response>> callback) {
        enqueue(getConnect().storesNearby(coordinate(request), token(), lang(), data(request)), callback);
    }

    public void getStoresInterests(StoresInterests.Request request, Callback<RestResponse<StoresInterests.Response>> callback) {
        // Sends no body, unlike getStoresInterest further down, which serializes its request.
        enqueue(getConnect().storesInterests(coordinate(request), token(), lang()), callback);
    }

    public void postStoresSearch(StoresSearch.Request request, Callback<RestResponse<StoresSearch.Response>> callback) {
        enqueue(getConnect().storesSearch(coordinate(request), token(), lang(), data(request)), callback);
    }

    public void postStoresOfferPin(StoresOfferPin.Request request, Callback<RestResponse<StoresOfferPin.Response>> callback) {
        // Pin, unpin and redeem for store offers have no hook, so their results reach only the
        // caller's Callback.
        enqueue(getConnect().storesOfferPin(coordinate(request), token(), lang(), data(request)), callback);
    }

    public void postStoresOfferUnpin(StoresOfferUnpin.Request request, Callback<RestResponse<StoresOfferUnpin.Response>> callback) {
        enqueue(getConnect().storesOfferUnpin(coordinate(request), token(), lang(), data(request)), callback);
    }

    public void postStoresOfferRedeem(StoresOfferRedeem.Request request, Callback<RestResponse<StoresOfferRedeem.Response>> callback) {
        enqueue(getConnect().storesOfferRedeem(coordinate(request), token(), lang(), data(request)), callback);
    }

    public void getStoresDetail(StoresDetail.Request request, Callback<RestResponse<StoresDetail.Response>> callback) {
        enqueue(getConnect().storesDetail(coordinate(request), token(), lang(), data(request)), callback);
    }

    public void getStoresInterest(StoresInterest.Request request, Callback<RestResponse<StoresInterest.Response>> callback) {
        // This call sends the request body, while getStoresInterests above sends none.
        enqueue(getConnect().storesInterest(coordinate(request), token(), lang(), data(request)), callback);
    }

    // OTP

    public void getOTPStatus(OTPStatus.Request request, Callback<RestResponse<OTPStatus.Response>> callback) {
        // Both OTP calls send no body, so only the request's coordinate is used.
        enqueue(getConnect().otpStatus(coordinate(request), token(), lang()), callback);
    }

    public void getOTPSkip(OTPSkip.Request request, Callback<RestResponse<OTPSkip.Response>> callback) {
        enqueue(getConnect().otpSkip(coordinate(request), token(), lang()), callback);
    }

    // Snap terms

    public void getSnapTerms(SnapTerms.Request request, Callback<RestResponse<SnapTerms.Response>> callback) {
        // The terms are fetched without a body.
        enqueue(getConnect().snapTerms(coordinate(request), token(), lang()), callback);
    }

    // Review

    public void getStatusReview(Review.Request request, Callback<RestResponse<Review.Response>> callback) {
        // Shares Review.Request with postPopupReview but sends no body; only the popup call
        // serializes the request.
        enqueue(getConnect().getStatusReview(coordinate(request), token(), lang()), callback);
    }

    public void postPopupReview(Review.Request request, Callback<RestResponse<Review.Response>> callback) {
        enqueue(getConnect().postPopupReview(coordinate(request), token(), lang(), data(request)), callback);
    }
}
