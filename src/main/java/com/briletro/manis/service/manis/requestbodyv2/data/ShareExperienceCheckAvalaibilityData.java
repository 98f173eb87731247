/*
 * Data payload that extends DataRequestBody with a fixed manis-version string, the mission id
 * given at construction and an optional voucher id. super(context) fills the inherited token,
 * coordinate and locale before missionId is stored.
 */
package com.briletro.manis.service.manis.requestbodyv2.data;

import android.content.Context;

import com.briletro.manis.service.manis.requestbodyv2.bodysuper.DataRequestBody;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShareExperienceCheckAvalaibilityData extends DataRequestBody {

    @SerializedName("manis-version")
    @Expose
    private String manisVersion = "3.3.2";

    @SerializedName("missionId")
    @Expose
    private Integer missionId;

    @SerializedName("voucherId")
    @Expose
    private String voucherId;

    public ShareExperienceCheckAvalaibilityData(Context context, Integer missionId) {
        super(context);
        this.missionId = missionId;
    }


    /**
     * Optional; voucherId stays null, and so is dropped from default Gson output, unless this is
     * called.
     */
    public void setVoucherId(String voucherId) {
        this.voucherId = voucherId;
    }
}
