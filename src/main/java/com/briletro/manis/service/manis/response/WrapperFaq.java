/*
 * Response holding the FAQ list from data; getFaq returns null, not an empty list, when data is
 * missing.
 */
package com.briletro.manis.service.manis.response;

import com.briletro.manis.model.Faq;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WrapperFaq extends ResponseData {

    @SerializedName("data")
    @Expose
    private List<Faq> data = null;

    public List<Faq> getFaq() {
        return data;
    }


}
