/*
 * The caller fills a RequestBody with keyword, page and limit and passes it to Request, which adds
 * a coordinate header; the reply is a PageResponse of Reward items.
 */
package com.briletro.manis.sdk.rest.data;

import com.briletro.manis.sdk.entities.Coordinate;
import com.briletro.manis.sdk.entities.Reward;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Shapes for searching free vouchers by keyword, a page at a time.
 */
public class RewardsVoucherSearch {

    public static class RequestBody {

        @Expose
        @SerializedName("keyword")
        public String keyword;

        @Expose
        @SerializedName("page")
        public int page;

        @Expose
        @SerializedName("limit")
        public int limit;

        /**
         * page and limit are sent as given; nothing here checks their range, so 0 or negative
         * values reach the server.
         */
        public RequestBody(String keyword, int page, int limit) {
            this.keyword = keyword;
            this.page = page;
            this.limit = limit;
        }
    }

    public static class Request extends BaseRequest<BaseHeaderRequest, RequestBody> {
        public Request(double lat, double lon, RequestBody body) {
            this.header = new BaseHeaderRequest(new Coordinate(lat, lon));
            this.body = body;
        }
    }

    public static class Response extends PageResponse<Reward> {

        /**
         * Reads the results list inherited from PageResponse.
         */
        public ArrayList<Reward> getResults() {
            return results;
        }
    }
}
