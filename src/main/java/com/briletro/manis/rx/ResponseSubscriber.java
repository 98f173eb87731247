package com.briletro.manis.rx;

import android.util.Log;

import com.briletro.manis.root.BaseActivity;
import com.briletro.manis.root.BaseView;
import com.briletro.manis.service.manis.response.ErrorResponse;
import com.briletro.manis.service.manis.response.ResponseData;
import com.google.gson.Gson;

import retrofit2.HttpException;
import rx.Subscriber;

/**
 * RxJava subscriber for the v1 API: an HTTP error status is turned into the server's ErrorResponse
 * and handed to onErrorFailure; other throwables stay with onError. Subclasses override the hooks.
 */
public class ResponseSubscriber<WRR extends ResponseData> extends Subscriber<WRR> {

    private final String TAG = getClass().getSimpleName().concat(" API");

    public ResponseSubscriber(BaseActivity baseActivity) {
    }

    public ResponseSubscriber(BaseView baseView) {
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Log.e(TAG, "onError: " + e.getMessage());
        if (e instanceof HttpException) {
            ErrorResponse errorResponse;
            try {
                errorResponse = new Gson().fromJson(((HttpException) e).response().errorBody().string(), ErrorResponse.class);
            } catch (Exception parseError) {
                errorResponse = null;
            }
            onErrorFailure(errorResponse != null ? errorResponse : new ErrorResponse(e.getMessage()));
        }
    }

    public void onErrorFailure(ErrorResponse errorResponse) {
    }

    @Override
    public void onNext(WRR wrr) {
        Log.d(TAG, "onNext: " + new Gson().toJson(wrr));
    }
}
