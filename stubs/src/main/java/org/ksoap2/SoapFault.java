/*
 * Stand-in for ksoap2's org.ksoap2.SoapFault (ksoap2 is not served by a registry): a Fault element of
 * the response body, whose message is its faultstring (SOAP 1.1) or Reason/Text (SOAP 1.2). The
 * envelope puts it in bodyIn; getResponse throws it.
 */
package org.ksoap2;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SoapFault extends IOException {
    public String faultstring;

    /** Reads the Fault element the parser is on, up to its end tag. */
    public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
        int depth = parser.getDepth();
        while (parser.next() != XmlPullParser.END_TAG || parser.getDepth() > depth) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            String value = firstText(parser);
            if ("faultstring".equals(name) || "Reason".equals(name)) {
                faultstring = value;
            }
        }
    }

    /** The first non-blank text inside the element the parser is on (Reason/Text); ends on its end tag. */
    private static String firstText(XmlPullParser parser) throws IOException, XmlPullParserException {
        String found = null;
        int depth = parser.getDepth();
        while (parser.next() != XmlPullParser.END_TAG || parser.getDepth() > depth) {
            if (found == null && parser.getEventType() == XmlPullParser.TEXT && parser.getText().trim().length() > 0) {
                found = parser.getText().trim();
            }
        }
        return found;
    }

    @Override
    public String getMessage() {
        return faultstring;
    }
}
