/*
 * Base data payload that fills itself at construction with the session token, the coordinate
 * string held in LocationSession and the device locale. Subclasses add their own fields after
 * calling super(context), so these three values are always in place before a subclass constructor
 * body runs. applicationId is fixed by its initializer and has no setter.
 */
package com.briletro.manis.service.manis.requestbodyv2.bodysuper;

import android.content.Context;

import com.briletro.manis.utils.GPSTracker;
import com.briletro.manis.preference.LocationSession;
import com.briletro.manis.preference.ManisSession;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Locale;

public class DataRequestBody {

    @Expose
    @SerializedName("token")
    private String token;

    @Expose
    @SerializedName("coordinate")
    private String coordinate;

    @Expose
    @SerializedName("lang")
    private String lang;

    @Expose
    @SerializedName("applicationId")
    private String applicationId = "123";

    public DataRequestBody(Context context) {

        ManisSession manisSession = new ManisSession(context);
        GPSTracker gpsTracker = new GPSTracker(context);
        LocationSession locationSession = new LocationSession(context);

        // Called before the coordinate is read from LocationSession on the lines below.
        gpsTracker.updateLocation();

        token = manisSession.getTokenSession();
        coordinate = locationSession.getLatLong();
        // Locale.toString joins language and country with an underscore, for example en_US, or
        // gives just the language, such as en, when no country is set.
        lang = Locale.getDefault().toString();
    }


}
