/*
 * Shows partner locations as augmented-reality markers over a live camera preview, once the camera
 * permission is granted. initActivity stacks a camera surface, the AR layout, buttons, a distance
 * slider and a details layer in one frame. It turns each partner record from the shared Model into
 * a marker and hides markers beyond a radius set with the slider, showing the visible count in the
 * title. Button handlers on the details layer read its text views to dial, email, browse, route or
 * save a contact, asking for runtime permissions first where needed. onRequestPermissionsResult
 * resumes the deferred action by its request code, and ar and fl stay null until initActivity
 * runs.
 */
package daldalor.malakoff.partenaires.camera;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import daldalor.malakoff.AnalyticsActivity;
import daldalor.malakoff.CommonActivity;
import daldalor.malakoff.R;
import daldalor.malakoff.ToutMConst;
import daldalor.malakoff.model.Model;
import daldalor.malakoff.partenaires.liste.ListePartenairesActivity;
import daldalor.malakoff.partenaires.map.MapPartenairesActivity;
import daldalor.malakoff.widget.opensans.OpenSansTextView;
import daldalor.model.json.PARResponse;

import com.welradex.ARKitapi.ARKitCameraView;
import com.welradex.ARKitapi.ARLayout;
import com.welradex.ARKitapi.ARSphericalView;
import com.welradex.libs.MagnitudePOI;
import com.welradex.libs.PoiAttributes;

public class CameraActivity extends CommonActivity implements DialogInterface.OnClickListener {

    /**
     * These request codes only need to be distinct, since onRequestPermissionsResult switches on
     * them; REQUEST_CODE_SENSORS is the code used for the camera permission in onCreate.
     */
    private static final int REQUEST_CODE_PHONE_STATE = 3;
    private static final int REQUEST_CODE_SENSORS = 6;
    private static final int REQUEST_CODE_CONTACTS = 8;

	protected ARLayout ar;
    /**
     * Static, so shared by every instance; initComponents sets it to the application context, not
     * to the activity.
     */
    public static volatile Context ctx;
    private FrameLayout fl;
    private ARKitCameraView arKitCameraView;
    private TextView dist;

    private ToutMConst.TYPE_PARTENAIRES typePartenaire;
    private String activiteSelectionnee;
    
