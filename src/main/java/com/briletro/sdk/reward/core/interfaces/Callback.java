package com.briletro.sdk.reward.core.interfaces;

/**
 * Interface to handling callback for each object response
 */

public interface Callback<T> {

    /**
     * Receives the parsed result of a successful request.
     */
    void onSuccess(T value);

    /**
     * Receives a readable error message.
     */
    void onFailure(String message);
}
