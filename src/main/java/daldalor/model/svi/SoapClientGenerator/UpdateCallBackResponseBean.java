package daldalor.model.svi.SoapClientGenerator;

import java.io.Serializable;

import org.ksoap2.serialization.KvmSerializable;

/**
 * Reply of updateCallBack and updateSingleCallBack. The app reads none of its elements, so it
 * keeps none.
 */
public class UpdateCallBackResponseBean extends AbstractBean implements KvmSerializable, Serializable {

    public UpdateCallBackResponseBean(Object response, ExtendedSoapSerializationEnvelope envelope) {
        super(response, envelope);
    }
}
