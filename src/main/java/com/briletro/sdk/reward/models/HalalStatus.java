/*
 * A plain id and label pair with setters and no Gson names; the int id has the same type as
 * Filter's halalStatus and the request's halalStatus entries.
 */
package com.briletro.sdk.reward.models;

/**
 * One halal status offered as a reward filter (BriletroReward.getHalalStatusList).
 */
public class HalalStatus {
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
