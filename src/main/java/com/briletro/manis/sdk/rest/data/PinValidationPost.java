/*
 * The RequestBody holds no fields, so Gson writes it as an empty {}.
 */
package com.briletro.manis.sdk.rest.data;

/**
 * Body shape of the PinValidation call to the Manis Rewards API.
 */
public class PinValidationPost {

    public static class RequestBody {
    }
}
