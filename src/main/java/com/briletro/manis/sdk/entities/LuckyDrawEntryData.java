/*
 * Declares no fields, so any instance Gson builds from a reply is empty.
 */
package com.briletro.manis.sdk.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply shape of the call that names LuckyDrawEntryData.
 */
public class LuckyDrawEntryData {

    public LuckyDrawEntryData() {
    }
}
