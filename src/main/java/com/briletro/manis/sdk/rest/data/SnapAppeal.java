/*
 * Request builds its own RequestBody from the snap id and the appeal comment and adds a coordinate
 * header; the empty Response discards the reply.
 */
package com.briletro.manis.sdk.rest.data;

import com.briletro.manis.sdk.entities.Coordinate;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Shapes for appealing a rejected snap with a comment.
 */
public class SnapAppeal {

    public static class RequestBody {

        /**
         * A long, unlike the int ids of RewardsRedeemCloseFailed and StoresDetail.
         */
        @Expose
        @SerializedName("id")
        public long id;

        @Expose
        @SerializedName("comment")
        public String comment;

        public RequestBody(long id, String comment) {
            this.id = id;
            this.comment = comment;
        }
    }

    public static class Request extends BaseRequest<BaseHeaderRequest, RequestBody> {
        /**
         * The comment goes into the body as given, null included; nothing here checks it.
         */
        public Request(double lat, double lon, long id, String comment) {
            this.header = new BaseHeaderRequest(new Coordinate(lat, lon));
            this.body = new RequestBody(id, comment);
        }
    }

    public static class Response {
    }
}
