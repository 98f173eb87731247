/*
 * Gson response type whose "data" member is read into a SnapStoreSuggest; the getter returns null
 * if the key is absent.
 */
package com.briletro.manis.service.manis.response;

import com.briletro.manis.model.snap.SnapStoreSuggest;
import com.google.gson.annotations.SerializedName;

public class WrapperSnapStoreSuggest extends ResponseData {

    @SerializedName("data")
    SnapStoreSuggest snapStoreSuggest;

    public SnapStoreSuggest getSnapStoreSuggest() {
        return snapStoreSuggest;
    }
}
