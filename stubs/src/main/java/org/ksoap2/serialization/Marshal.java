/*
 * Stand-in for ksoap2's org.ksoap2.serialization.Marshal (ksoap2 is not served by a registry):
 * reads and writes the values of one XML schema type, once registered on an envelope.
 */
package org.ksoap2.serialization;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public interface Marshal {
    /** Reads the element the parser is on, up to its end tag. */
    Object readInstance(XmlPullParser parser, String namespace, String name, PropertyInfo expected) throws IOException, XmlPullParserException;

    /** Writes the content of the element already started. */
    void writeInstance(XmlSerializer writer, Object instance) throws IOException;

    void register(SoapSerializationEnvelope envelope);
}
