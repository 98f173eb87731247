/*
 * Request hands the coordinate, page and limit to PageRequest; the reply is read as a PageResponse
 * of Reward, with no fields of its own.
 */
package com.briletro.manis.sdk.rest.data;

import com.briletro.manis.sdk.entities.Reward;

/**
 * Shapes for the free voucher list, a page at a time.
 */
public class RewardsVouchers {

    public static class Request extends PageRequest {
        public Request(double lat, double lon, int page, int limit) {
            super(lat, lon, page, limit);
        }
    }

    public static class Response extends PageResponse<Reward> {
    }
}