    /**
     * Location used to build a route; createRoute overwrites it on each call.
     */
    private Location l = null;
	/**
	 * Kept as a field so a call prepared before a permission prompt can still be started from
	 * onRequestPermissionsResult once the permission is granted.
	 */
	private Intent callIntent = null;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without camera permission nothing is built here: initActivity runs later from
        // onRequestPermissionsResult on a grant, and the activity finishes on a denial.
        if (ActivityCompat.checkSelfPermission(getBaseContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_SENSORS);
        } else {
            initActivity();
        }
    }

    /**
     * Order matters: initComponents creates ar and fl, which initLayers adds to the frame and
     * every getAr call below relies on.
     */
    private void initActivity() {
        initComponents();
        initLayers();

        typePartenaire = (ToutMConst.TYPE_PARTENAIRES) getIntent().getSerializableExtra("type");

        getAr().setKeepScreenOn(true);
        getAr().onLocationChanged(Model.getInstance().getLocation());

        PARResponse[] pars = Model.getInstance().getPARResponse();
        int i = 0;
        for (PARResponse par : pars) {
            // The running index i equals the record's position in the PARResponse array, the same
            // array createRoute indexes into to find the chosen partner.
            PoiAttributes poia = new PoiAttributes(par.titre, par.latitude, par.longitude, 0, i++, par.adresse, par.codePostal, par.ville);
            addToARView(new MagnitudePOI(Model.getInstance().getLocation(), this, this, poia));
        }
        getAr().replaceAllPoi();

        // Starts with a 2000 m radius; updatePoiDistance returns how many markers fall inside it,
        // and that count is put in the title.
        getAr().setMaxDistance(2000);
        int nbElementsVisibles = getAr().updatePoiDistance();
        getAr().onLocationChanged(Model.getInstance().getLocation());

        initHeader(getString(R.string.topbar_resultats), null, true, false, true, false, R.drawable.bg_header_login);
        initTitle(nbElementsVisibles + " Résultats", null);
    }
    
    public void onStop() {
        // The camera is released whenever the activity stops; onDestroy repeats the release so it
        // also happens on that path.
        if (arKitCameraView != null) {
            arKitCameraView.closeCamera();
        }
        super.onStop();
    }
    
    public void onDestroy() {
        if (arKitCameraView != null) {
            arKitCameraView.closeCamera();
        }
        
        // ar is still null if the camera permission was refused, because initActivity never ran;
        // these null checks cover that path.
        if(getAr() != null)
	        getAr().close();
       
        super.onDestroy();
    }
    /**
     * Initialize the AR layout and the root frame layout.
     */

    public void initComponents() {
        ctx = this.getApplication().getApplicationContext();
        setAr(new ARLayout(ctx, this));
        fl = new FrameLayout(ctx);
        
    }

    /**
     * Build the screen layers:
     * camera surface, AR layout, camera buttons, distance slider and partner details layer.
     */

    public void initLayers() {
        // Children are added in drawing order, so the camera surface lies at the bottom, the AR
        // markers above it and the partner details layer on top.
        arKitCameraView = new ARKitCameraView(getApplicationContext());
        LayoutInflater vi = getLayoutInflater();

        fl.removeAllViews();
        fl.addView(arKitCameraView);
        fl.addView(ar);
        
        LinearLayout llBtcam = (LinearLayout) vi.inflate(R.layout.buttons_camera, null);
        fl.addView(llBtcam);

        LinearLayout ll = (LinearLayout) vi.inflate(R.layout.slider, null);
        SeekBar sb1 = (SeekBar) ll.findViewById(R.id.seekBar1);
        dist = (OpenSansTextView) ll.findViewById(R.id.distance);
        sb1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                                           @Override
                                           public void onStopTrackingTouch(SeekBar seekBar) {
                                               // The radius is applied only when the finger lifts,
                                               // so markers are recounted once per drag rather than
                                               // on every progress step.
                                               getAr().setMaxDistance(seekBar.getProgress());
                                               int nbElementsVisibles = getAr().updatePoiDistance();
                                               initTitle(nbElementsVisibles + " Résultats", null);
                                           }

                                           @Override
                                           public void onStartTrackingTouch(SeekBar seekBar) {

                                           }

                                           @Override
                                           public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                               // This clamps the slider to a floor of 400.
                                               // setProgress re-enters this callback with 400, but
                                               // the current call still formats the original value.
                                               // Below 1000 the label shows meters, otherwise integer
                                               // division: 1999 shows "1 km" and 400 shows "400 m".
                                               if (progress < 400) {
                                                   seekBar.setProgress(400);
                                               }
                                               dist.setText(progress < 1000 ? progress + " m" : String.valueOf(progress / 1000) + " km");

                                           }
                                       }
        );

        fl.addView(ll);
        // The details layer is added after setContentView, but fl is already the content view, so
        // it still shows and findViewById can reach its views later.
        setContentView(fl);

        RelativeLayout partenaireCameraLayer = (RelativeLayout) vi.inflate(R.layout.partenaire_camera_layer, null);
        fl.addView(partenaireCameraLayer);
    }

	public void doTreatment() {

	}

    public void setAr(ARLayout ar) {
        this.ar = ar;
    }

    public ARLayout getAr() {
        return ar;
    }

    public void addToARView(ARSphericalView poi) {
        getAr().addARView(poi);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Opens the map only when partner data is loaded, passing the partner type and selected
     * activity, then closes this screen; otherwise a toast explains why.
     */
    public void Carte(View v) {

        if (Model.getInstance().getPARResponse() != null) {
            Intent intent = new Intent(this, MapPartenairesActivity.class);
            intent.putExtra("type", typePartenaire);
            intent.putExtra("activiteSelectionnee", activiteSelectionnee);
            startActivity(intent);
            finish();
        } else
            Toast.makeText(this, R.string.map_bloque_suite_contrat, Toast.LENGTH_SHORT).show();
    }

    public void Liste(View v) {
        Intent intent = new Intent(this, ListePartenairesActivity.class);
        intent.putExtra("type", typePartenaire);
        intent.putExtra("activiteSelectionnee", activiteSelectionnee);
        // With CLEAR_TOP, if a list screen is already in the task, the activities above it are
        // removed and that instance is brought forward.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    public void arpartners(View v) {

    }

    public FrameLayout getFl() {
        return fl;
    }

    /**
     * Hides the details layer and turns marker display back on through a static flag on
     * MagnitudePOI, which covers all markers at once.
     */
    public void closePartenaireCameraLayer(View v) {
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.partenaire_camera_layer);

        layout.setVisibility(View.GONE);

        // On réaffiche les POIs
        MagnitudePOI.setShowPOI(true);
    }

    public void appelerPartenaire(View v) {
    	logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_BTN_Appeler_Contact);
        OpenSansTextView telephoneView = (OpenSansTextView) findViewById(R.id.phone);
        // The dial intent is built before the permission check so the same intent can be started
        // later from onRequestPermissionsResult.
        callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse("tel:" + telephoneView.getText()));

        if (ActivityCompat.checkSelfPermission(getBaseContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE_PHONE_STATE);
        } else {
            startActivity(callIntent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CODE_PHONE_STATE: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivity(callIntent);
                }
                break;
            }
            case REQUEST_CODE_SENSORS: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initActivity();
                }else
                    this.finish();
                break;
            }
            case REQUEST_CODE_CONTACTS: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    goToContacts();
                }
                break;
            }
        }
    }

    public void envoyerMailPartenaire(View v) {
        OpenSansTextView champEmail = (OpenSansTextView) findViewById(R.id.champ_email);
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("text/plain");
        // EXTRA_EMAIL takes a String array, so the single address read from the details layer is
        // wrapped in a one-element array.
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{
            champEmail.getText().toString()});
        startActivity(emailIntent);
    }

    public void visiterSitePartenaire(View v) {
        OpenSansTextView champWebsite = (OpenSansTextView) findViewById(R.id.champ_website);
        String site = champWebsite.getText().toString();
        Intent navigateurIntent = new Intent(Intent.ACTION_VIEW);
        Uri u;
        if (site.startsWith("http")) {
            u = Uri.parse(site);
        } else {
            u = Uri.parse("http://" + site);
        }
        navigateurIntent.setData(u);
        startActivity(navigateurIntent);
    }

    public void createRoute(View v) {
    	logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_BTN_Voir_Itineraire);
        OpenSansTextView idPartenaire = (OpenSansTextView) findViewById(R.id.index_partenaire);
        // The index view's text is parsed as an integer and used as a position in the model's
        // partner array.
        PARResponse par = Model.getInstance().getPARResponse()[Integer.valueOf(idPartenaire.getText().toString())];
        l = Model.getInstance().getLocation();

        // With no location in the Model, a missing fine-location permission leads to
        // multiPermissionsGps and l stays null; with the permission, onContinue reads the GPS
        // provider's last fix, which can also be null.
        if (l == null) {
            if (ActivityCompat.checkSelfPermission(getBaseContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                multiPermissionsGps(this);
            } else {
                onContinue();
            }
        }
        Uri uri;
        // Without a location the route URI gives only destination coordinates and an empty start;
        // otherwise it adds the encoded title and address as the query and the current coordinates
        // as the start.
        if (l == null)
            uri = Uri.parse("http://maps.google.com/maps?&saddr=&daddr=" + par.latitude + "," + par.longitude);
        else
            uri = Uri.parse("http://maps.google.com/maps?q=" + Uri.encode(par.titre + "," + par.adresse) + "&saddr=" + l.getLatitude() + "," + l.getLongitude() + "&daddr=" + par.latitude + "," + par.longitude);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    public void saveContact(View v) {
        if (ActivityCompat.checkSelfPermission(getBaseContext(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            // Both read and write contact permissions are requested, but only READ_CONTACTS is
            // checked before going straight to goToContacts.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS}, REQUEST_CODE_CONTACTS);
        } else {
            goToContacts();
        }
    }

    private void goToContacts() {

        OpenSansTextView telephoneView = (OpenSansTextView) findViewById(R.id.phone);
        OpenSansTextView adresseView = (OpenSansTextView) findViewById(R.id.address);
        OpenSansTextView titrePartenaire = (OpenSansTextView) findViewById(R.id.titre_partenaire);

        // INSERT_OR_EDIT lets the contacts app offer to create a new contact or add to an existing
        // one, prefilled with the name, phone and postal address from the details layer.
        Intent i = new Intent(Intent.ACTION_INSERT_OR_EDIT);
        i.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);

        i.putExtra(ContactsContract.Intents.Insert.NAME, titrePartenaire.getText());
        i.putExtra(ContactsContract.Intents.Insert.PHONE, telephoneView.getText());
        i.putExtra(ContactsContract.Intents.Insert.POSTAL, adresseView.getText());

        startActivity(i);
    }

    private void onContinue() {
        LocationManager service = (LocationManager) this.getApplicationContext().getSystemService(LOCATION_SERVICE);
        // getLastKnownLocation returns null when the GPS provider has no cached fix, leaving l
        // null for createRoute.
        l = service.getLastKnownLocation(LocationManager.GPS_PROVIDER);
    }

    /**
     * Shares the partner's details as plain text: the subject is "Coordonnées" followed by the
     * title, and the body holds phone and postal address lines.
     */
    public void sendContactEmail(View v) {

        OpenSansTextView telephoneView = (OpenSansTextView) findViewById(R.id.phone);
        OpenSansTextView adresseView = (OpenSansTextView) findViewById(R.id.address);
        OpenSansTextView titrePartenaire = (OpenSansTextView) findViewById(R.id.titre_partenaire);
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("text/plain");
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Coordonnées " + titrePartenaire.getText());
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Téléphone : " + telephoneView.getText()
                + "\nAdresse postale : " + adresseView.getText() + "\n");
        startActivity(emailIntent);
    }

    /**
     * Back first closes an open details layer; it leaves the screen only when that layer is
     * already hidden.
     */
    public void onBackPressed() {
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.partenaire_camera_layer);

        if (layout.getVisibility() == RelativeLayout.VISIBLE) {
            layout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected Boolean needConnection() {
        return true;
    }

}
