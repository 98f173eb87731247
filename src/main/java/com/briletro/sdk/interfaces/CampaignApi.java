/*
 * Retrofit interface for the campaign endpoints. Every method returns the raw body, which
 * BaseController's callback parses. Paths are relative and joined to a base URL ending in "/".
 */
package com.briletro.sdk.interfaces;

import com.briletro.sdk.entities.PostData;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * The campaign API. Every call sends the installation token in the "token" header (left out while
 * there is none) and answers a RespondData envelope that BaseController decodes.
 */
public interface CampaignApi {

    /**
     * The settings and init calls take no token header, since they run before a token exists.
     */
    @POST("campaign/init/setting")
    Call<ResponseBody> initSetting(@Body PostData body);

    @POST("campaign/init")
    Call<ResponseBody> init(@Body PostData body);

    @POST("campaign/log/activity")
    Call<ResponseBody> logActivity(@Body PostData body, @Header("token") String token);

    /**
     * Login logs go to this path even though the method is named cacheUser.
     */
    @POST("campaign/log/login")
    Call<ResponseBody> cacheUser(@Body PostData body, @Header("token") String token);

    @POST("campaign/log/crash")
    Call<ResponseBody> crashLog(@Body PostData body, @Header("token") String token);

    @POST("campaign/log/event")
    Call<ResponseBody> customEvent(@Body PostData body, @Header("token") String token);

    @POST("campaign/log/notification")
    Call<ResponseBody> notifEventLog(@Body PostData body, @Header("token") String token);

    @POST("campaign/log/beacon")
    Call<ResponseBody> ebnEventLog(@Body PostData body, @Header("token") String token);

    @POST("campaign/log/geofence")
    Call<ResponseBody> geofenceEventLog(@Body PostData body, @Header("token") String token);

    @POST("campaign/log/statistic")
    Call<ResponseBody> serverStatistic(@Body PostData body, @Header("token") String token);

    @POST("campaign/token/refresh")
    Call<ResponseBody> refreshToken(@Body PostData body, @Header("token") String token);

    @POST("campaign/country")
    Call<ResponseBody> saveCountry(@Body PostData body, @Header("token") String token);

    @POST("campaign/metadata")
    Call<ResponseBody> sdkMetadata(@Body PostData body, @Header("token") String token);

    /**
     * Logout sends only the token header and no body.
     */
    @POST("campaign/logout")
    Call<ResponseBody> logout(@Header("token") String token);
}
