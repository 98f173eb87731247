/*
 * Declares the service's HTTP endpoints for Retrofit, each returning an RxJava Observable of the
 * wrapper type that the response body is converted into. Most v1 calls carry a single pre-built
 * string named "data". It goes as a query parameter on GET, a form field on POST, or a multipart
 * part next to a file. The mission and thematic calls send typed request bodies instead, and each
 * comes in a pair: one method takes a URL at call time, the other uses a fixed relative path. A
 * request is sent only when its returned Observable is subscribed.
 */
package com.briletro.manis.service.manis;

import com.briletro.manis.service.manis.requestbody.RewardCategoryBody;
import com.briletro.manis.service.manis.requestbody.VersioningBody;
import com.briletro.manis.service.manis.requestbodyv2.body.ShareExperienceCheckAvalaibilityRB;
import com.briletro.manis.service.manis.requestbodyv2.body.ShareExperienceMissionsRB;
import com.briletro.manis.service.manis.requestbodyv2.body.ShareExperiencePostRB;
import com.briletro.manis.service.manis.requestbodyv2.body.ThematicPostRB;
import com.briletro.manis.service.manis.response.ResponseData;
import com.briletro.manis.service.manis.response.WrapperAccount;
import com.briletro.manis.service.manis.response.WrapperBeaconPromo;
import com.briletro.manis.service.manis.response.WrapperBrand;
import com.briletro.manis.service.manis.response.WrapperDataStatistic;
import com.briletro.manis.service.manis.response.WrapperFaq;
import com.briletro.manis.service.manis.response.WrapperInterest;
import com.briletro.manis.service.manis.response.WrapperInterestStore;
import com.briletro.manis.service.manis.response.WrapperInterestsStore;
import com.briletro.manis.service.manis.response.WrapperInterval;
import com.briletro.manis.service.manis.response.WrapperInviteTerm;
import com.briletro.manis.service.manis.response.WrapperLuckyDrawCheckSnapable;
import com.briletro.manis.service.manis.response.WrapperLuckyDrawEntry;
import com.briletro.manis.service.manis.response.WrapperLuckyDrawScreen;
import com.briletro.manis.service.manis.response.WrapperLuckyDrawTerm;
import com.briletro.manis.service.manis.response.WrapperLuckyDrawUpload;
import com.briletro.manis.service.manis.response.WrapperLuckyDrawWinner;
import com.briletro.manis.service.manis.response.WrapperNotifications;
import com.briletro.manis.service.manis.response.WrapperOfferClaim;
import com.briletro.manis.service.manis.response.WrapperPin;
import com.briletro.manis.service.manis.response.WrapperPoint;
import com.briletro.manis.service.manis.response.WrapperPrivacy;
import com.briletro.manis.service.manis.response.WrapperRedeemCloseFailed;
import com.briletro.manis.service.manis.response.WrapperRedemptionHistory;
import com.briletro.manis.service.manis.response.WrapperReward;
import com.briletro.manis.service.manis.response.WrapperRewardRedeem;
import com.briletro.manis.service.manis.response.WrapperSaved;
import com.briletro.manis.service.manis.response.WrapperSearchStore;
import com.briletro.manis.service.manis.response.WrapperSnap;
import com.briletro.manis.service.manis.response.WrapperSnapDetails;
import com.briletro.manis.service.manis.response.WrapperSnapEarnTicketTerms;
import com.briletro.manis.service.manis.response.WrapperSnapStore;
import com.briletro.manis.service.manis.response.WrapperSnapStoreSuggest;
import com.briletro.manis.service.manis.response.WrapperSnapTerms;
import com.briletro.manis.service.manis.response.WrapperSnapable;
import com.briletro.manis.service.manis.response.WrapperStore;
import com.briletro.manis.service.manis.response.WrapperStoreDetail;
import com.briletro.manis.service.manis.response.WrapperTerm;
import com.briletro.manis.service.manis.response.WrapperUnpin;
import com.briletro.manis.service.manis.response.WrapperVersioning;
import com.briletro.manis.service.manis.response.WrapperViewHistory;
import com.briletro.manis.service.manis.responsev2.wrapper.WrapperMissionExecute;
import com.briletro.manis.service.manis.responsev2.wrapper.WrapperMissions;
import com.briletro.manis.service.manis.responsev2.wrapper.WrapperShareExperienceCheckAvalaibility;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Retrofit generates the implementation from this interface. Relative paths resolve against the
 * base URL given to the Retrofit builder. Every method also needs an RxJava call adapter to
 * produce the Observable, plus a converter for the body and wrapper types.
 */
