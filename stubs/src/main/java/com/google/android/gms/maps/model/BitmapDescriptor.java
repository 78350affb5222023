// Stand-in for play-services-maps (the served versions need androidx), a map renderer: plain
// marker image.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
