/*
 * Shapes the reward-detail call: Request turns an int id into the string that the body carries,
 * and the reply reuses the RewardDetail shape.
 */
package com.briletro.manis.sdk.rest.data;

import android.annotation.SuppressLint;
import android.os.Parcel;

import com.briletro.manis.sdk.entities.Coordinate;
import com.briletro.manis.sdk.entities.RewardDetail;

public class RewardsDetail {

    public static class RequestBody {

        public RequestBody(String id) {
            this.id = id;
        }

        public String id;
    }

    public static class Request extends BaseRequest<BaseHeaderRequest, RequestBody> {
        public Request(double lat, double lon, int id) {
            this.header = new BaseHeaderRequest(new Coordinate(lat, lon));
            // String.valueOf gives the decimal form, so id 42 becomes "42" and -7 becomes "-7". A
            // RequestBody can also be given a string directly.
            this.body = new RequestBody(String.valueOf(id));
        }
    }

    @SuppressLint("ParcelCreator")
    public static class Response extends RewardDetail {
        public Response() {
        }

        public Response(Parcel in) {
            super(in);
        }
    }
}
