/*
 * Request builds the RequestBody itself from five ints and adds a coordinate header; the reply is
 * a PageResponse of SnapData.
 */
package com.briletro.manis.sdk.rest.data;

import com.briletro.manis.sdk.entities.Coordinate;
import com.briletro.manis.sdk.entities.SnapData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Shapes for the snap history: status filter, order, sort direction and paging (see the
 * SnapData constants).
 */
public class SnapHistory {

    public static class RequestBody {

        @Expose
        @SerializedName("filter")
        public int filter;

        @Expose
        @SerializedName("order")
        public int order;

        @Expose
        @SerializedName("sort")
        public int sort;

        @Expose
        @SerializedName("page")
        public int page;

        @Expose
        @SerializedName("limit")
        public int limit;

        public RequestBody(int filter, int order, int sort, int page, int limit) {
            this.filter = filter;
            this.order = order;
            this.sort = sort;
            this.page = page;
            this.limit = limit;
        }
    }

    public static class Request extends BaseRequest<BaseHeaderRequest, RequestBody> {
        /**
         * All five parameters are int, in the order filter, order, sort, page, limit, so passing
         * them out of order still compiles; for example Request(lat, lon, 1, 2, 0, 1, 10) sends
         * filter 1, order 2, sort 0, page 1 and limit 10.
         */
        public Request(double lat, double lon, int filter, int order, int sort, int page, int limit) {
            this.header = new BaseHeaderRequest(new Coordinate(lat, lon));
            this.body = new RequestBody(filter, order, sort, page, limit);
        }
    }

    public static class Response extends PageResponse<SnapData> {
    }
}
