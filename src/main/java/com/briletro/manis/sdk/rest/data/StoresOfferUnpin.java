/*
 * Request passes the coordinate and the String offer id to IdRequest; the empty Response discards
 * the reply.
 */
package com.briletro.manis.sdk.rest.data;

/**
 * Shapes for removing a saved (pinned) offer by its id.
 */
public class StoresOfferUnpin {

    public static class Request extends IdRequest {
        public Request(double lat, double lon, String id) {
            super(lat, lon, id);
        }
    }

    public static class Response {
    }
}
