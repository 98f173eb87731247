package com.briletro.manis.sdk.rest.data;

/**
 * Reply shape of the StoresDetail call.
 */
public class StoresDetail {

    public static class Response {
    }
}
