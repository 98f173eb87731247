// Stand-in for Google Maps' CameraUpdateFactory (stubs/): camera moves to a point and zoom, or to
// the centre of a box (the stand-in map has no pixel scale, so the padding changes nothing).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {}

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng, zoom);
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        LatLng centre = new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
                (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
        // The zoom is left as it was; the real update picks the zoom that fits the box.
        return new CameraUpdate(centre, null);
    }
}
