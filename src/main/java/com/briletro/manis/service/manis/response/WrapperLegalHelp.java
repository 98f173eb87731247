/*
 * Maps the data field to LegalHelp; it extends no response base class, so this single field is all
 * it reads.
 */
package com.briletro.manis.service.manis.response;

import com.briletro.manis.model.LegalHelp;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WrapperLegalHelp {

    @SerializedName("data")
    @Expose
    LegalHelp legalHelp;

    public LegalHelp getLegalHelp() {
        return legalHelp;
    }
}
