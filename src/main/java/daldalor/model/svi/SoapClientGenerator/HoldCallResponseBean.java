/*
 * Carries the five fields of a hold-call reply, a Boolean, a String and three Integers, and
 * converts them between ksoap2 SoapObject trees and public fields. The constructor parses a
 * received SoapObject by element name. For writing, getPropertyCount, getProperty and
 * getPropertyInfo expose the same fields by index after AbstractBean's own properties. Those three
 * methods must agree on order and count, and their names must match those read in the constructor.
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
 * <p>HoldCallResponseBean type.</p>
 * <br>
 *
 * @see ExtendedSoapSerializationEnvelope
 * @see KvmSerializable
 * @see AbstractBean
 */
public class HoldCallResponseBean extends AbstractBean implements KvmSerializable, Serializable {

    /**
     * callbackAllowed property
     */
    public Boolean callbackAllowed;

    /**
     * estimatedTime property
     */
    public Integer estimatedTime;

    /**
     * operatingHours property
     */
    public String operatingHours;

    /**
     * position property
     */
    public Integer position;

    /**
     * status property
     */
    public Integer status;


    /**
     * <p>HoldCallResponseBean()</p>.
     * <p/>
     * <p>Default constructor</p>
     */
    public HoldCallResponseBean() {
        super();
    }

    /**
     * <p>HoldCallResponseBean(Object,ExtendedSoapSerializationEnvelope)</p>.
     * <p/>
     * <p>Constructor from soapObject</p>
     *
     * @param soapObject AttributeContainer extra data to unmarshal
     * @param envelope   ExtendedSoapSerializationEnvelope
     */
    public HoldCallResponseBean(Object soapObject, ExtendedSoapSerializationEnvelope envelope) {
        // AbstractBean sees the object before the null check, so a null input still reaches the
        // base constructor and then leaves all five fields null.
        super(soapObject, envelope);
        if (soapObject == null)
            return;
        // Casting through AttributeContainer to SoapObject means any other non-null input type
        // throws ClassCastException.
        AttributeContainer inObj = (AttributeContainer) soapObject;
        SoapObject rootObj = (SoapObject) inObj;
        if (rootObj.hasProperty("callbackAllowed")) {
            Object obj = rootObj.getProperty("callbackAllowed");
            // The class must be exactly SoapPrimitive; a subclass or any type other than Boolean
            // is skipped and the field stays null.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                if (j.toString() != null) {
                    // new Boolean(String) is true only for "true" in any letter case; "1", "yes"
                    // or "" all give false rather than an error.
                    callbackAllowed = new Boolean(j.toString());
                }
            } else if (obj != null && obj instanceof Boolean) {
                callbackAllowed = (Boolean) obj;
            }
        }
        if (rootObj.hasProperty("estimatedTime")) {
            Object obj = rootObj.getProperty("estimatedTime");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                if (j.toString() != null) {
                    // Integer.parseInt turns "45" into 45 but throws NumberFormatException on
                    // empty or non-numeric text, which aborts the constructor; position and status
                    // below behave the same way.
                    estimatedTime = Integer.parseInt(j.toString());
                }
            } else if (obj != null && obj instanceof Integer) {
                estimatedTime = (Integer) obj;
            }
        }
        if (rootObj.hasProperty("operatingHours")) {
            Object obj = rootObj.getProperty("operatingHours");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                if (j.toString() != null) {
                    operatingHours = j.toString();
                }
            } else if (obj != null && obj instanceof String) {
                operatingHours = (String) obj;
            }
        }
        if (rootObj.hasProperty("position")) {
            Object obj = rootObj.getProperty("position");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                if (j.toString() != null) {
                    position = Integer.parseInt(j.toString());
                }
            } else if (obj != null && obj instanceof Integer) {
                position = (Integer) obj;
            }
        }
        if (rootObj.hasProperty("status")) {
            Object obj = rootObj.getProperty("status");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                if (j.toString() != null) {
                    status = Integer.parseInt(j.toString());
                }
            } else if (obj != null && obj instanceof Integer) {
                status = (Integer) obj;
            }
        }
    }

    @Override
    public Object getProperty(int propertyIndex) {
        // Own fields sit after the base properties: with a base count of 0, index 0 is
        // callbackAllowed and 4 is status. A null field returns SoapPrimitive.NullSkip instead of
        // null, and unmatched indices go to AbstractBean.
        if (propertyIndex == super.getPropertyCount() + 0) {
            return callbackAllowed != null ? callbackAllowed : SoapPrimitive.NullSkip;
        }
        if (propertyIndex == super.getPropertyCount() + 1) {
            return estimatedTime != null ? estimatedTime : SoapPrimitive.NullSkip;
        }
        if (propertyIndex == super.getPropertyCount() + 2) {
            return operatingHours != null ? operatingHours : SoapPrimitive.NullSkip;
        }
        if (propertyIndex == super.getPropertyCount() + 3) {
            return position != null ? position : SoapPrimitive.NullSkip;
        }
        if (propertyIndex == super.getPropertyCount() + 4) {
            return status != null ? status : SoapPrimitive.NullSkip;
        }
        return super.getProperty(propertyIndex);
    }

    @Override
    public int getPropertyCount() {
        // Adds five to the base count; adding or removing a field means changing this number and
        // both index methods together.
        return super.getPropertyCount() + 5;
    }

    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) {
        if (propertyIndex == super.getPropertyCount() + 0) {
            // BOOLEAN_CLASS and INTEGER_CLASS here must fit the Java type getProperty returns for
            // the same index, since info describes that value.
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "callbackAllowed";
            info.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
        }
        if (propertyIndex == super.getPropertyCount() + 1) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "estimatedTime";
            info.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
        }
        if (propertyIndex == super.getPropertyCount() + 2) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "operatingHours";
            info.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
        }
        if (propertyIndex == super.getPropertyCount() + 3) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "position";
            info.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
        }
        if (propertyIndex == super.getPropertyCount() + 4) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "status";
            info.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
        }
        // The base class is consulted for every index, own fields included, once info has been
        // set.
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
