/*
 * Payload that extends DataRequestBody with a mission id and a manis-version string. Both are
 * assigned in the constructor after super(context) has filled the inherited token, coordinate and
 * locale.
 */
package com.briletro.manis.service.manis.requestbodyv2.data;

import android.content.Context;

import com.briletro.manis.service.manis.requestbodyv2.bodysuper.DataRequestBody;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShareExperiencePostData extends DataRequestBody {

    @SerializedName("manis-version")
    @Expose
    private String manisVersion;

    @SerializedName("missionId")
    @Expose
    private Integer missionId;

    public ShareExperiencePostData(Context context, Integer missionId) {
        super(context);
        this.missionId = missionId;
        this.manisVersion = "3.8.0";
    }


}
