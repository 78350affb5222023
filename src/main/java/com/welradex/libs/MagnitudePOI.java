/*
 * Draws one point of interest as a text bubble in the AR view and opens a detail panel when it is
 * tapped. The constructor copies the name, address and coordinates from a PoiAttributes and stores
 * the bearing from the user's location as azimuth. draw measures the text lines, sizes a
 * nine-patch bubble around the view's left/top position and writes the name, distance, address and
 * postcode/city. A tap (down inside the view's bounds, then up within 300 ms) calls showPopup.
 * showPopup clears the static showPOI flag shared by every instance, so all POIs stop drawing, and
 * fills the activity's partner panel from the model entry at partnerIdx.
 */
package com.welradex.libs;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.NinePatchDrawable;
import android.location.Location;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import daldalor.malakoff.R;
import daldalor.malakoff.ToutMConst;
import daldalor.malakoff.model.Model;
import daldalor.malakoff.model.MyProperties;
import daldalor.malakoff.partenaires.camera.CameraActivity;
import daldalor.model.json.PARResponse;

import com.welradex.ARKitapi.ARSphericalView;

public class MagnitudePOI extends ARSphericalView {

	/**
	 * Factor applied to the unscaled image in setScale; equal values are skipped there.
	 */
	public float scale = 1f; // default scale to 1

	private float initialX = 0;
	private float initialY = 0;
	private float shiftX = 0;
	private float shiftY = 0;

	private int partnerIdx;

	private String name;
	private String add;
	private String cp;
	private String ville;
	private String cpVille;

	private Bitmap image;
	private NinePatchDrawable npd;
	private boolean visibleDist;
	private int viewWidth, viewHeight;
	private Rect rectBox;
	private int icon;
	private Bitmap imageScaleFree;
	private boolean isShifted;
	private boolean inSlide;
	/**
	 * Static, so one value governs every instance: showPopup sets it false and draw then skips all
	 * POIs until it is set true again.
	 */
	static private boolean showPOI = true;
	private long timeOfStart;

	private CameraActivity activity;
	
	private int iconMetierWidth = 0;

	private Resources res = getResources();

	public MagnitudePOI(Location location, Context ctx, CameraActivity activity, PoiAttributes poia) {
		super(ctx);
		// The name must be non-null: setName measures it with name.length() and recomputes the
		// view size.
		this.setName(poia.getName());
		this.setPartnerIdx(poia.getPartnerIdx());
		this.setLocation(new Location(this.name));
		this.getLocation().setLatitude(poia.getLatitude());
		this.getLocation().setLongitude(poia.getLongitude());
		this.getLocation().setAltitude(poia.getAltitude());
		this.setVisibleDist(true);
		this.setScale(1f);
		// add and cpVille are still null here, so only the name line counts toward this size.
		this.optimizeViewSize();
		this.activity = activity;
		this.isShifted = false;
		this.inSlide = false;
		this.add = poia.getAdd();
		this.cp = poia.getCodePostal();
		this.ville = poia.getVille();
		// cpVille is never null after this, because concatenation turns a null part into the text
		// null.
		this.cpVille = cp+" "+ville;
		
		// Calculate the bearing from the current location to the POI
		azimuth = location.bearingTo(this.location);
		// bearingTo gives -180 to 180 degrees; for example -90 becomes 270.
		if (azimuth < 0) {
			// convert to positive azimuth
			azimuth += 360;
		}
	}
	private void setPartnerIdx(int partnerIdx) {
	    this.partnerIdx = partnerIdx;
    }

