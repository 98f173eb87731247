/*
 * Gson fills this from the account JSON; the class has only getters, so values are set by
 * reflection and are not changed afterwards in this code.
 */
package com.briletro.manis.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the signed-in member's account.
 */
public class Account {

    @Expose
    @SerializedName("acc_id")
    private String accId;

    @Expose
    @SerializedName("acc_screen_name")
    private String accScreenName;

    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("acc_country")
    private String accCountry;

    /**
     * Stays 0 when the JSON has no acc_created_datetime.
     */
    @Expose
    @SerializedName("acc_created_datetime")
    private long accCreatedDateTime;

    @Expose
    @SerializedName("currency")
    private Currency currency;

    public String getAccId() {
        return accId;
    }

    public String getAccScreenName() {
        return accScreenName;
    }

    public String getEmail() {
        return email;
    }

    public String getAccCountry() {
        return accCountry;
    }

    public long getAccCreatedDateTime() {
        return accCreatedDateTime;
    }

    public Currency getCurrency() {
        return currency;
    }
}
