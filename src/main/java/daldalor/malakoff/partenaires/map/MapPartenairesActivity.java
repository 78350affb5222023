/*
 * Shows search results on a Google map. onCreate takes the result array and the device location
 * from the Model singleton, builds a green current-position overlay and an orange partner overlay,
 * then centres and zooms the map. A tap on a marker makes the overlay call back into popup, which
 * shows a clickable bubble that opens the partner detail screen. Each marker carries a tag that
 * popup uses to find its data: -2 for the current position, -1 for the saved last professional,
 * and 0 or more for a slot of pr. The other methods are click handlers for the header, logout,
 * phone call, sharing and the list and camera views, plus the runtime permission flow for location
 * and phone calls.
 */
package daldalor.malakoff.partenaires.map;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import daldalor.malakoff.R;
import daldalor.malakoff.ToutMConst;
import daldalor.malakoff.ToutMConst.TYPE_PARTENAIRES;
import daldalor.malakoff.model.DataManager;
import daldalor.malakoff.model.Model;
import daldalor.malakoff.model.MyProperties;
import daldalor.malakoff.partenaires.InfosPartnerairesActivity;
import daldalor.malakoff.partenaires.camera.CameraActivity;
import daldalor.malakoff.partenaires.liste.ListePartenairesActivity;
import daldalor.malakoff.tabs.TabAccueil;
import daldalor.malakoff.ui.login.Home;
import daldalor.malakoff.widget.opensans.OpenSansTextView;
import daldalor.model.json.PARResponse;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;

import java.util.List;

public class MapPartenairesActivity extends MapActivity {
	
	/**
	 * Static so other code can reach the current map; onDestroy clears it only when it still
	 * points at this instance's view.
	 */
	public static MapView mapView;
    /**
     * Current position and the most recently added partner point, in microdegrees; geoPointPrest
     * is the centre used when no location is known.
     */
    private GeoPoint geoPointPosActuel,geoPointPrest;
	/**
	 * The bubble now attached to the map, or null before the first tap; removing it from the map
	 * does not reset this field.
	 */
	private View popUp;
	private ImageView ivBtnImg;
	private TYPE_PARTENAIRES typePartenaire;
	private String activiteSelectionnee;
	/**
	 * Search results shared through the Model; a marker tag of 0 or more is a position in this
	 * array.
	 */
	private PARResponse[] pr;
	/**
	 * Largest distance among the plotted partners, used only to pick the zoom level.
	 */
	private float distanceMax=0f;
	protected Location location;
	/**
	 * Set to true only in onRequestPermissionsResult, by cases 1 and 5 or by a case that falls
	 * through to them.
	 */
	private boolean isPermGps=false;
	/**
	 * Call intent held while CALL_PHONE is being requested; onRequestPermissionsResult case 3
	 * starts it.
	 */
	private Intent intent=null;
	
	/**
	 * Pixel offsets of the bubble from its anchor point, set again on every popup call.
	 */
	private int offsetVert=0;
	private int offsetHoriz=0;

