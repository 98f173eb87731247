// Stand-in for a Google Maps marker (stubs/): a pin on the stand-in map; showing its info window
// puts its title and snippet on the map view.
package com.google.android.gms.maps.model;

import android.widget.TextView;

public final class Marker {
    private final MarkerOptions options;
    private final TextView infoWindow;

    /** infoWindow is the map view's text that shows this marker's info window. */
    public Marker(MarkerOptions options, TextView infoWindow) {
        this.options = options;
        this.infoWindow = infoWindow;
    }

    public void showInfoWindow() {
        if (infoWindow == null) return;
        String text = options.title != null ? options.title : "";
        if (options.snippet != null) text += "\n" + options.snippet;
        infoWindow.setText(text);
    }
}
