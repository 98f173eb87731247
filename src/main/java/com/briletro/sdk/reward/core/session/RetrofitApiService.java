/*
 * Sends each SDK call to the reward server through Retrofit. The constructor picks the base URL
 * from Config's mode, which a system property can rehost. It builds a Retrofit instance on one
 * OkHttpClient shared by every instance. Each public method then fills a RequestEnvelope with
 * module, action, token and session and enqueues it asynchronously. ResponseCallback unwraps the
 * reply for the caller's callback.
 */
package com.briletro.sdk.reward.core.session;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.briletro.sdk.reward.core.Config;
import com.briletro.sdk.reward.core.api.RewardApi;
import com.briletro.sdk.reward.core.api.request.RedeemRequest;
import com.briletro.sdk.reward.core.api.request.RegisterRequest;
import com.briletro.sdk.reward.core.api.request.RequestEnvelope;
import com.briletro.sdk.reward.core.api.request.RewardListRequest;
import com.briletro.sdk.reward.core.interfaces.ApiService;
import com.briletro.sdk.reward.core.interfaces.Callback;
import com.briletro.sdk.reward.models.Brand;
import com.briletro.sdk.reward.models.Category;
import com.briletro.sdk.reward.models.Redeem;
import com.briletro.sdk.reward.models.Response;
import com.briletro.sdk.reward.models.Reward;
import com.briletro.sdk.reward.models.SessionData;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * An {@link ApiService} implementation using Retrofit.
 */

class RetrofitApiService implements ApiService {
    /**
     * The module and action strings are sent verbatim in the envelope and must match what the
     * server expects.
     */
    private static final String MODULE_SESSION     = "Session";
    private static final String MODULE_CATEGORY    = "Category";
    private static final String MODULE_BRAND       = "Brand";
    private static final String MODULE_VOUCHER     = "Voucher";

    private static final String ACTION_REGISTER     = "register";
    private static final String ACTION_LIST     = "list";
    private static final String ACTION_GET_FEATURED     = "getFeatured";
    private static final String ACTION_REDEEM     = "redeem";


    private RewardApi api;
    /**
     * The client is static, so every later instance in the process reuses the first instance's
     * client; its logging level and two-minute timeouts are fixed by whichever context built it
     * first.
     */
    private static OkHttpClient httpClient;
    private Retrofit retrofit;

    RetrofitApiService(Context context) {
        // Initialize Logging interceptor.
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // Debuggable apps log full request and response bodies; other builds log nothing.
        boolean debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        loggingInterceptor.setLevel(debuggable ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

        if (httpClient == null) {
            // Create HTTP Client.
            httpClient = new OkHttpClient.Builder()
                    .addInterceptor(loggingInterceptor)
                    .connectTimeout(2, TimeUnit.MINUTES)
                    .readTimeout(2, TimeUnit.MINUTES)
                    .build();
        }

        String baseUrl = "";
        if (Config.getInstance().getMode(context) == Config.PRODUCTION) {
            baseUrl = "https://rewards-api.example/production/";
        } else {
            baseUrl = "https://rewards-api.example/staging/";
        }
        // A "briletro.api.url" system property (e.g. a local API replacement) takes the place of the
        // host; the path stays.
        String apiUrl = System.getProperty("briletro.api.url");
        if (apiUrl != null) {
            // Keeps everything after the first slash past the scheme, which is the path, and
            // appends it to the property value. For the production base URL the part kept is
            // production/, so a property ending in a slash gives that host with production/ as its
            // path. The property needs its trailing slash because Retrofit requires a base URL
            // that ends in one.
            baseUrl = apiUrl + baseUrl.substring(baseUrl.indexOf('/', "https://".length()) + 1);
        }

        // Initialize Retrofit
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    @Override
    public void register(String token, RegisterRequest registerRequest, Callback<SessionData> callback) {
        // Register sets no session field, so Gson leaves it out of the body.
        RequestEnvelope<RegisterRequest> payload = new RequestEnvelope<>();
        payload.setData(registerRequest);
        payload.setToken(token);
        payload.setModule(MODULE_SESSION);
        payload.setAction(ACTION_REGISTER);

        // enqueue runs the call on OkHttp's background threads, and on Android Retrofit delivers
        // the callback on the main thread.
        getApi().registerSession(payload).enqueue(new ResponseCallback<>(callback));
    }

    @Override
    public void getCategory(String session, String token, Callback<List<Category>> callback) {
        RequestEnvelope<RequestEnvelope.ListOptions> payload = new RequestEnvelope<>();
        payload.setAction(ACTION_LIST);
        payload.setModule(MODULE_CATEGORY);
        payload.setToken(token);
        payload.setSession(session);
        // A new ListOptions is sent with all left at true; getBrand does the same.
        payload.setData(new RequestEnvelope.ListOptions());

        getApi().getCategories(payload).enqueue(new ResponseCallback<>(callback));
    }

    @Override
    public void getBrand(String session, String token, Callback<List<Brand>> callback) {
        RequestEnvelope<RequestEnvelope.ListOptions> payload = new RequestEnvelope<>();
        payload.setAction(ACTION_LIST);
        payload.setModule(MODULE_BRAND);
        payload.setToken(token);
        payload.setSession(session);
        payload.setData(new RequestEnvelope.ListOptions());

        getApi().getBrands(payload).enqueue(new ResponseCallback<>(callback));
    }

    @Override
    public void getReward(String session, String token, RewardListRequest data, Callback<Response.Data<Reward>> callback) {
        RequestEnvelope<RewardListRequest> payload = new RequestEnvelope<>();
        payload.setAction(ACTION_LIST);
        payload.setModule(MODULE_VOUCHER);
        payload.setToken(token);
        payload.setSession(session);
        payload.setData(data);

        getApi().getRewards(payload).enqueue(new ResponseCallback<>(callback));
    }

    @Override
    public void getFeaturedReward(String session, String token, RewardListRequest data, Callback<Response.Data<Reward>> callback) {
        RequestEnvelope<RewardListRequest> payload = new RequestEnvelope<>();
        // Uses the same envelope and endpoint as getReward. Only the getFeatured action differs,
        // and the reply is parsed into the same Response.Data<Reward> type.
        payload.setAction(ACTION_GET_FEATURED);
        payload.setModule(MODULE_VOUCHER);
        payload.setToken(token);
        payload.setSession(session);
        payload.setData(data);
        getApi().getRewards(payload).enqueue(new ResponseCallback<>(callback));
    }

    @Override
    public void redeem(String session, String token, RedeemRequest data, Callback<Redeem> callback) {
        RequestEnvelope<RedeemRequest> payload = new RequestEnvelope<>();
        payload.setAction(ACTION_REDEEM);
        payload.setModule(MODULE_VOUCHER);
        payload.setToken(token);
        payload.setSession(session);
        payload.setData(data);
        getApi().redeemVoucher(payload).enqueue(new ResponseCallback<>(callback));
    }

    @Override
    public RewardApi getApi() {
        // Created on first use and reused afterwards; Retrofit builds the proxy from RewardApi's
        // annotations.
        if (api == null) {
            api = retrofit.create(RewardApi.class);
        }

        return api;
    }

    @Override
    public OkHttpClient getOkHttpClient() {
        // Returns the static client, which is the same object for every instance in the process.
        return httpClient;
    }
}
