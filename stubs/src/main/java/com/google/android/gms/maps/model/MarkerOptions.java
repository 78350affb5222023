// Stand-in for play-services-maps (the served versions need androidx), a map renderer: plain
// marker (position and image).
package com.google.android.gms.maps.model;

public final class MarkerOptions {

    public MarkerOptions position(LatLng position) {
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }
}