	public void draw(Canvas canvas) {
		if(this.isShowPOI()){
			if (isVisible() && isVisibleDist()) {
				// Only lines with non-null text are counted, and w ends as the widest measured
				// line.
				int nbrInterligne = 0;
				this.getP().setTextSize(15f);
				int w=0;
				iconMetierWidth = 0;
				Rect bounds = new Rect();
				if(name != null)
				{
					this.getP().getTextBounds(name, 0, name.length(), bounds);

					if(bounds.width()>w + iconMetierWidth)
						w=bounds.width() + iconMetierWidth;
					nbrInterligne++;
				}
				
				if(add != null)
				{
					this.getP().getTextBounds(add, 0, add.length(), bounds);
					
					if(bounds.width()>w + iconMetierWidth)
						w=bounds.width() + iconMetierWidth;
					nbrInterligne++;
				}
				
				if(cpVille != null)
				{
					this.getP().getTextBounds(cpVille, 0, cpVille.length(), bounds);
	
					if(bounds.width()>w + iconMetierWidth)
						w=bounds.width() + iconMetierWidth;
					nbrInterligne++;
				}
				
				// With name, address and postcode/city all present, h = (3-1)*15 = 30.
				int h=(nbrInterligne-1)*15;
				
				viewHeight = h;
				viewWidth = w;

				// Update coordinates of POI
				float X = getLeft();
				float Y = getTop();
				
				// Any position below the top edge is pushed 100 px further down; a top of 0 stays
				// as it is.
				if(Y > 0){
					Y+=100;
				}

				// Initial position of POI
				setInitialX(X - getShiftX());
				setInitialY(Y - getShiftY());

				
				// Text aspect
				this.getP().setAlpha(255);
				this.getP().setColor(Color.BLACK);

				npd = (NinePatchDrawable) res.getDrawable(R.drawable.bg_bubble_ar);

				// Example: X=200, viewWidth=120, viewHeight=30 gives left 140, right 260 and
				// bottom Y+60; the nine-patch is then drawn from 125 to 335 across and from Y to
				// Y+130 down.
				int relativeLeft = (int) X - viewWidth / 2;
				int relativeTop = (int) Y;
				int relativeRight = (int) X + viewWidth / 2;
				int relativeBottom = (int) Y + viewHeight * 2;

				npd.setBounds(relativeLeft - 15, relativeTop, relativeRight + 75, relativeBottom + 70);

				npd.draw(canvas);
				
				// Insert text
				getP().setColor(Color.BLACK);
				// The name sits 25 px below the top; distance, address and postcode/city follow at
				// 55, 70 and 85 px, 15 px apart to match the 15-pixel text size.
				canvas.drawText(name, relativeLeft+5, relativeTop + 25, this.getP());
				
				canvas.drawText(mOrKm(getDistance()), relativeLeft, relativeTop+40+15, this.getP());
				canvas.drawText(add != null ? add : "", relativeLeft, relativeTop+40+30, this.getP());
				canvas.drawText(cpVille, relativeLeft, relativeTop+40+45, this.getP());
				
				// Ajout d'une fleche
				Bitmap bGeolocArrow = BitmapFactory.decodeResource(getResources(), R.drawable.grey_arrow_right);
				canvas.drawBitmap(bGeolocArrow, relativeRight + 5, relativeTop + 30, this.getP());

				// viewHeight is overwritten after drawing (three lines give 180), so getViewHeight
				// returns this value and not the bubble height used above.
				viewHeight = nbrInterligne * 4 * 15;
			}
		}
	}

	// Move POI to match with slide
	public void movePoi(float goX, float goY) {
		this.setShifted(true);
		// Example: goX=500, initialX=200 and width 100 give shiftX=200.
		this.setShiftX(goX - this.getInitialX() - getWidth());
		this.setShiftY(goY - this.getInitialY() - getHeight());
	}

