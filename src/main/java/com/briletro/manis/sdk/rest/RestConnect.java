/*
 * Declares the HTTP endpoints of a Retrofit client: Retrofit builds the implementation at runtime,
 * and each method returns an unsent Call that the caller executes or enqueues. Most endpoints use
 * paths relative to the Retrofit base URL and send the caller's coordinate, token and lang values
 * as request headers. Their one payload string is named data: a query parameter on GETs, a form
 * field on form POSTs, a named part on multipart uploads. Replies come back in a RestResponse
 * envelope. The sign-in calls swap the token header for pubkey, device and version headers, while
 * the rewards calls post a typed body to one absolute URL with no headers and get a
 * RewardRestResponse envelope.
 */
package com.briletro.manis.sdk.rest;

import com.briletro.manis.sdk.entities.LuckyDrawEntryData;
import com.briletro.manis.sdk.entities.LuckyDrawScreen;
import com.briletro.manis.sdk.entities.LuckyDrawSnapable;
import com.briletro.manis.sdk.entities.LuckyDrawWinnersData;
import com.briletro.manis.sdk.entities.MyVoucherData;
import com.briletro.manis.sdk.entities.OrderDetail;
import com.briletro.manis.sdk.entities.PurchaseStatus;
import com.briletro.manis.sdk.entities.PurchasedVoucherData;
import com.briletro.manis.sdk.entities.RewardLoginSession;
import com.briletro.manis.sdk.entities.RewardMessage;
import com.briletro.manis.sdk.entities.RewardSession;
import com.briletro.manis.sdk.entities.VoucherTerm;
import com.briletro.manis.sdk.rest.data.AccountInviteTerms;
import com.briletro.manis.sdk.rest.data.AccountPoint;
import com.briletro.manis.sdk.rest.data.AccountProfileDetail;
import com.briletro.manis.sdk.rest.data.AccountProfilePictureUpdate;
import com.briletro.manis.sdk.rest.data.AccountProfileUpdate;
import com.briletro.manis.sdk.rest.data.AccountSettingsNotifications;
import com.briletro.manis.sdk.rest.data.AccountSettingsNotificationsUpdate;
import com.briletro.manis.sdk.rest.data.AuthSignIn;
import com.briletro.manis.sdk.rest.data.AuthSignInGoogle;
import com.briletro.manis.sdk.rest.data.AuthSignInPhone;
import com.briletro.manis.sdk.rest.data.AuthSignOut;
import com.briletro.manis.sdk.rest.data.AuthSignUpOTP;
import com.briletro.manis.sdk.rest.data.BeaconInterval;
import com.briletro.manis.sdk.rest.data.BeaconPromoNearby;
import com.briletro.manis.sdk.rest.data.BrandFeatured;
import com.briletro.manis.sdk.rest.data.DeeplinkCashvoucher;
import com.briletro.manis.sdk.rest.data.DeeplinkOffer;
import com.briletro.manis.sdk.rest.data.DeeplinkSnap;
import com.briletro.manis.sdk.rest.data.DeeplinkStore;
import com.briletro.manis.sdk.rest.data.InterestAdd;
import com.briletro.manis.sdk.rest.data.InterestDelete;
import com.briletro.manis.sdk.rest.data.InterestUpdate;
import com.briletro.manis.sdk.rest.data.Interests;
import com.briletro.manis.sdk.rest.data.MiscAnnouncement;
import com.briletro.manis.sdk.rest.data.MiscHelp;
import com.briletro.manis.sdk.rest.data.MiscHelpLegal;
import com.briletro.manis.sdk.rest.data.MyVoucherPost;
import com.briletro.manis.sdk.rest.data.OTPSkip;
import com.briletro.manis.sdk.rest.data.OTPStatus;
import com.briletro.manis.sdk.rest.data.PinValidationPost;
import com.briletro.manis.sdk.rest.data.PurchaseStatusPost;
import com.briletro.manis.sdk.rest.data.PurchasedVoucherPost;
import com.briletro.manis.sdk.rest.data.RestResponse;
import com.briletro.manis.sdk.rest.data.Review;
import com.briletro.manis.sdk.rest.data.RewardCancelPaymentPost;
import com.briletro.manis.sdk.rest.data.RewardLoginSessionPost;
import com.briletro.manis.sdk.rest.data.RewardPaymentPost;
import com.briletro.manis.sdk.rest.data.RewardSessionPost;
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
import com.briletro.manis.sdk.rest.data.SnapSuggestion;
import com.briletro.manis.sdk.rest.data.SnapTerms;
import com.briletro.manis.sdk.rest.data.StoresDetail;
import com.briletro.manis.sdk.rest.data.StoresInterest;
import com.briletro.manis.sdk.rest.data.StoresInterests;
import com.briletro.manis.sdk.rest.data.StoresNearby;
import com.briletro.manis.sdk.rest.data.StoresOfferPin;
import com.briletro.manis.sdk.rest.data.StoresOfferRedeem;
import com.briletro.manis.sdk.rest.data.StoresOfferUnpin;
import com.briletro.manis.sdk.rest.data.StoresPin;
import com.briletro.manis.sdk.rest.data.StoresSearch;
import com.briletro.manis.sdk.rest.data.StoresUnpin;
import com.briletro.manis.sdk.rest.data.VoucherTermPost;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Each returned Call is single-use: executing or enqueuing the same instance twice throws, so a
 * retry needs clone(). Header values are sent exactly as passed, so the caller supplies
 * coordinate, token and lang on every authenticated request.
 */
