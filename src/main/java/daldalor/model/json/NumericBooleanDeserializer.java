package daldalor.model.json;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;

/**
 * Lit un booléen transmis sous forme de nombre : 0 vaut false, toute autre valeur true
 * (true/false restent acceptés).
 */
public class NumericBooleanDeserializer extends JsonDeserializer<Boolean> {

    @Override
    public Boolean deserialize(JsonParser parser, DeserializationContext ctxt) throws IOException {
        return parser.getValueAsInt() != 0;
    }
}
