/*
 * Response whose data array becomes an ArrayList of Interest; getInterests returns null when data
 * is absent.
 */
package com.briletro.manis.service.manis.response;

import com.briletro.manis.model.Interest;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class WrapperInterest extends ResponseData {
    @SerializedName("data")
    ArrayList<Interest> interests;

    public ArrayList<Interest> getInterests() {
        return interests;
    }
}
