/*
 * Exposes a list of CallbackKeyBean to ksoap2 as an array. The property count is the list size,
 * and each index returns the item at that position. Items are added through the ordinary Vector
 * methods, since setProperty stores nothing.
 */
package daldalor.model.svi;

import daldalor.model.svi.SoapClientGenerator.CallbackKeyBean;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Liste des cles des rappels dont le statut change.
 */
public class VectorCallbackKeyBean extends Vector<CallbackKeyBean> implements KvmSerializable {

    @Override
    public Object getProperty(int index) {
        // An index at or past size throws ArrayIndexOutOfBoundsException from Vector.get; the
        // serializer stays in range by using getPropertyCount.
        return this.get(index);
    }

    @Override
    public int getPropertyCount() {
        return this.size();
    }

    /**
     * Every item is written as one "CallbackKeyBean" element.
     */
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        info.name = "CallbackKeyBean";
        info.type = CallbackKeyBean.class;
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