public interface RestConnect {

    // Account
    @GET("account/get")
    Call<RestResponse<AccountProfileDetail.Response>> accountDetail(@Header("coordinate") String coordinate, @Header("token") String token, @Header("lang") String lang);

    /**
     * Same three-header shape as accountDetail, with no body or query. Nothing on the client side
     * checks the token before the request is sent.
     */
    @GET("account/invite/terms")
    Call<RestResponse<AccountInviteTerms.Response>> accountInviteTerms(@Header("coordinate") String coordinate, @Header("token") String token, @Header("lang") String lang);

    /**
     * Retrofit turns the reply into RestResponse<AccountPoint.Response> through its response
     * converter. The generic argument is what tells the converter which nested type to build.
     */
    @GET("account/point")
    Call<RestResponse<AccountPoint.Response>> accountPoint(@Header("coordinate") String coordinate, @Header("token") String token, @Header("lang") String lang);

    @Multipart
    @POST("account/profile/picture/update")
    Call<RestResponse<AccountProfilePictureUpdate.Response>> accountProfilePictureUpdate(@Header("coordinate") String coordinate, @Header("token") String token, @Header("lang") String lang, @Part MultipartBody.Part file, @Part("data") RequestBody data);

    /**
     * Form-encoded POST: Retrofit URL-encodes the data string into a single data=... body field.
     * Callers therefore pass the raw payload, not a pre-encoded one, or it ends up encoded twice.
     */
    @FormUrlEncoded
    @POST("account/profile/update")
    Call<RestResponse<AccountProfileUpdate.Response>> accountProfileUpdate(@Header("coordinate") String coordinate, @Header("token") String token, @Header("lang") String lang, @Field(value = "data") String data);

    /**
     * Read side of the notification settings. The matching write,
     * accountSettingsNotificationUpdate, returns its own
     * AccountSettingsNotificationsUpdate.Response rather than this type.
     */
    @GET("account/settings/notifications")
    Call<RestResponse<AccountSettingsNotifications.Response>> accountSettingsNotification(@Header("coordinate") String coordinate, @Header("token") String token, @Header("lang") String lang);

    @FormUrlEncoded
    @POST("account/settings/notifications/update")
    Call<RestResponse<AccountSettingsNotificationsUpdate.Response>> accountSettingsNotificationUpdate(@Header("coordinate") String coordinate, @Header("token") String token, @Header("lang") String lang, @Field(value = "data") String data);

    // Auth
    @FormUrlEncoded
    @POST("auth/signin")
    Call<RestResponse<AuthSignIn.Response>> signin(@Header("coordinate") String coordinate, @Header("pubkey") String pubkey, @Header("device") String deviceId,
                                                   @Header("version") String apiVersion,
                                                   @Header("lang") String language, @Field(value = "data") String data);

