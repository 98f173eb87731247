// Google Play services stand-in (stubs/): the location API and its geofencing part. No device
// reports positions here: the stand-in keeps the monitored geofences (request id -> geofence and the
// PendingIntent to send on a transition) and answers success; a transition reaches the app as the
// intent GeofencingEvent reads.
package com.google.android.gms.location;

import android.app.PendingIntent;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LocationServices {

    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("LocationServices.API");

    public static final GeofencingApi GeofencingApi = new GeofencingApi() {
        private final Map<String, Object[]> monitored = new LinkedHashMap<>();

        @Override
        public synchronized PendingResult<Status> addGeofences(GoogleApiClient client, GeofencingRequest request, PendingIntent pendingIntent) {
            // The client is ignored and no location permission is checked, unlike the real API,
            // and nothing is ever sent to the stored PendingIntent.
            for (Geofence geofence : request.getGeofences()) {
                monitored.put(geofence.getRequestId(), new Object[]{geofence, pendingIntent});
            }
            return new PendingResult<>(Status.RESULT_SUCCESS);
        }

        @Override
        public synchronized PendingResult<Status> removeGeofences(GoogleApiClient client, List<String> geofenceRequestIds) {
            monitored.keySet().removeAll(geofenceRequestIds);
            return new PendingResult<>(Status.RESULT_SUCCESS);
        }
    };

    private LocationServices() {
    }
}
