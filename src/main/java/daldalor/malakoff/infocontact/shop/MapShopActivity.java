/*
 * Shows one shop on a map. The Boutique comes from the launching intent and the header names it.
 * Once the map, which loads asynchronously, is ready, a marker is placed at the shop's coordinates
 * and the camera zooms onto it. Shops without coordinates get showGPSDisabledAlertToUser instead.
 * The "boutique" extra is required, since every step reads the field without a null check.
 */
package daldalor.malakoff.infocontact.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import daldalor.malakoff.CommonActivity;
import daldalor.malakoff.R;
import daldalor.malakoff.model.Model;
import daldalor.model.json.objects.Boutique;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class MapShopActivity extends CommonActivity implements OnMapReadyCallback {

    private GoogleMap myMap;
    private SupportMapFragment map;

    private Boutique boutique;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent.hasExtra("boutique")) {
            boutique = (Boutique) intent.getSerializableExtra("boutique");
        }

        setContentView(R.layout.locate_on_map);

        if (Model.getInstance().isConnected()) {
            // This first header is replaced a few lines below by the "Boutique de …" or "Boutique"
            // title; only the sixth flag depends on the connection.
            initHeader(boutique.getNom(), null, true, false, false, true, R.drawable.bg_header_grey);
        } else {
            initHeader(boutique.getNom(), null, true, false, false, false, R.drawable.bg_header_grey);
        }

        // getMapAsync delivers the map later through onMapReady, so myMap is normally still null
        // right after this call.
        setUpMapIfNeeded();

        if (boutique.getNom() != null) {
            if (Model.getInstance().isConnected()) {
                initHeader("Boutique de " + boutique.getNom(), null, true, false, false, true, R.drawable.bg_header_grey);
            } else {
                initHeader("Boutique de " + boutique.getNom(), null, true, false, false, false, R.drawable.bg_header_grey);
            }
        } else {
            if (Model.getInstance().isConnected()) {
                initHeader("Boutique", null, true, false, false, true, R.drawable.bg_header_grey);
            } else {
                initHeader("Boutique", null, true, false, false, false, R.drawable.bg_header_grey);
            }
        }

        if (boutique.getLatitude() != null && boutique.getLongitude() != null) {
            // myMap is only set in onMapReady, so this fills the map only if the map is already
            // ready; otherwise onMapReady fills it.
            if (myMap != null) {
                fillMap();
            }
        } else {
            // A shop missing either coordinate gets no marker, and this alert is shown instead.
            showGPSDisabledAlertToUser();
        }

    }

    private void fillMap() {
        // Clearing first keeps a single marker if fillMap runs more than once.
        myMap.clear();

        // The coordinates are parsed with Double.valueOf, so a non-numeric value throws
        // NumberFormatException.
        LatLng shopLoc = new LatLng(Double.valueOf(boutique.getLatitude()), Double.valueOf(boutique.getLongitude()));

        BitmapDescriptor bt = BitmapDescriptorFactory.fromResource(R.drawable.shop_picto);
        myMap.addMarker(new MarkerOptions().position(shopLoc).icon(bt));

        centerBoutique();
    }

    private void setUpMapIfNeeded() {
        // The map is requested only while myMap is still unset, so calling this again after
        // onMapReady does nothing.
        if (myMap == null) {
            SupportMapFragment mapFragment = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.locate_on_map_map));
            mapFragment.getMapAsync(this);

            if (myMap != null) {
                myMap.setOnInfoWindowClickListener(null);
            }
        }
    }

    public void centerBoutique() {
        if (boutique.getLatitude() != null && boutique.getLongitude() != null) {
            // Animates the camera to the shop at zoom level 17, a street-level view on the Google
            // Maps zoom scale.
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(
                    new LatLng(Double.valueOf(boutique.getLatitude()), Double.valueOf(boutique.getLongitude())), 17f);
            myMap.animateCamera(cameraUpdate);
        }
    }

    /**
     * Called on the main thread once the map is ready. It stores the map and places the marker
     * when both coordinates are present.
     */
    @Override
    public void onMapReady(GoogleMap map) {
        myMap = map;
        if (boutique.getLatitude() != null && boutique.getLongitude() != null) {
            fillMap();
        }
    }

    /**
     * Converts dp to pixels using the display density and adds 0.5 before truncating, so the
     * result rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 + 0.5 = 5.
     */
    public static int getPixelsFromDp(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    @Override
    protected Boolean needConnection() {
        return false;
    }
}
