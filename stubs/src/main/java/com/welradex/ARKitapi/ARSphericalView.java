// Stand-in for the AR kit's ARSphericalView (a third-party AR renderer's class, absent from the
// tree): a point of interest with its location, its bearing from the user (azimuth, degrees from
// north) and its distance, placed and drawn by ARLayout.
package com.welradex.ARKitapi;

import android.content.Context;
import android.graphics.Paint;
import android.location.Location;
import android.view.View;

public class ARSphericalView extends View {

	protected Location location;
	protected float azimuth;
	float distance;
	boolean visible = true;
	private final Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ARSphericalView(Context ctx) {
		super(ctx);
	}

	public Location getLocation() {
		return location;
	}

	public void setLocation(Location location) {
		this.location = location;
	}

	public Paint getP() {
		return p;
	}

	public float getDistance() {
		return distance;
	}

	public boolean isVisible() {
		return visible;
	}
}
