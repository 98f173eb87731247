/*
 * Request hands the coordinate, page and limit to PageRequest; Response adds one flag to the
 * PageResponse of StoreData.
 */
package com.briletro.manis.sdk.rest.data;

import com.briletro.manis.sdk.entities.StoreData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Shapes for the stores recently snapped at, a page at a time.
 */
public class SnapStoresRecent {

    public static class Request extends PageRequest {
        public Request(double lat, double lon, int page, int limit) {
            super(lat, lon, page, limit);
        }
    }

    public static class Response extends PageResponse<StoreData> {
        /**
         * false when the reply leaves "more" out.
         */
        @Expose
        @SerializedName("more")
        public boolean more;
    }
}