	/**
	 * Event when poi is touch
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		long time = event.getEventTime(); // in MS
		
		if (action == MotionEvent.ACTION_DOWN){
			int touchPointX = (int) event.getX();
			int touchPointY = (int) event.getY();
		    // The down point must fall inside the view's left/top/right/bottom box; returning true
		    // claims the gesture so the matching up event arrives here.
		    Region r = new Region(this.getLeft(),this.getTop(),this.getRight(),this.getBottom());
		    if (r.contains(touchPointX,touchPointY)) {
		    	this.inSlide = true;
		    	this.timeOfStart = time;
		    	return true;
		    }
		}
		else if (this.inSlide && action == MotionEvent.ACTION_UP){
			// An up event under 300 ms after the down counts as a tap; a longer press only ends
			// the slide and returns false.
			if(time - this.timeOfStart < 300){
				this.showPopup();
				this.inSlide = false;
				return true;
			}else if (action == MotionEvent.ACTION_UP){
				this.inSlide = false;
			}
		}
		
		return false;
	}

	public void showPopup() {
		
		this.setShowPOI(false);

		// partnerIdx indexes the model's response array and must be inside its bounds.
		PARResponse par = Model.getInstance().getPARResponse()[this.partnerIdx];

		MyProperties mp = new MyProperties(getContext());
		mp.setDernierProfessionnel(par);

		RelativeLayout popupLayout = (RelativeLayout) this.activity.findViewById(R.id.partenaire_camera_layer);
		// ajout gestion champ email
		View traitEmail = (View) popupLayout.findViewById(R.id.trait_email);
		LinearLayout ligneEmail = (LinearLayout) popupLayout.findViewById(R.id.ligne_email);
		// ajout gestion champ website
		View traitWebsite = (View) popupLayout.findViewById(R.id.trait_website);
		LinearLayout ligneWebsite = (LinearLayout) popupLayout.findViewById(R.id.ligne_website);

		// Email and website rows are shown only for partners whose domaine matches the
		// AUDIOPROTHESISTE code; all others hide all four views.
		if(par.domaine.equalsIgnoreCase(ToutMConst.TYPE_PARTENAIRES.AUDIOPROTHESISTE.getCode()))
		{
			// && binds tighter than ||, so the phone row gets the rounded-top background when
			// either the website or the email is non-empty.
			if( par.website != null && par.website.length() > 0 || par.email != null && par.email.length() > 0)
			{
				LinearLayout champTelephone = (LinearLayout) popupLayout.findViewById(R.id.phone_layout);
				champTelephone.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.roundbordertop));			
			}
			
			
			if(par.email != null && par.email.length() > 0){
				traitEmail.setVisibility(View.VISIBLE);
				ligneEmail.setVisibility(View.VISIBLE);
				TextView champEmail = (TextView)popupLayout.findViewById(R.id.champ_email);
				champEmail.setText(par.email);
			}
			else{
				traitEmail.setVisibility(View.GONE);
				ligneEmail.setVisibility(View.GONE);
			}
			
			if(par.website != null && par.website.length() > 0){
				traitWebsite.setVisibility(View.VISIBLE);
				// When a website row follows, the email row's background is replaced by plain
				// white.
				ligneEmail.setBackgroundDrawable(null);
				ligneEmail.setBackgroundColor(Color.WHITE);
				ligneWebsite.setVisibility(View.VISIBLE);
				TextView champWebsite = (TextView)popupLayout.findViewById(R.id.champ_website);
				champWebsite.setText(par.website);
			}
			else{
				ligneWebsite.setVisibility(View.GONE);
				traitWebsite.setVisibility(View.GONE);
			}
		}
		else
		{
			traitEmail.setVisibility(View.GONE);
			ligneEmail.setVisibility(View.GONE);
			ligneWebsite.setVisibility(View.GONE);
			traitWebsite.setVisibility(View.GONE);
		}

		TextView idPartenaire = (TextView) popupLayout.findViewById(R.id.index_partenaire);
		idPartenaire.setText(String.valueOf(this.partnerIdx));
		// distance
		TextView distancePartenaire = (TextView) popupLayout.findViewById(R.id.distance_partenaire);
		distancePartenaire.setText(this.mOrKm(this.getDistance()));
		//titre
		TextView titrePartenaire = (TextView) popupLayout.findViewById(R.id.titre_partenaire);
		titrePartenaire.setText(par.titre);
		// adresse
		TextView adressePartenaire = (TextView) popupLayout.findViewById(R.id.address);
		// Address and postcode/city are joined over two lines.
		adressePartenaire.setText(par.adresse+"\n"+par.codePostal+ " "+par.ville);
		// telephone
		TextView telephonePartenaire = (TextView) popupLayout.findViewById(R.id.phone);
		telephonePartenaire.setText(par.telephone);
		
		// The panel is made visible only after all of its fields are filled.
		popupLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Above 1000 m the distance shows in km with one decimal: 1549 becomes round(15.49)/10 = 1.5
	 * km; exactly 1000 still shows as à 1000 m.
	 */
	private String mOrKm(float f){
		
		String mDist;
		if(f > 1000){
			mDist = new String("à "+ Math.round(f/100)/10f +" km");
		}else{
			mDist = new String("à "+ Math.round(f) +" m");
		}
		
		return mDist;
	}
	
