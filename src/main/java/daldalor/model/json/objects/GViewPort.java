package daldalor.model.json.objects;

/**
 * Rectangle given by its northeast and southwest GLocation corners.
 */
public class GViewPort {

	public GLocation northeast;
	public GLocation southwest;
}
