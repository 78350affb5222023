package daldalor.model.json.objects;

/**
 * Plain latitude and longitude pair, both zero until assigned.
 */
public class GLocation {
	public double lat;
	public double lng;
}
