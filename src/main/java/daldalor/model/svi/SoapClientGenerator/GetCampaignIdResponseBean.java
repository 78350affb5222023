package daldalor.model.svi.SoapClientGenerator;

import java.io.Serializable;

import org.ksoap2.serialization.KvmSerializable;

/**
 * Reply of getCampaignIdByCampaignLabel. The app reads none of its elements, so it keeps none.
 */
public class GetCampaignIdResponseBean extends AbstractBean implements KvmSerializable, Serializable {

    public GetCampaignIdResponseBean(Object response, ExtendedSoapSerializationEnvelope envelope) {
        super(response, envelope);
    }
}
