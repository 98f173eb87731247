package com.briletro.manis.sdk.rest.data;

import android.annotation.SuppressLint;
import android.os.Parcel;

import com.briletro.manis.sdk.entities.Coordinate;
import com.briletro.manis.sdk.entities.LoginData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Shapes for the phone sign-in: the verified phone number and the device; the reply is the
 * signed-in account with its token.
 */
public class AuthSignInPhone {

    public static class RequestBody {

        @Expose
        @SerializedName("phone")
        public Phone phone;

        @Expose
        @SerializedName("device")
        public Device device;

        public RequestBody(Phone phone, Device device) {
            this.phone = phone;
            this.device = device;
        }

        public static class Phone {

            @Expose
            @SerializedName("phone")
            public String phone;

            public Phone(String phone) {
                this.phone = phone;
            }
        }

        /**
         * Device and network identifiers sent together with the sign-in.
         */
        public static class Device {

            @Expose
            @SerializedName("manufacture")
            public String manufacture;

            @Expose
            @SerializedName("model")
            public String model;

            @Expose
            @SerializedName("version")
            public String version;

            @Expose
            @SerializedName("msisdn")
            public String msisdn;

            @Expose
            @SerializedName("imei")
            public String imei;

            @Expose
            @SerializedName("imsi")
            public String imsi;

            @Expose
            @SerializedName("token")
            public String token;

            @Expose
            @SerializedName("operator")
            public String operator;

            public Device(String manufacture, String model, String version, String msisdn, String imei, String imsi, String token, String operator) {
                this.manufacture = manufacture;
                this.model = model;
                this.version = version;
                this.msisdn = msisdn;
                this.imei = imei;
                this.imsi = imsi;
                this.token = token;
                this.operator = operator;
            }
        }
    }

    public static class Request extends BaseRequest<BaseHeaderRequest, RequestBody> {
        public Request(double lat, double lon, RequestBody.Phone phone, RequestBody.Device device) {
            this.header = new BaseHeaderRequest(new Coordinate(lat, lon));
            this.body = new RequestBody(phone, device);
        }
    }

    /**
     * Relies on the CREATOR of LoginData, so the ParcelCreator lint warning is suppressed.
     */
    @SuppressLint("ParcelCreator")
    public static class Response extends LoginData {
        public Response(Parcel in) {
            super(in);
        }

        public Response() {
        }
    }
}
