/*
 * Exposes a list of UpdateCallBackBean to ksoap2 as an array. Its size is the property count and
 * the item at each index is that property. The list is filled through the Vector methods, since
 * setProperty keeps nothing.
 */
package daldalor.model.svi;

import daldalor.model.svi.SoapClientGenerator.UpdateCallBackBean;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Liste des rappels a mettre a jour.
 */
public class VectorUpdateCallBackBean extends Vector<UpdateCallBackBean> implements KvmSerializable {

    @Override
    public Object getProperty(int index) {
        // Valid indexes run from 0 to size minus one; any other index makes Vector.get throw.
        return this.get(index);
    }

    @Override
    public int getPropertyCount() {
        return this.size();
    }

    /**
     * Every item is written as one "UpdateCallBackBean" element.
     */
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        info.name = "UpdateCallBackBean";
        info.type = UpdateCallBackBean.class;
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