    /**
     * Takes the same headers and form field as signin, and sends no token header, unlike the
     * account endpoints. The Java parameter names deviceId, apiVersion and language differ from
     * the header names actually sent, which are device, version and lang.
     */
    @FormUrlEncoded
    @POST("auth/signin/google")
    Call<RestResponse<AuthSignInGoogle.Response>> signinGoogle(@Header("coordinate") String coordinate,
                                                               @Header("pubkey") String pubkey,
                                                               @Header("device") String deviceId,
                                                               @Header("version") String apiVersion,
                                                               @Header("lang") String language,
                                                               @Field(value = "data") String data);

    /**
     * Phone sign-in uses the same header set as signin and signinGoogle. Only the path and the
     * nested response type separate the three, so a change to the shared headers has to be
     * repeated in all three declarations.
     */
    @FormUrlEncoded
    @POST("auth/signin/phone")
    Call<RestResponse<AuthSignInPhone.Response>> signinPhone(@Header("coordinate") String coordinate,
                                                             @Header("pubkey") String pubkey,
                                                             @Header("device") String deviceId,
                                                             @Header("version") String apiVersion,
                                                             @Header("lang") String language,
                                                             @Field(value = "data") String data);

    /**
     * Sign-out goes back to the token, coordinate and lang headers rather than the pubkey, device
     * and version set used to sign in.
     */
    @FormUrlEncoded
    @POST("auth/signout")
    Call<RestResponse<AuthSignOut.Response>> signout(@Header("coordinate") String coordinate, @Header("token") String token, @Header("lang") String lang, @Field(value = "data") String data);

    /**
     * The path has no auth/ prefix, so it resolves to signup/otp directly under the base URL. It
     * also sends a token header, unlike the sign-in calls.
     */
    @FormUrlEncoded
    @POST("signup/otp")
    Call<RestResponse<AuthSignUpOTP.Response>> signupOTP(@Header("coordinate") String coordinate,
                                                         @Header("token") String token,
                                                         @Header("lang") String lang,
                                                         @Field(value = "data") String data);

    //    Beacon
    @GET("beacon/interval")
    Call<RestResponse<BeaconInterval.Response>> beaconInterval(@Header("coordinate") String coordinate, @Header("token") String token, @Header("lang") String lang);

    /**
     * The beacon identifiers go out as one string in the data query parameter, URL-encoded by
     * Retrofit. A null beaconIds drops the parameter from the URL entirely.
     */
    @GET("beacon/promo/nearby")
    Call<RestResponse<BeaconPromoNearby.Response>> beaconPromoNearby(@Header("coordinate") String coordinate,
                                                                     @Header("token") String token,
                                                                     @Header("lang") String lang,
                                                                     @Query("data") String beaconIds);

    // Brand
    @GET("brands/featured")
    Call<RestResponse<BrandFeatured.Response>> brandFeatured(@Header("coordinate") String coordinate,
                                                             @Header("token") String token,
                                                             @Header("lang") String lang);

    // Deeplink
    @GET("deeplink/cashvoucher")
    Call<RestResponse<DeeplinkCashvoucher.Response>> deeplinkCashvoucher(@Header("coordinate") String coordinate,
                                                                         @Header("token") String token,
                                                                         @Header("lang") String lang,
                                                                         @Query("data") String data);

    /**
     * Deeplink lookups share one shape: a GET whose data query parameter holds the link payload,
     * each returning its own nested Response type.
     */
    @GET("deeplink/offer")
    Call<RestResponse<DeeplinkOffer.Response>> deeplinkOffer(@Header("coordinate") String coordinate,
                                                             @Header("token") String token,
                                                             @Header("lang") String lang,
                                                             @Query("data") String data);

    /**
     * Because data is a query parameter here, its value becomes part of the request URL rather
     * than the body, unlike the form-posted payloads elsewhere in this interface.
     */
    @GET("deeplink/snap")
    Call<RestResponse<DeeplinkSnap.Response>> deeplinkSnap(@Header("coordinate") String coordinate,
                                                           @Header("token") String token,
                                                           @Header("lang") String lang,
                                                           @Query("data") String data);

    /**
     * Last of the four deeplink/ lookups grouped here. rewardsDetail further down also targets a
     * deeplink path, deeplink/reward, with this same query shape.
     */
    @GET("deeplink/store")
    Call<RestResponse<DeeplinkStore.Response>> deeplinkStore(@Header("coordinate") String coordinate,
                                                             @Header("token") String token,
                                                             @Header("lang") String lang,
                                                             @Query("data") String data);

