package com.briletro.manis.sdk.rest.data;

import com.briletro.manis.sdk.entities.Coordinate;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Shapes for redeeming a free voucher; the reply carries its serial number and code.
 */
public class RewardsVoucherRedeem {

    public static class RequestBody {

        @Expose
        @SerializedName("id")
        public String id;

        public RequestBody(String id) {
            this.id = id;
        }
    }

    public static class Request extends BaseRequest<BaseHeaderRequest, RequestBody> {
        public Request(double lat, double lon, String id) {
            this.header = new BaseHeaderRequest(new Coordinate(lat, lon));
            this.body = new RequestBody(id);
        }
    }

    public static class Response {
        @Expose
        @SerializedName("sn")
        public String sn;

        @Expose
        @SerializedName("code")
        public String code;

        public String getSn() {
            return sn;
        }

        public String getCode() {
            return code;
        }
    }
}
