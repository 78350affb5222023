/*
 * Turns the geofencing areas of the current campaigns into Play services geofences and registers
 * them all in one request, using the broadcast intent FaSdkReceiver supplies. register reads the
 * campaigns from Hub's database and the authorization from Configuration on each call, so what it
 * registers matches what is stored at that moment.
 */
package com.dorbevex.android.internal.location;

import android.annotation.SuppressLint;
import android.content.Context;

import com.dorbevex.android.DorbeVex;
import com.dorbevex.android.internal.Configuration;
import com.dorbevex.android.internal.Hub;
import com.dorbevex.android.internal.listener.FaSdkReceiver;
import com.dorbevex.android.internal.object.campaigns.Campaign;
import com.dorbevex.android.internal.object.campaigns.trigger.CampaignGeofencingArea;
import com.dorbevex.android.internal.utils.ApiVersionChecker;
import com.dorbevex.android.internal.utils.Ln;
import com.dorbevex.android.internal.utils.PermissionsUtils;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers the areas of the current campaigns as Play services geofences; their entries and
 * exits reach FaSdkReceiver as geofencing broadcasts.
 */
public class GeofencingLocationRegister {

    private static final String TAG = DorbeVex.class.getName();

    /**
     * Does nothing without Play services, location logs authorization or location permission.
     */
    @SuppressLint("MissingPermission")
    public void register(Context context) {
        // These checks come before the database is read; the permission check is what the
        // MissingPermission suppression on this method rests on.
        if (!ApiVersionChecker.checkPlayServices(context) || !Configuration.canCollectLocationLogs()
                || !PermissionsUtils.hasGrantedLocationPermission(context)) {
            return;
        }
        List<Geofence> geofences = new ArrayList<Geofence>();
        for (Campaign campaign : Hub.getDatabase().getCurrentCampaigns(true)) {
            for (CampaignGeofencingArea area : campaign.getAllGeofences()) {
                // One geofence per area, with the area id as request id so the transitions that
                // come back name the area; it never expires and reports both entry and exit.
                geofences.add(new Geofence.Builder()
                        .setRequestId(area.getAreaId())
                        .setCircularRegion(area.getLatitude(), area.getLongitude(), area.getRadius())
                        .setExpirationDuration(Geofence.NEVER_EXPIRE)
                        .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT)
                        .build());
            }
        }
        // With no areas nothing is registered, as the request builder does not accept an empty
        // list.
        if (geofences.isEmpty()) {
            return;
        }
        // INITIAL_TRIGGER_ENTER gives an entry transition at once for an area the device is
        // already inside, not only on a later crossing.
        GeofencingRequest request = new GeofencingRequest.Builder()
                .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
                .addGeofences(geofences)
                .build();
        // The returned task is not awaited, so the debug line below counts the geofences asked
        // for, not those confirmed.
        LocationServices.getGeofencingClient(context).addGeofences(request, FaSdkReceiver.getGeofencingPendingIntent(context));
        Ln.d(TAG, "Registered " + geofences.size() + " geofences");
    }
}
