package daldalor.model.svi.SoapClientGenerator;

import java.io.Serializable;

import org.ksoap2.serialization.KvmSerializable;

/**
 * Item of CampaignCallBacksUpdateBean.callBacksToEditIdArray. The app neither sends nor reads
 * its elements, so it holds none.
 */
public class CallBackIdBean extends AbstractBean implements KvmSerializable, Serializable {

    public CallBackIdBean(Object response, ExtendedSoapSerializationEnvelope envelope) {
        super(response, envelope);
    }
}