public interface ManisApi {

    @POST()
    Observable<WrapperMissionExecute> postShareExperience(@Url String url,
                                                          @Body ShareExperiencePostRB shareExperiencePost);

    /**
     * Sends the same body type as postShareExperience and parses the same response type, but
     * always to the mission execute path under the base URL.
     */
    @POST("mobile/Mission/execute")
    Observable<WrapperMissionExecute> getShareExperiencePostApiary(@Body ShareExperiencePostRB shareExperiencePostRB);

    /**
     * Caller-supplied URL for the mission list; getMissionApiary below sends the same body to the
     * fixed "mobile/Mission/list" path.
     */
    @POST()
    Observable<WrapperMissions> getMissions(@Url String url,
                                            @Body ShareExperienceMissionsRB shareExperienceMissionsRB);

    @POST("mobile/Mission/list")
    Observable<WrapperMissions> getMissionApiary(@Body ShareExperienceMissionsRB shareExperienceMissionsRB);

    /**
     * Caller-supplied URL for the availability check; checkAvailabilityApiary is the fixed-path
     * counterpart with the same body and response types.
     */
    @POST()
    Observable<WrapperShareExperienceCheckAvalaibility> checkAvailabilityMission(@Url String url,
                                                                                 @Body ShareExperienceCheckAvalaibilityRB shareExperienceCheckAvalaibilityRB);

    @POST("mobile/Mission/checkAvailability")
    Observable<WrapperShareExperienceCheckAvalaibility> checkAvailabilityApiary(@Body ShareExperienceCheckAvalaibilityRB shareExperienceCheckAvalaibilityRB);

    /**
     * Shares v1/snap/last with getSnap, which parses the same response into WrapperSnap instead of
     * WrapperSnapDetails.
     */
    @GET("v1/snap/last")
    Observable<WrapperSnapDetails> getSnapDetails();

    /**
     * With no leading slash and no "v1" prefix, this path is appended to whatever path the base
     * URL carries.
     */
    @POST("VersionDev")
    Observable<WrapperVersioning> getVersioning(@Body VersioningBody versioning);

    /**
     * Retrofit URL-encodes the data string into the query. A null value drops the parameter from
     * the request.
     */
    @GET("v1/snap/statistic")
    Observable<WrapperDataStatistic> getStatistic(@Query("data") String request);

    @GET("v1/beacon/interval")
    Observable<WrapperInterval> getIntervalBeacon();

    @GET("v1/beacon/promo/nearby")
    Observable<WrapperBeaconPromo> getBeaconPromos(@Query("data") String request);

    //API Check is Snapable
    @GET("v1/snap/checksnapable")
    Observable<WrapperSnapable> isSnapable(@Query("data") String request);

    @Multipart
    @POST("v1/snap/receipt/upload")
    Observable<ResponseData> uploadReceiptImage(@Part("data") RequestBody strData
            , @Part MultipartBody.Part file);

    /**
     * Posts a converted RewardCategoryBody to the bare "api" path. Unlike the v1 calls, it sends
     * no data field.
     */
    @POST("api")
    Observable<WrapperReward> getListReward(@Body RewardCategoryBody rewardCategory);

    /**
     * The form body holds one field, data=<encoded string>. Retrofit omits a null field, which
     * leaves the form empty.
     */
    @FormUrlEncoded
    @POST("v1/auth/signin")
    Observable<WrapperAccount> signInFacebook(@Field("data") String request);

    @FormUrlEncoded
    @POST("v1/auth/signin/google")
    Observable<WrapperAccount> signInGoogle(@Field("data") String request);