    // Interest
    @FormUrlEncoded
    @POST("interests/pinned")
    Call<RestResponse<InterestAdd.Response>> interestAdd(@Header("coordinate") String coordinate,
                                                         @Header("token") String token,
                                                         @Header("lang") String lang,
                                                         @Field(value = "data") String data);

    /**
     * Removal counterpart of interestAdd, at interests/unpinned. Both form-post one data field and
     * differ only in path and response type.
     */
    @FormUrlEncoded
    @POST("interests/unpinned")
    Call<RestResponse<InterestDelete.Response>> interestDelete(@Header("coordinate") String coordinate,
                                                               @Header("token") String token,
                                                               @Header("lang") String lang,
                                                               @Field(value = "data") String data);

    /**
     * Posts to interests/update/bulk. The whole batch travels in the one data form field, since
     * the method declares no other body parameter.
     */
    @FormUrlEncoded
    @POST("interests/update/bulk")
    Call<RestResponse<InterestUpdate.Response>> interestUpdate(@Header("coordinate") String coordinate,
                                                               @Header("token") String token,
                                                               @Header("lang") String lang,
                                                               @Field(value = "data") String data);

    /**
     * The request carries only the three headers, with no query string or body.
     */
    @GET("interests")
    Call<RestResponse<Interests.Response>> interests(@Header("coordinate") String coordinate,
                                                     @Header("token") String token,
                                                     @Header("lang") String lang);


    // luckydraw
    @GET("luckydraw/entries")
    Call<RestResponse<LuckyDrawEntryData>> luckyDrawEntries(@Header("coordinate") String coordinate,
                                                 @Header("token") String token,
                                                 @Header("lang") String lang,
                                                 @Query("data") String data);


    /**
     * Unlike most methods, the envelope's type argument is an entity class, LuckyDrawScreen,
     * rather than a nested Response class, so the converter builds that class directly.
     */
    @GET("luckydraw/screen")
    Call<RestResponse<LuckyDrawScreen>> luckyDrawScreen(@Header("coordinate") String coordinate,
                                                        @Header("token") String token,
                                                        @Header("lang") String lang);


    /**
     * Lucky-draw terms are parsed into SnapTerms.Response, the same type snapTerms returns, so a
     * change to that class affects both endpoints.
     */
    @GET("luckydraw/terms")
    Call<RestResponse<SnapTerms.Response>> luckyDrawTerms(@Header("coordinate") String coordinate,
                                                          @Header("token") String token,
                                                          @Header("lang") String lang);

    /**
     * Uses the same two-part layout as snapReceiptUpload and parses into the same
     * SnapReceiptUpload.Response. The file part must be built with its own form-data name; the
     * data part gets its name from the annotation.
     */
    @Multipart
    @POST("luckydraw/upload")
    Call<RestResponse<SnapReceiptUpload.Response>> luckyDrawUpload(@Header("coordinate") String coordinate,
                                                         @Header("token") String token,
                                                         @Header("lang") String lang, @Part MultipartBody.Part file, @Part("data") RequestBody data);

    /**
     * Winners come back as the LuckyDrawWinnersData entity. The data query parameter carries the
     * request payload, and Retrofit leaves it out if it is null.
     */
    @GET("luckydraw/winners")
    Call<RestResponse<LuckyDrawWinnersData>> luckyDrawWinners(@Header("coordinate") String coordinate,
                                                              @Header("token") String token,
                                                              @Header("lang") String lang,
                                                              @Query("data") String data);


    // Misc
    @GET("misc/announcement")
    Call<RestResponse<MiscAnnouncement.Response>> miscAnnouncement(@Header("coordinate") String coordinate,
                                                                   @Header("token") String token,
                                                                   @Header("lang") String lang);

    /**
     * Help content with no payload, shaped like miscAnnouncement. Besides the token, only
     * coordinate and lang vary between requests.
     */
    @GET("misc/help")
    Call<RestResponse<MiscHelp.Response>> miscHelp(@Header("coordinate") String coordinate,
                                                   @Header("token") String token,
                                                   @Header("lang") String lang);

