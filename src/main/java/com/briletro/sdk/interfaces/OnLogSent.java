/*
 * Called once a log batch has been sent or has failed.
 */
package com.briletro.sdk.interfaces;

/**
 * Result of sending a batch of logs.
 */
public interface OnLogSent {
    void onSuccess();

    void onFailed();
}
