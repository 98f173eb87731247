/*
 * Shapes the profile-detail call: the request carries only a coordinate and an empty body, and the
 * reply reuses the LoginData shape unchanged.
 */
package com.briletro.manis.sdk.rest.data;

import android.annotation.SuppressLint;
import android.os.Parcel;

import com.briletro.manis.sdk.entities.Coordinate;
import com.briletro.manis.sdk.entities.LoginData;

public class AccountProfileDetail {

    public static class RequestBody {
    }

    public static class Request extends BaseRequest<BaseHeaderRequest, RequestBody> {
        public Request(double lat, double lon) {
            this.header = new BaseHeaderRequest(new Coordinate(lat, lon));
            this.body = new RequestBody();
        }
    }

    /**
     * The annotation silences Android lint's check for a CREATOR field, which this subclass does
     * not declare. Its constructor only passes the Parcel on to LoginData.
     */
    @SuppressLint("ParcelCreator")
    public static class Response extends LoginData {
        public Response(Parcel in) {
            super(in);
        }
    }
}
