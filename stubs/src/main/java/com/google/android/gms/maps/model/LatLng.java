// Stand-in for play-services-maps (the served versions need androidx), a map renderer: plain
// point in degrees.
package com.google.android.gms.maps.model;

public final class LatLng {

    public LatLng(double latitude, double longitude) {
    }
}
