/*
 * Stand-in for ksoap2's org.ksoap2.serialization.SoapPrimitive (ksoap2 is not served by a
 * registry): a text-only element of a response, kept as its text.
 */
package org.ksoap2.serialization;

public class SoapPrimitive extends AttributeContainer {
    /** A property value that the envelope leaves out of the request altogether. */
    public static final Object NullSkip = new Object();
    /** A property value written as an empty element marked nil. */
    public static final Object NullNilElement = new Object();

    protected String namespace;
    protected String name;
    protected Object value;

    public SoapPrimitive(String namespace, String name, Object value) {
        this.namespace = namespace;
        this.name = name;
        this.value = value;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return value != null ? value.toString() : null;
    }
}
