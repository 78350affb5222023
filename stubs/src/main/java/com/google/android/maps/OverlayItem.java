// Stand-in for the legacy Google Maps add-on (com.google.android.maps), which no registry serves:
// a marker at its point.
package com.google.android.maps;

public class OverlayItem {

	private final GeoPoint point;

	public OverlayItem(GeoPoint point, String title, String snippet) {
		this.point = point;
	}

	public GeoPoint getPoint() {
		return point;
	}
}
