package io.intercom.retrofit.android;

import android.net.http.AndroidHttpClient;

import io.intercom.retrofit.client.ApacheClient;

/** A client for Android which reuses the {@link org.apache.http} implementation. */
public final class AndroidApacheClient extends ApacheClient {
  /**
   * The name passed here is sent as the User-Agent header on every request.
   */
  public AndroidApacheClient() {
    super(AndroidHttpClient.newInstance("Retrofit"));
  }
}
