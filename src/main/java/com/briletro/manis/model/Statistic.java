/*
 * Gson fills the name and amount from the statistic JSON; a missing amount stays 0.0 and a missing
 * name stays null.
 */
package com.briletro.manis.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for a snap statistic: a spending category and the amount spent in it.
 */
public class Statistic {

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("amount")
    private double amount;

    public String getName() {
        return name;
    }

    public double getAmount() {
        return amount;
    }
}
