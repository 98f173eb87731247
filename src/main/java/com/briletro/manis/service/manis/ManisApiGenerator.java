/*
 * The public method makes a Header from the context and drops its token before the private method
 * builds the client. That method turns the Header into a JSON object once, and its interceptor
 * copies each entry onto every outgoing request, so a later change to the token, coordinate or
 * ACTIVE_ENV reaches no existing ManisApi; call createService again to pick it up.
 */
package com.briletro.manis.service.manis;

import android.content.Context;

import com.briletro.manis.sdk.rest.EndPoint;
import com.briletro.manis.service.manis.headerv2.Header;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds ManisApi on the same domain as the older REST layer (EndPoint.getDomain(), chosen by the
 * ACTIVE_ENV session value); every call carries the fields of Header as HTTP headers.
 */
public class ManisApiGenerator {

    /**
     * For calls made before sign-in: the token header is left out.
     */
    public static ManisApi createService(Context context) {
        Header header = new Header(context);
        header.discardHeaderToken();
        return createService(header);
    }

    private static ManisApi createService(Header header) {
        // Gson leaves out null fields, so an absent token or coordinate sends no header.
        JsonObject headers = new Gson().toJsonTree(header).getAsJsonObject();
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            Request.Builder request = chain.request().newBuilder();
            // Values pass through getAsString, so every Header field must serialize to a string,
            // number or boolean; header() replaces any same-named header the request already has.
            for (Map.Entry<String, JsonElement> entry : headers.entrySet())
                request.header(entry.getKey(), entry.getValue().getAsString());
            return chain.proceed(request.build());
        }).build();
        // Retrofit reads EndPoint.getDomain() here and requires it to end in a slash.
        return new Retrofit.Builder()
                .baseUrl(EndPoint.getDomain())
                .client(client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ManisApi.class);
    }
}
