/*
 * Request sends the coordinate header and an empty body.
 */
package com.briletro.manis.sdk.rest.data;

import com.briletro.manis.sdk.entities.Coordinate;
import com.briletro.manis.sdk.entities.SnapData;

import java.util.ArrayList;

/**
 * Shapes for the last snaps; the reply is a bare array of SnapData.
 */
public class SnapLast {

    public static class RequestBody {
    }

    public static class Request extends BaseRequest<BaseHeaderRequest, RequestBody> {
        public Request(double lat, double lon) {
            this.header = new BaseHeaderRequest(new Coordinate(lat, lon));
            this.body = new RequestBody();
        }
    }

    /**
     * Extending ArrayList lets Gson read a top-level JSON array straight into the reply; [] gives
     * an empty list.
     */
    public static class Response extends ArrayList<SnapData> {
    }
}
