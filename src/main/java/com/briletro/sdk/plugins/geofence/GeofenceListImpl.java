/*
 * Rebuilds GeofenceData objects from the geofence records stored through Model, converting each
 * with swapData.
 */
package com.briletro.sdk.plugins.geofence;

import com.briletro.sdk.entities.GeofenceData;
import com.briletro.sdk.entities.GeofenceDb;
import com.briletro.sdk.utils.Model;

import java.util.ArrayList;
import java.util.List;

public class GeofenceListImpl implements GeofenceList {

    @Override
    public List<GeofenceData> get() {
        List<GeofenceDb> listGeofenceDb = Model.getInstance().getGeofenceList();

        List<GeofenceData> listGeofenceData = new ArrayList<>();
        // Keeps the stored order; an empty store yields an empty list.
        for (GeofenceDb geofenceDb : listGeofenceDb) {
            listGeofenceData.add(new GeofenceData().swapData(geofenceDb));
        }

        return listGeofenceData;
    }

}
