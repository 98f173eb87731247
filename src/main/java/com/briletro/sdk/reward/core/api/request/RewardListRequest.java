/*
 * Gson serializes this object into the JSON body of a reward list request. Scalar fields are set
 * through setters. The four id lists are created empty and filled by callers through the getters,
 * which hand out the live lists rather than copies.
 */
package com.briletro.sdk.reward.core.api.request;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The Data of the {@link RequestEnvelope} for reward list requests: paging, stock and the filter.
 * The id lists start empty and are appended to; empty lists mean no filter.
 */
public class RewardListRequest {
    @SerializedName("page")
    private int page;

    @SerializedName("size")
    private int size;

    @SerializedName("showEmptyStock")
    private boolean showEmptyStock;

    @SerializedName("keyword")
    private String keyword;

    @SerializedName("sorting")
    private int sorting;

    /**
     * Initialized here so callers can add to the lists straight away, and so an unset filter
     * serializes as an empty array; Gson drops null fields by default.
     */
    @SerializedName("brandIds")
    private List<String> brandIds = new ArrayList<>();

    @SerializedName("categoryIds")
    private List<String> categoryIds = new ArrayList<>();

    @SerializedName("halalStatus")
    private List<Integer> halalStatus = new ArrayList<>();

    @SerializedName("beacons")
    private List<String> beacons = new ArrayList<>();

    public void setPage(int page) {
        this.page = page;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setShowEmptyStock(boolean showEmptyStock) {
        this.showEmptyStock = showEmptyStock;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setSorting(int sorting) {
        this.sorting = sorting;
    }

    public List<String> getBrandIds() {
        return brandIds;
    }

    public List<String> getCategoryIds() {
        return categoryIds;
    }

    public List<Integer> getHalalStatus() {
        return halalStatus;
    }

    public List<String> getBeacons() {
        return beacons;
    }
}
