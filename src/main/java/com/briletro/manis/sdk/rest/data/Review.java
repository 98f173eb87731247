package com.briletro.manis.sdk.rest.data;

/**
 * Reply shape of the Review call.
 */
public class Review {

    public static class Response {
    }
}
