/*
 * Request builds the RequestBody from the keyword, page and limit and adds a coordinate header;
 * the reply is a PageResponse of StoreData.
 */
package com.briletro.manis.sdk.rest.data;

import com.briletro.manis.sdk.entities.Coordinate;
import com.briletro.manis.sdk.entities.StoreData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Shapes for searching stores by keyword, a page at a time.
 */
public class StoresSearch {

    public static class RequestBody {

        /**
         * Sent under "keyword", while SnapStoresSearch uses "search" for its text.
         */
        @Expose
        @SerializedName("keyword")
        public String keyword;

        @Expose
        @SerializedName("page")
        public int page;

        @Expose
        @SerializedName("limit")
        public int limit;

        public RequestBody(String keyword, int page, int limit) {
            this.keyword = keyword;
            this.page = page;
            this.limit = limit;
        }
    }

    public static class Request extends BaseRequest<BaseHeaderRequest, RequestBody> {
        /**
         * The keyword is passed on as given, null or empty included; page and limit follow as
         * ints.
         */
        public Request(double lat, double lon, String keyword, int page, int limit) {
            this.header = new BaseHeaderRequest(new Coordinate(lat, lon));
            this.body = new RequestBody(keyword, page, limit);
        }
    }

    public static class Response extends PageResponse<StoreData> {
    }
}
