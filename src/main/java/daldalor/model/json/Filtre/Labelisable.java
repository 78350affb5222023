/*
 * Contract for serializable types that expose a text label through getLabel.
 */
package daldalor.model.json.Filtre;

import java.io.Serializable;

public interface Labelisable extends Serializable {

    String getLabel();
}
