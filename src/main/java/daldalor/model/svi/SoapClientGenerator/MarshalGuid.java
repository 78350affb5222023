/*
 * Lets ksoap2 map the guid type of the namespace registered below to java.util.UUID. Values are
 * read from the element's text and written with toString. register must run on an envelope before
 * that envelope can parse or emit such values.
 */
package daldalor.model.svi.SoapClientGenerator;

import java.io.IOException;
import java.util.UUID;

import org.ksoap2.serialization.Marshal;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Reads and writes the guid schema type as java.util.UUID.
 */
public class MarshalGuid implements Marshal {

    @Override
    public Object readInstance(XmlPullParser parser, String namespace, String name, PropertyInfo expected) throws IOException, XmlPullParserException {
        // nextText reads the element's text and trim drops the whitespace around it. Text that
        // UUID.fromString cannot parse throws IllegalArgumentException out of the read.
        return UUID.fromString(parser.nextText().trim());
    }

    @Override
    public void writeInstance(XmlSerializer writer, Object obj) throws IOException {
        writer.text(obj.toString());
    }

    @Override
    public void register(SoapSerializationEnvelope envelope) {
        envelope.addMapping("http://microsoft.com/wsdl/types/", "guid", UUID.class, this);
    }
}
