package daldalor.model.svi.SoapClientGenerator;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Base type of the service's beans (http://bean.model.odigo.welvalin.com/xsd^^AbstractBean). It has
 * no element of its own, so a subclass's properties start at super.getPropertyCount(), which is 0.
 */
public class AbstractBean extends AttributeContainer implements KvmSerializable, Serializable {

    public AbstractBean() {
    }

    public AbstractBean(Object response, ExtendedSoapSerializationEnvelope envelope) {
    }

    @Override
    public Object getProperty(int propertyIndex) {
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 0;
    }

    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable properties, PropertyInfo info) {
    }

    @Override
    public void setProperty(int index, Object value) {
    }

    @Override
    public String getInnerText() {
        return null;
    }

    @Override
    public void setInnerText(String s) {
    }
}
