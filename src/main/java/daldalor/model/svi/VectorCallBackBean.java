package daldalor.model.svi;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Liste de rappels envoyes sans campagne ou avec une nouvelle campagne.
 */
public class VectorCallBackBean extends Vector<CallBackBean> implements KvmSerializable {

    @Override
    public Object getProperty(int index) {
        return this.get(index);
    }

    @Override
    public int getPropertyCount() {
        return this.size();
    }

    /**
     * Every item is written as one "CallBackBean" element.
     */
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        info.name = "CallBackBean";
        info.type = CallBackBean.class;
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
