/*
 * Shapes the bulk interest update: Request wraps the ids with the coordinate header, and the reply
 * reports both an "added" and a "deleted" string.
 */
package com.briletro.manis.sdk.rest.data;

import com.briletro.manis.sdk.entities.Coordinate;

public class InterestUpdate {

    public static class RequestBody {
        public RequestBody(int[] id) {
            this.id = id;
        }

        /**
         * The caller's array is kept as is, not copied, so later edits to it change what is sent.
         * Null or empty input is accepted.
         */
        public int[] id;

    }

    public static class Request extends BaseRequest<BaseHeaderRequest, RequestBody> {
        public Request(double lat, double lon, int[] ids) {
            this.header = new BaseHeaderRequest(new Coordinate(lat, lon));
            this.body = new RequestBody(ids);
        }
    }

    public static class Response {
        public String added;
        public String deleted;
    }
}
