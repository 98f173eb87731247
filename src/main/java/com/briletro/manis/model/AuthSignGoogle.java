/*
 * Groups the request and response types for signing in with a Google account. Request puts the
 * caller's coordinates in a header and the Google profile and device details in a body built from
 * the SDK's AuthSignInGoogle types. Response reuses LoginData as it is. The nested RequestBody
 * describes a JSON object with google and device members, and its Google class turns a numeric
 * gender into text.
 */
package com.briletro.manis.model;

import android.annotation.SuppressLint;
import android.os.Parcel;

import com.briletro.manis.sdk.entities.LoginData;
import com.briletro.manis.sdk.rest.data.AuthSignInGoogle;
import com.briletro.manis.sdk.rest.data.BaseHeaderRequest;
import com.briletro.manis.sdk.rest.data.BaseRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AuthSignGoogle {

    /**
     * ParcelCreator is the lint check that asks for a CREATOR field; this subclass declares none,
     * and both constructors forward to LoginData.
     */
    @SuppressLint("ParcelCreator")
    public static class Response extends LoginData {

        public Response(Parcel in) {
            super(in);
        }

        public Response() {
        }
    }

    public static class Request extends BaseRequest<BaseHeaderRequest, AuthSignInGoogle.RequestBody> {

        public Request(double latitude, double longitude, AuthSignInGoogle.RequestBody.Google google, AuthSignInGoogle.RequestBody.Device device) {
            super();
            // Latitude and longitude are packed into an SDK Coordinate for the header, so the body
            // carries only profile and device data.
            this.header = new BaseHeaderRequest(new com.briletro.manis.sdk.entities.Coordinate(latitude, longitude));
            this.body = new AuthSignInGoogle.RequestBody(google, device);
        }
    }

    /**
     * Serializes to an object with a google member and a device member. Both fields are typed with
     * the SDK's nested classes, not with the Google and Device classes declared below.
     */
    public static class RequestBody {

        @SerializedName("google")
        @Expose
        public AuthSignInGoogle.RequestBody.Google google;
        @SerializedName("device")
        @Expose
        public AuthSignInGoogle.RequestBody.Device device;

        public RequestBody(AuthSignInGoogle.RequestBody.Google google, AuthSignInGoogle.RequestBody.Device device) {
            this.google = google;
            this.device = device;
        }

        public static class Google {

            /**
             * The profile id is sent under the key google_id, not id.
             */
            @SerializedName("google_id")
            @Expose
            public String id;
            @SerializedName("name")
            @Expose
            public String name;
            @SerializedName("email")
            @Expose
            public String email;
            @SerializedName("gender")
            @Expose
            public String gender;
            @SerializedName("birthday")
            @Expose
            public String birthday;
            @SerializedName("verified")
            @Expose
            public boolean verified;

            /**
             * gender arrives as an int and is stored as the string form that gets serialized.
             */
            public Google(String id, String name, String email, int gender, String birthday, boolean verified) {
                this.id = id;
                this.name = name;
                this.email = email;

                // 0 maps to male and 1 maps to female; any other value, such as 2 or -1, becomes
                // an empty string.
                if (gender == 0) {
                    this.gender = "male";
                }
                else if (gender == 1) {
                    this.gender = "female";
                }
                else {
                    this.gender = "";
                }

                this.birthday = birthday;
                this.verified = verified;
            }
        }

        /**
         * Holds handset details; every field is a string copied from the constructor without
         * checks.
         */
        public static class Device {

            @SerializedName("manufacture")
            @Expose
            public String manufacture;
            @SerializedName("model")
            @Expose
            public String model;
            @SerializedName("version")
            @Expose
            public String version;
            @SerializedName("msisdn")
            @Expose
            public String msisdn;
            @SerializedName("imei")
            @Expose
            public String imei;
            @SerializedName("imsi")
            @Expose
            public String imsi;
            @SerializedName("token")
            @Expose
            public String token;
            @SerializedName("operator")
            @Expose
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
}