    /**
     * Legal help text has its own path and response type, separate from miscHelp, though the
     * request is otherwise identical.
     */
    @GET("misc/help/legal")
    Call<RestResponse<MiscHelpLegal.Response>> miscHelpLegal(@Header("coordinate") String coordinate,
                                                             @Header("token") String token,
                                                             @Header("lang") String lang);


    //  OTP
    @GET("otp/skip")
    Call<RestResponse<OTPSkip.Response>> otpSkip(@Header("coordinate") String coordinate,
                                                 @Header("token") String token,
                                                 @Header("lang") String lang);

    /**
     * Status read next to otpSkip. Both are plain GETs with no body, so even the skip is sent as a
     * GET.
     */
    @GET("otp/status")
    Call<RestResponse<OTPStatus.Response>> otpStatus(@Header("coordinate") String coordinate,
                                                     @Header("token") String token,
                                                     @Header("lang") String lang);


    /*
    *
    * in Manis Rewards
    *
    * */
    @POST("https://rewards-api.example/production/api")
    Call<RewardRestResponse<RewardMessage>> pinValidationPost(@Body PinValidationPost.RequestBody requestBody);


    //Review
    @GET("review")
    Call<RestResponse<Review.Response>>getStatusReview(@Header("coordinate") String coordinate,
                                            @Header("token") String token,
                                            @Header("lang") String lang);


    /**
     * Form-posts the review payload. The reply is parsed into Review.Response, the same type
     * getStatusReview reads, so both calls share one model.
     */
    @FormUrlEncoded
    @POST("review/post")
    Call<RestResponse<Review.Response>>postPopupReview(@Header("coordinate") String coordinate,
                                            @Header("token") String token,
                                            @Header("lang") String lang, @Field("data") String data);


    /**
     * Absolute URL: Retrofit ignores the base URL for this request and sends it straight to the
     * rewards host. No coordinate, token or lang header is added, because none is declared.
     */
    @POST("https://rewards-api.example/production/api")
    Call<RewardRestResponse<PurchaseStatus>> purchaseStatusPost(@Body PurchaseStatusPost.RequestBody requestBody);


    /**
     * Shares its URL with every other rewards call, so only the RequestBody class and the
     * RewardRestResponse type argument differ. Any rewards-side session data has to go inside the
     * body, since no header parameters are declared.
     */
    @POST("https://rewards-api.example/production/api")
    Call<RewardRestResponse<RewardMessage>> rewardCancelPaymentPost(@Body RewardCancelPaymentPost.RequestBody requestBody);


    /**
     * Returns RewardLoginSession inside the rewards envelope. Its reply is not a RestResponse, so
     * code that handles both kinds of endpoint deals with two envelope types.
     */
    @POST("https://rewards-api.example/production/api")
    Call<RewardRestResponse<RewardLoginSession>> rewardLoginSessionPost(@Body RewardLoginSessionPost.RequestBody requestBody);


    /**
     * The parameter is a nested RequestBody class. It is distinct from the okhttp3.RequestBody
     * used by the multipart methods, even though the two share a simple name.
     */
    @POST("https://rewards-api.example/production/api")
    Call<RewardRestResponse<MyVoucherData>> rewardMyVoucher(@Body MyVoucherPost.RequestBody requestBody);


    /**
     * Payment request whose reply is an OrderDetail. Like the other absolute-URL calls, it is sent
     * only when the returned Call is executed or enqueued.
     */
    @POST("https://rewards-api.example/production/api")
    Call<RewardRestResponse<OrderDetail>> rewardPaymentPost(@Body RewardPaymentPost.RequestBody requestBody);


    /**
     * Sends a VoucherTermPost.RequestBody and returns a VoucherTerm, so the body and response
     * classes define what is exchanged with the rewards host.
     */
    @POST("https://rewards-api.example/production/api")
    Call<RewardRestResponse<VoucherTerm>> rewardPinPost(@Body VoucherTermPost.RequestBody requestBody);


    /**
     * Purchase history is posted as PurchasedVoucherPost.RequestBody, and the reply is
     * PurchasedVoucherData in the rewards envelope.
     */
    @POST("https://rewards-api.example/production/api")
    Call<RewardRestResponse<PurchasedVoucherData>> rewardPurchasedHistory(@Body PurchasedVoucherPost.RequestBody requestBody);


    @POST("https://rewards-api.example/production/api")
    Call<RewardRestResponse<RewardSession>> rewardSessionPost(@Body RewardSessionPost.RequestBody requestBody);


