/*
 * Stand-in for easywsdl's com.easywsdl.exksoap2.transport.AdvancedHttpTransportSE (easywsdl is not
 * served by a registry): the ksoap2 HTTP transport with the call form the generated bindings use.
 */
package com.easywsdl.exksoap2.transport;

import com.easywsdl.exksoap2.ws_specifications.profile.WS_Profile;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class AdvancedHttpTransportSE extends HttpTransportSE {

    public AdvancedHttpTransportSE(String url, int timeout) {
        super(url, timeout);
    }

    /** The bindings pass no output file and a default profile, which change nothing. */
    public List call(String soapAction, SoapEnvelope envelope, List headers, File outputFile, WS_Profile profile) throws IOException, XmlPullParserException {
        return call(soapAction, envelope, headers);
    }
}
