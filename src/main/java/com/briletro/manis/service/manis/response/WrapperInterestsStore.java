/*
 * Response whose data array is read into an ArrayList of InterestsStore. The getter returns that
 * list itself, so a caller's changes show up in this wrapper.
 */
package com.briletro.manis.service.manis.response;

import com.briletro.manis.model.InterestsStore;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class WrapperInterestsStore extends ResponseData {

    @SerializedName("data")
    @Expose
    ArrayList<InterestsStore> interestsStores;

    public ArrayList<InterestsStore> getInterestsStores() {
        return interestsStores;
    }
}
