/*
 * Response type that adds to ResponseData the Account parsed from the JSON data field and returns
 * it through getAccount.
 */
package com.briletro.manis.service.manis.response;

import com.briletro.manis.model.Account;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WrapperAccount extends ResponseData {
    @SerializedName("data")
    @Expose
    Account account;

    public Account getAccount() {
        return account;
    }
}
