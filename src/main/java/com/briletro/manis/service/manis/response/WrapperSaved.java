/*
 * Response mapping data to Saved; the field is named getSaved and its getter getGetSaved.
 */
package com.briletro.manis.service.manis.response;

import com.briletro.manis.model.saved.Saved;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WrapperSaved extends ResponseData {

    @SerializedName("data")
    @Expose
    private Saved getSaved;

    public Saved getGetSaved() {
        return getSaved;
    }
}
