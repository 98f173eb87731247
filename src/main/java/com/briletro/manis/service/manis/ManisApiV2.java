/*
 * Declares a second set of Retrofit endpoints in which every call is a POST with a converted body.
 * That body is the project's own RequestBody type, not OkHttp's. Several methods share one path,
 * so in the shown code only the body content separates their requests. The declared wrapper then
 * decides how each reply is parsed.
 */
package com.briletro.manis.service.manis;

import com.briletro.manis.service.manis.requestbodyv2.bodysuper.ManisTrackerRequestBody;
import com.briletro.manis.service.manis.requestbodyv2.bodysuper.RequestBody;
import com.briletro.manis.service.manis.response.ResponseData;
import com.briletro.manis.service.manis.response.WrapperAccount;
import com.briletro.manis.service.manis.response.WrapperInviteTerm;
import com.briletro.manis.service.manis.response.WrapperLuckyDrawEntry;
import com.briletro.manis.service.manis.response.WrapperLuckyDrawScreen;
import com.briletro.manis.service.manis.response.WrapperLuckyDrawUpload;
import com.briletro.manis.service.manis.response.WrapperLuckyDrawWinner;
import com.briletro.manis.service.manis.response.WrapperNotifications;
import com.briletro.manis.service.manis.response.WrapperPoint;
import com.briletro.manis.service.manis.response.WrapperSnapable;
import com.briletro.manis.service.manis.response.WrapperTerm;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface ManisApiV2 {

    /**
     * URL paths are case-sensitive, so "LuckyDrawAPI" is a different endpoint from the "luckydraw"
     * path used below.
     */
    @POST("LuckyDrawAPI")
    Observable<WrapperSnapable> checkSnapAbleLuckyDraw(@Body RequestBody requestBody);

    /**
     * Seven methods post to "account". Whatever body is passed, the reply is parsed into the
     * wrapper of the method that was called.
     */
    @POST("account")
    Observable<WrapperAccount> getAccount(@Body RequestBody requestBody);

    @POST("account")
    Observable<WrapperInviteTerm> getInviteTerms(@Body RequestBody requestBody);

    @POST("account")
    Observable<WrapperNotifications> saveAccountNotifications(@Body RequestBody requestBody);

    @POST("account")
    Observable<WrapperNotifications> getNotifications(@Body RequestBody requestBody);

    @POST("account")
    Observable<WrapperAccount> saveAccountProfile(@Body RequestBody requestBody);

    @POST("account")
    Observable<WrapperAccount> updateAccountPhotoProfile(@Body RequestBody requestBody);

    @POST("account")
    Observable<WrapperPoint> getPoint(@Body RequestBody requestBody);

    /**
     * Four methods share "luckydraw", including the receipt upload, which here travels inside the
     * body rather than as multipart.
     */
    @POST("luckydraw")
    Observable<WrapperLuckyDrawEntry> getEntries(@Body RequestBody requestBody);

    @POST("luckydraw")
    Observable<WrapperLuckyDrawUpload> uploadReceiptLuckyDraw(@Body RequestBody requestBody);

    @POST("luckydraw")
    Observable<WrapperLuckyDrawWinner> getWinners(@Body RequestBody requestBody);

    @POST("luckydraw")
    Observable<WrapperLuckyDrawScreen> getLuckyDrawScreen(@Body RequestBody requestBody);

    @POST("miscellaneous")
    Observable<WrapperTerm> getManisTerm(@Body RequestBody requestBody);

    /**
     * The only method taking a ManisTrackerRequestBody. It returns bare ResponseData.
     */
    @POST("trackerclient")
    Observable<ResponseData> postingTracker(@Body ManisTrackerRequestBody requestBody);
}
