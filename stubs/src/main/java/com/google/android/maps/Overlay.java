// Stand-in for the legacy Google Maps add-on (com.google.android.maps), which no registry serves:
// a layer drawn over a MapView that also sees its touch events.
package com.google.android.maps;

import android.graphics.Canvas;
import android.view.MotionEvent;

public abstract class Overlay {

	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
	}

	public boolean onTouchEvent(MotionEvent event, MapView mapView) {
		return false;
	}
}
