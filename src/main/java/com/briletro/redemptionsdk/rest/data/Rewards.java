/*
 * Request and response shapes for the partner rewards catalogue. A Request holds a page and an
 * optional app version. A Response returns Reward entities plus a flag for a later page.
 */
package com.briletro.redemptionsdk.rest.data;

import com.briletro.redemptionsdk.rest.data.entities.Reward;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * partner/rewards: one page of the partner rewards catalogue.
 */
public class Rewards {
    public static class Request {
        @Expose
        @SerializedName("page")
        private int page;

        @Expose
        @SerializedName("app_version")
        private String appVersion;

        /**
         * appVersion stays null unless setAppVersion is called. Gson then leaves "app_version" out
         * of the JSON.
         */
        public Request(int page) {
            this.page = page;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }
    }

    /**
     * Paged like Histories.Response: read list, then ask for page + 1 while getMore() is true.
     */
    public static class Response {
        @Expose
        @SerializedName("list")
        private ArrayList<Reward> list;

        @Expose
        @SerializedName("more")
        private boolean more;

        public ArrayList<Reward> getList() {
            return list;
        }

        public boolean getMore() {
            return more;
        }
    }
}
