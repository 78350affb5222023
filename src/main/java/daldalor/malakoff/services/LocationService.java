package daldalor.malakoff.services;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

/**
 * Service qui va surveiller la position GPS de l'appareil
 */
public class LocationService extends Service implements LocationListener {
    private static final String LOGTAG = "LocationService";
    /**
     * 1000 * 60 * 2 = 120000 ms. This is both the age gap that decides between two fixes and the
     * freshness window of isServiceAvailable.
     */
    private static final int TWO_MINUTES = 1000 * 60 * 2;

    private long lastLocationUpdate; // SystemClock.uptimeMillis of last location received
    private Location currentLocation;
    private Set<String> providers;
    private boolean isTracking = false;
    private final IBinder binder = new LocationBinder();

    @Override
    public void onCreate() {
        startTracking();
    }

    public void startTracking() {
        Log.i(LOGTAG, "Location Service Running...");
        Log.d(LOGTAG, "[GPSLOCATION][S] Démarrage");

        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

        // State is reset so that a restarted tracking session never keeps a fix from an earlier
        // one.
        lastLocationUpdate = 0;
        currentLocation = null;
        providers = new HashSet<String>();

        for (String provider : locationManager.getAllProviders()) {
            Log.d(LOGTAG, "detected location provider: " + provider);
            providers.add(provider);
            // Every provider returned by getAllProviders is registered, enabled or not. Updates
            // come at most every 60000 ms or 10 m of movement.
            locationManager.requestLocationUpdates(provider, 60000, 10, this);
            // Last known fixes seed currentLocation with the best one, so getLocation may return a
            // value before any update arrives. It stays null if no provider has one.
            Location lastKnownLocation = locationManager.getLastKnownLocation(provider);

            if (isBetterLocation(lastKnownLocation, currentLocation)) {
                currentLocation = lastKnownLocation;
            }
        }

        if (currentLocation != null) {
            Log.d(LOGTAG, String.format("the best last known location is %+11.6f lat %+11.6f lon", currentLocation.getLatitude(), currentLocation.getLongitude()));
        }

        // Registration counts as an update, so the freshness window starts now rather than at 0.
        lastLocationUpdate = SystemClock.uptimeMillis();

        isTracking = true;
    }

    public void stopTracking() {
        Log.i(LOGTAG, "Location Stop tracking...");

        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // removeUpdates drops the listener for all providers at once. The providers set is kept as
        // is.
        locationManager.removeUpdates(this);

        isTracking = false;
    }

    public boolean isTracking() {
        return isTracking;
    }

    @Override
    public void onDestroy() {
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        locationManager.removeUpdates(this);

        Log.i(LOGTAG, "Location Service Stopped...");
    }

    public class LocationBinder extends Binder {
        public  LocationService getService() {
            return LocationService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        super.onUnbind(intent);

        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        locationManager.removeUpdates(this);
        isTracking = false;

        Log.d(LOGTAG, "location unbinded");

        // Returning true means onRebind is called for later binds. Updates stay removed until
        // startTracking runs again.
        return true;
    }

    public Location getLocation() {
        return this.currentLocation;
    }

    @Override
    public void onLocationChanged(Location location) {
        // The timestamp is refreshed for every fix received, even one that isBetterLocation
        // rejects.
        lastLocationUpdate = SystemClock.uptimeMillis();

        if (isBetterLocation(location, currentLocation)) {
            Log.i(LOGTAG, "updating location");

            currentLocation = location;
            Log.d(LOGTAG, String.format("new location is %+11.6f lat %+11.6f lon", location.getLatitude(), location.getLongitude()));
        }
    }

    @Override
    public void onProviderDisabled(String provider) {
        Log.d(LOGTAG, "provider " + provider + " is disabled");
        providers.remove(provider);
    }

    @Override
    public void onProviderEnabled(String provider) {
        Log.d(LOGTAG, "provider " + provider + " is enabled");
        providers.add(provider);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    /** Determines whether one Location reading is better than the current Location fix
     * @param location  The new Location that you want to evaluate
     * @param currentBestLocation  The current Location fix, to which you want to compare the new one
     */
    protected boolean isBetterLocation(Location location, Location currentBestLocation) {
        boolean result;

        if (location == null) {
            result = false;
        } else if (currentBestLocation == null) {
            // A new location is always better than no location
            result = true;
        } else {
            // Check whether the new location fix is newer or older
            long timeDelta = location.getTime() - currentBestLocation.getTime();
            // getTime() is wall-clock milliseconds. A delta of 150000 ms counts as significantly
            // newer; a delta of -150000 counts as significantly older.
            boolean isSignificantlyNewer = timeDelta > TWO_MINUTES;
            boolean isSignificantlyOlder = timeDelta < -TWO_MINUTES;
            boolean isNewer = timeDelta > 0;

            // If it's been more than two minutes since the current location, use the new location
            // because the user has likely moved
            if (isSignificantlyNewer) {
                result = true;
                // If the new location is more than two minutes older, it must be worse
            } else if (isSignificantlyOlder) {
                result = false;
            } else {
                // Check whether the new location fix is more or less accurate
                int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation.getAccuracy());
                boolean isLessAccurate = accuracyDelta > 0;
                boolean isMoreAccurate = accuracyDelta < 0;
                boolean isSignificantlyLessAccurate = accuracyDelta > 200;

                // Check if the old and new location are from the same provider
                boolean isFromSameProvider = isSameProvider(location.getProvider(), currentBestLocation.getProvider());

                // Determine location quality using a combination of timeliness and accuracy
                if (isMoreAccurate) {
                    result = true;
                } else if (isNewer && !isLessAccurate) {
                    result = true;
                } else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) {
                    result = true;
                } else {
                    result = false;
                }
            }
        }

        return result;
    }

    /** Checks whether two providers are the same */
    private boolean isSameProvider(String provider1, String provider2) {
        // Two null providers are treated as the same.
        return provider1 == null ? provider2 == null : provider1.equals(provider2);
    }

    private boolean isServiceAvailable() {
        // This is true when a fix arrived within the last 120000 ms of uptime. Uptime does not
        // advance during deep sleep.
        return SystemClock.uptimeMillis() - lastLocationUpdate < TWO_MINUTES;
    }

}
