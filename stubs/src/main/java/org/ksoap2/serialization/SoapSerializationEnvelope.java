/*
 * Stand-in for ksoap2's org.ksoap2.serialization.SoapSerializationEnvelope (ksoap2 is not served by
 * a registry). Writes the body from the output object (a SoapObject or a KvmSerializable bean, each
 * property an element named by its PropertyInfo; strings, numbers and booleans as text, beans
 * recursively) and reads the response body into SoapObject / SoapPrimitive trees, or a SoapFault.
 */
package org.ksoap2.serialization;

import java.io.IOException;
import java.util.HashMap;
import java.util.Vector;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class SoapSerializationEnvelope extends SoapEnvelope {
    /** Writes strings, ints, longs, booleans and SoapPrimitive values as their text. */
    private static final Marshal DEFAULT_MARSHAL = new Marshal() {
        @Override
        public Object readInstance(XmlPullParser parser, String namespace, String name, PropertyInfo expected) throws IOException, XmlPullParserException {
            return parser.nextText();
        }

        @Override
        public void writeInstance(XmlSerializer writer, Object instance) throws IOException {
            writer.text(instance.toString());
        }

        @Override
        public void register(SoapSerializationEnvelope envelope) {
        }
    };

    /** When set, xsi:type is written only where the value's class differs from the declared type. */
    public boolean implicitTypes;
    /** When set, the body element is written unprefixed with its namespace as the default one, and
     * the properties without a namespace of their own inherit it. */
    public boolean dotNet;
    protected boolean addAdornments = true;

    /** Class name to {namespace, type name, id, marshal}. */
    private final HashMap<String, Object[]> classToQName = new HashMap<String, Object[]>();
    /** "namespace^name" of an xsi:type to the marshal that reads it. */
    private final HashMap<String, Marshal> qNameToMarshal = new HashMap<String, Marshal>();

    public SoapSerializationEnvelope(int version) {
        super(version);
        classToQName.put(String.class.getName(), new Object[]{xsd, "string", null, DEFAULT_MARSHAL});
        classToQName.put(Integer.class.getName(), new Object[]{xsd, "int", null, DEFAULT_MARSHAL});
        classToQName.put(Long.class.getName(), new Object[]{xsd, "long", null, DEFAULT_MARSHAL});
        classToQName.put(Boolean.class.getName(), new Object[]{xsd, "boolean", null, DEFAULT_MARSHAL});
    }

    public void setAddAdornments(boolean addAdornments) {
        this.addAdornments = addAdornments;
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    public void addMapping(String namespace, String name, Class clazz) {
        addMapping(namespace, name, clazz, null);
    }

    public void addMapping(String namespace, String name, Class clazz, Marshal marshal) {
        classToQName.put(clazz.getName(), new Object[]{namespace, name, null, marshal});
        if (marshal != null) {
            qNameToMarshal.put(namespace + "^" + name, marshal);
        }
    }

    /**
     * {namespace, type name, id, marshal} of a declared type, or of the instance when type is null:
     * a SoapObject or SoapPrimitive names itself, a class is looked up in the mappings, and anything
     * else is xsd:anyType.
     */
    public Object[] getInfo(Object type, Object instance) {
        if (type == null) {
            type = instance instanceof SoapObject || instance instanceof SoapPrimitive ? instance : instance.getClass();
        }
        if (type instanceof SoapObject) {
            return new Object[]{((SoapObject) type).getNamespace(), ((SoapObject) type).getName(), null, null};
        }
        if (type instanceof SoapPrimitive) {
            return new Object[]{((SoapPrimitive) type).getNamespace(), ((SoapPrimitive) type).getName(), null, DEFAULT_MARSHAL};
        }
        if (type instanceof Class) {
            Object[] qName = classToQName.get(((Class) type).getName());
            if (qName != null) {
                return qName;
            }
        }
        return new Object[]{xsd, "anyType", null, null};
    }

    /**
     * The body's first element: null when empty, xsi:nil or absent. A text-only element gives its
     * text, an element with children gives their values (or throws the SoapFault).
     */
    public Object getResponse() throws SoapFault {
        if (bodyIn instanceof SoapFault) {
            throw (SoapFault) bodyIn;
        }
        if (!(bodyIn instanceof KvmSerializable)) {
            return bodyIn;
        }
        KvmSerializable body = (KvmSerializable) bodyIn;
        if (body.getPropertyCount() == 0) {
            return null;
        }
        if (body.getPropertyCount() == 1) {
            return body.getProperty(0);
        }
        Vector<Object> values = new Vector<Object>();
        for (int i = 0; i < body.getPropertyCount(); i++) {
            values.add(body.getProperty(i));
        }
        return values;
    }

    @Override
    protected void writeBody(XmlSerializer writer) throws IOException {
        if (bodyOut == null) {
            return;
        }
        Object[] qName = getInfo(null, bodyOut);
        String namespace = dotNet ? "" : (String) qName[0];
        writer.startTag(namespace, (String) qName[1]);
        if (dotNet) {
            writer.attribute(null, "xmlns", (String) qName[0]);
        }
        if (addAdornments) {
            writer.attribute(null, "id", "o0");
            writer.attribute(enc, "root", "1");
        }
        writeElement(writer, bodyOut, null, qName[3]);
        writer.endTag(namespace, (String) qName[1]);
    }

    /** Writes each property as an element; a NullSkip value is left out. */
    protected void writeObjectBody(XmlSerializer writer, KvmSerializable obj) throws IOException {
        int count = obj.getPropertyCount();
        for (int i = 0; i < count; i++) {
            Object value = obj.getProperty(i);
            if (value == SoapPrimitive.NullSkip) {
                continue;
            }
            PropertyInfo info = new PropertyInfo();
            obj.getPropertyInfo(i, null, info);
            writer.startTag(info.namespace, info.name);
            writeProperty(writer, value, info);
            writer.endTag(info.namespace, info.name);
        }
    }

    /** The content of a property element started by the caller: nil, or xsi:type and the value. */
    protected void writeProperty(XmlSerializer writer, Object obj, PropertyInfo type) throws IOException {
        if (obj == null || obj == SoapPrimitive.NullNilElement) {
            writer.attribute(xsi, version >= VER12 ? "nil" : "null", "true");
            return;
        }
        Object[] qName = getInfo(null, obj);
        if (!implicitTypes || obj.getClass() != type.type) {
            String prefix = writer.getPrefix((String) qName[0], true);
            writer.attribute(xsi, "type", prefix + ":" + qName[1]);
        }
        writeElement(writer, obj, type, qName[3]);
    }

    protected void writeElement(XmlSerializer writer, Object element, PropertyInfo type, Object marshal) throws IOException {
        if (marshal != null) {
            ((Marshal) marshal).writeInstance(writer, element);
        } else if (element instanceof KvmSerializable) {
            writeObjectBody(writer, (KvmSerializable) element);
        } else {
            throw new RuntimeException("Cannot serialize: " + element);
        }
    }

    @Override
    protected void parseBody(XmlPullParser parser) throws IOException, XmlPullParserException {
        bodyIn = null;
        if (parser.nextTag() != XmlPullParser.START_TAG) {
            return;
        }
        if ("Fault".equals(parser.getName()) && env.equals(parser.getNamespace())) {
            SoapFault fault = new SoapFault();
            fault.parse(parser);
            bodyIn = fault;
        } else {
            bodyIn = read(parser);
        }
    }

    /**
     * Reads the element the parser is on, up to its end tag: null when marked nil; the value of a
     * registered marshal when its xsi:type has one; else a SoapPrimitive for text-only content, or a
     * SoapObject (children, or empty). An xsi:type also gives the namespace and name of the result.
     */
    protected Object read(XmlPullParser parser) throws IOException, XmlPullParserException {
        String namespace = parser.getNamespace();
        String name = parser.getName();
        String nil = parser.getAttributeValue(xsi, "nil");
        if (nil == null) {
            nil = parser.getAttributeValue(xsi, "null");
        }
        if ("true".equals(nil) || "1".equals(nil)) {
            readSerializable(parser, new SoapObject(namespace, name));
            return null;
        }
        String type = parser.getAttributeValue(xsi, "type");
        if (type != null) {
            int cut = type.indexOf(':');
            name = type.substring(cut + 1);
            namespace = parser.getNamespace(cut == -1 ? "" : type.substring(0, cut));
            Marshal marshal = qNameToMarshal.get(namespace + "^" + name);
            if (marshal != null) {
                return marshal.readInstance(parser, namespace, name, null);
            }
        }
        SoapObject so = new SoapObject(namespace, name);
        readSerializable(parser, so);
        if (so.getPropertyCount() == 0 && so.getInnerText() != null) {
            return new SoapPrimitive(namespace, name, so.getInnerText());
        }
        return so;
    }

    /** Adds each child element of the element the parser is on to obj, up to its end tag; text-only content becomes obj's inner text. */
    protected void readSerializable(XmlPullParser parser, SoapObject obj) throws IOException, XmlPullParserException {
        StringBuilder text = new StringBuilder();
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() == XmlPullParser.TEXT) {
                text.append(parser.getText());
            } else if (parser.getEventType() == XmlPullParser.START_TAG) {
                PropertyInfo info = new PropertyInfo();
                info.name = parser.getName();
                info.namespace = parser.getNamespace();
                info.setValue(read(parser));
                obj.addProperty(info);
            }
        }
        if (obj.getPropertyCount() == 0 && text.length() > 0) {
            obj.setInnerText(text.toString());
        }
    }
}
