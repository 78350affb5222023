/*
 * Map marker that carries an integer tag: an index into the results array, -1 for the saved last
 * professional, or -2 for the current position.
 */
package daldalor.malakoff.partenaires.map;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.OverlayItem;

public class PartenaireOverlayItem extends OverlayItem {

	int indexPartenaire;

	public PartenaireOverlayItem(GeoPoint geopoint, String s, String s1,int indexPartenaire) {
		super(geopoint, s, s1);
		this.indexPartenaire=indexPartenaire;
	}

	public int getIndexPartenaire() {
		return indexPartenaire;
	}

	public void setIndexPartenaire(int indexPartenaire) {
		this.indexPartenaire = indexPartenaire;
	}
}
