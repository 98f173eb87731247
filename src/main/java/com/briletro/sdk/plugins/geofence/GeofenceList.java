/*
 * Supplies a list of GeofenceData.
 */
package com.briletro.sdk.plugins.geofence;

import com.briletro.sdk.entities.GeofenceData;

import java.util.List;

public interface GeofenceList {
    List<GeofenceData> get();
}
