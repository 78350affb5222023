/*
 * Maps one callback record between a ksoap2 SOAP response and a Java object whose public fields
 * mirror the record's elements. The SoapObject constructor copies each named property into its
 * field, and properties that are absent or of an unexpected type leave the field at its default.
 * When ksoap2 serializes the object, it calls getPropertyCount, then getPropertyInfo and
 * getProperty for each index from 0 to 17. The field order, the index order in getProperty and the
 * index order in getPropertyInfo therefore have to stay in step.
 */
package daldalor.model.svi;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CampaignCallBackWS implements KvmSerializable {
	
	/**
	 * Declaration order matches the serialization indices: agentId is index 0 and
	 * prioritySpecified is index 17. A new field needs a matching case in getProperty and
	 * getPropertyInfo, and getPropertyCount must be raised.
	 */
	public String agentId;
    public String attachedData;
    public int callbackId;
    /**
     * Each Specified flag is read from its own property and never derived from the value it sits
     * beside. A callbackId of 0 with callbackIdSpecified false therefore stays false unless the
     * input sets it.
     */
    public boolean callbackIdSpecified;
    public int campaignId;
    public boolean campaignIdSpecified;
    /**
     * Held as a long and parsed with Long.parseLong. A SoapPrimitive whose text is "42" becomes
     * 42L, and text with a decimal point or letters throws NumberFormatException.
     */
    public long dateCall;
    public boolean dateCallSpecified;
    public String hiddenAttachedData;
    public String lastAgentId;
    public String phoneNumber;
    public String phoneNumber2;
    public String phoneNumber3;
    public String phoneNumber4;
    public String phoneNumber5;
    public String phoneNumberToDisplay;
    public int priority;
    public boolean prioritySpecified;
	
	
	
	/**
	 * Leaves every field at its Java default (null strings, 0 numbers, false flags), so callers
	 * fill the public fields directly.
	 */
	public CampaignCallBackWS()
    {
    }
	
	
	
	 /**
	  * Each property is handled the same way: it is read only if hasProperty finds it, and a null
	  * value is skipped. Text from a SoapPrimitive is converted with the matching parse call.
	  * Otherwise an already-typed String, Number or Boolean is cast. Any other type leaves the
	  * field untouched.
	  */
	 public CampaignCallBackWS(SoapObject inObj) {
	        // A null response yields an object identical to one built with the no-arg constructor.
	        if (inObj == null)
	            return;
	        Object _property;
	        if (inObj.hasProperty("agentId"))
	        {
	            _property = inObj.getProperty("agentId");
	            // The class check is exact, so only SoapPrimitive itself takes the parsing branch,
	            // and the second branch accepts a plain String.
	            if (_property!=null&&_property.getClass().equals(SoapPrimitive.class))
	            {
	            	SoapPrimitive j =(SoapPrimitive) _property;
	              agentId = j.toString();
	            }else if (_property!= null && _property instanceof String){
	            	agentId =(String) _property;
	            }
	        }
	        if (inObj.hasProperty("attachedData"))
	        {
	            _property = inObj.getProperty("attachedData");
	            if (_property!=null&&_property.getClass().equals(SoapPrimitive.class))
	            {
	            	SoapPrimitive j =(SoapPrimitive) _property;
	              attachedData = j.toString();
	            }else if (_property!= null && _property instanceof String){
	            	attachedData =(String) _property;
	            }
	        }
	        if (inObj.hasProperty("callbackId"))
	        {
	            _property = inObj.getProperty("callbackId");
	            if (_property!=null&&_property.getClass().equals(SoapPrimitive.class))
	            {
	            	SoapPrimitive j =(SoapPrimitive) _property;
	              // Integer.parseInt throws NumberFormatException on empty or non-numeric text
	              // such as "", which aborts the whole constructor. "17" becomes 17.
	              callbackId = Integer.parseInt(j.toString());
	            }else if (_property!= null && _property instanceof Number){
	            	callbackId =((Number) _property).intValue();
	            }
	        }
	        if (inObj.hasProperty("callbackIdSpecified"))
	        {
	            _property = inObj.getProperty("callbackIdSpecified");
	            if (_property!=null&&_property.getClass().equals(SoapPrimitive.class))
	            {
	            	SoapPrimitive j =(SoapPrimitive) _property;
	              // Boolean.parseBoolean never throws: "TRUE" or "true" gives true, and any other
	              // text, including "1", gives false.
	              callbackIdSpecified = Boolean.parseBoolean(j.toString());
	            }else if (_property!= null && _property instanceof Boolean){
	            	// Unboxing the Boolean; the instanceof check above guarantees the cast
	            	// succeeds and the value is not null.
	            	callbackIdSpecified =(Boolean) _property;
	            }
	        }
	        if (inObj.hasProperty("campaignId"))
	        {
	            _property = inObj.getProperty("campaignId");
	            if (_property!=null&&_property.getClass().equals(SoapPrimitive.class))
	            {
	            	SoapPrimitive j =(SoapPrimitive) _property;
	              campaignId = Integer.parseInt(j.toString());
	            }else if (_property!= null && _property instanceof Number){
	            	campaignId =((Number) _property).intValue();
	            }
	        }
	        if (inObj.hasProperty("campaignIdSpecified"))
	        {
	            _property = inObj.getProperty("campaignIdSpecified");
	            if (_property!=null&&_property.getClass().equals(SoapPrimitive.class))
	            {
	            	SoapPrimitive j =(SoapPrimitive) _property;
	              campaignIdSpecified = Boolean.parseBoolean(j.toString());
	            }else if (_property!= null && _property instanceof Boolean){
	            	campaignIdSpecified =(Boolean) _property;
	            }
	        }
	        if (inObj.hasProperty("dateCall"))
	        {
	            _property = inObj.getProperty("dateCall");
	            if (_property!=null&&_property.getClass().equals(SoapPrimitive.class))
	            {
	            	SoapPrimitive j =(SoapPrimitive) _property;
	              dateCall = Long.parseLong(j.toString());
	            }else if (_property!= null && _property instanceof Number){
	            	dateCall =((Number) _property).longValue();
	            }
	        }
	        if (inObj.hasProperty("dateCallSpecified"))
	        {
	            _property = inObj.getProperty("dateCallSpecified");
	            if (_property!=null&&_property.getClass().equals(SoapPrimitive.class))
	            {
	            	SoapPrimitive j =(SoapPrimitive) _property;
	              dateCallSpecified = Boolean.parseBoolean(j.toString());
	            }else if (_property!= null && _property instanceof Boolean){
	            	dateCallSpecified =(Boolean) _property;
	            }
	        }
	        if (inObj.hasProperty("hiddenAttachedData"))
	        {
	            _property = inObj.getProperty("hiddenAttachedData");
	            if (_property!=null&&_property.getClass().equals(SoapPrimitive.class))
	            {
	            	SoapPrimitive j =(SoapPrimitive) _property;
	              hiddenAttachedData = j.toString();
	            }else if (_property!= null && _property instanceof String){
	            	hiddenAttachedData =(String) _property;
	            }
	        }
	        if (inObj.hasProperty("lastAgentId"))
	        {
	            _property = inObj.getProperty("lastAgentId");
	            if (_property!=null&&_property.getClass().equals(SoapPrimitive.class))
	            {
	            	SoapPrimitive j =(SoapPrimitive) _property;
	              lastAgentId = j.toString();
	            }else if (_property!= null && _property instanceof String){
	            	lastAgentId =(String) _property;
	            }
	        }
	        if (inObj.hasProperty("phoneNumber"))
	        {
	            _property = inObj.getProperty("phoneNumber");
	            if (_property!=null&&_property.getClass().equals(SoapPrimitive.class))
	            {
	            	SoapPrimitive j =(SoapPrimitive) _property;
	              phoneNumber = j.toString();
	            }else if (_property!= null && _property instanceof String){
	            	phoneNumber =(String) _property;
	            }
	        }
	        if (inObj.hasProperty("phoneNumber2"))
	        {
	            _property = inObj.getProperty("phoneNumber2");
	            if (_property!=null&&_property.getClass().equals(SoapPrimitive.class))
	            {
	            	SoapPrimitive j =(SoapPrimitive) _property;
	              phoneNumber2 = j.toString();
	            }else if (_property!= null && _property instanceof String){
	            	phoneNumber2 =(String) _property;
	            }
	        }
	        if (inObj.hasProperty("phoneNumber3"))
	        {
	            _property = inObj.getProperty("phoneNumber3");
	            if (_property!=null&&_property.getClass().equals(SoapPrimitive.class))
	            {
	            	SoapPrimitive j =(SoapPrimitive) _property;
	              phoneNumber3 = j.toString();
	            }else if (_property!= null && _property instanceof String){
	            	phoneNumber3 =(String) _property;
	            }
	        }
	        if (inObj.hasProperty("phoneNumber4"))
	        {
	            _property = inObj.getProperty("phoneNumber4");
	            if (_property!=null&&_property.getClass().equals(SoapPrimitive.class))
	            {
	            	SoapPrimitive j =(SoapPrimitive) _property;
	              phoneNumber4 = j.toString();
	            }else if (_property!= null && _property instanceof String){
	            	phoneNumber4 =(String) _property;
	            }
	        }
	        if (inObj.hasProperty("phoneNumber5"))
	        {
	            _property = inObj.getProperty("phoneNumber5");
	            if (_property!=null&&_property.getClass().equals(SoapPrimitive.class))
	            {
	            	SoapPrimitive j =(SoapPrimitive) _property;
	              phoneNumber5 = j.toString();
	            }else if (_property!= null && _property instanceof String){
	            	phoneNumber5 =(String) _property;
	            }
	        }
	        if (inObj.hasProperty("phoneNumberToDisplay"))
	        {
	            _property = inObj.getProperty("phoneNumberToDisplay");
	            if (_property!=null&&_property.getClass().equals(SoapPrimitive.class))
	            {
	            	SoapPrimitive j =(SoapPrimitive) _property;
	              phoneNumberToDisplay = j.toString();
	            }else if (_property!= null && _property instanceof String){
	            	phoneNumberToDisplay =(String) _property;
	            }
	        }
	        if (inObj.hasProperty("priority"))
	        {
	            _property = inObj.getProperty("priority");
	            if (_property!=null&&_property.getClass().equals(SoapPrimitive.class))
	            {
	            	SoapPrimitive j =(SoapPrimitive) _property;
	              priority = Integer.parseInt(j.toString());
	            }else if (_property!= null && _property instanceof Number){
	            	priority =((Number) _property).intValue();
	            }
	        }
	        if (inObj.hasProperty("prioritySpecified"))
	        {
	            _property = inObj.getProperty("prioritySpecified");
	            if (_property!=null&&_property.getClass().equals(SoapPrimitive.class))
	            {
	            	SoapPrimitive j =(SoapPrimitive) _property;
	              prioritySpecified = Boolean.parseBoolean(j.toString());
	            }else if (_property!= null && _property instanceof Boolean){
	            	prioritySpecified =(Boolean) _property;
	            }
	        }
	 }

	/**
	 * Returns the field for an index, boxing primitives, so callbackId 5 comes back as an Integer.
	 * An index outside 0 to 17 matches no case and returns null.
	 */
	public Object getProperty(int arg0) {
		Object result=null;
    	switch(arg0){
    	case 0: result= this.agentId;
    	break;
    	case 1: result= this.attachedData;
    	break;
    	case 2: result= this.callbackId;
    	break;
    	case 3: result= this.callbackIdSpecified;
    	break;
    	case 4: result= this.campaignId;
    	break;
    	case 5: result= this.campaignIdSpecified;
    	break;
    	case 6: result= this.dateCall;
    	break;
    	case 7: result= this.dateCallSpecified;
    	break;
    	case 8: result= this.hiddenAttachedData;
    	break;
    	case 9: result= this.lastAgentId;
    	break;
    	case 10: result= this.phoneNumber;
    	break;
    	case 11: result= this.phoneNumber2;
    	break;
    	case 12: result= this.phoneNumber3;
    	break;
    	case 13: result= this.phoneNumber4;
    	break;
    	case 14: result= this.phoneNumber5;
    	break;
    	case 15: result= this.phoneNumberToDisplay;
    	break;
    	case 16: result= this.priority;
    	break;
    	case 17: result= this.prioritySpecified;
    	break;
    	}
    	return result;
	}

	/**
	 * This must equal the number of cases in getProperty and getPropertyInfo, or ksoap2 will ask
	 * for indices that have no case, or will skip fields.
	 */
	public int getPropertyCount() {
		return 18;
	}

	/**
	 * Fills the caller's PropertyInfo with the element name and type for an index; the Hashtable
	 * argument is unused. For an out-of-range index, arg2 is left as it was passed in.
	 */
	public void getPropertyInfo(int arg0, Hashtable arg1, PropertyInfo arg2) {
		switch(arg0){
		case 0 : arg2.type=PropertyInfo.STRING_CLASS;
		arg2.name="agentId";
		break;
		case 1 : arg2.type=PropertyInfo.STRING_CLASS;
		arg2.name="attachedData";
		break;
		case 2 : arg2.type=PropertyInfo.INTEGER_CLASS;
		arg2.name="callbackId";
		break;
		case 3 : arg2.type=PropertyInfo.BOOLEAN_CLASS;
		arg2.name="callbackIdSpecified";
		break;
		case 4 : arg2.type=PropertyInfo.INTEGER_CLASS;
		arg2.name="campaignId";
		break;
		case 5 : arg2.type=PropertyInfo.BOOLEAN_CLASS;
		arg2.name="campaignIdSpecified";
		break;
		// Only this entry uses a Java class in place of a PropertyInfo constant, because the field
		// is a long.
		case 6 : arg2.type=Long.class;
		arg2.name="dateCall";
		break;
		case 7 : arg2.type=PropertyInfo.BOOLEAN_CLASS;
		arg2.name="dateCallSpecified";
		break;
		case 8 : arg2.type=PropertyInfo.STRING_CLASS;
		arg2.name="hiddenAttachedData";
		break;
		case 9 : arg2.type=PropertyInfo.STRING_CLASS;
		arg2.name="lastAgentId";
		break;
		case 10 : arg2.type=PropertyInfo.STRING_CLASS;
		arg2.name="phoneNumber";
		break;
		case 11 : arg2.type=PropertyInfo.STRING_CLASS;
		arg2.name="phoneNumber2";
		break;
		case 12 : arg2.type=PropertyInfo.STRING_CLASS;
		arg2.name="phoneNumber3";
		break;
		case 13 : arg2.type=PropertyInfo.STRING_CLASS;
		arg2.name="phoneNumber4";
		break;
		case 14 : arg2.type=PropertyInfo.STRING_CLASS;
		arg2.name="phoneNumber5";
		break;
		case 15 : arg2.type=PropertyInfo.STRING_CLASS;
		arg2.name="phoneNumberToDisplay";
		break;
		case 16 : arg2.type=PropertyInfo.INTEGER_CLASS;
		arg2.name="priority";
		break;
		case 17 : arg2.type=PropertyInfo.BOOLEAN_CLASS;
		arg2.name="prioritySpecified";
		break;
		}
	}

	/**
	 * Has no body, so values passed in are discarded. Fields are filled only by the SoapObject
	 * constructor or by direct assignment.
	 */
	public void setProperty(int arg0, Object arg1) {
	
	}
	
	@Override
	public String getInnerText() {
		// No inner text is kept: this always returns null, and setInnerText ignores its argument.
		return null;
	}
	@Override
	public void setInnerText(String s) {
	}
	

}
