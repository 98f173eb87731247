package com.briletro.sdk.reward.core.interfaces;

import com.briletro.sdk.reward.core.api.request.RedeemRequest;
import com.briletro.sdk.reward.core.api.request.RewardListRequest;
import com.briletro.sdk.reward.core.api.request.RegisterRequest;
import com.briletro.sdk.reward.core.api.RewardApi;
import com.briletro.sdk.reward.models.Brand;
import com.briletro.sdk.reward.models.Category;
import com.briletro.sdk.reward.models.Redeem;
import com.briletro.sdk.reward.models.Response;
import com.briletro.sdk.reward.models.Reward;
import com.briletro.sdk.reward.models.SessionData;

import java.util.List;

import okhttp3.OkHttpClient;

/**
 * listing all services of the api.
 */

public interface ApiService {

    /**
     * return instance of the api
     *
     */
    RewardApi getApi();

    /**
     * request to register user to create new session
     *
     * @param applicationKey: application key retrieved from the portal
     * @param request:        request register session with {@link RegisterRequest}
     * @param callback:       listener of process with {@link SessionData} if success
     */

    void register(String applicationKey, RegisterRequest request, Callback<SessionData> callback);

    /**
     * request to retrieve all available reward.
     * It will return  listed rewards with paging params and filter.
     *
     * @param sessionId:   session id from {@link com.briletro.sdk.reward.core.session.SessionManager}
     * @param applicationKey: application key retrieved from the portal
     * @param request:     request reward list with params {@link RewardListRequest}
     * @param callback:    listener of process with {@link Response.Data<Reward>} if success
     */
    void getReward(String sessionId, String applicationKey, RewardListRequest request,
                   Callback<Response.Data<Reward>> callback);

    /**
     * request to retrieve all available featured reward.
     * It will return listed rewards with paging params.
     *
     * @param sessionId:   session id from {@link com.briletro.sdk.reward.core.session.SessionManager}
     * @param applicationKey: application key retrieved from the portal
     * @param request:     request featured reward list with params {@link RewardListRequest}

     * @param callback:    listener of process with {@link Response.Data <Reward>} if success
     */
    void getFeaturedReward(String sessionId, String applicationKey, RewardListRequest request,
                           Callback<Response.Data<Reward>> callback);

    /**
     * request to redeem rewards.
     *
     * @param sessionId:   session id from {@link com.briletro.sdk.reward.core.session.SessionManager}
     * @param applicationKey: application key retrieved from the portal
     * @param request:     request redeem with params {@link RedeemRequest}
     * @param callback:    listener of process with {@link Redeem} if success
     */
    void redeem(String sessionId, String applicationKey, RedeemRequest request, Callback<Redeem> callback);

    /**
     * request to get all brand.
     *
     * @param sessionId:   session id from {@link com.briletro.sdk.reward.core.session.SessionManager}
     * @param applicationKey: application key retrieved from the portal
     * @param callback:    listener of the process with {@link List<Brand>} data of brand
     */
    void getBrand(String sessionId, String applicationKey,
                  Callback<List<Brand>> callback);

    /**
     * request to get all category.
     *
     * @param sessionId:   session id from {@link com.briletro.sdk.reward.core.session.SessionManager}
     * @param applicationKey: application key retrieved from the portal
     * @param callback:    listener of the process with {@link Category} data of category
     */
    void getCategory(String sessionId, String applicationKey,
                     Callback<List<Category>> callback);

    /**
     * provide http client.
     *
     * @return : instance of {@link OkHttpClient}
     */
    OkHttpClient getOkHttpClient();
}
