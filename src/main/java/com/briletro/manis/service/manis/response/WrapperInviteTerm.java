/*
 * Response type that adds to ResponseData the InviteTerm read from the data field, returned
 * unchanged by getInviteTerm.
 */
package com.briletro.manis.service.manis.response;

import com.briletro.manis.model.InviteTerm;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WrapperInviteTerm extends ResponseData {
    @SerializedName("data")
    @Expose
    InviteTerm inviteTerm;

    public InviteTerm getInviteTerm() {
        return inviteTerm;
    }
}
