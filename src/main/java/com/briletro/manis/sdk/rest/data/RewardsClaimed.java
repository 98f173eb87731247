/*
 * Shapes the paged claimed-rewards list: Request sends the coordinate and a page number, and
 * Response holds the result items together with the "more" flag.
 */
package com.briletro.manis.sdk.rest.data;

import com.briletro.manis.sdk.entities.Coordinate;
import com.briletro.manis.sdk.entities.RewardsClaimedItem;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RewardsClaimed {

    public static class RequestBody {

        /**
         * Sent exactly as given, with no range check, so 0 or a negative page goes out unchanged.
         */
        public int page;

        public RequestBody(int page) {
            this.page = page;
        }
    }

    public static class Response {


        /**
         * Read from JSON key "more"; it defaults to false when the key is absent.
         */
        @SerializedName("more")
        @Expose
        private boolean more;
        /**
         * Starts as an empty list. Gson can use the public no-arg constructor, so a reply without
         * "results" keeps that empty list. An explicit null in the reply, setResults(null) or the
         * two-arg constructor with null can still leave it null.
         */
        @SerializedName("results")
        @Expose
        private ArrayList<RewardsClaimedItem> results = new ArrayList<>();

        public Response() {
        }

        public Response(boolean more, ArrayList<RewardsClaimedItem> results) {
            this.more = more;
            this.results = results;
        }

        public boolean isMore() {
            return more;
        }

        public void setMore(boolean more) {
            this.more = more;
        }


        /**
         * Returns the stored list itself rather than a copy, so any edits the caller makes change
         * this response.
         */
        public ArrayList<RewardsClaimedItem> getResults() {
            return results;
        }

        public void setResults(ArrayList<RewardsClaimedItem> results) {
            this.results = results;
        }

    }

    public static class Request extends BaseRequest<BaseHeaderRequest, RequestBody> {
        public Request(double lat, double lon, int page) {
            this.header = new BaseHeaderRequest(new Coordinate(lat, lon));
            this.body = new RequestBody(page);
        }
    }
}
