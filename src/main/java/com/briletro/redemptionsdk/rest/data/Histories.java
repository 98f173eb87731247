/*
 * Plain request and response shapes for the partner history call, turned to and from JSON by Gson.
 * A Request names the page to fetch. The Response holds that page's History entries plus a flag
 * saying whether a later page exists. A caller keeps asking for the next page while getMore() is
 * true.
 */
package com.briletro.redemptionsdk.rest.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * partner/history: one page of the member's partner redemptions, newest first. The member is the
 * one whose token Redemption sends.
 */
public class Histories {
    public static class Request {
        @Expose
        @SerializedName("page")
        private int page;

        public Request(int page) {
            this.page = page;
        }
    }

    /**
     * Gson fills these fields by reflection. list stays null if the answer has no "list" key.
     */
    public static class Response {
        @Expose
        @SerializedName("list")
        private ArrayList<History> list;

        @Expose
        @SerializedName("more")
        private boolean more;

        public ArrayList<History> getList() {
            return list;
        }

        /**
         * False when the key is missing, since that is the primitive default. Paging should stop
         * then.
         */
        public boolean getMore() {
            return more;
        }
    }

    /**
     * One past redemption. Only id and code are read through getters; the other fields are kept as
     * parsed.
     */
    public static class History {
        @Expose
        @SerializedName("id")
        private String id;

        @Expose
        @SerializedName("name")
        private String name;

        @Expose
        @SerializedName("value")
        private int value;

        @Expose
        @SerializedName("code")
        private String code;

        @Expose
        @SerializedName("serial_number")
        private String serialNumber;

        @Expose
        @SerializedName("redeemed")
        private long redeemed;

        public String getId() {
            return id;
        }

        public String getCode() {
            return code;
        }
    }
}
