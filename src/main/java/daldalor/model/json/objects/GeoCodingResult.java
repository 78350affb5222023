package daldalor.model.json.objects;

/**
 * One geocoding result: address parts, formatted address, geometry, partial-match flag and type
 * tags.
 */
public class GeoCodingResult {

	public AddressComponents[] address_components;

	public String formatted_address;

	public LocationGeometry geometry;

	public boolean partial_match;

	public String[] types;
}
