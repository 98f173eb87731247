// Stand-in for a Google Maps polyline (stubs/): a line drawn on the stand-in map.
package com.google.android.gms.maps.model;

public final class Polyline {
    private final PolylineOptions options;

    public Polyline(PolylineOptions options) {
        this.options = options;
    }
}