    /**
     * Back on the base URL: claimed rewards are fetched with the usual three headers and the data
     * query parameter.
     */
    @GET("rewards/claimed")
    Call<RestResponse<RewardsClaimed.Response>> rewardsClaimed(@Header("coordinate") String coordinate,
                                                               @Header("token") String token,
                                                               @Header("lang") String lang,
                                                               @Query("data") String data);

    /**
     * Although the method is named rewardsDetail, the request goes to deeplink/reward, beside the
     * other deeplink lookups, with data as a query parameter.
     */
    @GET("deeplink/reward")
    Call<RestResponse<RewardsDetail.Response>> rewardsDetail(@Header("coordinate") String coordinate,
                                                             @Header("token") String token,
                                                             @Header("lang") String lang,
                                                             @Query("data") String data);

    /**
     * Pinning is a form POST rather than a GET, so the data payload goes in the request body.
     * rewardsUnpin below undoes it with the same shape.
     */
    @FormUrlEncoded
    @POST("rewards/pin")
    Call<RestResponse<RewardsPin.Response>> rewardsPin(@Header("coordinate") String coordinate,
                                                       @Header("token") String token,
                                                       @Header("lang") String lang,
                                                       @Field(value = "data") String data);

    /**
     * Posts to rewards/pin/redeem, with one data field carrying the whole payload.
     */
    @FormUrlEncoded
    @POST("rewards/pin/redeem")
    Call<RestResponse<RewardsPinRedeem.Response>> rewardsPinRedeem(@Header("coordinate") String coordinate,
                                                                   @Header("token") String token,
                                                                   @Header("lang") String lang,
                                                                   @Field(value = "data") String data);

    /**
     * Posts to rewards/redeem/new. The close and close-failed endpoints below share the /new
     * suffix and the same one-field form body.
     */
    @FormUrlEncoded
    @POST("rewards/redeem/new")
    Call<RestResponse<RewardsRedeem.Response>> rewardsRedeem(@Header("coordinate") String coordinate,
                                                             @Header("token") String token,
                                                             @Header("lang") String lang,
                                                             @Field(value = "data") String data);

    /**
     * Matches rewardsRedeem in shape; only the path and the response type change.
     */
    @FormUrlEncoded
    @POST("rewards/redeem/close/new")
    Call<RestResponse<RewardsRedeemClose.Response>> rewardsRedeemClose(@Header("coordinate") String coordinate,
                                                                       @Header("token") String token,
                                                                       @Header("lang") String lang,
                                                                       @Field(value = "data") String data);


    /**
     * Variant of the close call at rewards/redeem/close/failed/new, parsed into its own
     * RewardsRedeemCloseFailed.Response.
     */
    @FormUrlEncoded
    @POST("rewards/redeem/close/failed/new")
    Call<RestResponse<RewardsRedeemCloseFailed.Response>> rewardsRedeemCloseFailed(@Header("coordinate") String coordinate,
                                                                                   @Header("token") String token,
                                                                                   @Header("lang") String lang,
                                                                                   @Field(value = "data") String data);

    /**
     * Mirrors rewardsPin: same headers and single data form field, with a different path and
     * response.
     */
    @FormUrlEncoded
    @POST("rewards/unpin")
    Call<RestResponse<RewardsUnpin.Response>> rewardsUnpin(@Header("coordinate") String coordinate,
                                                           @Header("token") String token,
                                                           @Header("lang") String lang,
                                                           @Field(value = "data") String data);

    /**
     * Voucher redemption as a form POST. Retrofit percent-encodes the data value into the body.
     */
    @FormUrlEncoded
    @POST("rewards/voucher/redeem")
    Call<RestResponse<RewardsVoucherRedeem.Response>> rewardsVoucherRedeem(@Header("coordinate") String coordinate,
                                                                           @Header("token") String token,
                                                                           @Header("lang") String lang,
                                                                           @Field(value = "data") String data);

    /**
     * Voucher search is a POST with its query in the data field, while rewardsVouchers below
     * fetches the list with a GET and a data query parameter.
     */
    @FormUrlEncoded
    @POST("rewards/voucher/search")
    Call<RestResponse<RewardsVoucherSearch.Response>> rewardsVoucherSearch(@Header("coordinate") String coordinate,
                                                                           @Header("token") String token,
                                                                           @Header("lang") String lang,
                                                                           @Field(value = "data") String data);

