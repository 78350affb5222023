/*
 * Carries an update for a set of callbacks between ksoap2 SOAP messages and Java, pairing shared
 * values such as agent, campaign, date and priority with a nested list held in
 * callBacksToEditIdArray. The SoapObject constructor copies each present property into its public
 * field, and hands the nested element to VectorCallBackIdBean. For serialization, ksoap2 walks
 * indices 0 to 10 through getPropertyCount, getPropertyInfo and getProperty, so the field order
 * and both switches must stay aligned.
 */
package daldalor.model.svi;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CampaignCallBacksUpdateBean implements KvmSerializable {

	/**
	 * Index order for serialization follows these declarations, with callBacksToEditIdArray at
	 * index 2. Unlike the single-callback class, this one has no callbackId or phone-number
	 * fields.
	 */
	public String agentId;
    public String attachedData;
    /**
     * The only non-scalar field; it stays null unless the input contains the element or a caller
     * assigns it.
     */
    public VectorCallBackIdBean callBacksToEditIdArray;
    public int campaignId;
    public boolean campaignIdSpecified;
    public long dateCall;
    public boolean dateCallSpecified;
    public String hiddenAttachedData;
    public String phoneNumberToDisplay;
    public int priority;
    public boolean prioritySpecified;
	
	
	
	public CampaignCallBacksUpdateBean()
    {
    }
	
	
	
	 /**
	  * Scalar properties follow one pattern: they are read only when present, SoapPrimitive text
	  * is parsed, an already-typed value is cast, and anything else leaves the default. A numeric
	  * field with non-numeric text throws NumberFormatException from its parse call.
	  */
	 public CampaignCallBacksUpdateBean(SoapObject inObj) {
	        if (inObj == null)
	            return;
	        Object _property;
	        if (inObj.hasProperty("agentId"))
	        {
	            _property = inObj.getProperty("agentId");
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
	        if (inObj.hasProperty("callBacksToEditIdArray"))
	        {
	            // The cast assumes the element arrived as a SoapObject; any other non-null type
	            // throws ClassCastException here and ends construction.
	            SoapObject pj=(SoapObject)inObj.getProperty("callBacksToEditIdArray");
	          
	            // Built whenever the property exists, even if its value is null. The nested object
	            // handles its own contents.
	            callBacksToEditIdArray = new VectorCallBackIdBean(pj);
	        }
	        if (inObj.hasProperty("campaignId"))
	        {
	            _property = inObj.getProperty("campaignId");
	            if (_property!=null&&_property.getClass().equals(SoapPrimitive.class))
	            {
	            	SoapPrimitive j =(SoapPrimitive) _property;
	              // Text "3" gives campaignId 3, while an already-typed Number is truncated by
	              // intValue, so 3.9 gives 3.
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
	              // Parsed as a long, so values beyond the int range, such as 5000000000, still
	              // fit.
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
	 * Index 2 returns the nested object itself, and primitives come back boxed. An index above 10
	 * or below 0 returns null.
	 */
	public Object getProperty(int arg0) {
		Object result=null;
    	switch(arg0){
    	case 0: result= this.agentId;
    	break;
    	case 1: result= this.attachedData;
    	break;
    	case 2: result= this.callBacksToEditIdArray;
    	break;
    	case 3: result= this.campaignId;
    	break;
    	case 4: result= this.campaignIdSpecified;
    	break;
    	case 5: result= this.dateCall;
    	break;
    	case 6: result= this.dateCallSpecified;
    	break;
    	case 7: result= this.hiddenAttachedData;
    	break;
    	case 8: result= this.phoneNumberToDisplay;
    	break;
    	case 9: result= this.priority;
    	break;
    	case 10: result= this.prioritySpecified;
    	break;
    	}
    	return result;
	}

	/**
	 * Has to match the 11 cases in both switches below.
	 */
	public int getPropertyCount() {
		return 11;
	}

	public void getPropertyInfo(int arg0, Hashtable arg1, PropertyInfo arg2) {
		switch(arg0){
		case 0 : arg2.type=PropertyInfo.STRING_CLASS;
		arg2.name="agentId";
		break;
		case 1 : arg2.type=PropertyInfo.STRING_CLASS;
		arg2.name="attachedData";
		break;
		// Declared as a vector type, so ksoap2 expects the object at index 2 to be serializable as
		// a sequence of child elements.
		case 2 : arg2.type=PropertyInfo.VECTOR_CLASS;
		arg2.name="callBacksToEditIdArray";
		break;
		case 3 : arg2.type=PropertyInfo.INTEGER_CLASS;
		arg2.name="campaignId";
		break;
		case 4 : arg2.type=PropertyInfo.BOOLEAN_CLASS;
		arg2.name="campaignIdSpecified";
		break;
		// A Java class is used here rather than a PropertyInfo constant, matching the long
		// dateCall field.
		case 5 : arg2.type=Long.class;
		arg2.name="dateCall";
		break;
		case 6 : arg2.type=PropertyInfo.BOOLEAN_CLASS;
		arg2.name="dateCallSpecified";
		break;
		case 7 : arg2.type=PropertyInfo.STRING_CLASS;
		arg2.name="hiddenAttachedData";
		break;
		case 8 : arg2.type=PropertyInfo.STRING_CLASS;
		arg2.name="phoneNumberToDisplay";
		break;
		case 9 : arg2.type=PropertyInfo.INTEGER_CLASS;
		arg2.name="priority";
		break;
		case 10 : arg2.type=PropertyInfo.BOOLEAN_CLASS;
		arg2.name="prioritySpecified";
		break;
		}
	}

	/**
	 * Has no body, so incoming values are dropped. State is set only through the constructor or
	 * the public fields.
	 */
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
