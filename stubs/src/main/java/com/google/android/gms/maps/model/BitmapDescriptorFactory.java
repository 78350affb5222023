// Stand-in for play-services-maps (the served versions need androidx), a map renderer: plain
// factory of marker images.
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor();
    }
}
