/*
 * Holds one circular area, either read from the server JSON or rebuilt from a stored row, and
 * gives its centre as an Android Location.
 */
package com.dorbevex.android.internal.object.campaigns.trigger;

import android.location.Location;

import org.json.JSONObject;

/**
 * A circle (centre and radius in meters) whose entry can trigger a campaign.
 */
public class CampaignGeofencingArea {

    private String areaId;
    private double latitude;
    private double longitude;
    private int radius;

    public CampaignGeofencingArea(String areaId, double latitude, double longitude, int radius) {
        this.areaId = areaId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
    }

    /**
     * Keys "area_id", "latitude", "longitude", "radius".
     */
    public static CampaignGeofencingArea parse(JSONObject json) {
        // Each missing key falls back to a default: a null id and 0 for latitude, longitude and
        // radius, so an area without coordinates sits at 0,0 with zero radius.
        return new CampaignGeofencingArea(json.optString("area_id", null), json.optDouble("latitude", 0),
                json.optDouble("longitude", 0), json.optInt("radius", 0));
    }

    public String getAreaId() {
        return areaId;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getRadius() {
        return radius;
    }

    /**
     * The centre of the area.
     */
    public Location getLocation() {
        // The provider text "campaign" only labels the Location; only latitude and longitude are
        // set, with no time or accuracy.
        Location location = new Location("campaign");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }
}
