/*
 * Declares the Retrofit interface behind the three partner calls, whose implementation Redemption
 * obtains through RestService. Each method posts a form-encoded body with one field, "r", to a
 * path taken from EndPoint. That field holds the JSON envelope Redemption built, encrypted when
 * Security is ready, and each method returns a Call that does nothing until it is enqueued.
 */
package com.briletro.redemptionsdk.rest;

import com.briletro.redemptionsdk.rest.data.Histories;
import com.briletro.redemptionsdk.rest.data.Redeem;
import com.briletro.redemptionsdk.rest.data.Rewards;
import com.briletro.redemptionsdk.rest.data.commons.RestResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface RestConnect {
    /**
     * Rewards
     * */
    @FormUrlEncoded
    @POST(EndPoint.partnerRewards)
    public Call<RestResponse<Rewards.Response>> partnerRewards(@Field("r") String r);

    /**
     * redeem
     * */
    @FormUrlEncoded
    @POST(EndPoint.partnerRedeem)
    public Call<RestResponse<Redeem.Response>> partnerRedeem(@Field("r") String r);

    /**
     * history
     * */
    @FormUrlEncoded
    @POST(EndPoint.partnerHistory)
    public Call<RestResponse<Histories.Response>> partnerHistory(@Field("r") String r);

}
