// API replacement (stubs/): thrown by a handler to end a call with a ready answer (a refusal).
package com.briletro.stubs.api;

public class ApiException extends RuntimeException {

    public final ApiResponse response;

    public ApiException(ApiResponse response) {
        super(response.json);
        this.response = response;
    }
}
