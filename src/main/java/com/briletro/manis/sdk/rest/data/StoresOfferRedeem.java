/*
 * Response inherits "sn", "code" and their getters from RewardsVoucherRedeem.Response, so both
 * replies share one shape.
 */
package com.briletro.manis.sdk.rest.data;

/**
 * Shapes for claiming an offer; the reply carries its serial number and code.
 */
public class StoresOfferRedeem {

    public static class Request extends IdRequest {
        public Request(double lat, double lon, String id) {
            super(lat, lon, id);
        }
    }

    public static class Response extends RewardsVoucherRedeem.Response {
    }
}
