/*
 * Request passes the coordinate and the voucher id to IdRequest; Response holds the reply's "sn"
 * and "code", each null when absent.
 */
package com.briletro.manis.sdk.rest.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Shapes for redeeming a free voucher; the reply carries its serial number and code.
 */
public class RewardsVoucherRedeem {

    public static class Request extends IdRequest {
        public Request(double lat, double lon, String id) {
            super(lat, lon, id);
        }
    }

    /**
     * StoresOfferRedeem.Response extends this class, so a change here changes both replies.
     */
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
