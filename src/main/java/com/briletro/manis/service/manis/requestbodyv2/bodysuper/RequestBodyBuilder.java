/*
 * Fluent builder around a single RequestBody that the constructor creates with the given context.
 * Each setter writes into that body and returns the same builder, so calls can be chained in any
 * order. create returns the very instance that was built, not a copy, so setter calls made
 * afterwards still change a body that was already handed out.
 */
package com.briletro.manis.service.manis.requestbodyv2.bodysuper;

import android.content.Context;

import com.briletro.manis.model.snap.Photo;

public class RequestBodyBuilder {

    private RequestBody requestBody;
    /**
     * Always this, so every setter returns the builder itself for chaining.
     */
    private RequestBodyBuilder builder;

    public RequestBodyBuilder(Context context) {
        requestBody = new RequestBody(context);
        builder = this;
    }

    /**
     * Overwrites the Utilities default that RequestBody assigns to command.
     */
    public RequestBodyBuilder setCommand(String command) {
        requestBody.command = command;
        return builder;
    }

    public RequestBodyBuilder setFunction(String function) {
        requestBody.function = function;
        return builder;
    }

    public RequestBodyBuilder setData(Object data) {
        requestBody.addData(data);
        return builder;
    }

    public RequestBodyBuilder setPhoto(Photo photo) {
        requestBody.setPhoto(photo);
        return builder;
    }

    /**
     * Forwards through the body's param to its Header.
     */
    public RequestBodyBuilder discardHeaderToken() {
        requestBody.discardHeaderToken();
        return builder;
    }

    public RequestBody create() {
        return requestBody;
    }


}
