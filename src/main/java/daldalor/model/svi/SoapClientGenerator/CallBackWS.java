/*
 * Converts one callback record between a ksoap2 SoapObject and eight typed fields. The
 * two-argument constructor copies each named element it finds in a parsed response. getProperty,
 * getPropertyCount and getPropertyInfo present the fields to ksoap2 in a fixed order after the
 * parent's own properties: agentId, attachedData, callbackId, dateCall, hiddenAttachedData,
 * phoneNumber, phoneNumberToDisplay and priority at offsets 0 to 7. These three methods and the +8
 * in the count must agree on that order. The no-argument constructor leaves every field null.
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
 * WS Callback bean
 */
public class CallBackWS extends  AbstractBean implements KvmSerializable, Serializable {

    public String agentId;
    
	public String attachedData;
    
	public Integer callbackId;
    
	/**
	 * Stored as a Long that the constructor reads from the element text as a whole number; no date
	 * parsing is done here.
	 */
	public Long dateCall;
    
    public String hiddenAttachedData;
	    
	public String phoneNumber;

	public String phoneNumberToDisplay;

	public Integer priority;

    public CallBackWS() {
    }
    
    /**
     * Each field is set only when its element exists and holds a usable value. Absent elements
     * leave the field null, so a partly filled response gives a partly filled bean.
     */
    public CallBackWS(Object response, ExtendedSoapSerializationEnvelope v11SoapEnvelope) {
    	super(response, v11SoapEnvelope);
    	if (response != null) {
    		AttributeContainer root=(AttributeContainer) response;
    		// The cast assumes the response is a SoapObject; any other type throws
    		// ClassCastException.
    		SoapObject richObj=(SoapObject) root;
    		Object obj=null;
    		if(richObj.hasProperty("agentId")) {
    			obj=richObj.getProperty("agentId");
    			// The exact-class test sends a SoapPrimitive through its text form, so an element
    			// with text "A12" gives agentId "A12". A plain String value is taken as is, and
    			// any other object type leaves agentId null.
    			if ((obj !=null) && ((obj.getClass().equals(SoapPrimitive.class)))) {
    			    SoapPrimitive j =(SoapPrimitive) obj;
                    if(j.toString() != null) {
                    	this.agentId = j.toString();
                    }
                }
                else if (obj != null && obj instanceof String){
                	this.agentId = (String) obj;
                }
    		}
    		obj=null;
    		// attachedData, hiddenAttachedData, phoneNumber and phoneNumberToDisplay are read by
    		// the same text-or-String rules as agentId.
    		if(richObj.hasProperty("attachedData")) {
    			obj=richObj.getProperty("attachedData");
    			if ((obj !=null) && ((obj.getClass().equals(SoapPrimitive.class)))) {
    			    SoapPrimitive j =(SoapPrimitive) obj;
                    if(j.toString() != null) {
                    	this.attachedData = j.toString();
                    }
                }
                else if (obj != null && obj instanceof String){
                	this.attachedData = (String) obj;
                }
    		}
    		obj=null;
    		if(richObj.hasProperty("callbackId")) {
    			obj=richObj.getProperty("callbackId");
    			if ((obj !=null) && ((obj.getClass().equals(SoapPrimitive.class)))) {
    			    SoapPrimitive j =(SoapPrimitive) obj;
                    if(j.toString() != null) {
                    	// Integer.parseInt needs whole-number text, so "1042" gives 1042, while
                    	// text such as "" or "12.5" throws NumberFormatException out of the
                    	// constructor.
                    	this.callbackId = Integer.parseInt(j.toString());
                    }
                }
                else if (obj != null && obj instanceof Integer){
                	this.callbackId = (Integer) obj;
                }
    		}
    		obj=null;
    		if(richObj.hasProperty("dateCall")) {
    			obj=richObj.getProperty("dateCall");
    			if ((obj !=null) && ((obj.getClass().equals(SoapPrimitive.class)))) {
    			    SoapPrimitive j =(SoapPrimitive) obj;
                    if(j.toString() != null) {
                    	// new Long(String) parses decimal text the same way, so "1700" gives
                    	// 1700L, and it throws NumberFormatException on anything else. A value
                    	// already typed as Long is kept directly.
                    	this.dateCall = new Long(j.toString());
                    }
                }
                else if (obj != null && obj instanceof Long){
                	this.dateCall = (Long) obj;
                }
    		}
    		obj=null;
    		if(richObj.hasProperty("hiddenAttachedData")) {
    			obj=richObj.getProperty("hiddenAttachedData");
    			if ((obj !=null) && ((obj.getClass().equals(SoapPrimitive.class)))) {
    			    SoapPrimitive j =(SoapPrimitive) obj;
                    if(j.toString() != null) {
                    	this.hiddenAttachedData = j.toString();
                    }
                }
                else if (obj != null && obj instanceof String){
                	this.hiddenAttachedData = (String) obj;
                }
    		}
    		obj=null;
    		if(richObj.hasProperty("phoneNumber")) {
    			obj=richObj.getProperty("phoneNumber");
    			if ((obj !=null) && ((obj.getClass().equals(SoapPrimitive.class)))) {
    			    SoapPrimitive j =(SoapPrimitive) obj;
                    if(j.toString() != null) {
                    	this.phoneNumber = j.toString();
                    }
                }
                else if (obj != null && obj instanceof String){
                	this.phoneNumber = (String) obj;
                }
    		}
    		obj=null;
    		if(richObj.hasProperty("phoneNumberToDisplay")) {
    			obj=richObj.getProperty("phoneNumberToDisplay");
    			if ((obj !=null) && ((obj.getClass().equals(SoapPrimitive.class)))) {
    			    SoapPrimitive j =(SoapPrimitive) obj;
                    if(j.toString() != null) {
                    	this.phoneNumberToDisplay = j.toString();
                    }
                }
                else if (obj != null && obj instanceof String){
                	this.phoneNumberToDisplay = (String) obj;
                }
    		}
    		obj=null;
    		if(richObj.hasProperty("priority")) {
    			obj=richObj.getProperty("priority");
    			if ((obj !=null) && ((obj.getClass().equals(SoapPrimitive.class)))) {
    			    SoapPrimitive j =(SoapPrimitive) obj;
                    if(j.toString() != null) {
                    	// priority follows the callbackId rules: integer text is parsed, an
                    	// Integer is kept, and anything else leaves the field null.
                    	this.priority = Integer.parseInt(j.toString());
                    }
                }
                else if (obj != null && obj instanceof Integer){
                	this.priority = (Integer) obj;
                }
    		}
    	}
    }
    
