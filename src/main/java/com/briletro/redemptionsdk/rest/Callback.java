/*
 * Adapts Retrofit's callback so that every outcome ends in exactly one call, either onSuccess or
 * onFailed, and a failure always carries a code and message.
 */
package com.briletro.redemptionsdk.rest;

import com.briletro.redemptionsdk.rest.data.commons.ResponseError;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Response;

/**
 * A partner call's answer: onSuccess with the body of a 2xx answer, onFailed with the server's
 * message for any other answer, or with the error when the call could not be made.
 */
public abstract class Callback<T> implements retrofit2.Callback<T> {

    public abstract void onSuccess(T t);

    public abstract void onFailed(ResponseError responseError);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // A 2xx answer with an empty body, such as a 204, takes the failure path.
        if (response.isSuccessful() && response.body() != null) {
            onSuccess(response.body());
            return;
        }
        // The error body is the same envelope, so its message is the one the server gives.
        ResponseError error = null;
        try {
            if (response.errorBody() != null) {
                // The error body can be read only once. A body that is not this JSON shape leaves
                // error null or without a message.
                error = new Gson().fromJson(response.errorBody().string(), ResponseError.class);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // For example, a 401 with no parsable message becomes ResponseError(401, the HTTP reason
        // phrase); with a message it keeps 401 and the server's text.
        if (error == null || error.getMessage() == null) {
            error = new ResponseError(response.code(), response.message());
        } else {
            error = new ResponseError(response.code(), error.getMessage());
        }
        onFailed(error);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // Code 0 marks that no HTTP answer arrived, as with a timeout or no network.
        onFailed(new ResponseError(0, t.getMessage()));
    }
}