    @FormUrlEncoded
    @POST("v1/auth/signin/phone")
    Observable<WrapperAccount> signInPhone(@Field("data") String request);

    @FormUrlEncoded
    @POST("v1/signup/otp")
    Observable<ResponseData> signUpOtp(@Field("data") String request);

    @FormUrlEncoded
    @POST("v1/stores/search")
    Observable<WrapperSearchStore> getSearchStore(@Field("data") String request);

    /**
     * This call and findMerchantStore send the same field to the same path and parse the same
     * type, so the two are interchangeable.
     */
    @FormUrlEncoded
    @POST("v1/snap/stores/search")
    Observable<WrapperSnapStore> getBrandDetailList(@Field("data") String request);

    @FormUrlEncoded
    @POST("v1/snap/stores/search")
    Observable<WrapperSnapStore> findMerchantStore(@Field("data") String request);

    @GET("v1/account/get")
    Observable<WrapperAccount> getAccount();

    @GET("v1/snap/suggestions")
    Observable<WrapperSnapStoreSuggest> getSnapStoresSuggest(@Query("data") String request);

    @GET("v1/snap/stores/recent")
    Observable<WrapperSnapStore> getSnapStoresRecent(@Query("data") String request);

    /**
     * getStoreNearby hits the same nearby path with the same query. Only the declared wrapper
     * differs, so the same reply is mapped into WrapperSnapStore here and WrapperStore there.
     */
    @GET("v1/stores/nearby")
    Observable<WrapperSnapStore> getSnapStoresNearby(@Query("data") String request);

    @GET("v1/stores/nearby")
    Observable<WrapperStore> getStoreNearby(@Query("data") String request);

    @GET("v1/snap/history")
    Observable<WrapperViewHistory> getViewHistory(@Query("data") String request);

    @GET("v1/snap/last")
    Observable<WrapperSnap> getSnap();

    @GET("v1/account/invite/terms")
    Observable<WrapperInviteTerm> getInviteTerm();

    @GET("v1/interests")
    Observable<WrapperInterest> getInterests();

    @GET("v1/stores/interests")
    Observable<WrapperInterestsStore> getInterestsStore();

    @GET("v1/stores/interest")
    Observable<WrapperInterestStore> getInterestStore(@Query("data") String request);

    @GET("v1/brands/featured")
    Observable<WrapperBrand> getBrands();

    @GET("v1/misc/help")
    Observable<WrapperFaq> getFaq();

    /**
     * Sends only the file part, with no data part, unlike the receipt uploads.
     */
    @Multipart
    @POST("v1/account/profile/picture/update")
    Observable<WrapperAccount> saveProfilePhoto(@Part MultipartBody.Part file);

    @FormUrlEncoded
    @POST("v1/account/profile/update")
    Observable<WrapperAccount> saveAccountProfile(@Field("data") String request);

    @GET("v1/account/settings/notifications")
    Observable<WrapperNotifications> getNotifications();

    @FormUrlEncoded
    @POST("v1/account/settings/notifications/update")
    Observable<WrapperNotifications> saveAccountNotifications(@Field("data") String data);

    @GET("v1/account/point")
    Observable<WrapperPoint> getPoint();

    /**
     * Terms and privacy both read v1/misc/help/legal. Each parses that one response into a
     * different wrapper.
     */
    @GET("v1/misc/help/legal")
    Observable<WrapperTerm> getTerm();

    @GET("v1/misc/help/legal")
    Observable<WrapperPrivacy> getPrivacy();

    @FormUrlEncoded
    @POST("v1/stores/pin")
    Observable<WrapperPin> getPinnedFollower(@Field("data") String request);

    @FormUrlEncoded
    @POST("v1/stores/unpin")
    Observable<WrapperUnpin> getUnpinnedFollower(@Field("data") String request);

    @GET("v1/saved")
    Observable<WrapperSaved> getSaved();

    @GET("v1/stores/detail")
    Observable<WrapperStoreDetail> getStoreDetail(@Query("data") String request);

