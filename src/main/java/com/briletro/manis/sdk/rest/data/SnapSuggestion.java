/*
 * Response has no fields, so Gson discards the whole reply.
 */
package com.briletro.manis.sdk.rest.data;

/**
 * Reply shape of the SnapSuggestion call.
 */
public class SnapSuggestion {

    public static class Response {
    }
}
