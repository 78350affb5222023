// Stand-in for play-services-maps (the served versions need androidx), a map renderer: plain
// map; nothing is drawn.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.MarkerOptions;

public final class GoogleMap {

    GoogleMap() {
    }

    public void clear() {
    }

    public void addMarker(MarkerOptions options) {
    }

    public void animateCamera(CameraUpdate update) {
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
    }

    public interface OnInfoWindowClickListener {
    }
}
