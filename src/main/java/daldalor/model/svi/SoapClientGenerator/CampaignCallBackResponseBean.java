package daldalor.model.svi.SoapClientGenerator;

import java.io.Serializable;

import org.ksoap2.serialization.KvmSerializable;

/**
 * Reply of getCampaignDuplicateCallback. The app reads none of its elements, so it keeps none.
 */
public class CampaignCallBackResponseBean extends AbstractBean implements KvmSerializable, Serializable {

    public CampaignCallBackResponseBean(Object response, ExtendedSoapSerializationEnvelope envelope) {
        super(response, envelope);
    }
}
