/*
 * Sends the phone number nested as {"phone": {"phone": ...}} next to the same Device block as the
 * other sign-ins, with the coordinates in the header. Device and Response only subclass
 * AuthSignIn's types, so keys, argument order and parcelling are set there.
 */
package com.briletro.manis.sdk.rest.data;

import android.annotation.SuppressLint;

import com.briletro.manis.sdk.entities.Coordinate;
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

        /**
         * Wraps one string, so the body nests it under "phone" twice: the outer key is
         * RequestBody's and the inner key is Phone's own.
         */
        public static class Phone {

            @Expose
            @SerializedName("phone")
            public String phone;

            public Phone(String phone) {
                this.phone = phone;
            }
        }

        /**
         * The same device and network identifiers as AuthSignIn's.
         */
        public static class Device extends AuthSignIn.RequestBody.Device {
            /**
             * RequestBody.device is typed to this subclass, so this is the Device callers must
             * build. It adds no fields.
             */
            public Device(String manufacture, String model, String version, String msisdn, String imei, String imsi, String token, String operator) {
                super(manufacture, model, version, msisdn, imei, imsi, token, operator);
            }
        }
    }

    public static class Request extends BaseRequest<BaseHeaderRequest, RequestBody> {
        /**
         * Only wraps the ready parts and adds the coordinate header.
         */
        public Request(double lat, double lon, RequestBody.Phone phone, RequestBody.Device device) {
            this.header = new BaseHeaderRequest(new Coordinate(lat, lon));
            this.body = new RequestBody(phone, device);
        }
    }

    /**
     * The signed-in account, as AuthSignIn's reply.
     */
    @SuppressLint("ParcelCreator")
    public static class Response extends AuthSignIn.Response {
    }
}
