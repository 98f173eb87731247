/*
 * Request hands the coordinate, page and limit to PageRequest; the reply is a PageResponse of
 * StoreData with no fields of its own.
 */
package com.briletro.manis.sdk.rest.data;

import com.briletro.manis.sdk.entities.StoreData;

/**
 * Shapes for the stores near the caller to snap at, a page at a time.
 */
public class SnapStoresNearby {

    public static class Request extends PageRequest {
        public Request(double lat, double lon, int page, int limit) {
            super(lat, lon, page, limit);
        }
    }

    public static class Response extends PageResponse<StoreData> {
    }
}
