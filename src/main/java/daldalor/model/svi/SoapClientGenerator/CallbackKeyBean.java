package daldalor.model.svi.SoapClientGenerator;

import java.io.Serializable;

import org.ksoap2.serialization.KvmSerializable;

/**
 * Item of changeStatus.callbackKeys. The app neither sends nor reads its elements, so it holds
 * none.
 */
public class CallbackKeyBean extends AbstractBean implements KvmSerializable, Serializable {

    public CallbackKeyBean(Object response, ExtendedSoapSerializationEnvelope envelope) {
        super(response, envelope);
    }
}