    /**
     * This is a POST despite the "get" prefix, as are the close and close-failed calls below.
     * Plain close returns bare ResponseData, while close-failed returns its own
     * WrapperRedeemCloseFailed.
     */
    @FormUrlEncoded
    @POST("v1/rewards/redeem/new")
    Observable<WrapperRewardRedeem> getRewardRedeem(@Field("data") String data);

    @FormUrlEncoded
    @POST("v1/rewards/redeem/close/new")
    Observable<ResponseData> getRedeemClose(@Field("data") String data);

    @FormUrlEncoded
    @POST("v1/rewards/redeem/close/failed/new")
    Observable<WrapperRedeemCloseFailed> getRedeemCloseFailed(@Field("data") String data);

    @FormUrlEncoded
    @POST("v1/stores/offer/pin")
    Observable<ResponseData> getOfferPinned(@Field("data") String data);

    @FormUrlEncoded
    @POST("v1/stores/offer/unpin")
    Observable<ResponseData> getOfferUnpinned(@Field("data") String data);

    @FormUrlEncoded
    @POST("v1/interests/update/bulk")
    Observable<ResponseData> saveInterest(@Field("data") String data);

    @GET("v1/rewards/claimed")
    Observable<WrapperRedemptionHistory> getRedemptionHistory(@Query("data") String data);

    @GET("v1/luckydraw/screen")
    Observable<WrapperLuckyDrawScreen> getLuckyDrawScreen();

    @GET("v1/luckydraw/winners")
    Observable<WrapperLuckyDrawWinner> getLuckyDrawWinner(@Query("data") String request);

    @GET("v1/luckydraw/entries")
    Observable<WrapperLuckyDrawEntry> getLuckyDrawEntry(@Query("data") String request);

    /**
     * getLuckyDrawTerm reads the same lucky draw terms path and maps it into WrapperLuckyDrawTerm
     * instead.
     */
    @GET("v1/luckydraw/terms")
    Observable<WrapperSnapEarnTicketTerms> getTermsSnapEarnTicket();

    @GET("v1/luckydraw/terms")
    Observable<WrapperLuckyDrawTerm> getLuckyDrawTerm();

    @GET("v1/snap/terms")
    Observable<WrapperSnapTerms> getTermsSnapEarnPoint();

    /**
     * Sends the photo as a form string field alongside data. uploadReceiptImageLuckyDraw posts to
     * the same path as multipart with a file part, and both parse WrapperLuckyDrawUpload.
     */
    @FormUrlEncoded
    @POST("v1/luckydraw/upload")
    Observable<WrapperLuckyDrawUpload> getLuckyDrawUpload(@Field("data") String request,
                                                          @Field("photo") String item);

    @GET("v1/luckydraw/checksnapable")
    Observable<WrapperLuckyDrawCheckSnapable> getLuckyDrawCheckSnapable(@Query("data") String request);

    /**
     * The v1/snap/store response is parsed into WrapperPoint, the same wrapper getPoint uses.
     */
    @GET("v1/snap/store")
    Observable<WrapperPoint> getStores(@Query("data") String request);

    @GET("v1/review")
    Observable<ResponseData> getReviewStatus();

    @FormUrlEncoded
    @POST("v1/stores/offer/redeem")
    Observable<WrapperOfferClaim> postClaimOffer(@Field("data") String data);

    @FormUrlEncoded
    @POST("v1/review/post")
    Observable<ResponseData> saveReview(@Field("data") String request);

    @Multipart
    @POST("v1/luckydraw/upload")
    Observable<WrapperLuckyDrawUpload> uploadReceiptImageLuckyDraw(@Part("data") RequestBody strData
            , @Part MultipartBody.Part file);

    /**
     * Caller-supplied URL for the thematic post; getThematic sends the same body to the fixed
     * "executeWithPin" path.
     */
    @POST()
    Observable<WrapperMissionExecute> postThematic(@Url String url,
                                                   @Body ThematicPostRB thematicPostRB);

    @POST("mobile/Mission/executeWithPin")
    Observable<WrapperMissionExecute> getThematic(@Body ThematicPostRB thematicPostRB);
}
