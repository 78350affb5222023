/*
 * Holds six request fields, five strings and one Integer, and converts them between ksoap2
 * SoapObject trees and public fields. It has the same fields as HoldCallBean plus folder. Folder
 * sits at own index 2 and moves serviceNumber, skills and type one place later. The constructor
 * reads fields by element name, while getPropertyCount, getProperty and getPropertyInfo list them
 * by index after AbstractBean's properties. Those three must agree on count and order, or a value
 * is written under another field's name.
 */
package daldalor.model.svi.SoapClientGenerator;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * <p>HoldCallWithFolderBean type.</p>
 * <br>
 *
 * @see ExtendedSoapSerializationEnvelope
 * @see KvmSerializable
 * @see AbstractBean
 */
public class HoldCallWithFolderBean extends AbstractBean implements KvmSerializable, Serializable {

    /**
     * applicationName property
     */
    public String applicationName;

    /**
     * callerNumber property
     */
    public String callerNumber;

    /**
     * folder property
     */
    public String folder;

    /**
     * serviceNumber property
     */
    public String serviceNumber;

    /**
     * skills property
     */
    public String skills;

    /**
     * type property
     */
    public Integer type;


    /**
     * <p>HoldCallWithFolderBean()</p>.
     * <p/>
     * <p>Default constructor</p>
     */
    public HoldCallWithFolderBean() {
        super();
    }

    /**
     * <p>HoldCallWithFolderBean(Object,ExtendedSoapSerializationEnvelope)</p>.
     * <p/>
     * <p>Constructor from soapObject</p>
     *
     * @param soapObject AttributeContainer extra data to unmarshal
     * @param envelope   ExtendedSoapSerializationEnvelope
     */
    public HoldCallWithFolderBean(Object soapObject, ExtendedSoapSerializationEnvelope envelope) {
        // The base constructor runs first even for null input; the return then leaves all six
        // fields null.
        super(soapObject, envelope);
        if (soapObject == null)
            return;
        // A non-null argument that is not a SoapObject fails with ClassCastException at these
        // casts.
        AttributeContainer inObj = (AttributeContainer) soapObject;
        SoapObject rootObj = (SoapObject) inObj;
        // Absent elements are skipped, so their fields keep null.
        if (rootObj.hasProperty("applicationName")) {
            Object obj = rootObj.getProperty("applicationName");
            // Only an object whose class is exactly SoapPrimitive gives its text; a plain String
            // is taken as is, and anything else, subclasses included, leaves the field null.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                if (j.toString() != null) {
                    applicationName = j.toString();
                }
            } else if (obj != null && obj instanceof String) {
                applicationName = (String) obj;
            }
        }
        if (rootObj.hasProperty("callerNumber")) {
            Object obj = rootObj.getProperty("callerNumber");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                if (j.toString() != null) {
                    callerNumber = j.toString();
                }
            } else if (obj != null && obj instanceof String) {
                callerNumber = (String) obj;
            }
        }
        // Reading is by element name, so the order of these blocks need not match the index order
        // used for writing.
        if (rootObj.hasProperty("folder")) {
            Object obj = rootObj.getProperty("folder");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                if (j.toString() != null) {
                    folder = j.toString();
                }
            } else if (obj != null && obj instanceof String) {
                folder = (String) obj;
            }
        }
        if (rootObj.hasProperty("serviceNumber")) {
            Object obj = rootObj.getProperty("serviceNumber");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                if (j.toString() != null) {
                    serviceNumber = j.toString();
                }
            } else if (obj != null && obj instanceof String) {
                serviceNumber = (String) obj;
            }
        }
        if (rootObj.hasProperty("skills")) {
            Object obj = rootObj.getProperty("skills");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                if (j.toString() != null) {
                    skills = j.toString();
                }
            } else if (obj != null && obj instanceof String) {
                skills = (String) obj;
            }
        }
        if (rootObj.hasProperty("type")) {
            Object obj = rootObj.getProperty("type");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                if (j.toString() != null) {
                    // Text like "2" gives 2; empty or non-numeric text throws
                    // NumberFormatException and the constructor fails.
                    type = Integer.parseInt(j.toString());
                }
            } else if (obj != null && obj instanceof Integer) {
                type = (Integer) obj;
            }
        }
    }

    @Override
    public Object getProperty(int propertyIndex) {
        // With a base count of 1, index 1 is applicationName, 3 is folder and 6 is type; indices
        // outside the six go to AbstractBean. Null fields return SoapPrimitive.NullSkip in place
        // of null.
        if (propertyIndex == super.getPropertyCount() + 0) {
            return applicationName != null ? applicationName : SoapPrimitive.NullSkip;
        }
        if (propertyIndex == super.getPropertyCount() + 1) {
            return callerNumber != null ? callerNumber : SoapPrimitive.NullSkip;
        }
        if (propertyIndex == super.getPropertyCount() + 2) {
            return folder != null ? folder : SoapPrimitive.NullSkip;
        }
        if (propertyIndex == super.getPropertyCount() + 3) {
            return serviceNumber != null ? serviceNumber : SoapPrimitive.NullSkip;
        }
        if (propertyIndex == super.getPropertyCount() + 4) {
            return skills != null ? skills : SoapPrimitive.NullSkip;
        }
        if (propertyIndex == super.getPropertyCount() + 5) {
            return type != null ? type : SoapPrimitive.NullSkip;
        }
        return super.getProperty(propertyIndex);
    }

    @Override
    public int getPropertyCount() {
        // Six own properties; this number must change together with the branches of getProperty
        // and getPropertyInfo.
        return super.getPropertyCount() + 6;
    }

    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) {
        // Each branch gives the element name and XSD kind for the matching getProperty index; the
        // names mirror those read in the constructor.
        if (propertyIndex == super.getPropertyCount() + 0) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "applicationName";
            info.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
        }
        if (propertyIndex == super.getPropertyCount() + 1) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "callerNumber";
            info.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
        }
        if (propertyIndex == super.getPropertyCount() + 2) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "folder";
            info.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
        }
        if (propertyIndex == super.getPropertyCount() + 3) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "serviceNumber";
            info.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
        }
        if (propertyIndex == super.getPropertyCount() + 4) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "skills";
            info.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
        }
        if (propertyIndex == super.getPropertyCount() + 5) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "type";
            info.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
        }
        // Runs for every index, own ones included, after any branch above has filled info.
        super.getPropertyInfo(propertyIndex, arg1, info);
    }

    @Override
    public void setProperty(int arg0, Object arg1) {
    }

    @Override
    public String getInnerText() {
        return null;
    }

    @Override
    public void setInnerText(String s) {
    }
}
