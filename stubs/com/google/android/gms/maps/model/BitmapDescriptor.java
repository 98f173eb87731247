// Stand-in for Google Maps' BitmapDescriptor (stubs/): a marker image, here the default pin's hue.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }
}
