package daldalor.model.json.objects;

/**
 * bounds, viewport and location each stay null when absent.
 */
public class LocationGeometry {

	public GViewPort bounds;
	public String location_type;

	public GViewPort viewport;

	public GLocation location;

}
