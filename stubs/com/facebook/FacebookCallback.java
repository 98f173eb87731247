// Stand-in for the Facebook SDK's result callback (stubs/): success, cancel or error of a Facebook call.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
