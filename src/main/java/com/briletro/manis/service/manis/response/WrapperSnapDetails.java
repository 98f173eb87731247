/*
 * Response with the same shape as WrapperSnap: an ArrayList of SnapData read from the data field.
 */
package com.briletro.manis.service.manis.response;

import com.briletro.manis.model.snap.SnapData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class WrapperSnapDetails extends ResponseData{

    @SerializedName("data")
    @Expose
    ArrayList<SnapData> snapDatas;

    public ArrayList<SnapData> getSnapDatas() {
        return snapDatas;
    }
}
