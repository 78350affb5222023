package daldalor.model.svi.SoapClientGenerator;

import java.io.Serializable;

import org.ksoap2.serialization.KvmSerializable;

/**
 * Reply of findCampaign. The app reads none of its elements, so it keeps none.
 */
public class CampaignSearchResponseBean extends AbstractBean implements KvmSerializable, Serializable {

    public CampaignSearchResponseBean(Object response, ExtendedSoapSerializationEnvelope envelope) {
        super(response, envelope);
    }
}
