/*
 * Resolves a cash-voucher deeplink in three steps. The caller builds a RequestBody with the id,
 * Request pairs that body with a coordinate header, and the reply reuses the Reward shape.
 */
package com.briletro.manis.sdk.rest.data;

import android.annotation.SuppressLint;
import android.os.Parcel;

import com.briletro.manis.sdk.entities.Coordinate;
import com.briletro.manis.sdk.entities.Reward;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeeplinkCashvoucher {

    @SuppressLint("ParcelCreator")
    public static class Response extends Reward {
        public Response(Parcel in) {
            super(in);
        }
    }

    /**
     * The body is kept by reference, so a later setId on the same RequestBody changes what this
     * request sends. A null body is stored as is.
     */
    public static class Request extends BaseRequest<BaseHeaderRequest, DeeplinkCashvoucher.RequestBody> {
        public Request(double latitude, double longitude, DeeplinkCashvoucher.RequestBody body) {
            this.header = new BaseHeaderRequest(new Coordinate(latitude, longitude));
            this.body = body;
        }
    }

    public static class RequestBody {
        /**
         * The id is a string here, written under JSON key "id" and passed through without any
         * format check.
         */
        @Expose
        @SerializedName("id")
        private String id;

        public RequestBody(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
