/*
 * Carries callback search filters through a ksoap2 SOAP exchange, as two scalar fields plus five
 * lists that are written as repeated elements. The constructor rebuilds each list by scanning
 * every child of the incoming SoapObject and keeping the children whose name matches.
 * getPropertyCount, getProperty and getPropertyInfo lay the fields out by position after the base
 * class properties: start and startDate come first, then the list items in the order origins,
 * selectedAgentsArray, selectedCampaignsIdArray, selectedGatesArray, selectedSkillsArray. Because
 * of that layout, the position of each item depends on the current sizes of the lists before it.
 */
package daldalor.model.svi.SoapClientGenerator;

import java.io.Serializable;
import java.util.ArrayList;

import org.ksoap2.serialization.KvmSerializable;

public class CallBackSearchCriteriaBean extends AbstractBean implements KvmSerializable, Serializable {
	/**
	 * start and startDate default to null and are then left out on output through NullSkip.
	 */
	public Integer start = null;
	public Long startDate = null;
	/**
	 * The lists start empty rather than null, so the size() calls in getPropertyCount and
	 * getProperty work on a bean built with the no-argument constructor or from input that lacks
	 * the element.
	 */
	public ArrayList<Integer> origins = new ArrayList<Integer>();
	public ArrayList<String> selectedAgentsArray = new ArrayList<String>();
	public ArrayList<Integer> selectedCampaignsIdArray = new ArrayList<Integer>();
	public ArrayList<String> selectedGatesArray = new ArrayList<String>();
	public ArrayList<String> selectedSkillsArray = new ArrayList<String>();
public CallBackSearchCriteriaBean () {}
/**
 * A null input leaves the scalars null and the lists empty, and any other input must be a
 * SoapObject.
 */
public CallBackSearchCriteriaBean(Object input, ExtendedSoapSerializationEnvelope elt) {
super(input, elt);
if (input == null) return;
org.ksoap2.serialization.SoapObject soapObj = (org.ksoap2.serialization.SoapObject)input;
org.ksoap2.serialization.SoapPrimitive soapPrim;
// A list arrives as one repeated child per item, all with the same name. hasProperty only tells
// whether any such child exists, and the loop below collects every one of them.
if( soapObj.hasProperty( "origins" ) ) {
	// The loop walks all children, not just the matching ones, so each of the five lists costs a
	// full pass over the input.
	int nb = soapObj.getPropertyCount();
	// Replacing the list drops anything held by the default instance, so afterwards the list holds
	// only items from the input.
	origins= new ArrayList<Integer>();
	for(int i=0;i<nb;i++) {
		org.ksoap2.serialization.PropertyInfo pInfo = new org.ksoap2.serialization.PropertyInfo();
		soapObj.getPropertyInfo(i,pInfo);
		Object currentZ = pInfo.getValue();
		// Children with a null value are skipped and never added to the list.
		if(currentZ != null) {
			if(pInfo.name.equals("origins")) {
				Object z = pInfo.getValue();
				// Values are parsed from their text form: a child whose text is "7" adds 7, while
				// non-numeric text throws NumberFormatException.
				java.lang.Integer obj = Integer.parseInt(z.toString());
				origins.add(obj);
			}
		}
	}
}
if( soapObj.hasProperty( "selectedAgentsArray" ) ) {
	int nb = soapObj.getPropertyCount();
	selectedAgentsArray= new ArrayList<String>();
	for(int i=0;i<nb;i++) {
		org.ksoap2.serialization.PropertyInfo pInfo = new org.ksoap2.serialization.PropertyInfo();
		soapObj.getPropertyInfo(i,pInfo);
		Object currentZ = pInfo.getValue();
		if(currentZ != null) {
			if(pInfo.name.equals("selectedAgentsArray")) {
				Object z = pInfo.getValue();
				// String items take the value's toString result unchanged.
				java.lang.String obj = z.toString();
				selectedAgentsArray.add(obj);
			}
		}
	}
}
if( soapObj.hasProperty( "selectedCampaignsIdArray" ) ) {
	int nb = soapObj.getPropertyCount();
	selectedCampaignsIdArray= new ArrayList<Integer>();
	for(int i=0;i<nb;i++) {
		org.ksoap2.serialization.PropertyInfo pInfo = new org.ksoap2.serialization.PropertyInfo();
		soapObj.getPropertyInfo(i,pInfo);
		Object currentZ = pInfo.getValue();
		if(currentZ != null) {
			if(pInfo.name.equals("selectedCampaignsIdArray")) {
				Object z = pInfo.getValue();
				java.lang.Integer obj = Integer.parseInt(z.toString());
				selectedCampaignsIdArray.add(obj);
			}
		}
	}
}
if( soapObj.hasProperty( "selectedGatesArray" ) ) {
	int nb = soapObj.getPropertyCount();
	selectedGatesArray= new ArrayList<String>();
	for(int i=0;i<nb;i++) {
		org.ksoap2.serialization.PropertyInfo pInfo = new org.ksoap2.serialization.PropertyInfo();
		soapObj.getPropertyInfo(i,pInfo);
		Object currentZ = pInfo.getValue();
		if(currentZ != null) {
			if(pInfo.name.equals("selectedGatesArray")) {
				Object z = pInfo.getValue();
				java.lang.String obj = z.toString();
				selectedGatesArray.add(obj);
			}
		}
	}
}
if( soapObj.hasProperty( "selectedSkillsArray" ) ) {
	int nb = soapObj.getPropertyCount();
	selectedSkillsArray= new ArrayList<String>();
	for(int i=0;i<nb;i++) {
		org.ksoap2.serialization.PropertyInfo pInfo = new org.ksoap2.serialization.PropertyInfo();
		soapObj.getPropertyInfo(i,pInfo);
		Object currentZ = pInfo.getValue();
		if(currentZ != null) {
			if(pInfo.name.equals("selectedSkillsArray")) {
				Object z = pInfo.getValue();
				java.lang.String obj = z.toString();
				selectedSkillsArray.add(obj);
			}
		}
	}
}
// For the scalars, a SoapPrimitive is parsed from its text, an already-typed value is cast, and a
// missing element leaves the field null.
if( soapObj.hasProperty( "start" ) ) {
	Object obj = soapObj.getProperty("start");
	if(obj!= null && obj.getClass().equals( org.ksoap2.serialization.SoapPrimitive.class ) ){
		soapPrim = (org.ksoap2.serialization.SoapPrimitive) obj;
		if(soapPrim.toString()!= null) {
		this.start = Integer.parseInt(soapPrim.toString());
		}
	}else if (obj!= null && obj instanceof java.lang.Integer){
		this.start = (java.lang.Integer) obj;
	}
}
if( soapObj.hasProperty( "startDate" ) ) {
	Object obj = soapObj.getProperty("startDate");
	if(obj!= null && obj.getClass().equals( org.ksoap2.serialization.SoapPrimitive.class ) ){
		soapPrim = (org.ksoap2.serialization.SoapPrimitive) obj;
		if(soapPrim.toString()!= null) {
		this.startDate = new Long(soapPrim.toString());
		}
	}else if (obj!= null && obj instanceof java.lang.Long){
		this.startDate = (java.lang.Long) obj;
	}
}
}
/**
 * Worked layout with a base count of 0, two origins and one agent: index 0 is start, index 1 is
 * startDate, indexes 2 and 3 are origins.get(0) and origins.get(1), and index 4 is
 * selectedAgentsArray.get(0).
 */
public Object getProperty(int index) {
int size=super.getPropertyCount();
if(index==0+size) {
return start!=null?start:org.ksoap2.serialization.SoapPrimitive.NullSkip;
} 
if(index==1+size) {
return startDate!=null?startDate:org.ksoap2.serialization.SoapPrimitive.NullSkip;
} 
// Each range is half-open. It begins where the previous list ended and has one slot per item, so
// an empty list has an empty range and is passed over.
if((index>=2+size) && index < 2+size+origins.size()) {
return origins.get(index-(2+size));
} 
if((index>=2+size+origins.size()) && index < 2+size+origins.size()+selectedAgentsArray.size()) {
return selectedAgentsArray.get(index-(2+size+origins.size()));
} 
if((index>=2+size+origins.size()+selectedAgentsArray.size()) && index < 2+size+origins.size()+selectedAgentsArray.size()+selectedCampaignsIdArray.size()) {
return selectedCampaignsIdArray.get(index-(2+size+origins.size()+selectedAgentsArray.size()));
} 
if((index>=2+size+origins.size()+selectedAgentsArray.size()+selectedCampaignsIdArray.size()) && index < 2+size+origins.size()+selectedAgentsArray.size()+selectedCampaignsIdArray.size()+selectedGatesArray.size()) {
return selectedGatesArray.get(index-(2+size+origins.size()+selectedAgentsArray.size()+selectedCampaignsIdArray.size()));
} 
if((index>=2+size+origins.size()+selectedAgentsArray.size()+selectedCampaignsIdArray.size()+selectedGatesArray.size()) && index < 2+size+origins.size()+selectedAgentsArray.size()+selectedCampaignsIdArray.size()+selectedGatesArray.size()+selectedSkillsArray.size()) {
return selectedSkillsArray.get(index-(2+size+origins.size()+selectedAgentsArray.size()+selectedCampaignsIdArray.size()+selectedGatesArray.size()));
} 
// An index below the base count, or past the last list item, goes to the base class.
return super.getProperty(index);
}
/**
 * With a base count of 0, two origins and one agent, the count is 0+2+2+1 = 5. The count changes
 * whenever a list grows or shrinks, so the lists must stay unchanged while the bean is being
 * serialized.
 */
public int getPropertyCount() {
return super.getPropertyCount()+2+origins.size()+selectedAgentsArray.size()+selectedCampaignsIdArray.size()+selectedGatesArray.size()+selectedSkillsArray.size();
}
/**
 * Names each slot in the same order as getProperty, repeating the list name and element type for
 * every item. For example, each origin item is described as an INTEGER named origins.
 */
public void getPropertyInfo(int index,java.util.Hashtable h, org.ksoap2.serialization.PropertyInfo info) {
int size=super.getPropertyCount();
if(index==0+size) {
info.type = org.ksoap2.serialization.PropertyInfo.INTEGER_CLASS;
info.name = "start";
info.namespace= "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
} 
if(index==1+size) {
info.type = org.ksoap2.serialization.PropertyInfo.LONG_CLASS;
info.name = "startDate";
info.namespace= "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
} 
if(index>=2+size && index <= 2+size+origins.size()) {
info.type = org.ksoap2.serialization.PropertyInfo.INTEGER_CLASS;
info.name = "origins";
info.namespace= "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
} 
if(index>=2+size+origins.size() && index <= 2+size+origins.size()+selectedAgentsArray.size()) {
info.type = org.ksoap2.serialization.PropertyInfo.STRING_CLASS;
info.name = "selectedAgentsArray";
info.namespace= "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
} 
if(index>=2+size+origins.size()+selectedAgentsArray.size() && index <= 2+size+origins.size()+selectedAgentsArray.size()+selectedCampaignsIdArray.size()) {
info.type = org.ksoap2.serialization.PropertyInfo.INTEGER_CLASS;
info.name = "selectedCampaignsIdArray";
info.namespace= "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
} 
if(index>=2+size+origins.size()+selectedAgentsArray.size()+selectedCampaignsIdArray.size() && index <= 2+size+origins.size()+selectedAgentsArray.size()+selectedCampaignsIdArray.size()+selectedGatesArray.size()) {
info.type = org.ksoap2.serialization.PropertyInfo.STRING_CLASS;
info.name = "selectedGatesArray";
info.namespace= "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
} 
if(index>=2+size+origins.size()+selectedAgentsArray.size()+selectedCampaignsIdArray.size()+selectedGatesArray.size() && index <= 2+size+origins.size()+selectedAgentsArray.size()+selectedCampaignsIdArray.size()+selectedGatesArray.size()+selectedSkillsArray.size()) {
info.type = org.ksoap2.serialization.PropertyInfo.STRING_CLASS;
info.name = "selectedSkillsArray";
info.namespace= "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
} 
// The base class is consulted after the local branches, whatever the index.
super.getPropertyInfo(index, h, info);
}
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
