/*
 * Shapes the OTP request for a phone number. Request builds the coordinate header and a body
 * holding the phone number and a module name, and the reply reuses the OtpData shape.
 */
package com.briletro.manis.sdk.rest.data;

import android.annotation.SuppressLint;
import android.os.Parcel;

import com.briletro.manis.sdk.entities.Coordinate;
import com.briletro.manis.sdk.entities.OtpData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AuthSignUpOTP {

    /**
     * Module value "login" that callers can pass as the module argument of Request.
     */
    public static String MODULE_LOGIN = "login";

    public static class RequestBody {

        /**
         * The body is written under JSON keys "module" and "handphone_no". Both fields are stored
         * exactly as passed, and null is not rejected here.
         */
        @Expose
        @SerializedName("module")
        public String module;

        @Expose
        @SerializedName("handphone_no")
        public String handphoneNo;

        public RequestBody(String handphoneNo, String module) {
            this.handphoneNo = handphoneNo;
            this.module = module;
        }
    }

    public static class Request extends BaseRequest<BaseHeaderRequest, RequestBody> {
        public Request(double lat, double lon, String handphoneNo, String module) {
            this.header = new BaseHeaderRequest(new Coordinate(lat, lon));
            this.body = new RequestBody(handphoneNo, module);
        }
    }

    /**
     * Lint's CREATOR check is turned off for this subclass. The no-arg constructor builds an empty
     * response, while the Parcel constructor defers to OtpData.
     */
    @SuppressLint("ParcelCreator")
    public static class Response extends OtpData {
        public Response(Parcel in) {
            super(in);
        }

        public Response() {

        }
    }
}
