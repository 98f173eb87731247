/*
 * Generic over T, so each call hands its own parsed body type to onSuccess without a cast.
 */
package com.briletro.manis.sdk.rest;

/**
 * Result of a Manis call: onSuccess with the HTTP code and the parsed body, or onFailed with the
 * HTTP code (or -1 when no answer came) and the message to show.
 */
public interface Callback<T> {

    void onSuccess(int code, T body);

    void onFailed(int code, String message);
}
