/*
 * Builds the request for redeeming a pin: the coordinate header goes together with a body that
 * holds the voucher id exactly as given, null included.
 */
package com.briletro.manis.sdk.rest.data;

import com.briletro.manis.sdk.entities.Coordinate;

public class RedeemPinPost {

    public static class RequestBody {
        /**
         * Set only through the constructor; this class offers no getter or setter to change it
         * afterwards.
         */
        private String voucherId;

        public RequestBody(String voucherId) {
            this.voucherId = voucherId;
        }
    }

    public static class Request extends BaseRequest<BaseHeaderRequest, RequestBody> {
        public Request(double lat, double lon, String voucherId) {
            this.header = new BaseHeaderRequest(new Coordinate(lat, lon));
            this.body = new RequestBody(voucherId);
        }
    }

}
