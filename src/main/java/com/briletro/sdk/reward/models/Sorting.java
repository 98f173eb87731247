/*
 * An id and label pair for one sort option; the int id is the kind of value Filter.setSorting and
 * RewardListRequest.setSorting take.
 */
package com.briletro.sdk.reward.models;

/**
 * One sort order offered for the reward list (BriletroReward.getSortingList).
 */
public class Sorting {
    private int id;
    private String label;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
