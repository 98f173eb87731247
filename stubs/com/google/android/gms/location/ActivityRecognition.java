// Google Play services stand-in (stubs/): the activity recognition API. No sensors here: the stand-in
// keeps the PendingIntent a client asked results for and answers success; a result reaches the app
// as the intent ActivityRecognitionResult reads.
package com.google.android.gms.location;

import android.app.PendingIntent;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class ActivityRecognition {

    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("ActivityRecognition.API");

    public static final ActivityRecognitionApi ActivityRecognitionApi = new ActivityRecognitionApi() {
        private PendingIntent callbackIntent;

        @Override
        public synchronized PendingResult<Status> requestActivityUpdates(GoogleApiClient client, long detectionIntervalMillis, PendingIntent callbackIntent) {
            // The client and the detection interval are ignored here; the last callbackIntent
            // replaces any earlier one, and nothing is ever sent to it.
            this.callbackIntent = callbackIntent;
            return new PendingResult<>(Status.RESULT_SUCCESS);
        }
    };

    private ActivityRecognition() {
    }
}
