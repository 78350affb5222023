package daldalor.model.svi;

import daldalor.model.svi.SoapClientGenerator.CallBackIdBean;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Liste des identifiants des rappels d' une campagne a modifier.
 */
public class VectorCallBackIdBean extends Vector<CallBackIdBean> implements KvmSerializable {

    /**
     * One item per child of soapObject, in order; a null soapObject gives an empty list.
     */
    public VectorCallBackIdBean(SoapObject soapObject) {
        if (soapObject == null) {
            return;
        }
        for (int i = 0; i < soapObject.getPropertyCount(); i++) {
            Object obj = soapObject.getProperty(i);
            if (obj != null) {
                add(new CallBackIdBean(obj, null));
            }
        }
    }

    @Override
    public Object getProperty(int index) {
        return this.get(index);
    }

    @Override
    public int getPropertyCount() {
        return this.size();
    }

    /**
     * Every item is written as one "CallBackIdBean" element.
     */
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        info.name = "CallBackIdBean";
        info.type = CallBackIdBean.class;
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
