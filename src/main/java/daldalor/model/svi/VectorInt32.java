/*
 * Lets ksoap2 write a list of Integer as a repeated array element. Count and values come straight
 * from the Vector, and items are added through its methods.
 */
package daldalor.model.svi;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Liste des identifiants de rappels dont le statut change.
 */
public class VectorInt32 extends Vector<Integer> implements KvmSerializable {

    @Override
    public Object getProperty(int index) {
        // Returns the boxed Integer at that position. An index at or past size throws from
        // Vector.get.
        return this.get(index);
    }

    @Override
    public int getPropertyCount() {
        return this.size();
    }

    /**
     * Every item is written as one "int" element.
     */
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        info.name = "int";
        // INTEGER_CLASS makes each item go out as a plain integer value rather than a nested
        // object.
        info.type = PropertyInfo.INTEGER_CLASS;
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
