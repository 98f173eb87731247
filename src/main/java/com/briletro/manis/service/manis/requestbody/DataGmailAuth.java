/*
 * Auth request body extending DataAuth with a Google object, which Gson serializes under the key
 * google.
 */
package com.briletro.manis.service.manis.requestbody;

import com.briletro.manis.model.DataAuth;
import com.briletro.manis.model.Google;
import com.google.gson.annotations.SerializedName;

public class DataGmailAuth extends DataAuth {
    @SerializedName("google")
    Google google;

    public void setGoogle(Google google) {
        this.google = google;
    }
}
