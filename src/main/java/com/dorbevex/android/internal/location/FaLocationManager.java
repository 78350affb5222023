package com.dorbevex.android.internal.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.dorbevex.android.DorbeVex;
import com.dorbevex.android.internal.Configuration;
import com.dorbevex.android.internal.utils.Ln;
import com.dorbevex.android.internal.utils.PermissionsUtils;

/**
 * Follows the device location while the app is in the foreground, the user allows location logs
 * and the app holds a location permission. The last location tells which campaign areas the
 * device is in.
 */
public class FaLocationManager implements Configuration.ConfigurationChangeListener, LocationListener {

    private static final String TAG = DorbeVex.class.getName();
    private static final long MIN_TIME_MILLIS = 60 * 1000;
    private static final float MIN_DISTANCE_METERS = 50;

    private final Context context;
    private boolean started;
    private boolean foreground;
    private boolean listening;
    private Location lastLocation;

    private FaLocationManager(Context context) {
        this.context = context;
    }

    public static FaLocationManager init(Context context) {
        return new FaLocationManager(context.getApplicationContext());
    }

    public void start() {
        started = true;
        update();
    }

    public void foregroundStateChanged(boolean isForeground) {
        foreground = isForeground;
        update();
    }

    @Override
    public void onCanCollectLocationLogsChanged(boolean canCollectLocationLogs) {
        update();
    }

    /**
     * The last location received, or null.
     */
    public Location getLastLocation() {
        return lastLocation;
    }

    /**
     * Starts or stops the location updates to match the current state. The foreground check
     * comes first: the configuration is read only once the app has been in the foreground.
     */
    @SuppressLint("MissingPermission")
    private synchronized void update() {
        boolean listen = started && foreground && Configuration.canCollectLocationLogs()
                && PermissionsUtils.hasGrantedLocationPermission(context);
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (listen && !listening) {
            for (String provider : locationManager.getProviders(true)) {
                locationManager.requestLocationUpdates(provider, MIN_TIME_MILLIS, MIN_DISTANCE_METERS, this, Looper.getMainLooper());
                Location known = locationManager.getLastKnownLocation(provider);
                if (known != null && (lastLocation == null || known.getTime() > lastLocation.getTime())) {
                    lastLocation = known;
                }
            }
            listening = true;
            Ln.d(TAG, "Location updates started");
        } else if (!listen && listening) {
            locationManager.removeUpdates(this);
            listening = false;
            Ln.d(TAG, "Location updates stopped");
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        lastLocation = location;
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
