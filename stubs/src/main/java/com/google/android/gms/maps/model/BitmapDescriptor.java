// Stand-in for play-services-maps (the served versions need androidx), a map renderer: plain
// model of a marker image, kept as its resource id.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
