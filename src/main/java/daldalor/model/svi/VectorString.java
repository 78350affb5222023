package daldalor.model.svi;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Liste de chaines (competences, agents, portes) d' un critere de recherche.
 */
public class VectorString extends Vector<String> implements KvmSerializable {

    /**
     * One item per child of soapObject, in order; a null soapObject gives an empty list.
     */
    public VectorString(SoapObject soapObject) {
        if (soapObject == null) {
            return;
        }
        for (int i = 0; i < soapObject.getPropertyCount(); i++) {
            Object obj = soapObject.getProperty(i);
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                add(obj.toString());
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
     * Every item is written as one "string" element.
     */
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        info.name = "string";
        info.type = PropertyInfo.STRING_CLASS;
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
