/*
 * Draws a list of PartenaireOverlayItem markers with one shared drawable anchored at its bottom
 * centre, and forwards taps to MapPartenairesActivity.popup with a flag telling which overlay was
 * tapped. Any touch on the map first removes a child view with id layout_root, the open bubble,
 * before the default handling runs. Shadows are not drawn.
 */
package daldalor.malakoff.partenaires.map;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import daldalor.malakoff.R;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;

import java.util.ArrayList;
import java.util.List;

public class PartenairesMapOverlay extends ItemizedOverlay<PartenaireOverlayItem> {
    /**
     * Set only by the two-argument constructor; onTap calls popup on it.
     */
    private MapPartenairesActivity mContext;


    public List<PartenaireOverlayItem> getmOverlays() {
        return mOverlays;
    }

    public void setmOverlays(List<PartenaireOverlayItem> mOverlays) {
        this.mOverlays = mOverlays;
    }

    private List<PartenaireOverlayItem> mOverlays = new ArrayList<PartenaireOverlayItem>();
    /**
     * Set only by the two-argument addOverlay, which the activity uses for the current-position
     * overlay.
     */
    private boolean fgLocalPos=false;

    public PartenairesMapOverlay(Drawable defaultMarker) {
        super(boundCenterBottom(defaultMarker));

    }

    public PartenairesMapOverlay(Drawable defaultMarker, MapPartenairesActivity context) {
        super(boundCenterBottom(defaultMarker));
        mContext = context;
    }
    public void addOverlay(PartenaireOverlayItem overlay) {
        mOverlays.add(overlay);
        // populate makes ItemizedOverlay read size and createItem again, so it has to follow every
        // change to the list.
        populate();
    }
    public void addOverlay(PartenaireOverlayItem overlay,boolean fgLocalPos) {
        mOverlays.add(overlay);
        this.fgLocalPos=fgLocalPos;
        populate();
    }
    @Override
    protected PartenaireOverlayItem createItem(int i) {
        return mOverlays.get(i);
    }

    @Override
    public int size() {
        return mOverlays.size();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event, MapView mapView) {        
        // the following code is in case the user clicks anywhere else on the mapview
        
        View popup = mapView.findViewById(R.id.layout_root);
        if (popup != null) {
            mapView.removeView(popup);
        }
        
        return super.onTouchEvent(event, mapView);
    }

    
    
    @Override
    protected boolean onTap(int index) {
    	// index is the position in this overlay's list, and popup resolves it against the same
    	// overlay.
    	mContext.popup(index, fgLocalPos);
        return true;
    }
    
    @Override
    public void draw(Canvas c, MapView m, boolean shadow) {
        // don't draw the shadow
        if (!shadow) {
            super.draw(c, m, shadow);
        }


    }


}
