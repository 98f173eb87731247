/*
 * Request adds nothing to IdRequest, and Response has no fields, so only the call's outcome is
 * read.
 */
package com.briletro.manis.sdk.rest.data;

/**
 * Shapes for saving (pinning) a reward by its id.
 */
public class RewardsPin {

    public static class Request extends IdRequest {
        public Request(double lat, double lon, String id) {
            super(lat, lon, id);
        }
    }

    public static class Response {
    }
}
