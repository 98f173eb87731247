/*
 * Its Response has no fields, so Gson keeps no data from the reply.
 */
package com.briletro.manis.sdk.rest.data;

/**
 * Reply shape of the BeaconPromoNearby call.
 */
public class BeaconPromoNearby {

    public static class Response {
    }
}
