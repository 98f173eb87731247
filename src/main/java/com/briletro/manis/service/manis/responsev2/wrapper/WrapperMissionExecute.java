/*
 * Second-shape response whose "data" member becomes a MissionsPost, with meta and status inherited
 * from ResponseWrapper.
 */
package com.briletro.manis.service.manis.responsev2.wrapper;

import com.briletro.manis.model.missionspost.MissionsPost;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WrapperMissionExecute extends ResponseWrapper {

    @Expose
    @SerializedName("data")
    private MissionsPost missionsPost;

    public MissionsPost getMissionsPost() {
        return missionsPost;
    }
}
