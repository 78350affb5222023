/*
 * Holds the criteria of a callback search for exchange over ksoap2: three string lists of selected
 * agents, gates and skills, an int start and a long startDate, each number with a Specified flag.
 * The SoapObject constructor fills the fields by property name, and getProperty, getPropertyInfo
 * and getPropertyCount expose the same seven values by index, 0 for selectedAgentsArray through 6
 * for startDateSpecified. That order must stay aligned across the three methods and the count when
 * fields change.
 */
package daldalor.model.svi;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Bean decrivant les criteres de recherche lors d' une demande de rappel
 */
public class CallBackSearchCriteriaBean implements KvmSerializable {
    /**
     * The three lists are VectorString values built from nested SoapObjects and declared as
     * VECTOR_CLASS in getPropertyInfo.
     */
    public VectorString selectedAgentsArray;
    public VectorString selectedGatesArray;
    public VectorString selectedSkillsArray;
    public int start;
    public boolean startSpecified;
    public long startDate;
    public boolean startDateSpecified;

    public CallBackSearchCriteriaBean() {
        super();
    }

    /**
     * Given null, every field keeps its default of null lists, 0 and false; properties absent from
     * the object are skipped the same way.
     */
    public CallBackSearchCriteriaBean(SoapObject pSoapObject) {
        if (pSoapObject == null) {
            return;
        }
        // The property is cast straight to SoapObject, so a present value of another type, such as
        // a SoapPrimitive, throws ClassCastException here; unlike the scalar properties, the lists
        // have no second branch.
        if (pSoapObject.hasProperty("selectedAgentsArray")) {
            SoapObject j = (SoapObject) pSoapObject.getProperty("selectedAgentsArray");
            this.selectedAgentsArray = new VectorString(j);
        }
        if (pSoapObject.hasProperty("selectedGatesArray")) {
            SoapObject j = (SoapObject) pSoapObject.getProperty("selectedGatesArray");
            this.selectedGatesArray = new VectorString(j);
        }
        if (pSoapObject.hasProperty("selectedSkillsArray")) {
            SoapObject j = (SoapObject) pSoapObject.getProperty("selectedSkillsArray");
            this.selectedSkillsArray = new VectorString(j);
        }
        // start accepts primitive text parsed by Integer.parseInt, so "20" gives 20, or a Number
        // cast to Integer; any other value leaves it at 0.
        if (pSoapObject.hasProperty("start")) {
            Object obj = pSoapObject.getProperty("start");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j =(SoapPrimitive) obj;
                this.start = Integer.parseInt(j.toString());
            } else if (obj != null && obj instanceof Number){
                this.start = (Integer) obj;
            }
        }
        if (pSoapObject.hasProperty("startSpecified")) {
            Object obj = pSoapObject.getProperty("startSpecified");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j =(SoapPrimitive) obj;
                this.startSpecified = Boolean.parseBoolean(j.toString());
            } else if (obj != null && obj instanceof Boolean){
                this.startSpecified = (Boolean) obj;
            }
        }
        // startDate is parsed with Long.parseLong from text or taken from any Number through
        // longValue; non-numeric text throws NumberFormatException.
        if (pSoapObject.hasProperty("startDate")) {
            Object obj = pSoapObject.getProperty("startDate");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j =(SoapPrimitive) obj;
                this.startDate = Long.parseLong(j.toString());
            } else if (obj != null && obj instanceof Number){
                this.startDate = ((Number) obj).longValue();
            }
        }
        // With Boolean.parseBoolean, only the text "true" in any letter case sets the flag; every
        // other text leaves it false.
        if (pSoapObject.hasProperty("startDateSpecified")) {
            Object obj = pSoapObject.getProperty("startDateSpecified");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j =(SoapPrimitive) obj;
                this.startDateSpecified = Boolean.parseBoolean(j.toString());
            } else if (obj != null && obj instanceof Boolean){
                this.startDateSpecified = (Boolean) obj;
            }
        }
    }

    /**
     * Positions here match getPropertyInfo; primitives come back boxed and an index outside 0 to 6
     * returns null.
     */
    @Override
    public Object getProperty(int pIndex) {
        switch (pIndex) {
        case 0:
            return selectedAgentsArray;
        case 1:
            return selectedGatesArray;
        case 2:
            return selectedSkillsArray;
        case 3:
            return start;
        case 4:
            return startSpecified;
        case 5:
            return startDate;
        case 6:
            return startDateSpecified;
        }
        return null;
    }

    /**
     * Equals the seven indices served by getProperty, so a new field means raising this count too.
     */
    @Override
    public int getPropertyCount() {
        return 7;
    }

    /**
     * Index 5 is declared as Long.class to match the boxed long from getProperty; an index outside
     * the range leaves pInfo unchanged.
     */
    @Override
    public void getPropertyInfo(int pIndex, Hashtable pContext, PropertyInfo pInfo) {
        switch (pIndex) {
        case 0:
            pInfo.type = PropertyInfo.VECTOR_CLASS;
            pInfo.name = "selectedAgentsArray";
            break;
        case 1:
            pInfo.type = PropertyInfo.VECTOR_CLASS;
            pInfo.name = "selectedGatesArray";
            break;
        case 2:
            pInfo.type = PropertyInfo.VECTOR_CLASS;
            pInfo.name = "selectedSkillsArray";
            break;
        case 3:
            pInfo.type = PropertyInfo.INTEGER_CLASS;
            pInfo.name = "start";
            break;
        case 4:
            pInfo.type = PropertyInfo.BOOLEAN_CLASS;
            pInfo.name = "startSpecified";
            break;
        case 5:
            pInfo.type = Long.class;
            pInfo.name = "startDate";
            break;
        case 6:
            pInfo.type = PropertyInfo.BOOLEAN_CLASS;
            pInfo.name = "startDateSpecified";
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
