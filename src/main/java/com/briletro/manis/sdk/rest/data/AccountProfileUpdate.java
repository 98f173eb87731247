/*
 * Request carries the caller's coordinates in its header and six profile strings in its body,
 * which Gson writes under the keys shown. Response reuses LoginData, so the reply parcels exactly
 * as a login result does.
 */
package com.briletro.manis.sdk.rest.data;

import android.annotation.SuppressLint;
import android.os.Parcel;

import com.briletro.manis.sdk.entities.Coordinate;
import com.briletro.manis.sdk.entities.LoginData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Shapes for updating the profile; the reply is the updated account, as LoginData.
 */
public class AccountProfileUpdate {

    /**
     * Every field is a plain String, so birthdate and gender go out in whatever format the caller
     * passes, with no checks here.
     */
    public static class RequestBody {

        @Expose
        @SerializedName("name")
        public String name;

        @Expose
        @SerializedName("email")
        public String email;

        @Expose
        @SerializedName("birthdate")
        public String birthdate;

        @Expose
        @SerializedName("address")
        public String address;

        @Expose
        @SerializedName("gender")
        public String gender;

        @Expose
        @SerializedName("msisdn")
        public String msisdn;

        /**
         * Parameter order matters: name, email, birthdate, address, gender, msisdn.
         * AccountProfilePictureUpdate.RequestBody passes its arguments through in this same order.
         */
        public RequestBody(String name, String email, String birthdate, String address, String gender, String msisdn) {
            this.name = name;
            this.email = email;
            this.birthdate = birthdate;
            this.address = address;
            this.gender = gender;
            this.msisdn = msisdn;
        }
    }

    public static class Request extends BaseRequest<BaseHeaderRequest, RequestBody> {
        /**
         * Builds the header first from a new Coordinate(lat, lon) and then the body, assigning
         * BaseRequest's header and body fields directly.
         */
        public Request(double lat, double lon, String name, String email, String birthdate, String address, String gender, String msisdn) {
            this.header = new BaseHeaderRequest(new Coordinate(lat, lon));
            this.body = new RequestBody(name, email, birthdate, address, gender, msisdn);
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
