/*
 * Holds five hold-call request fields and converts them between ksoap2 SoapObject trees and public
 * fields. The two-argument constructor reads named child properties into the fields. For writing,
 * getPropertyCount, getProperty and getPropertyInfo expose the same fields by index, placed after
 * whatever properties AbstractBean reports. Those three index-based methods must list the fields
 * in the same order and with the same count, or a value would be written under another field's
 * element name or type.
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
 * <p>HoldCallBean type.</p>
 * <br>
 *
 * @see ExtendedSoapSerializationEnvelope
 * @see KvmSerializable
 * @see AbstractBean
 */
public class HoldCallBean extends AbstractBean implements KvmSerializable, Serializable {

    /**
     * applicationName property
     */
    public String applicationName;

    /**
     * callerNumber property
     */
    public String callerNumber;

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
     * <p>HoldCallBean()</p>.
     * <p/>
     * <p>Default constructor</p>
     */
    public HoldCallBean() {
        super();
    }

    /**
     * <p>HoldCallBean(Object,ExtendedSoapSerializationEnvelope)</p>.
     * <p/>
     * <p>Constructor from soapObject</p>
     *
     * @param soapObject AttributeContainer extra data to unmarshal
     * @param envelope   ExtendedSoapSerializationEnvelope
     */
    public HoldCallBean(Object soapObject, ExtendedSoapSerializationEnvelope envelope) {
        // The base class gets the raw object first, even when soapObject is null; the early return
        // below then leaves every field null.
        super(soapObject, envelope);
        if (soapObject == null)
            return;
        // Any non-null soapObject must be a SoapObject, since both casts are applied; another type
        // throws ClassCastException here.
        AttributeContainer inObj = (AttributeContainer) soapObject;
        SoapObject rootObj = (SoapObject) inObj;
        // Each field is set only when its element is present; a missing element leaves the field
        // null rather than clearing or defaulting it.
        if (rootObj.hasProperty("applicationName")) {
            Object obj = rootObj.getProperty("applicationName");
            // getClass().equals matches SoapPrimitive exactly, so a subclass instance falls
            // through to the instanceof String branch; a value of any other type is ignored and
            // the field stays null.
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
                    // Text such as "3" becomes 3; empty or non-numeric text throws
                    // NumberFormatException out of the constructor, so no bean is built.
                    type = Integer.parseInt(j.toString());
                }
            } else if (obj != null && obj instanceof Integer) {
                type = (Integer) obj;
            }
        }
    }

    @Override
    public Object getProperty(int propertyIndex) {
        // Indices are offset by the base class count: with a base count of 2, index 2 is
        // applicationName and 6 is type; any other index goes to AbstractBean. A null field yields
        // SoapPrimitive.NullSkip instead of null.
        if (propertyIndex == super.getPropertyCount() + 0) {
            return applicationName != null ? applicationName : SoapPrimitive.NullSkip;
        }
        if (propertyIndex == super.getPropertyCount() + 1) {
            return callerNumber != null ? callerNumber : SoapPrimitive.NullSkip;
        }
        if (propertyIndex == super.getPropertyCount() + 2) {
            return serviceNumber != null ? serviceNumber : SoapPrimitive.NullSkip;
        }
        if (propertyIndex == super.getPropertyCount() + 3) {
            return skills != null ? skills : SoapPrimitive.NullSkip;
        }
        if (propertyIndex == super.getPropertyCount() + 4) {
            return type != null ? type : SoapPrimitive.NullSkip;
        }
        return super.getProperty(propertyIndex);
    }

    @Override
    public int getPropertyCount() {
        // Five own fields on top of the base properties; this must stay equal to the number of own
        // branches in getProperty and getPropertyInfo.
        return super.getPropertyCount() + 5;
    }

    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) {
        // Names here must match the element names the constructor looks up, so a bean written out
        // can be read back by this class. The four string fields use STRING_CLASS and type uses
        // INTEGER_CLASS, fitting the values getProperty returns.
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
            info.name = "serviceNumber";
            info.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
        }
        if (propertyIndex == super.getPropertyCount() + 3) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "skills";
            info.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
        }
        if (propertyIndex == super.getPropertyCount() + 4) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "type";
            info.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
        }
        // Called for every index, this class's own included, after the fields of info have been
        // filled in above.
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
