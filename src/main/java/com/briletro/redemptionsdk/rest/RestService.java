/*
 * Keeps one shared Retrofit service for the partner API and rebuilds it lazily whenever the
 * configured base address differs from the one it was built with. Fetching the service through
 * getConnections on each use picks up a change of environment at the next call.
 */
package com.briletro.redemptionsdk.rest;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the Retrofit connection to the partner API at EndPoint.getApiBaseUri(). The connection is
 * made again when the base address changes (a new ACTIVE_ENV). Answers are delivered on the main
 * thread.
 */
public class RestService {
    private static RestService instance;

    private String baseUri;
    private RestConnect connections;

    private RestService() {}

    /**
     * Synchronized so two first callers cannot create two instances.
     */
    public synchronized static RestService getInstance() {
        if (instance == null)
            instance = new RestService();
        return instance;
    }

    /**
     * Synchronized so a rebuild and a read never overlap. EndPoint.getApiBaseUri must not return
     * null, since equals is called on it.
     */
    public synchronized RestConnect getConnections() {
        String uri = EndPoint.getApiBaseUri();
        // The same address reuses the built service. A different one, such as after switching
        // environments, builds a new client and service.
        if (connections == null || !uri.equals(baseUri)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            // Retrofit hands every answer to this handler, so Callback methods run on the main
            // thread and can touch views directly.
            final Handler handler = new Handler(Looper.getMainLooper());
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(uri)
                    .client(client)
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            handler.post(command);
                        }
                    })
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            connections = retrofit.create(RestConnect.class);
            // Recorded only after the build succeeds, so a failed build is tried again on the next
            // call.
            baseUri = uri;
        }
        return connections;
    }
}
