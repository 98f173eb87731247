/*
 * Shapes the beacon-interval call: the request carries only the coordinate and an empty body, and
 * the reply reuses BeaconIntervalData.
 */
package com.briletro.manis.sdk.rest.data;

import android.os.Parcel;

import com.briletro.manis.sdk.entities.BeaconIntervalData;
import com.briletro.manis.sdk.entities.Coordinate;

public class BeaconInterval {

    public static class RequestBody {

    }

    public static class Request extends BaseRequest<BaseHeaderRequest, RequestBody> {
        public Request(double lat, double lon) {
            this.header = new BaseHeaderRequest(new Coordinate(lat, lon));
            this.body = new RequestBody();
        }
    }

    /**
     * Has both a Parcel constructor, which defers to BeaconIntervalData, and a no-arg constructor
     * for building an empty instance.
     */
    public static class Response extends BeaconIntervalData {
        public Response(Parcel in) {
            super(in);
        }

        public Response() {

        }
    }
}
