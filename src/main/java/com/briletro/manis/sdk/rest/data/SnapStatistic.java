/*
 * Request builds the body from one filter string and adds a coordinate header; Response nests the
 * total and the per-item data under "statistic".
 */
package com.briletro.manis.sdk.rest.data;

import com.briletro.manis.sdk.entities.Coordinate;
import com.briletro.manis.sdk.entities.SnapStatisticDatum;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Shapes for the spending statistic over a period filter (e.g. "tm").
 */
public class SnapStatistic {

    public static class RequestBody {

        /**
         * Sent as given; nothing here checks it against a list of filters.
         */
        @Expose
        @SerializedName("filter")
        public String filter;

        public RequestBody(String filter) {
            this.filter = filter;
        }
    }

    public static class Request extends BaseRequest<BaseHeaderRequest, RequestBody> {
        public Request(double lat, double lon, String filter) {
            this.header = new BaseHeaderRequest(new Coordinate(lat, lon));
            this.body = new RequestBody(filter);
        }
    }

    public static class Response {
        /**
         * null when the reply has no "statistic" key, so check it before reading total or data.
         */
        @Expose
        @SerializedName("statistic")
        public Statistic statistic;

        public static class Statistic {
            /**
             * 0.0 when absent.
             */
            @Expose
            @SerializedName("total")
            public double total;

            /**
             * null, not empty, when absent.
             */
            @Expose
            @SerializedName("data")
            public ArrayList<SnapStatisticDatum> data;
        }
    }
}