    /**
     * The list request goes through the query string, with data URL-encoded into the request URL.
     */
    @GET("rewards/vouchers")
    Call<RestResponse<RewardsVouchers.Response>> rewardsVouchers(@Header("coordinate") String coordinate,
                                                                 @Header("token") String token,
                                                                 @Header("lang") String lang,
                                                                 @Query("data") String data);

    // Saved
    @GET("saved")
    Call<RestResponse<Saved.Response>> saved(@Header("coordinate") String coordinate,
                                             @Header("token") String token,
                                             @Header("lang") String lang);

    // Snap
    @FormUrlEncoded
    @POST("snap/appeal")
    Call<RestResponse<SnapAppeal.Response>> snapAppeal(@Header("coordinate") String coordinate, @Header("token") String token, @Header("lang") String lang, @Field(value = "data") String data);

    /**
     * Returns the LuckyDrawSnapable entity rather than a Snap response class, so this check is
     * read through the lucky-draw model.
     */
    @GET("snap/checksnapable")
    Call<RestResponse<LuckyDrawSnapable>> snapChecksnapable(@Header("coordinate") String coordinate, @Header("token") String token, @Header("lang") String lang, @Query("data") String data);

    /**
     * Any history input goes in the data query string, the only parameter besides the headers.
     */
    @GET("snap/history")
    Call<RestResponse<SnapHistory.Response>> snapHistory(@Header("coordinate") String coordinate, @Header("token") String token, @Header("lang") String lang, @Query("data") String data);

    /**
     * Latest snap, requested with no payload and only the three headers.
     */
    @GET("snap/last")
    Call<RestResponse<SnapLast.Response>> snapLast(@Header("coordinate") String coordinate, @Header("token") String token, @Header("lang") String lang);

    /**
     * Same multipart layout and response type as luckyDrawUpload: an unnamed file part that
     * carries its own name, plus a part called data.
     */
    @Multipart
    @POST("snap/receipt/upload")
    Call<RestResponse<SnapReceiptUpload.Response>> snapReceiptUpload(@Header("coordinate") String coordinate, @Header("token") String token, @Header("lang") String lang, @Part MultipartBody.Part file, @Part("data") RequestBody data);

    /**
     * Statistics request using the data query parameter. A null data omits the parameter and sends
     * only the path.
     */
    @GET("snap/statistic")
    Call<RestResponse<SnapStatistic.Response>> snapStatistic(@Header("coordinate") String coordinate,
                                                             @Header("token") String token,
                                                             @Header("lang") String lang,
                                                             @Query("data") String data);

    /**
     * Nearby stores for snapping. Every call carries the coordinate header, and the data query
     * string adds the request payload.
     */
    @GET("snap/stores/nearby")
    Call<RestResponse<SnapStoresNearby.Response>> snapStoresNearby(@Header("coordinate") String coordinate,
                                                                   @Header("token") String token,
                                                                   @Header("lang") String lang,
                                                                   @Query("data") String data);

    /**
     * Pinned stores, with the same request shape as snapStoresNearby and its own response class.
     */
    @GET("snap/stores/pinned")
    Call<RestResponse<SnapStoresPinned.Response>> snapStoresPinned(@Header("coordinate") String coordinate,
                                                                   @Header("token") String token,
                                                                   @Header("lang") String lang,
                                                                   @Query("data") String data);

    /**
     * Recent stores, again a GET with the three headers and the data query parameter.
     */
    @GET("snap/stores/recent")
    Call<RestResponse<SnapStoresRecent.Response>> snapStoresRecent(@Header("coordinate") String coordinate,
                                                                   @Header("token") String token,
                                                                   @Header("lang") String lang,
                                                                   @Query("data") String data);

    /**
     * Store search for snapping is a form POST, unlike the three store lists above, so its data
     * payload goes in the body.
     */
    @FormUrlEncoded
    @POST("snap/stores/search")
    Call<RestResponse<SnapStoresSearch.Response>> snapStoresSearch(@Header("coordinate") String coordinate,
                                                                   @Header("token") String token,
                                                                   @Header("lang") String lang, @Field(value = "data") String data);

