/*
 * Public holder for an array of geocoding results and a status string.
 */
package daldalor.model.json;

import daldalor.model.json.objects.GeoCodingResult;

public class GeoCodingResponse {

    public GeoCodingResult[] results;

    public String status;

}
