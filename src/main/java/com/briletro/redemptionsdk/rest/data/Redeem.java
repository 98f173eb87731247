/*
 * Request and response shapes for the partner redeem call. Request carries the reward id, the
 * target number and the reference code in one constructor call. Response carries the issued serial
 * number, code, transaction id and expiry, all as the server's strings.
 */
package com.briletro.redemptionsdk.rest.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * partner/redeem: redeems a reward under the reference code the Manis server issued for it. An
 * electronic reward goes to the mobile number given; other rewards send "".
 */
public class Redeem {
    public static class Request {
        @Expose
        @SerializedName("id")
        private String id;

        @Expose
        @SerializedName("msisdn")
        private String msisdn;

        @Expose
        @SerializedName("refcode")
        private String refcode;

        /**
         * All three values are required at construction. A null one is dropped from the JSON,
         * because Gson skips nulls by default.
         */
        public Request(String id, String msisdn, String refcode) {
            this.id = id;
            this.msisdn = msisdn;
            this.refcode = refcode;
        }
    }

    /**
     * Every field stays null when the answer lacks its key. expired is kept as raw text and never
     * parsed into a date here.
     */
    public static class Response {
        @Expose
        @SerializedName("serial_number")
        private String serialNumber;

        @Expose
        @SerializedName("code")
        private String code;

        @Expose
        @SerializedName("transaction_id")
        private String transactionId;

        @Expose
        @SerializedName("expired")
        private String expired;

        public String getSerialNumber() {
            return serialNumber;
        }

        public String getCode() {
            return code;
        }

        public String getTransactionId() {
            return transactionId;
        }

        public String getExpired() {
            return expired;
        }
    }
}
