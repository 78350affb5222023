/*
 * Stand-in for ksoap2's org.ksoap2.serialization.KvmSerializable (ksoap2 is not served by a
 * registry): an object the envelope writes property by property, by index.
 */
package org.ksoap2.serialization;

import java.util.Hashtable;

public interface KvmSerializable {
    Object getProperty(int index);

    int getPropertyCount();

    void setProperty(int index, Object value);

    /** Fills info with the name, namespace and type of the property at index. */
    void getPropertyInfo(int index, Hashtable properties, PropertyInfo info);

    String getInnerText();

    void setInnerText(String s);
}
