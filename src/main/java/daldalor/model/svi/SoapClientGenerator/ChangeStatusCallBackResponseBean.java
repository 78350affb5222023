package daldalor.model.svi.SoapClientGenerator;

import java.io.Serializable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Reply of changeStatusCallBack: status 0 means the change was made.
 */
public class ChangeStatusCallBackResponseBean extends AbstractBean implements KvmSerializable, Serializable {

    public Integer status;

    /**
     * A null response leaves status null. Text that is not an int throws NumberFormatException out of
     * the constructor.
     */
    public ChangeStatusCallBackResponseBean(Object response, ExtendedSoapSerializationEnvelope envelope) {
        super(response, envelope);
        if (response != null) {
            SoapObject richObj = (SoapObject) response;
            if (richObj.hasProperty("status")) {
                Object obj = richObj.getProperty("status");
                if ((obj != null) && (obj.getClass().equals(SoapPrimitive.class))) {
                    this.status = Integer.parseInt(obj.toString());
                } else if (obj != null && obj instanceof Integer) {
                    this.status = (Integer) obj;
                }
            }
        }
    }
}
