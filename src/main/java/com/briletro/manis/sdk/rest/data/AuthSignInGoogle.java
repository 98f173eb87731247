/*
 * Uses the same request layout as the Facebook sign-in, but the profile goes under "google", with
 * its id under "google_id". Device and Response only subclass AuthSignIn's types, so field keys,
 * constructor order and parcelling come from there. The one added logic is the gender mapping in
 * Google's constructor.
 */
package com.briletro.manis.sdk.rest.data;

import android.annotation.SuppressLint;

import com.briletro.manis.sdk.entities.Coordinate;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Shapes for the Google sign-in: the Google profile and the device; the reply is the signed-in
 * account with its token.
 */
public class AuthSignInGoogle {

    public static class RequestBody {

        @Expose
        @SerializedName("google")
        public Google google;

        @Expose
        @SerializedName("device")
        public Device device;

        public RequestBody(Google google, Device device) {
            this.google = google;
            this.device = device;
        }

        public static class Google {

            /**
             * The Java name is id and the JSON key is "google_id", just as facebook_id is in
             * AuthSignIn.
             */
            @Expose
            @SerializedName("google_id")
            public String id;

            @Expose
            @SerializedName("name")
            public String name;

            @Expose
            @SerializedName("email")
            public String email;

            @Expose
            @SerializedName("gender")
            public String gender;

            @Expose
            @SerializedName("birthday")
            public String birthday;

            /**
             * A primitive, so Gson always writes it, as true or false.
             */
            @Expose
            @SerializedName("verified")
            public boolean verified;

            /**
             * Gender comes in as an int and is sent as a string: 0 is "male", 1 is "female", any
             * other value is sent as "".
             */
            public Google(String id, String name, String email, int gender, String birthday, boolean verified) {
                this.id = id;
                this.name = name;
                this.email = email;
                // Example: gender 1 gives "female", while 2 or -1 gives "". The empty string is
                // still sent; the key is not dropped.
                if (gender == 0) {
                    this.gender = "male";
                } else if (gender == 1) {
                    this.gender = "female";
                } else {
                    this.gender = "";
                }
                this.birthday = birthday;
                this.verified = verified;
            }
        }

        /**
         * The same device and network identifiers as AuthSignIn's.
         */
        public static class Device extends AuthSignIn.RequestBody.Device {
            /**
             * RequestBody.device is typed to this subclass, so an AuthSignIn Device can't be
             * passed here. It adds no fields.
             */
            public Device(String manufacture, String model, String version, String msisdn, String imei, String imsi, String token, String operator) {
                super(manufacture, model, version, msisdn, imei, imsi, token, operator);
            }
        }
    }

    public static class Request extends BaseRequest<BaseHeaderRequest, RequestBody> {
        /**
         * Builds the coordinate header, then the body from the ready Google and Device parts.
         */
        public Request(double lat, double lon, RequestBody.Google google, RequestBody.Device device) {
            this.header = new BaseHeaderRequest(new Coordinate(lat, lon));
            this.body = new RequestBody(google, device);
        }
    }

    /**
     * The signed-in account, as AuthSignIn's reply.
     */
    @SuppressLint("ParcelCreator")
    public static class Response extends AuthSignIn.Response {
    }
}
