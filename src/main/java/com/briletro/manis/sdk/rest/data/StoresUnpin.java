/*
 * Response has no fields, so every field of the reply is ignored.
 */
package com.briletro.manis.sdk.rest.data;

/**
 * Reply shape of the StoresUnpin call.
 */
public class StoresUnpin {

    public static class Response {
    }
}
