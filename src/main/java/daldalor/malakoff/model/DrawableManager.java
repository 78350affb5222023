/*
 * Caches Drawables by URL string through SoftReferences, so the garbage collector can reclaim
 * images when memory runs low. fetchDrawable loads through DataManager on a miss, and
 * isDrawablePresent checks the cache without loading anything.
 */
package daldalor.malakoff.model;

import android.graphics.drawable.Drawable;
import android.util.Log;

import daldalor.model.json.exceptions.MobileException;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.util.HashMap;

public class DrawableManager {

	private HashMap<String, SoftReference<Drawable>> drawableMap;

	public DrawableManager() {
		drawableMap = new HashMap<String, SoftReference<Drawable>>();
	}

	public boolean isDrawablePresent(String urlString) {

		SoftReference<Drawable> drawableRef = drawableMap.get(urlString);
		if (drawableRef != null) {
			Drawable drawable = drawableRef.get();
			if (drawable != null) {
				return true;
			}
			// A reference whose Drawable was collected is removed, so the map keeps no dead
			// entries.
			drawableMap.remove(urlString);
		}
		return false;
	}

	public Drawable fetchDrawable(String urlString) throws IOException, MobileException {

		SoftReference<Drawable> drawableRef = drawableMap.get(urlString);
		Drawable drawable;
		if (drawableRef != null) {
			drawable = drawableRef.get();
			if (drawable != null) {
				return drawable;
			}
			drawableMap.remove(urlString);
		}

		Log.d(this.getClass().getSimpleName(), "image url:" + urlString);

		try {
			drawable = Drawable.createFromStream(DataManager.getInstance().getStream(urlString), "src");
			// Data that cannot be decoded gives null, which is returned without being cached, so a
			// later call tries again.
			if (drawable == null) {
				return null;
			}
			drawableRef = new SoftReference<Drawable>(drawable);
			drawableMap.put(urlString, drawableRef);
			Log.d(this.getClass().getSimpleName(), "got a thumbnail drawable: " + drawable.getBounds() + ", " + drawable.getIntrinsicHeight() + "," + drawable.getIntrinsicWidth() + ", " + drawable.getMinimumHeight() + "," + drawable.getMinimumWidth());
			drawable = drawableRef.get();
		} catch (MalformedURLException e) {
			Log.e(this.getClass().getSimpleName(), "fetchDrawable failed", e);
			drawable = null;
		}
		return drawable;
	}
}
