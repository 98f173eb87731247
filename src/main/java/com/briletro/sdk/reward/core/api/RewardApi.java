/*
 * Declares the Retrofit endpoints of the reward service. Every method POSTs a RequestEnvelope to
 * the same api path relative to the base URL, so the envelope's module and action fields, not the
 * URL, select the operation. The type argument of Response tells Gson how to parse each reply.
 */
package com.briletro.sdk.reward.core.api;

import com.briletro.sdk.reward.core.api.request.RedeemRequest;
import com.briletro.sdk.reward.core.api.request.RegisterRequest;
import com.briletro.sdk.reward.core.api.request.RequestEnvelope;
import com.briletro.sdk.reward.core.api.request.RewardListRequest;
import com.briletro.sdk.reward.models.Brand;
import com.briletro.sdk.reward.models.Category;
import com.briletro.sdk.reward.models.Redeem;
import com.briletro.sdk.reward.models.Response;
import com.briletro.sdk.reward.models.Reward;
import com.briletro.sdk.reward.models.SessionData;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Wrapper for RestAPI. Alernatively, you can use  {@link com.briletro.sdk.reward.core.interfaces.ApiService}
 * to interface with the api with more convinience.
 */

public interface RewardApi {
    @POST("api")
    Call<Response<SessionData>> registerSession(@Body RequestEnvelope<RegisterRequest> body);
    
    @POST("api")
    Call<Response<List<Category>>> getCategories(@Body RequestEnvelope<RequestEnvelope.ListOptions> body);
    
    @POST("api")
    Call<Response<List<Brand>>> getBrands(@Body RequestEnvelope<RequestEnvelope.ListOptions> body);

    /**
     * Serves both the voucher list action and the getFeatured action, since both replies are
     * parsed as a page of rewards.
     */
    @POST("api")
    Call<Response<Response.Data<Reward>>> getRewards(@Body RequestEnvelope<RewardListRequest> body);

    @POST("api")
    Call<Response<Redeem>> redeemVoucher(@Body RequestEnvelope<RedeemRequest> body);
}
