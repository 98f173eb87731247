/*
 * Response mapping data to an IntervalBeaconPromo; with no setter, the field gets its value only
 * when Gson parses the response.
 */
package com.briletro.manis.service.manis.response;

import com.briletro.manis.model.notification.IntervalBeaconPromo;
import com.google.gson.annotations.SerializedName;

public class WrapperInterval extends ResponseData {

    @SerializedName("data")
    private IntervalBeaconPromo intervalBeaconPromo;

    public IntervalBeaconPromo getIntervalBeaconPromo() {
        return intervalBeaconPromo;
    }
}