    private String TAG = MapPartenairesActivity.class.getName();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.map_partenaires);
		initHeader(getString(R.string.topbar_resultats), null, true, false, true, false, R.drawable.bg_header_login);
		// Partner type passed on to the list, camera and detail screens.
		typePartenaire = (TYPE_PARTENAIRES) getIntent().getSerializableExtra("type");
		location = Model.getInstance().getLocation();
		pr=Model.getInstance().getPARResponse();
		mapView = (MapView) findViewById(R.id.mapview);
		List<Overlay> mapOverlays = mapView.getOverlays();
		// Clearing keeps overlays from stacking, and popup relies on the position overlay being
		// first and the partner overlay last.
		mapOverlays.clear();
        MapController mapController = mapView.getController();

        // With no location cached in the Model, tries the last known fix from the GPS provider,
        // then from the network provider; each read is guarded so a missing permission gives null
        // instead of querying the provider.
        if(location == null) {
            // get the current location

            LocationManager locMan = (LocationManager)getSystemService(Context.LOCATION_SERVICE);

            // The permission request is asynchronous; its answer arrives later in
            // onRequestPermissionsResult.
            multiPermissionsGps(this);

            if(isPermGps) {
                // The guard yields null only when both fine and coarse location are denied; either
                // one is enough to read the provider.
                location = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this	, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED ? null : locMan.getLastKnownLocation("gps");
            }

            if(location == null) {
                location = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED ? null : locMan.getLastKnownLocation("network");
            }

        }
		if(location !=null){
        	// GeoPoint takes integer microdegrees, so a latitude of 48.8166 becomes 48816600.
        	geoPointPosActuel = new GeoPoint(((int)(location.getLatitude() * 1E6)),((int)(location.getLongitude() * 1E6)));

    		// Tag -2 marks the current position; popup builds no bubble for it because it only
    		// handles tags of -1 and above.
    		PartenaireOverlayItem itemPosActuelle = new PartenaireOverlayItem(geoPointPosActuel, "Position actuelle", "Position actuelle",-2);
    		Drawable drawablePosActuelle = getResources().getDrawable(R.drawable.pointvert);
    		PartenairesMapOverlay listOverlayLocal = new PartenairesMapOverlay(drawablePosActuelle,this);
    		// The flag makes this overlay pass fgLocalPos=true on tap, so popup looks the item up
    		// in overlay 0.
    		listOverlayLocal.addOverlay(itemPosActuelle,true); 
    		mapOverlays.add(listOverlayLocal);
        }
		Drawable drawablePrest = this.getResources().getDrawable(R.drawable.geoloc_pin_orange);
		PartenairesMapOverlay listOverlay = new PartenairesMapOverlay(drawablePrest,this);
        if (pr!=null&&pr.length >0){
            OpenSansTextView textview = (OpenSansTextView)findViewById(R.id.titre_topbar);
        	// When one partner index is passed, only that partner is plotted; the index is read
        	// against the Model array, so it must be within its bounds.
        	if (getIntent().hasExtra("partnerIndex")) {
                int partner_idx = getIntent().getIntExtra("partnerIndex", 0);
                // A null slot leaves the partner overlay empty, while the title still reads one
                // result.
                PARResponse par = Model.getInstance().getPARResponse()[partner_idx];
                if (par != null) {
                    if (par.distance > distanceMax) {
                        distanceMax = par.distance;
                    }
                    geoPointPrest = new GeoPoint((int) (par.latitude * 1E6f), (int) (par.longitude * 1E6f));
                    PartenaireOverlayItem item = new PartenaireOverlayItem(geoPointPrest, par.titre, par.titre, partner_idx);
                    listOverlay.addOverlay(item);
                }

                textview.setText("1 " + getResources().getText(R.string.topbar_resultat));
            } else {
        		// i follows the position in pr so that popup and the detail screen reach the same
        		// element.
        		int i=0;
                for (PARResponse pres : pr){

                    if (pres.distance > distanceMax) {
                        distanceMax = pres.distance;
                    }
                    geoPointPrest = new GeoPoint((int)(pres.latitude*1E6f),(int)(pres.longitude*1E6f));
            		PartenaireOverlayItem item = new PartenaireOverlayItem(geoPointPrest, pres.titre,pres.titre,i);
            		listOverlay.addOverlay(item);
        			i++;
                    
        		}
        		// For example, 12 results give "12 " followed by the plural results string.
        		textview.setText(pr.length + " " + getResources().getText(R.string.topbar_resultats));
    		}
        }else
        {
        	// Without results, falls back to the last professional stored in preferences, tagged
        	// -1, and hides the picto bar; the title reads one result even when nothing is stored.
        	MyProperties mp = new MyProperties(this);
        	if(mp.hasDernierProfessionnel())
        	{
        		PARResponse pres = mp.getDernierProfessionnel();
                if (pres.distance > distanceMax) {
                    distanceMax = pres.distance;
                }
        		geoPointPrest= new GeoPoint((int)(pres.latitude*1E6f),(int)(pres.longitude*1E6f));
        		PartenaireOverlayItem item = new PartenaireOverlayItem(geoPointPrest, pres.titre,pres.titre,-1);
        		listOverlay.addOverlay(item);

        	}
        	LinearLayout ll=(LinearLayout)findViewById(R.id.mv_barre_picto);
        	ll.setVisibility(View.GONE);
        	OpenSansTextView textview = (OpenSansTextView)findViewById(R.id.titre_topbar);
    		textview.setText("1 " + getResources().getText(R.string.topbar_resultat));
        }
        // Added last so that popup finds it at the final overlay index.
        mapOverlays.add(listOverlay);
        
        
        // Centres on the user when located, otherwise on the last partner added; with neither, the
        // map keeps its default centre.
        if(location !=null){
        	mapController.animateTo(geoPointPosActuel);
        }else if (geoPointPrest != null){
        	mapController.animateTo(geoPointPrest);
        }
        /**
         * on choisit le zoom en fonction de la distance maximum
         */
        if ( distanceMax < 5000 ) {
        	// For example, a farthest partner at 4200 gives zoom 16 and one at 7000 gives 15, in
        	// the unit of PARResponse.distance.
        	mapController.setZoom(16);
        }else{
        	mapController.setZoom(15);
        }
        // display the zoom control
        mapView.setBuiltInZoomControls(true);
	}

	
	
	/**
	 * Switches to the list view with the same type and activity; finish removes the map from the
	 * back stack.
	 */
	public void list(View v){
        Intent intent = new Intent(this, ListePartenairesActivity.class);
        intent.putExtra("type", typePartenaire);
        intent.putExtra("activiteSelectionnee",activiteSelectionnee);
        startActivity(intent);
        finish();
	}
	
	/**
	 * A tap on the map background removes any open bubble.
	 */
	public void map(View v){
		MapView map = (MapView) findViewById(R.id.mapview);
		if (popUp != null){
			map.removeView(popUp);
		}
	}

	
	
	/**
	 * Opens the camera view on API level 8 and above; older devices get an explanatory dialog
	 * instead.
	 */
	public void arpartners(View v) {
    	/*on verifie que le mobile a au moins la version 2.2*/
		if (Build.VERSION.SDK_INT < 8) {
    		AlertDialog dialog = new AlertDialog.Builder(this).create();
    		dialog.setTitle(R.string.camera);
	        TextView myMsg = new TextView(this);
	        myMsg.setText(R.string.camera_bloquee);
	        myMsg.setTextColor(Color.WHITE);
	        myMsg.setTextSize(16);
	        myMsg.setPadding(10, 0, 10, 0);
	        myMsg.setGravity(Gravity.CENTER_HORIZONTAL);
	        dialog.setView(myMsg);
	    	
	    	// The button's handler tries dismissDialog with the button code and ignores any
	    	// exception it throws.
	    	dialog.setButton("OK", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					try{
						dismissDialog(which);
					}catch(Exception e){
						
					}
					
				}
			});
	    	dialog.show();


    	}else
    	{
    		
        	
        	// Same extras as the list screen; finish drops the map from the back stack.
        	Intent intent = new Intent(this,CameraActivity.class);
        	intent.putExtra("type", typePartenaire);
            intent.putExtra("activiteSelectionnee",activiteSelectionnee);
                        startActivity(intent);
		    finish();

    	}
		
	}

    @Override
    public void onResume() {
    	// Leaves the screen once the Model reports no session; super.onResume is still called, as
    	// Android requires of every onResume.
    	if(!Model.getInstance().isConnected()) {
    		finish();
    	}
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Compares references so that a newer instance that already replaced the static field
        // keeps its map.
        if (mapView == findViewById(R.id.mapview)) {
            mapView = null;
        }
        super.onDestroy();
    }
    
    

	@Override
	protected boolean isRouteDisplayed() {
		
		// No route is drawn; MapActivity requires this method.
		return false;
	}

	
	/**
	 * Called by PartenairesMapOverlay.onTap with the tapped item's position in that overlay;
	 * fgLocalPos selects which overlay the index belongs to.
	 */
	public void popup(int index,boolean fgLocalPos ){
		MapView map = (MapView) findViewById(R.id.mapview);
		// Only one bubble is shown at a time.
		if (popUp != null) {
			map.removeView(popUp);
		}
		
		
		mapView = (MapView) findViewById(R.id.mapview);
		// the partners overlay is always the last one added; the current position has the first
		PartenairesMapOverlay overlay = (PartenairesMapOverlay) mapView.getOverlays().get(fgLocalPos ? 0 : mapView.getOverlays().size() - 1);
		
		final PartenaireOverlayItem partenaireOverlay = (PartenaireOverlayItem) overlay.getItem(index);
		
		// Tags of -1 and above get a bubble: -1 loads the saved last professional, and 0 or more
		// indexes pr.
		if(partenaireOverlay.getIndexPartenaire()>= -1)
		{
			popUp = getLayoutInflater().inflate(R.layout.map_widget, map, false);
			ivBtnImg = (ImageView) popUp.findViewById(R.id.btn_img);
            PARResponse partenaire;
            if (partenaireOverlay.getIndexPartenaire()>-1) {
            	partenaire = pr[partenaireOverlay.getIndexPartenaire()];
            } else {
            	MyProperties mp = new MyProperties(this);
            	partenaire = mp.getDernierProfessionnel();
            }
            GeoPoint gp = new GeoPoint((int)(partenaire.latitude*1E6f),(int)(partenaire.longitude*1E6f));
            
            // The current-position bubble sits 2 pixels above its point; partner bubbles are
            // shifted 50 pixels up and 5 to the left of the pin's point.
            if(fgLocalPos)
            {
            	
            	gp = geoPointPosActuel;
            	offsetVert=-2;
            	offsetHoriz=0;
            }else {
                offsetVert=-50;
                offsetHoriz=-5;
            }
            
			// BOTTOM_CENTER puts the bubble's bottom centre on the geo point, and the x and y
			// offsets are then applied.
			MapView.LayoutParams mapParams = new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT,MapView.LayoutParams.WRAP_CONTENT, gp, MapView.LayoutParams.BOTTOM_CENTER);
	        mapParams.x=offsetHoriz;
	        mapParams.y=offsetVert;
            LinearLayout llPopupText = (LinearLayout) popUp.findViewById(R.id.llPopupText);

            // The text area, the whole bubble and the image button each open the detail screen
            // with the same extras: partnerIndex for an entry of pr or the last-professional flag
            // for tag -1, plus type, activity and the map as origin.
            llPopupText.setOnClickListener(new OnClickListener() {

                public void onClick(View v) {
                    Intent intent = new Intent(MapPartenairesActivity.this,InfosPartnerairesActivity.class);
                    if (partenaireOverlay.getIndexPartenaire()>-1) {
                        intent.putExtra("partnerIndex", partenaireOverlay.getIndexPartenaire());
                    } else {
                        intent.putExtra(InfosPartnerairesActivity.DERNIER_PROFESSIONNEL, "true");
                    }
                    intent.putExtra("activiteSelectionnee", activiteSelectionnee);
                    intent.putExtra("type", typePartenaire);
                    intent.putExtra("provenanceDetailPartenaireParam", ToutMConst.PROVENANCE_DETAIL_PARTENAIRE.CARTE.getCode());
                    startActivity(intent);
                }
            });
            
	        popUp.setOnClickListener(new OnClickListener() {
            
	            public void onClick(View v) {
                    Intent intent = new Intent(MapPartenairesActivity.this,InfosPartnerairesActivity.class);
                    if (partenaireOverlay.getIndexPartenaire()>-1) {
                        intent.putExtra("partnerIndex", partenaireOverlay.getIndexPartenaire());
                    } else {
                        intent.putExtra(InfosPartnerairesActivity.DERNIER_PROFESSIONNEL, "true");
                    }
                    intent.putExtra("activiteSelectionnee", activiteSelectionnee);
                    intent.putExtra("type", typePartenaire);
                    intent.putExtra("provenanceDetailPartenaireParam", ToutMConst.PROVENANCE_DETAIL_PARTENAIRE.CARTE.getCode());
	                startActivity(intent);
	            }
	        });
			OpenSansTextView titre = (OpenSansTextView) popUp.findViewById(R.id.titre);
			OpenSansTextView adresse = (OpenSansTextView) popUp.findViewById(R.id.address);
			// A partner bubble shows title, address and button; the current-position variant hides
			// the address and the button.
			if(fgLocalPos)
			{
				adresse.setText("");
				adresse.setVisibility(View.GONE);
				titre.setText("Lieu actuel");
				ivBtnImg.setVisibility(View.GONE);
			}else
			{
				titre.setText(partenaire.titre);
	            adresse.setText(partenaire.adresse);
				adresse.setVisibility(View.VISIBLE);
				ivBtnImg.setVisibility(View.VISIBLE);
			}
            popUp.findViewById(R.id.btn_img).setOnClickListener(new OnClickListener() {
            
                public void onClick(View v) {
                    Intent intent = new Intent(MapPartenairesActivity.this,InfosPartnerairesActivity.class);
                    if (partenaireOverlay.getIndexPartenaire()>-1) {
                        intent.putExtra("partnerIndex", partenaireOverlay.getIndexPartenaire());
                    } else {
                        intent.putExtra(InfosPartnerairesActivity.DERNIER_PROFESSIONNEL, "true");
                    }
                    intent.putExtra("activiteSelectionnee", activiteSelectionnee);
                    intent.putExtra("type", typePartenaire);
                    intent.putExtra("provenanceDetailPartenaireParam", ToutMConst.PROVENANCE_DETAIL_PARTENAIRE.CARTE.getCode());
                    startActivity(intent);
                }
            });
            // The layout parameters tie the bubble to the geo point, so it moves with the map.
            map.addView(popUp, mapParams);
		}
	}
	/**
	 * Removes the bubble if one exists; does the same as map(View) without needing a view.
	 */
	public void removePopup(){
		MapView map = (MapView) findViewById(R.id.mapview);
		
		if (popUp != null) {
			map.removeView(popUp);
		}
	}
	
	/**
	 * Asks for confirmation, runs the logout call off the UI thread, then on the UI thread clears
	 * the start response and returns to Home.
	 */
	public void deconnexion(View v){
		AlertDialog dialog = new AlertDialog.Builder(this).create();
    	dialog.setTitle("Voulez vous vraiment vous déconnecter ?");
    	dialog.setButton("OK", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				AsyncTask<Void, Void, Void> at = new AsyncTask<Void, Void, Void>() {

					@Override
					protected Void doInBackground(Void... params) {
						try{
							// Any failure is ignored, so the user still reaches Home when the
							// logout call fails.
							DataManager.getInstance().deconnexion();
						}catch(Exception e){
							
						}
						
						
						return null;
					}
					@Override
					protected void onPostExecute(Void result) {
						
						try{
							// dialog is the confirmation dialog passed to the click handler.
							dialog.dismiss();
							Model.getInstance().setStartResponse(null);
                            Intent intent = new Intent(MapPartenairesActivity.this,Home.class);
                            startActivity(intent);
                            finish();
						}catch(Exception e){
							
						}
						
					}
				};
				at.execute();
			}
		});

		dialog.setButton2("Non", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		dialog.show();
		
	}

	/**
	 * Dials the standard number from the resources after a yes/no confirmation.
	 */
	public void callConseiller(View v) {
		AlertDialog.Builder albld = new AlertDialog.Builder(this);
    	albld.setMessage(R.string.confirmation_appel);
    	// "Oui" is on the negative button and "Non" on the positive one, which only affects button
    	// placement. Without CALL_PHONE, it is requested first and the call starts once
    	// granted.
    	albld.setNegativeButton("Oui", new DialogInterface.OnClickListener() {
				
			@Override
			public void onClick(DialogInterface dialog, int which) {
                try {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" + getResources().getText(R.string.tel_standard)));
                    if (ActivityCompat.checkSelfPermission(getBaseContext(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                        startActivity(intent);
                    } else {
                        // Held in the field so that onRequestPermissionsResult case 3 can start
                        // the call once the user grants the permission.
                        MapPartenairesActivity.this.intent = intent;
                        // Request code 3 routes the answer to the CALL_PHONE branch.
                        ActivityCompat.requestPermissions(MapPartenairesActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 3);
                    }
                } catch (Exception e) {
                    Log.d("2M", "Failed to invoke call", e);
                }
			}
		});
    	albld.setPositiveButton("Non", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
			}
		});
    	albld.show();
	}

	/**
	 * Hands a plain-text recommendation, with subject and body from the resources, to an app that
	 * handles ACTION_SEND.
	 */
	public void shareApplication(View v) {
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setType("text/plain");
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.recommendation_subject));
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, getResources().getString(R.string.recommendation_body));
		startActivity(emailIntent);
	}	
	
	/**
	 * Sets the top bar's title and background and shows or hides four buttons; the flags are
	 * boxed, so a null flag throws when it is unboxed.
	 */
	public void initHeader(String title,String underTitle,Boolean showBack,Boolean showSettings,Boolean showHome,Boolean showLogout,int headerColor){
		initTitle(title, underTitle);
		findViewById(R.id.topbar_container).setBackgroundResource(headerColor);
		if (showBack){
			findViewById(R.id.topbar_back).setVisibility(View.VISIBLE);
		}else{
			findViewById(R.id.topbar_back).setVisibility(View.GONE);
		}
		if (showSettings){
			findViewById(R.id.topbar_settings).setVisibility(View.VISIBLE);
		}else{
			findViewById(R.id.topbar_settings).setVisibility(View.GONE);
		}
		if (showHome){
			findViewById(R.id.topbar_home).setVisibility(View.VISIBLE);
		}else{
			findViewById(R.id.topbar_home).setVisibility(View.GONE);
		}
		if (showLogout){
			findViewById(R.id.topbar_cadenas).setVisibility(View.VISIBLE);
		}else{
			findViewById(R.id.topbar_cadenas).setVisibility(View.GONE);
		}
		
	}
	
	/**
	 * A null subtitle hides its view; otherwise the view is shown with the text.
	 */
	public void initTitle(String titre,String soustitre){
		TextView textview = (TextView)this.findViewById(R.id.titre_topbar);
		textview.setText(titre);
		
		
		TextView soustitreTv = (TextView)this.findViewById(R.id.soustitre_topbar);
		if(soustitre != null){

			soustitreTv.setVisibility(View.VISIBLE);
			soustitreTv.setText(soustitre);
		}else{
			soustitreTv.setVisibility(View.GONE);
		}
	}
	
	public void goBack(View v) {
		onBackPressed();
    }
	
	/**
	 * Goes to the tabbed home when the start response holds an internaute, otherwise to the login
	 * Home; this screen is not finished.
	 */
	public void goHome(View v){

		if (Model.getInstance().getStartResponse() != null && Model.getInstance().getStartResponse().internaute != null) {
			Intent intent = new Intent(this, TabAccueil.class);
			startActivity(intent);
		} else {
			Intent intent = new Intent(this, Home.class);
			startActivity(intent);
		}
	}
	
	/**
	 * Requests only what is missing: both (code 5) when neither is granted, fine only (code 1)
	 * when coarse is held, and coarse only (code 2) when fine is held; nothing when both are
	 * granted.
	 */
	public void multiPermissionsGps( Activity activity) {
        if (ActivityCompat.checkSelfPermission(getBaseContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getBaseContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 5);
        }else
        if (ActivityCompat.checkSelfPermission(getBaseContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getBaseContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }else
        if (ActivityCompat.checkSelfPermission(getBaseContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getBaseContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 2);
        }
    }

    /**
     * grantResults[0] is the answer for the first permission asked; for code 5 that is fine
     * location.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // cases 0, 3 and 4 deliberately fall through to the next ones
        switch (requestCode) {
            case 0: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.v(TAG, "Permission READ_CONTACTS was granted, do your work...");

                } else {
                    Log.v(TAG, "Permission READ_CONTACTS denied, disable the functionality that depends on it...");
                }
            }

            case 3: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.v(TAG, "Permission CALL_PHONE was granted, do your work...");
                    // Starts the call intent stored by callConseiller.
                    startActivity(intent);
                } else {
                    Log.v(TAG, "Permission CALL_PHONE denied, disable the functionality that depends on it...");

                }
            }

            case 4: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.v(TAG, "Permission READ_PHONE_STATE was granted, do your work...");

                } else {
                    Log.v(TAG, "Permission READ_PHONE_STATE denied, disable the functionality that depends on it...");

                }
            }

            // Through the fall-through, a granted answer for code 0, 3 or 4 also reaches this case
            // and sets isPermGps; a denial here falls into case 5, whose same check fails before
            // the break.
            case 1:
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                isPermGps = true;

                break;
            }
            // Code 2 has no case, so a coarse-only answer ends at default and leaves isPermGps
            // unchanged.
            case 5:
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                isPermGps = true;
            }
            break;
            default:
            break;

        }
    }
	
}
