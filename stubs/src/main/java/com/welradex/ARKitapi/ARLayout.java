// Stand-in for the AR kit's ARLayout (a third-party AR renderer's class, absent from the tree).
// A plain renderer: it keeps the points of interest, works out their bearing and distance from
// the user's location, shows those within the maximum distance, places each across the width by
// its bearing against the direction the device faces (orientation sensor, north when there is
// none) and higher up the farther it is, draws them in its own coordinates and hands them the
// touches.
package com.welradex.ARKitapi;

import android.content.Context;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.view.MotionEvent;
import android.view.ViewGroup;

import daldalor.malakoff.partenaires.camera.CameraActivity;

import java.util.ArrayList;
import java.util.List;

public class ARLayout extends ViewGroup implements SensorEventListener {

	/** Degrees seen across the width of the screen. */
	private static final float CHAMP_DE_VISION = 60f;
	private static final int LARGEUR_POI = 300;
	private static final int HAUTEUR_POI = 150;

	private final List<ARSphericalView> pois = new ArrayList<ARSphericalView>();
	private final SensorManager sensorManager;
	private Location location;
	private float direction;
	private int maxDistance = Integer.MAX_VALUE;

	public ARLayout(Context context, CameraActivity activity) {
		super(context);
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		Sensor orientation = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
		if (orientation != null) {
			sensorManager.registerListener(this, orientation, SensorManager.SENSOR_DELAY_UI);
		}
	}

	public void addARView(ARSphericalView poi) {
		pois.add(poi);
	}

	public void replaceAllPoi() {
		removeAllViews();
		for (ARSphericalView poi : pois) {
			addView(poi);
		}
	}

	public void onLocationChanged(Location location) {
		if (location != null) {
			this.location = location;
			updatePoiDistance();
		}
	}

	public void setMaxDistance(int maxDistance) {
		this.maxDistance = maxDistance;
	}

	/** Recomputes bearing, distance and visibility of every POI; returns how many are shown. */
	public int updatePoiDistance() {
		int visibles = 0;
		for (ARSphericalView poi : pois) {
			if (location != null && poi.location != null) {
				poi.distance = location.distanceTo(poi.location);
				poi.azimuth = (location.bearingTo(poi.location) + 360f) % 360f;
			}
			poi.visible = poi.distance <= maxDistance;
			if (poi.visible) {
				visibles++;
			}
		}
		requestLayout();
		invalidate();
		return visibles;
	}

	public void close() {
		sensorManager.unregisterListener(this);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		direction = event.values[0];
		requestLayout();
		invalidate();
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		for (ARSphericalView poi : pois) {
			// Bearing relative to the facing direction, in -180..180.
			float ecart = ((poi.azimuth - direction) % 360f + 540f) % 360f - 180f;
			int x = (int) (width / 2f + ecart / CHAMP_DE_VISION * width);
			float eloignement = maxDistance > 0 ? Math.min(1f, poi.distance / maxDistance) : 0f;
			int y = (int) (height * (0.6f - 0.5f * eloignement));
			poi.layout(x, y, x + LARGEUR_POI, y + HAUTEUR_POI);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// POIs draw themselves from their own left/top, in this layout's coordinates.
		for (ARSphericalView poi : pois) {
			poi.draw(canvas);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		for (int i = pois.size() - 1; i >= 0; i--) {
			if (pois.get(i).onTouchEvent(event)) {
				return true;
			}
		}
		return false;
	}
}
