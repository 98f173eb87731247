/*
 * Paging payload on top of DataRequestBody. perPage is fixed at 8 with no setter, and currentPage
 * is left null by the constructor, so callers set it through setCurrentPage.
 */
package com.briletro.manis.service.manis.requestbodyv2.data;

import android.content.Context;

import com.briletro.manis.service.manis.requestbodyv2.bodysuper.DataRequestBody;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShareExperienceMissionData extends DataRequestBody {

    @SerializedName("perPage")
    @Expose
    private Integer perPage = 8;

    @SerializedName("currentPage")
    @Expose
    private Integer currentPage;

    public ShareExperienceMissionData(Context context) {
        super(context);
    }

    public void setCurrentPage(Integer currentPage) {
        this.currentPage = currentPage;
    }
}
