/*
 * Callback for initialization: success or failure, each given the initialized object.
 */
package com.briletro.sdk.interfaces;

/**
 * Result of the SDK initialization.
 */
public interface InitializationCallback<T> {
    void success(T t);

    void failure(T t);
}
