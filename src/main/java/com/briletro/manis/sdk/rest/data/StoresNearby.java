package com.briletro.manis.sdk.rest.data;

import com.briletro.manis.sdk.entities.Coordinate;
import com.briletro.manis.sdk.entities.StoreData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Shapes for the stores near the caller, nearest first, a page at a time.
 */
public class StoresNearby {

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

    public static class Request extends BaseRequest<BaseHeaderRequest, RequestBody> {
        public Request(double lat, double lon, int page, int limit) {
            this.header = new BaseHeaderRequest(new Coordinate(lat, lon));
            this.body = new RequestBody(page, limit);
        }
    }

    public static class Response {
        @Expose
        @SerializedName("results")
        public ArrayList<StoreData> results;
    }
}
