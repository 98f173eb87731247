/*
 * Resolves a snap deeplink in three steps. The caller builds a RequestBody with a numeric id,
 * Request pairs it with a coordinate header, and the reply reuses the SnapData shape.
 */
package com.briletro.manis.sdk.rest.data;

import android.annotation.SuppressLint;
import android.os.Parcel;

import com.briletro.manis.sdk.entities.Coordinate;
import com.briletro.manis.sdk.entities.SnapData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeeplinkSnap {

    @SuppressLint("ParcelCreator")
    public static class Response extends SnapData {
        public Response(Parcel in) {
            super(in);
        }
    }

    /**
     * The body is held by reference, so calling setId on it after building the request changes the
     * id that goes out. A null body is kept as is.
     */
    public static class Request extends BaseRequest<BaseHeaderRequest, DeeplinkSnap.RequestBody> {
        public Request(double latitude, double longitude, DeeplinkSnap.RequestBody body) {
            this.header = new BaseHeaderRequest(new Coordinate(latitude, longitude));
            this.body = body;
        }
    }

    public static class RequestBody {
        /**
         * An int written under JSON key "id"; any value, including 0 or a negative one, passes
         * through unchecked.
         */
        @Expose
        @SerializedName("id")
        private int id;

        public RequestBody(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

}
