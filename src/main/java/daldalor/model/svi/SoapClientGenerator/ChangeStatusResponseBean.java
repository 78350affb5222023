package daldalor.model.svi.SoapClientGenerator;

import java.io.Serializable;

import org.ksoap2.serialization.KvmSerializable;

/**
 * Reply of changeStatus. The app reads none of its elements, so it keeps none.
 */
public class ChangeStatusResponseBean extends AbstractBean implements KvmSerializable, Serializable {

    public ChangeStatusResponseBean(Object response, ExtendedSoapSerializationEnvelope envelope) {
        super(response, envelope);
    }
}
