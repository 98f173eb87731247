/*
 * Puts the caller's coordinates in the header and page and limit in the body. Both are always
 * sent, since they are primitive ints.
 */
package com.briletro.manis.sdk.rest.data;

import com.briletro.manis.sdk.entities.Coordinate;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A list call from the caller's place, a page at a time.
 */
public class PageRequest extends BaseRequest<BaseHeaderRequest, PageRequest.RequestBody> {

    public static class RequestBody {

        @Expose
        @SerializedName("page")
        public int page;

        @Expose
        @SerializedName("limit")
        public int limit;

        public RequestBody(int page, int limit) {
            this.page = page;
            this.limit = limit;
        }
    }

    /**
     * No checks are made: page and limit go out as given, zero and negative values included.
     * Whether numbering starts at 0 or 1 isn't fixed here.
     */
    public PageRequest(double lat, double lon, int page, int limit) {
        this.header = new BaseHeaderRequest(new Coordinate(lat, lon));
        this.body = new RequestBody(page, limit);
    }
}
