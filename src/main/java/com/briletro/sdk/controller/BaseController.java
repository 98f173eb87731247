/*
 * Shared base for campaign API controllers. The constructor captures the installation token. A
 * subclass builds postData and, in execute(), enqueues a CampaignApi call with the shared
 * callback. The callback parses the body into decodedResponse before it calls onAPIsuccess, so
 * subclasses can read decodedResponse there. getService resolves the host, with a system property
 * able to replace it, and builds a fresh Retrofit client each call.
 */
package com.briletro.sdk.controller;

import com.briletro.sdk.Briletro;
import com.briletro.sdk.entities.PostData;
import com.briletro.sdk.entities.RespondData;
import com.briletro.sdk.interfaces.CampaignApi;
import com.briletro.sdk.utils.Model;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Base of the campaign API calls. A subclass builds postData, and execute() sends it with
 * getService(...).call(postData, token).enqueue(callback). The callback decodes a successful answer
 * into decodedResponse (its data typed by T) and calls onAPIsuccess; an HTTP error or a failed
 * request calls onAPIFailed.
 */
public abstract class BaseController<T> {
    private static final String TAG = "BriletroController";

    /**
     * The campaign API host for the calls that name no other.
     */
    public static final String SERVER_URL = "https://apicampaign.sdk.example";

    /**
     * System property: an address (e.g. "http://127.0.0.1:8080/", a local API replacement) that
     * takes the place of every campaign host.
     */
    public static final String API_URL_PROPERTY = "briletro.api.url";

    /**
     * The installation token when the controller is built; "" before the SDK is initialized.
     */
    protected String token;
    /**
     * Set by the subclass constructor and sent by execute().
     */
    protected PostData postData;
    /**
     * Valid only inside onAPIsuccess and after it. It is null before a successful answer.
     */
    protected RespondData<T> decodedResponse;

    protected Callback<ResponseBody> callback = new Callback<ResponseBody>() {
        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            // A 2xx status. Anything else goes to the error branch below.
            if (response.isSuccessful()) {
                try {
                    // A successful answer with no body throws NullPointerException here. The catch
                    // below turns that into onAPIFailed.
                    decodedResponse = decode(response.body().string());
                } catch (IOException | RuntimeException e) {
                    // A read or parse error counts as a failure, and onAPIsuccess is not called.
                    onAPIFailed(e.getMessage());
                    return;
                }
                onAPIsuccess();
            } else {
                // Non-2xx answers are logged with their status code, and the HTTP reason phrase is
                // passed on.
                Briletro.getLogger().e(TAG, "API error " + response.code());
                onAPIFailed(response.message());
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            // No response at all, such as a network error or timeout.
            Briletro.getLogger().e(TAG, "API failure", t);
            onAPIFailed(t.getMessage());
        }
    };

    public BaseController() {
        // Read once at construction. A controller built before onboarding keeps the empty token
        // even if onboarding finishes later.
        token = Model.getInstance().getCurrentInstallation().getToken();
    }

    public abstract void onAPIsuccess();

    public abstract void onAPIFailed(String errorMessage);

    public abstract void execute();

    protected CampaignApi getService() {
        return getService(SERVER_URL);
    }

    protected CampaignApi getService(String baseUrl) {
        // When set, the property wins over any baseUrl, including one a subclass passes.
        String apiUrl = System.getProperty(API_URL_PROPERTY);
        if (apiUrl != null) {
            baseUrl = apiUrl;
        }
        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }
        // The answers arrive as raw ResponseBody. The Gson converter serializes the PostData
        // request bodies.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .build()
                .create(CampaignApi.class);
    }

    /**
     * The answer's RespondData, its data read as the T that the controller class gives.
     */
    private RespondData<T> decode(String body) {
        // Stays Object when no parameterized BaseController is found. Gson then parses data into
        // maps.
        Type dataType = Object.class;
        // Walks up the class chain so that subclasses of subclasses work too. For an anonymous
        // subclass of InitSettingController, the first step finds nothing and the next finds
        // BaseController<InitSettingRespondData>.
        for (Class<?> c = getClass(); c != null; c = c.getSuperclass()) {
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType
                    && ((ParameterizedType) superType).getRawType() == BaseController.class) {
                // For InitController this is InitResponseData.
                dataType = ((ParameterizedType) superType).getActualTypeArguments()[0];
                break;
            }
        }
        // Builds RespondData<dataType> at runtime, so Gson fills data with the right class despite
        // erasure.
        return new Gson().fromJson(body, TypeToken.getParameterized(RespondData.class, dataType).getType());
    }
}