	public void optimizeViewSize() {
		try {
			int nbrInterligne = 0;
			int w=0;
			Rect bounds = new Rect();
			if(name != null)
			{
				this.getP().getTextBounds(name, 0, name.length(), bounds);
	
				if(bounds.width()>w)
					w=bounds.width();
				nbrInterligne++;
			}
			
			if(add != null)
			{
				this.getP().getTextBounds(add, 0, add.length(), bounds);
				
				if(bounds.width()>w)
					w=bounds.width();
				nbrInterligne++;
			}
			
			if(cpVille != null)
			{
				this.getP().getTextBounds(cpVille, 0, cpVille.length(), bounds);
	
				if(bounds.width()>w)
					w=bounds.width();
				nbrInterligne++;
			}
			
			// Unlike draw, height here is lines*15 and is then doubled: a name alone gives
			// viewHeight 30.
			int h=(nbrInterligne)*15;

			viewHeight = h*2;
			viewWidth = w + iconMetierWidth;
		} catch (Exception ex) {
		}
	}

	public int getViewWidth() {
		return viewWidth;
	}

	public int getViewHeight() {
		return viewHeight;
	}

	public Bitmap getImage() {
		return this.image;
	}

	public void setImage(Bitmap img) {
		this.image = img;
	}

	public void setMinimumSize(int minx, int miny) {
		// Rescaling happens only when icon is non-zero; otherwise the image is left as it is.
		if (icon != 0)
			setImage(Bitmap.createScaledBitmap(getImageScaleFree(), minx, miny,
					false));
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
		rectBox = new Rect();
		// rectBox keeps the name's text bounds for getRectW.
		this.getP().getTextBounds(name, 0, name.length(), rectBox);
		this.optimizeViewSize();
	}

	public int getRectW() {
		return rectBox.width();
	}

	public void setVisibleDist(boolean visibleDist) {
		this.visibleDist = visibleDist;
	}

	public boolean isVisibleDist() {
		return this.visibleDist;
	}

	public void setScale(float scale) {
		// Returning early on an equal scale avoids building a new scaled bitmap.
		if (this.scale == scale)
			return;
		this.scale = scale;
		if (icon != 0)
			setImage(Bitmap.createScaledBitmap(getImageScaleFree(),
					(int) (getImageScaleFree().getWidth() * getScale()),
					(int) (getImageScaleFree().getHeight() * getScale()), false));
	}

	public float getScale() {
		return this.scale;
	}

	public void setImageScaleFree(Bitmap imageInit) {
		this.imageScaleFree = imageInit;
	}

	public Bitmap getImageScaleFree() {
		return this.imageScaleFree;
	}

	public String toString() {
		// Gives latitude,longitude separated by a comma.
		return getLocation().getLatitude() + "," + getLocation().getLongitude();
	}

	public boolean isShifted() {
		return isShifted;
	}

	public void setShifted(boolean isShifted) {
		this.isShifted = isShifted;
	}

	public float getInitialX() {
		return initialX;
	}

	public void setInitialX(float initialX) {
		this.initialX = initialX;
	}

	public float getInitialY() {
		return initialY;
	}

	public void setInitialY(float initialY) {
		this.initialY = initialY;
	}

	public float getShiftX() {
		return shiftX;
	}

	public void setShiftX(float shiftX) {
		this.shiftX = shiftX;
	}

	public float getShiftY() {
		return shiftY;
	}

	public void setShiftY(float shiftY) {
		this.shiftY = shiftY;
	}

	public static boolean isShowPOI() {
		return showPOI;
	}

	public static void setShowPOI(boolean showPOI) {
		MagnitudePOI.showPOI = showPOI;
	}
}
