/*
 * Second-shape response that parses "data" into one ShareExperienceCheckAvalaibility object, with
 * meta and status from ResponseWrapper.
 */
package com.briletro.manis.service.manis.responsev2.wrapper;

import com.briletro.manis.model.shareexpeeriencecheckavailability.ShareExperienceCheckAvalaibility;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WrapperShareExperienceCheckAvalaibility extends ResponseWrapper {

    @Expose
    @SerializedName("data")
    private ShareExperienceCheckAvalaibility shareExperienceCheckAvalaibilityList;

    public ShareExperienceCheckAvalaibility getShareExperienceCheckAvalaibilityList() {
        return shareExperienceCheckAvalaibilityList;
    }
}
