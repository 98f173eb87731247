/*
 * Adapts a Retrofit callback to the SDK Callback by unwrapping the Response envelope. An HTTP
 * success with an errorCode of zero or less delivers data.getData() to onSuccess. A positive
 * errorCode, a non-2xx status or a transport failure goes to onFailure as a message.
 */
package com.briletro.sdk.reward.core.session;

import android.util.Log;

import com.briletro.sdk.reward.models.Response;

/**
 * An {@link retrofit2.Callback} wrappers that eliminate
 * an extra check on the wrapped {@link Response} data.
 */

class ResponseCallback<T> implements retrofit2.Callback<Response<T>> {
    private com.briletro.sdk.reward.core.interfaces.Callback<T> delegate;

    ResponseCallback(com.briletro.sdk.reward.core.interfaces.Callback<T> delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onResponse(retrofit2.Call<Response<T>> call,
                           retrofit2.Response<Response<T>> response) {
        if (response.isSuccessful()) {
            Response<T> data = response.body();
            if (data.getErrorCode() > 0) {
                Log.e("API", data.getErrorMessage());
                delegate.onFailure(data.getErrorMessage());
            } else {
                delegate.onSuccess(data.getData());
            }
        } else {
            // Non-2xx replies produce this fixed text; the HTTP status and body are not passed on.
            delegate.onFailure("something when wrong");
        }
    }

    @Override
    public void onFailure(retrofit2.Call<Response<T>> call, Throwable t) {
        // String.valueOf keeps the log call working when the throwable has no message, while the
        // delegate still gets the raw message, which may be null.
        Log.e("API", String.valueOf(t.getMessage()));
        delegate.onFailure(t.getMessage());
    }
}
