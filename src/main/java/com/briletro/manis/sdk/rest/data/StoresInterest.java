package com.briletro.manis.sdk.rest.data;

/**
 * Reply shape of the StoresInterest call.
 */
public class StoresInterest {

    public static class Response {
    }
}
