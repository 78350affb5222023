/*
 * Carries the fields of a callback request between ksoap2 SOAP messages and Java. The SoapObject
 * constructor reads each known property by name into a public field, while getProperty,
 * getPropertyInfo and getPropertyCount expose the same sixteen fields by position for ksoap2 to
 * write them out. Those three methods share one index order, agentId at 0 through userId at 15, so
 * adding or moving a field means changing all three and the count together. The date, origin,
 * priority and type values each come with a matching Specified flag.
 */
package daldalor.model.svi;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * classe decrivant le callback lors d' une demande de rappel
 */
public class CallBackBean implements KvmSerializable {
    /**
     * Callers read and write these public fields directly; the no-argument constructor leaves
     * strings null, numbers 0 and flags false.
     */
    public String agentId;
    public String data;
    public String data2;
    /**
     * A plain long; the constructor takes it from text through Long.parseLong or from any Number
     * through longValue.
     */
    public long date;
    /**
     * Each Specified flag is read and sent as its own property, set separately from its value:
     * dateSpecified pairs with date, and likewise for origin, priority and type.
     */
    public boolean dateSpecified;
    public String nas;
    public String newPhoneNumber;
    public int origin;
    public boolean originSpecified;
    public String phoneNumber;
    public int priority;
    public boolean prioritySpecified;
    public String skillKeyWord;
    public int type;
    public boolean typeSpecified;
    public String userId;

    /* Constructeurs */
    public CallBackBean() {
        super();
    }

