package daldalor.model.svi.SoapClientGenerator;

import java.util.HashMap;
import java.util.Map;

public class Helper {

    /**
     * The first key mapped to value, or null. ExtendedSoapSerializationEnvelope uses it to find the
     * "namespace^^Name" registered for a bean class.
     */
    public static String getKeyByValue(HashMap<String, Class> map, Class value) {
        for (Map.Entry<String, Class> entry : map.entrySet()) {
            if (entry.getValue().equals(value)) {
                return entry.getKey();
            }
        }
        return null;
    }
}
