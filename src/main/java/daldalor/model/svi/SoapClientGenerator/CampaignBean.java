/*
 * Maps a campaign record with six fields between a ksoap2 SoapObject and Java. The two-argument
 * constructor reads data, data2, date, label, priority and skillKeyword from a parsed response.
 * The three indexed property methods give them to ksoap2 at offsets 0 to 5, after the parent's
 * properties. The +6 in getPropertyCount, the offsets in getProperty, and the names and types in
 * getPropertyInfo must stay in the same order.
 */
package daldalor.model.svi.SoapClientGenerator;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CampaignBean extends  AbstractBean implements KvmSerializable, Serializable {

    public String data;
    
	public String data2;
    
	/**
	 * Kept as a Long filled from numeric element text; no calendar parsing is done.
	 */
	public Long date;
    
    public String label;
    
	public Integer priority;
    
	public String skillKeyword;
    
    public CampaignBean() {
    }
    
    /**
     * A field stays null when its element is missing, or when the element holds a value that is
     * neither a SoapPrimitive nor the field's own type.
     */
    public CampaignBean(Object response, ExtendedSoapSerializationEnvelope v11SoapEnvelope) {
    	super(response, v11SoapEnvelope);
    	if (response != null) {
    		AttributeContainer root=(AttributeContainer) response;
    		// The cast assumes the response is a SoapObject; any other type throws
    		// ClassCastException.
    		SoapObject richObj=(SoapObject) root;
    		Object obj=null;
    		if(richObj.hasProperty("data")) {
    			obj=richObj.getProperty("data");
    			// Only the exact SoapPrimitive class takes the text path, so element text "X"
    			// becomes data "X"; a plain String is kept as is.
    			if ((obj !=null) && ((obj.getClass().equals(SoapPrimitive.class)))) {
    			    SoapPrimitive j =(SoapPrimitive) obj;
                    if(j.toString() != null) {
                    	this.data = j.toString();
                    }
                }
                else if (obj != null && obj instanceof String){
                	this.data = (String) obj;
                }
    		}
    		obj=null;
    		if(richObj.hasProperty("data2")) {
    			obj=richObj.getProperty("data2");
    			if ((obj !=null) && ((obj.getClass().equals(SoapPrimitive.class)))) {
    			    SoapPrimitive j =(SoapPrimitive) obj;
                    if(j.toString() != null) {
                    	this.data2 = j.toString();
                    }
                }
                else if (obj != null && obj instanceof String){
                	this.data2 = (String) obj;
                }
    		}
    		obj=null;
    		if(richObj.hasProperty("date")) {
    			obj=richObj.getProperty("date");
    			if ((obj !=null) && ((obj.getClass().equals(SoapPrimitive.class)))) {
    			    SoapPrimitive j =(SoapPrimitive) obj;
                    if(j.toString() != null) {
                    	// Text like "1500" becomes 1500L, and non-numeric text throws
                    	// NumberFormatException from the constructor.
                    	this.date = new Long(j.toString());
                    }
                }
                else if (obj != null && obj instanceof Long){
                	this.date = (Long) obj;
                }
    		}
            obj=null;
    		if(richObj.hasProperty("label")) {
    			obj=richObj.getProperty("label");
    			if ((obj !=null) && ((obj.getClass().equals(SoapPrimitive.class)))) {
    			    SoapPrimitive j =(SoapPrimitive) obj;
                    if(j.toString() != null) {
                    	this.label = j.toString();
                    }
                }
                else if (obj != null && obj instanceof String){
                	this.label = (String) obj;
                }
    		}
    		obj=null;
    		if(richObj.hasProperty("priority")) {
    			obj=richObj.getProperty("priority");
    			if ((obj !=null) && ((obj.getClass().equals(SoapPrimitive.class)))) {
    			    SoapPrimitive j =(SoapPrimitive) obj;
                    if(j.toString() != null) {
                    	// parseInt accepts only whole-number text, so "3" gives 3, and other text
                    	// throws NumberFormatException.
                    	this.priority = Integer.parseInt(j.toString());
                    }
                }
                else if (obj != null && obj instanceof Integer){
                	this.priority = (Integer) obj;
                }
    		}
    		obj=null;
    		if(richObj.hasProperty("skillKeyword")) {
    			obj=richObj.getProperty("skillKeyword");
    			if ((obj !=null) && ((obj.getClass().equals(SoapPrimitive.class)))) {
    			    SoapPrimitive j =(SoapPrimitive) obj;
                    if(j.toString() != null) {
                    	this.skillKeyword = j.toString();
                    }
                }
                else if (obj != null && obj instanceof String){
                	this.skillKeyword = (String) obj;
                }
    		}
    	}
    }
    
    @Override
    public Object getProperty(int propertyIndex) {
        int count = super.getPropertyCount();
            // Example: with a parent count of 1, index 1 is data, index 3 is date and index 6 is
            // skillKeyword, while index 7 goes to the parent.
            if (count+0 == propertyIndex) {
                // A null field returns NullSkip, so the element is left out when ksoap2 writes the
                // bean.
                return this.data!=null?this.data:SoapPrimitive.NullSkip;
            }
            if (count+1 == propertyIndex) {
                return this.data2!=null?this.data2:SoapPrimitive.NullSkip;
            }
            if (count+2 == propertyIndex) {
                return this.date!=null?this.date:SoapPrimitive.NullSkip;
            }
            if (count+3 == propertyIndex) {
                return this.label!=null?this.label:SoapPrimitive.NullSkip;
            }
            if (count+4 == propertyIndex) {
                return this.priority!=null?this.priority:SoapPrimitive.NullSkip;
            }
            if (count+5 == propertyIndex) {
                return this.skillKeyword!=null?this.skillKeyword:SoapPrimitive.NullSkip;
            }
        return super.getProperty(propertyIndex);
    }

    @Override
    public int getPropertyCount() {
    	// Six local fields; the parent's properties come first in the index order.
    	return super.getPropertyCount() +6;
    }

    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable properties, PropertyInfo info) {
    	int count = super.getPropertyCount(); 
        // info.type tells ksoap2 how to write each value. date is marked LONG_CLASS and priority
        // INTEGER_CLASS to match their field types.
        if (count+0 == propertyIndex) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "data";
            info.namespace= "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
        }
        if (count+1 == propertyIndex) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "data2";
            info.namespace= "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
        }
        if (count+2 == propertyIndex) {
            info.type = PropertyInfo.LONG_CLASS;
            info.name = "date";
            info.namespace= "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
        }
        if (count+3 == propertyIndex) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "label";
            info.namespace= "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
        }
        if (count+4 == propertyIndex) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "priority";
            info.namespace= "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
        }
        if (count+5 == propertyIndex) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "skillKeyword";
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