    /**
     * Given null, every field keeps its default. Otherwise a property that is absent, null or of
     * another type leaves its field untouched, so a partial object still builds, apart from the
     * parse failures described below.
     */
    public CallBackBean(SoapObject pSoapObject) {
        if (pSoapObject == null) {
            return;
        }
        // Each block accepts two shapes: a SoapPrimitive, matched by exact class so a subclass
        // would fall through, whose text is taken with toString, or a value already of the field's
        // Java type.
        if (pSoapObject.hasProperty("agentId")) {
            Object obj = pSoapObject.getProperty("agentId");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j =(SoapPrimitive) obj;
                this.agentId = j.toString();
            } else if (obj != null && obj instanceof String){
                this.agentId = (String) obj;
            }
        }
        if (pSoapObject.hasProperty("data")) {
            Object obj = pSoapObject.getProperty("data");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j =(SoapPrimitive) obj;
                this.data = j.toString();
            } else if (obj != null && obj instanceof String){
                this.data = (String) obj;
            }
        }
        if (pSoapObject.hasProperty("data2")) {
            Object obj = pSoapObject.getProperty("data2");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j =(SoapPrimitive) obj;
                this.data2 = j.toString();
            } else if (obj != null && obj instanceof String){
                this.data2 = (String) obj;
            }
        }
        // Long.parseLong throws NumberFormatException on text such as "12a" or an empty string,
        // which aborts the whole constructor; "1500" gives 1500.
        if (pSoapObject.hasProperty("date")) {
            Object obj = pSoapObject.getProperty("date");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j =(SoapPrimitive) obj;
                this.date = Long.parseLong(j.toString());
            } else if (obj != null && obj instanceof Number){
                this.date = ((Number) obj).longValue();
            }
        }
        // Boolean.parseBoolean yields true only for "true" in any letter case, so "TRUE" gives
        // true while "1" or "yes" give false.
        if (pSoapObject.hasProperty("dateSpecified")) {
            Object obj = pSoapObject.getProperty("dateSpecified");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j =(SoapPrimitive) obj;
                this.dateSpecified = Boolean.parseBoolean(j.toString());
            } else if (obj != null && obj instanceof Boolean){
                this.dateSpecified = (Boolean) obj;
            }
        }
        if (pSoapObject.hasProperty("nas")) {
            Object obj = pSoapObject.getProperty("nas");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j =(SoapPrimitive) obj;
                this.nas = j.toString();
            } else if (obj != null && obj instanceof String){
                this.nas = (String) obj;
            }
        }
        if (pSoapObject.hasProperty("newPhoneNumber")) {
            Object obj = pSoapObject.getProperty("newPhoneNumber");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j =(SoapPrimitive) obj;
                this.newPhoneNumber = j.toString();
            } else if (obj != null && obj instanceof String){
                this.newPhoneNumber = (String) obj;
            }
        }
        // Integer.parseInt on the primitive text, so "3" gives 3 and non-numeric text throws
        // NumberFormatException; the second branch casts the Number to Integer.
        if (pSoapObject.hasProperty("origin")) {
            Object obj = pSoapObject.getProperty("origin");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j =(SoapPrimitive) obj;
                this.origin = Integer.parseInt(j.toString());
            } else if (obj != null && obj instanceof Number){
                this.origin = (Integer) obj;
            }
        }
        if (pSoapObject.hasProperty("originSpecified")) {
            Object obj = pSoapObject.getProperty("originSpecified");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j =(SoapPrimitive) obj;
                this.originSpecified = Boolean.parseBoolean(j.toString());
            } else if (obj != null && obj instanceof Boolean){
                this.originSpecified = (Boolean) obj;
            }
        }
        if (pSoapObject.hasProperty("phoneNumber")) {
            Object obj = pSoapObject.getProperty("phoneNumber");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j =(SoapPrimitive) obj;
                this.phoneNumber = j.toString();
            } else if (obj != null && obj instanceof String){
                this.phoneNumber = (String) obj;
            }
        }
        if (pSoapObject.hasProperty("priority")) {
            Object obj = pSoapObject.getProperty("priority");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j =(SoapPrimitive) obj;
                this.priority = Integer.parseInt(j.toString());
            } else if (obj != null && obj instanceof Number){
                this.priority = (Integer) obj;
            }
        }
        if (pSoapObject.hasProperty("prioritySpecified")) {
            Object obj = pSoapObject.getProperty("prioritySpecified");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j =(SoapPrimitive) obj;
                this.prioritySpecified = Boolean.parseBoolean(j.toString());
            } else if (obj != null && obj instanceof Boolean){
                this.prioritySpecified = (Boolean) obj;
            }
        }
        if (pSoapObject.hasProperty("skillKeyWord")) {
            Object obj = pSoapObject.getProperty("skillKeyWord");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j =(SoapPrimitive) obj;
                this.skillKeyWord = j.toString();
            } else if (obj != null && obj instanceof String){
                this.skillKeyWord = (String) obj;
            }
        }
        if (pSoapObject.hasProperty("type")) {
            Object obj = pSoapObject.getProperty("type");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j =(SoapPrimitive) obj;
                this.type = Integer.parseInt(j.toString());
            } else if (obj != null && obj instanceof Number){
                this.type = (Integer) obj;
            }
        }
        if (pSoapObject.hasProperty("typeSpecified")) {
            Object obj = pSoapObject.getProperty("typeSpecified");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j =(SoapPrimitive) obj;
                this.typeSpecified = Boolean.parseBoolean(j.toString());
            } else if (obj != null && obj instanceof Boolean){
                this.typeSpecified = (Boolean) obj;
            }
        }
        if (pSoapObject.hasProperty("userId")) {
            Object obj = pSoapObject.getProperty("userId");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j =(SoapPrimitive) obj;
                this.userId = j.toString();
            } else if (obj != null && obj instanceof String){
                this.userId = (String) obj;
            }
        }
    }

    /**
     * Returns the field at the position ksoap2 asks for, boxing primitives into Long, Integer or
     * Boolean; any index outside 0 to 15 gives null.
     */
    @Override
    public Object getProperty(int pIndex) {
        switch (pIndex) {
        case 0:
            return agentId;
        case 1:
            return data;
        case 2:
            return data2;
        case 3:
            return date;
        case 4:
            return dateSpecified;
        case 5:
            return nas;
        case 6:
            return newPhoneNumber;
        case 7:
            return origin;
        case 8:
            return originSpecified;
        case 9:
            return phoneNumber;
        case 10:
            return priority;
        case 11:
            return prioritySpecified;
        case 12:
            return skillKeyWord;
        case 13:
            return type;
        case 14:
            return typeSpecified;
        case 15:
            return userId;
        }
        return null;
    }

    /**
     * Must equal the number of cases in getProperty and getPropertyInfo, since ksoap2 walks
     * indices from 0 below this count when writing the object.
     */
    @Override
    public int getPropertyCount() {
        return 16;
    }

    /**
     * Sets the element name and type for each index in the same order as getProperty, so index 3
     * is written as date with its long value; an index outside the range leaves pInfo as passed
     * in.
     */
    @Override
    public void getPropertyInfo(int pIndex, Hashtable pContext, PropertyInfo pInfo) {
        switch (pIndex) {
        case 0:
            pInfo.type = PropertyInfo.STRING_CLASS;
            pInfo.name = "agentId";
            break;
        case 1:
            pInfo.type = PropertyInfo.STRING_CLASS;
            pInfo.name = "data";
            break;
        case 2:
            pInfo.type = PropertyInfo.STRING_CLASS;
            pInfo.name = "data2";
            break;
        case 3:
            // Declared as Long.class to match the boxed Long that getProperty returns for index 3.
            pInfo.type = Long.class;
            pInfo.name = "date";
            break;
        case 4:
            pInfo.type = PropertyInfo.BOOLEAN_CLASS;
            pInfo.name = "dateSpecified";
            break;
        case 5:
            pInfo.type = PropertyInfo.STRING_CLASS;
            pInfo.name = "nas";
            break;
        case 6:
            pInfo.type = PropertyInfo.STRING_CLASS;
            pInfo.name = "newPhoneNumber";
            break;
        case 7:
            pInfo.type = PropertyInfo.INTEGER_CLASS;
            pInfo.name = "origin";
            break;
        case 8:
            pInfo.type = PropertyInfo.BOOLEAN_CLASS;
            pInfo.name = "originSpecified";
            break;
        case 9:
            pInfo.type = PropertyInfo.STRING_CLASS;
            pInfo.name = "phoneNumber";
            break;
        case 10:
            pInfo.type = PropertyInfo.INTEGER_CLASS;
            pInfo.name = "priority";
            break;
        case 11:
            pInfo.type = PropertyInfo.BOOLEAN_CLASS;
            pInfo.name = "prioritySpecified";
            break;
        case 12:
            pInfo.type = PropertyInfo.STRING_CLASS;
            pInfo.name = "skillKeyWord";
            break;
        case 13:
            pInfo.type = PropertyInfo.INTEGER_CLASS;
            pInfo.name = "type";
            break;
        case 14:
            pInfo.type = PropertyInfo.BOOLEAN_CLASS;
            pInfo.name = "typeSpecified";
            break;
        case 15:
            pInfo.type = PropertyInfo.STRING_CLASS;
            pInfo.name = "userId";
            break;
        }
    }

    @Override
    public void setProperty(int pIndex, Object pValue) {

    }

    /**
     * No text content is carried: getInnerText returns null and setInnerText discards its
     * argument.
     */
    @Override
    public String getInnerText() {
        return null;
    }

    @Override
    public void setInnerText(String s) {
    }
}
