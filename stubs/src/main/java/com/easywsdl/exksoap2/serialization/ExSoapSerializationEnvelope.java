/*
 * Stand-in for easywsdl's com.easywsdl.exksoap2.serialization.ExSoapSerializationEnvelope (easywsdl
 * is not served by a registry): the ksoap2 envelope plus the object-reference hooks that the
 * generated ExtendedSoapSerializationEnvelope calls. This service neither sends nor expects
 * references, so every object is written in full and none is looked up.
 */
package com.easywsdl.exksoap2.serialization;

import java.io.IOException;

import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlSerializer;

public class ExSoapSerializationEnvelope extends SoapSerializationEnvelope {

    public ExSoapSerializationEnvelope(int version) {
        super(version);
    }

    /** True when obj was written as a reference to an object already in the request. */
    protected boolean writeReferenceObject(XmlSerializer writer, Object obj) throws IOException {
        return false;
    }

    /** The object already read for a response element that refers to one, else null. */
    public Object getReference(Object soap) {
        return null;
    }
}
