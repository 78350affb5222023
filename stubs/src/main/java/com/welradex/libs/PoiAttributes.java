// Stand-in for the AR kit's PoiAttributes (a third-party AR renderer's class, absent from the
// tree): what a point of interest shows and where it stands.
package com.welradex.libs;

public class PoiAttributes {

	private final String name;
	private final float latitude;
	private final float longitude;
	private final int altitude;
	private final int partnerIdx;
	private final String add;
	private final String codePostal;
	private final String ville;

	public PoiAttributes(String name, float latitude, float longitude, int altitude, int partnerIdx,
			String add, String codePostal, String ville) {
		this.name = name;
		this.latitude = latitude;
		this.longitude = longitude;
		this.altitude = altitude;
		this.partnerIdx = partnerIdx;
		this.add = add;
		this.codePostal = codePostal;
		this.ville = ville;
	}

	public String getName() {
		return name;
	}

	public float getLatitude() {
		return latitude;
	}

	public float getLongitude() {
		return longitude;
	}

	public int getAltitude() {
		return altitude;
	}

	public int getPartnerIdx() {
		return partnerIdx;
	}

	public String getAdd() {
		return add;
	}

	public String getCodePostal() {
		return codePostal;
	}

	public String getVille() {
		return ville;
	}
}
