/*
 * Shapes the call that adds interests by id: Request wraps the ids in the body next to the
 * coordinate header, and the reply carries one "added" string.
 */
package com.briletro.manis.sdk.rest.data;

import com.briletro.manis.sdk.entities.Coordinate;

public class InterestAdd {

    public static class RequestBody {
        public RequestBody(int[] id) {
            this.id = id;
        }

        /**
         * The array is stored without copying, so changes to the caller's array before sending
         * show up in the body. A null or empty array is accepted.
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
    }
}