    /**
     * Suggestions are fetched by GET with the data query parameter and parsed into
     * SnapSuggestion.Response.
     */
    @GET("snap/suggestions")
    Call<RestResponse<SnapSuggestion.Response>> snapSuggestions(@Header("coordinate") String coordinate,
                                                                @Header("token") String token,
                                                                @Header("lang") String lang,
                                                                @Query("data") String data);

    /**
     * Parsed into the same SnapTerms.Response that luckyDrawTerms returns.
     */
    @GET("snap/terms")
    Call<RestResponse<SnapTerms.Response>> snapTerms(@Header("coordinate") String coordinate, @Header("token") String token, @Header("lang") String lang);

    // Stores
    @GET("stores/detail")
    Call<RestResponse<StoresDetail.Response>> storesDetail(@Header("coordinate") String coordinate,
                                                           @Header("token") String token,
                                                           @Header("lang") String lang,
                                                           @Query("data") String data);

    /**
     * Single-interest store lookup with data in the query. storesInterests below is the
     * header-only variant with no payload.
     */
    @GET("stores/interest")
    Call<RestResponse<StoresInterest.Response>> storesInterest(@Header("coordinate") String coordinate,
                                                               @Header("token") String token,
                                                               @Header("lang") String lang,
                                                               @Query("data") String data);

    /**
     * Takes no data parameter, so requests differ only by their headers.
     */
    @GET("stores/interests")
    Call<RestResponse<StoresInterests.Response>> storesInterests(@Header("coordinate") String coordinate,
                                                                 @Header("token") String token,
                                                                 @Header("lang") String lang);

    /**
     * Nearby stores under stores/, separate from snapStoresNearby, with its own response type.
     */
    @GET("stores/nearby")
    Call<RestResponse<StoresNearby.Response>> storesNearby(@Header("coordinate") String coordinate,
                                                           @Header("token") String token,
                                                           @Header("lang") String lang,
                                                           @Query("data") String data);

    /**
     * Pins an offer by form POST. storesOfferUnpin undoes it with the same one-field body.
     */
    @FormUrlEncoded
    @POST("stores/offer/pin")
    Call<RestResponse<StoresOfferPin.Response>> storesOfferPin(@Header("coordinate") String coordinate,
                                                               @Header("token") String token,
                                                               @Header("lang") String lang,
                                                               @Field(value = "data") String data);

    /**
     * Offer redemption at stores/offer/redeem, sent with one form field, data.
     */
    @FormUrlEncoded
    @POST("stores/offer/redeem")
    Call<RestResponse<StoresOfferRedeem.Response>> storesOfferRedeem(@Header("coordinate") String coordinate,
                                                                     @Header("token") String token,
                                                                     @Header("lang") String lang,
                                                                     @Field(value = "data") String data);

    /**
     * Unpins an offer; its shape matches storesOfferPin.
     */
    @FormUrlEncoded
    @POST("stores/offer/unpin")
    Call<RestResponse<StoresOfferUnpin.Response>> storesOfferUnpin(@Header("coordinate") String coordinate,
                                                                   @Header("token") String token,
                                                                   @Header("lang") String lang,
                                                                   @Field(value = "data") String data);

    /**
     * Pins a store. storesUnpin below is its counterpart with the same body shape.
     */
    @FormUrlEncoded
    @POST("stores/pin")
    Call<RestResponse<StoresPin.Response>> storesPin(@Header("coordinate") String coordinate,
                                                     @Header("token") String token,
                                                     @Header("lang") String lang, @Field(value = "data") String data);

    /**
     * Store search is a form POST, so the search payload stays in the body rather than the URL.
     */
    @FormUrlEncoded
    @POST("stores/search")
    Call<RestResponse<StoresSearch.Response>> storesSearch(@Header("coordinate") String coordinate,
                                                           @Header("token") String token,
                                                           @Header("lang") String lang,
                                                           @Field(value = "data") String data);

    /**
     * Unpins a store with the same single data form field as storesPin.
     */
    @FormUrlEncoded
    @POST("stores/unpin")
    Call<RestResponse<StoresUnpin.Response>> storesUnpin(@Header("coordinate") String coordinate,
                                                         @Header("token") String token,
                                                         @Header("lang") String lang,
                                                         @Field(value = "data") String data);


}
