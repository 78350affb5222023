// Stand-in for play-services-maps (the served versions need androidx), a map renderer: plain
// camera move.
package com.google.android.gms.maps;

public final class CameraUpdate {

    CameraUpdate() {
    }
}
