/*
 * Response type that maps the data object to a BeaconPromo; the field carries no @Expose, unlike
 * WrapperAccount.
 */
package com.briletro.manis.service.manis.response;

import com.briletro.manis.model.notification.beacon.BeaconPromo;
import com.google.gson.annotations.SerializedName;

public class WrapperBeaconPromo extends ResponseData {

    @SerializedName("data")
    private BeaconPromo beaconPromo;

    public BeaconPromo getBeaconPromo() {
        return beaconPromo;
    }
}