    @Override
    public Object getProperty(int propertyIndex) {
        int count = super.getPropertyCount();
            // Example: with a parent count of 0, index 3 returns dateCall and index 7 returns
            // priority, while index 8 goes to the parent.
            if (count+0 == propertyIndex) {
                // Offsets are relative to the parent's property count. A null field yields
                // NullSkip, so ksoap2 leaves the element out when writing.
                return this.agentId!=null?this.agentId:SoapPrimitive.NullSkip;
            }
            if (count+1 == propertyIndex) {
                return this.attachedData!=null?this.attachedData:SoapPrimitive.NullSkip;
            }
            if (count+2 == propertyIndex) {
                return this.callbackId!=null?this.callbackId:SoapPrimitive.NullSkip;
            }
            if (count+3 == propertyIndex) {
                return this.dateCall!=null?this.dateCall:SoapPrimitive.NullSkip;
            }
            if (count+4 == propertyIndex) {
                return this.hiddenAttachedData!=null?this.hiddenAttachedData:SoapPrimitive.NullSkip;
            }
            if (count+5 == propertyIndex) {
                return this.phoneNumber!=null?this.phoneNumber:SoapPrimitive.NullSkip;
            }
            if (count+6 == propertyIndex) {
                return this.phoneNumberToDisplay!=null?this.phoneNumberToDisplay:SoapPrimitive.NullSkip;
            }
            if (count+7 == propertyIndex) {
                return this.priority!=null?this.priority:SoapPrimitive.NullSkip;
            }
        return super.getProperty(propertyIndex);
    }

    @Override
    public int getPropertyCount() {
    	// The 8 must match offsets 0 to 7 as used in getProperty and getPropertyInfo.
    	return super.getPropertyCount() +8;
    }

    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable properties, PropertyInfo info) {
    	// Each branch sets the type ksoap2 uses to write the value at that offset (STRING_CLASS,
    	// INTEGER_CLASS or LONG_CLASS), matching the Java field type.
    	int count = super.getPropertyCount(); 
        if (count+0 == propertyIndex) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "agentId";
            info.namespace= "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
        }
        if (count+1 == propertyIndex) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "attachedData";
            info.namespace= "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
        }
        if (count+2 == propertyIndex) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "callbackId";
            info.namespace= "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
        }
        if (count+3 == propertyIndex) {
            // LONG_CLASS makes dateCall go out as a long value, matching how the constructor reads
            // it back.
            info.type = PropertyInfo.LONG_CLASS;
            info.name = "dateCall";
            info.namespace= "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
        }
        if (count+4 == propertyIndex) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "hiddenAttachedData";
            info.namespace= "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
        }
        if (count+5 == propertyIndex) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "phoneNumber";
            info.namespace= "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
        }
        if (count+6 == propertyIndex) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "phoneNumberToDisplay";
            info.namespace= "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
        }
        if (count+7 == propertyIndex) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "priority";
            info.namespace= "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
        }
    	// The parent is called for every index, after the local branches have run.
    	super.getPropertyInfo(propertyIndex, properties, info);
    }

    @Override
    public void setProperty(int index, Object value) {
    }
    
    @Override
    public String getInnerText() {
        return null;
    }

    @Override
    public void setInnerText(String s) {
    }
}
