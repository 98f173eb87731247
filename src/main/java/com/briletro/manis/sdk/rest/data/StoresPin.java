/*
 * Response has no fields, so Gson discards the reply.
 */
package com.briletro.manis.sdk.rest.data;

/**
 * Reply shape of the StoresPin call.
 */
public class StoresPin {

    public static class Response {
    }
}
