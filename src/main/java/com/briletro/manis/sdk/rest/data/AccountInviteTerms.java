/*
 * Shapes the invite-terms call: the request carries only the caller's coordinate and an empty
 * body, and the reply maps to a list of term strings plus a description.
 */
package com.briletro.manis.sdk.rest.data;

import com.briletro.manis.sdk.entities.Coordinate;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AccountInviteTerms {


    public static class RequestBody {

    }


    public static class Request extends BaseRequest<BaseHeaderRequest, RequestBody> {
        public Request(double lat, double lon) {
            this.header = new BaseHeaderRequest(new Coordinate(lat, lon));
            this.body = new RequestBody();
        }
    }

    public static class Response {
        /**
         * Filled from JSON key "terms"; it stays null when the reply leaves that key out.
         */
        @SerializedName("terms")
        @Expose
        public ArrayList<String> terms;

        @SerializedName("description")
        @Expose
        public String description;
    }

}
