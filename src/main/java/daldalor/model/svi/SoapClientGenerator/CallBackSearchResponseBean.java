/*
 * Maps a callback search result between a ksoap2 SoapObject and Java fields. The two-argument
 * constructor reads the three integer counters and every repeated callbackList element from a
 * parsed response. getProperty, getPropertyCount and getPropertyInfo give the same data back to
 * ksoap2 as an indexed property list. Indices below the parent's count belong to AbstractBean; the
 * next three are cbTotal, start and status in that order, and the list items follow. These three
 * methods must stay in step whenever a field is added or moved.
 */
package daldalor.model.svi.SoapClientGenerator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CallBackSearchResponseBean extends  AbstractBean implements KvmSerializable, Serializable {

    public Integer cbTotal;
    
    public Integer start;
    
    public Integer status;
    
    /**
     * Starts empty rather than null so getPropertyCount and getProperty can call size() on a bean
     * built with the no-argument constructor.
     */
    public ArrayList<CallBackDetailBean> callbackList = new ArrayList<CallBackDetailBean>();
    
    public CallBackSearchResponseBean() {
    }
    
    public CallBackSearchResponseBean(Object response, ExtendedSoapSerializationEnvelope v11SoapEnvelope) {
    	super(response, v11SoapEnvelope);
    	if (response != null) {
    		AttributeContainer root=(AttributeContainer) response;
    		// The cast assumes the response is a SoapObject; any other AttributeContainer throws
    		// ClassCastException.
    		SoapObject richObj=(SoapObject) root;
    		Object obj=null;
    		{ // Lier un tableau de SOapObject avec un arrayList de Bean
	    		    // Repeated elements arrive as several properties that share the name
	    		    // callbackList, so the loop scans every property index instead of making one
	    		    // getProperty call, and it keeps document order.
	    		    if(richObj.hasProperty("callbackList")) {
	    		    	int sz = richObj.getPropertyCount();
	            		PropertyInfo info=null;
	            		Object value=null;
	            		// The list is replaced only when the element is present; otherwise the
	            		// empty initial list stays.
	            		this.callbackList = new ArrayList<CallBackDetailBean>();
	            		for(int i=0;i<sz;i++){
	            			info=new PropertyInfo();
	            			richObj.getPropertyInfo(i,info);
	            			value = info.getValue();
	            			if (value != null && info.name.equals("callbackList")) {
	            				obj=info.getValue();
        						// Each raw item is handed to the envelope together with the target
        						// class, and the result is cast to CallBackDetailBean.
        						CallBackDetailBean callbackList_item = (CallBackDetailBean) v11SoapEnvelope.get(obj, CallBackDetailBean.class);
        						this.callbackList.add(callbackList_item);
	            			}
	            		}
	        	    }
    		}
    		obj=null;
    		if(richObj.hasProperty("cbTotal")) {
    			obj=richObj.getProperty("cbTotal");
    			// Only the exact SoapPrimitive class is parsed from its text, so text "25" gives
    			// cbTotal 25, and non-numeric text throws NumberFormatException. A value already
    			// typed as Integer is kept as is, and any other value leaves cbTotal null.
    			if ((obj !=null) && ((obj.getClass().equals(SoapPrimitive.class)))) {
    			    SoapPrimitive j =(SoapPrimitive) obj;
                    if(j.toString() != null) {
                    	this.cbTotal = Integer.parseInt(j.toString());
                    }
                }
                else if (obj != null && obj instanceof Integer){
                	this.cbTotal = (Integer) obj;
                }
    		}
    		// start and status are read by the same rules as cbTotal.
    		obj=null;
    		if(richObj.hasProperty("start")) {
    			obj=richObj.getProperty("start");
    			if ((obj !=null) && ((obj.getClass().equals(SoapPrimitive.class)))) {
    			    SoapPrimitive j =(SoapPrimitive) obj;
                    if(j.toString() != null) {
                    	this.start = Integer.parseInt(j.toString());
                    }
                }
                else if (obj != null && obj instanceof Integer){
                	this.start = (Integer) obj;
                }
    		}
    		obj=null;
    		if(richObj.hasProperty("status")) {
    			obj=richObj.getProperty("status");
    			if ((obj !=null) && ((obj.getClass().equals(SoapPrimitive.class)))) {
    			    SoapPrimitive j =(SoapPrimitive) obj;
                    if(j.toString() != null) {
                    	this.status = Integer.parseInt(j.toString());
                    }
                }
                else if (obj != null && obj instanceof Integer){
                	this.status = (Integer) obj;
                }
    		}
    	}
    }
    
    @Override
    public Object getProperty(int propertyIndex) {
        int count = super.getPropertyCount();
            // Example: with a parent count of 2 and three list items, index 2 is cbTotal, index 4
            // is status, and indices 5 to 7 are list items 0 to 2.
            if (count+0 == propertyIndex) {
                // A null field returns the NullSkip marker, so ksoap2 leaves the element out
                // instead of writing it empty.
                return this.cbTotal!=null?this.cbTotal:SoapPrimitive.NullSkip;
            }
            if (count+1 == propertyIndex) {
                return this.start!=null?this.start:SoapPrimitive.NullSkip;
            }
            if (count+2 == propertyIndex) {
                return this.status!=null?this.status:SoapPrimitive.NullSkip;
            }
            // Subtracting count+3 turns the property index into a list position.
            if (count+3 <= propertyIndex && propertyIndex < count+3 + callbackList.size()) {
    			int index=propertyIndex-(count+3);
    			return this.callbackList.get(index);
    		}
        // Indices not claimed here fall through to AbstractBean.
        return super.getProperty(propertyIndex);
    }

    @Override
    public int getPropertyCount() {
    	// There is one property per list item, so the count changes as callbackList grows or
    	// shrinks.
    	return super.getPropertyCount() +3 + callbackList.size();
    }

    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable properties, PropertyInfo info) {
    	int count = super.getPropertyCount(); 
        if (count+0 == propertyIndex) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "cbTotal";
            info.namespace= "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
        }
        if (count+1 == propertyIndex) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "start";
            info.namespace= "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
        }
        if (count+2 == propertyIndex) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "status";
            info.namespace= "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
        }
        if (count+3 <= propertyIndex && propertyIndex <= count+3 + callbackList.size()) {
	        info.type = CallBackDetailBean.class;
			info.name = "callbackList";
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
