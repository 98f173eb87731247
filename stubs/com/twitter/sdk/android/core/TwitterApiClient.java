// Stand-in for Twitter Kit's API client (stubs/): builds Retrofit services for the Twitter REST
// API, each request carrying the session's token. No built code sends a request through it.
package com.twitter.sdk.android.core;

import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class TwitterApiClient {
    private final ConcurrentHashMap<Class<?>, Object> services = new ConcurrentHashMap<>();
    private final Retrofit retrofit;

    public TwitterApiClient(final TwitterSession session) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // Only the token goes in the header, with no consumer key, secret or
                        // signature; Twitter Kit signs each request with full OAuth 1.0a.
                        Request request = chain.request().newBuilder()
                                .header("Authorization", "OAuth oauth_token=\"" + session.getToken() + "\"")
                                .build();
                        return chain.proceed(request);
                    }
                })
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl("https://api.twitter.com/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    @SuppressWarnings("unchecked")
    protected <T> T getService(Class<T> cls) {
        Object service = services.get(cls);
        if (service == null) {
            service = retrofit.create(cls);
            services.putIfAbsent(cls, service);
        }
        return (T) services.get(cls);
    }
}
