// Stand-in for play-services-maps (the served versions need androidx), a map renderer: plain
// callback that receives the map.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
