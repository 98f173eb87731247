/*
 * Groups the request and reply types for the picture update. Request fills a header from the
 * caller's coordinates and a body with the six profile fields, and Response is LoginData under
 * this call's name. The body type reuses AccountProfileUpdate's field keys unchanged.
 */
package com.briletro.manis.sdk.rest.data;

import android.annotation.SuppressLint;
import android.os.Parcel;

import com.briletro.manis.sdk.entities.Coordinate;
import com.briletro.manis.sdk.entities.LoginData;

/**
 * Shapes for updating the profile picture: the profile fields go in the "data" part, the picture
 * as the file part; the reply is the updated account, as LoginData.
 */
public class AccountProfilePictureUpdate {

    /**
     * The same profile fields as AccountProfileUpdate's.
     */
    public static class RequestBody extends AccountProfileUpdate.RequestBody {
        public RequestBody(String name, String email, String birthdate, String address, String gender, String msisdn) {
            super(name, email, birthdate, address, gender, msisdn);
        }
    }

    public static class Request extends BaseRequest<BaseHeaderRequest, RequestBody> {
        /**
         * lat and lon go into the header only. The body carries the profile strings exactly as
         * passed.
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
        /**
         * Hands the Parcel to LoginData, which reads the fields in its own order.
         */
        public Response(Parcel in) {
            super(in);
        }

        public Response() {
        }
    }
}
