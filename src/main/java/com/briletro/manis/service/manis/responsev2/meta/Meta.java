/*
 * Gson model for a response's "meta" object, holding only its "pagination" member as a Pagination.
 */
package com.briletro.manis.service.manis.responsev2.meta;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Meta {

    @SerializedName("pagination")
    @Expose
    private Pagination pagination;

    public Pagination getPagination() {
        return pagination;
    }
}
