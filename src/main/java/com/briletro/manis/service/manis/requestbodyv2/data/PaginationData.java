/*
 * Paging parameters sent as strings rather than numbers. page starts at 1 and size at 20, and only
 * page can be changed.
 */
package com.briletro.manis.service.manis.requestbodyv2.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaginationData {

    @SerializedName("page")
    @Expose
    private String page = "1";

    @SerializedName("size")
    @Expose
    private String size = "20";

    public PaginationData() {
        this.size = "20";
    }

    /**
     * Expects the page number as text, for example setPage("2") to ask for the second page of size
     * 20.
     */
    public void setPage(String page) {
        this.page = page;
    }

}
