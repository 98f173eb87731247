/*
 * Request passes the coordinate and the String id to IdRequest; the empty Response discards the
 * reply's fields.
 */
package com.briletro.manis.sdk.rest.data;

/**
 * Shapes for removing a saved (pinned) reward by its id.
 */
public class RewardsUnpin {

    public static class Request extends IdRequest {
        public Request(double lat, double lon, String id) {
            super(lat, lon, id);
        }
    }

    public static class Response {
    }
}
