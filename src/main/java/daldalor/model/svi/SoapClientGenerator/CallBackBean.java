/*
 * Maps one callback record between a ksoap2 SoapObject and twelve public fields, placed after
 * whatever properties AbstractBean already exposes. The two-argument constructor reads each field
 * by element name when a response is decoded. getPropertyCount, getProperty and getPropertyInfo
 * describe the same fields by position when the bean is written into a request. Those positions
 * are shifted by the base class count, so the three methods must keep one shared order, with
 * agentId first and userId last.
 */
package daldalor.model.svi.SoapClientGenerator;

import java.io.Serializable;

import org.ksoap2.serialization.KvmSerializable;

public class CallBackBean extends AbstractBean implements KvmSerializable, Serializable {
	/**
	 * Every field starts as null, and getProperty turns a null field into the NullSkip marker
	 * instead of writing an empty element.
	 */
	public String agentId = null;
	public String data = null;
	public String data2 = null;
	/**
	 * date is held as a Long and described as LONG_CLASS in getPropertyInfo, while the constructor
	 * parses it from the element text.
	 */
	public Long date = null;
	public String nas = null;
	public String newPhoneNumber = null;
	/**
	 * origin, priority and type are Integers, parsed from text on input and described as
	 * INTEGER_CLASS on output.
	 */
	public Integer origin = null;
	public String phoneNumber = null;
	public Integer priority = null;
	public String skillKeyWord = null;
	public Integer type = null;
	public String userId = null;
/**
 * Builds an empty bean, with every field null, for filling in by hand before it is sent.
 */
public CallBackBean () {}
/**
 * Fills the fields from a decoded SoapObject after the base class has read its own part. A null
 * input leaves every field null, and any other input must be a SoapObject or the cast throws
 * ClassCastException.
 */
public CallBackBean(Object input, ExtendedSoapSerializationEnvelope elt) {
super(input, elt);
if (input == null) return;
org.ksoap2.serialization.SoapObject soapObj = (org.ksoap2.serialization.SoapObject)input;
org.ksoap2.serialization.SoapPrimitive soapPrim;
// Each block below follows one pattern: a missing element leaves the field null, a SoapPrimitive
// is converted from its text, an already-typed value is cast, and any other value type is ignored.
if( soapObj.hasProperty( "agentId" ) ) {
	Object obj = soapObj.getProperty("agentId");
	// The exact-class comparison matches SoapPrimitive itself and not its subclasses.
	if(obj!= null && obj.getClass().equals( org.ksoap2.serialization.SoapPrimitive.class ) ){
		soapPrim = (org.ksoap2.serialization.SoapPrimitive) obj;
		if(soapPrim.toString()!= null) {
		this.agentId = soapPrim.toString();
		}
	}else if (obj!= null && obj instanceof java.lang.String){
		this.agentId = (java.lang.String) obj;
	}
}
if( soapObj.hasProperty( "data" ) ) {
	Object obj = soapObj.getProperty("data");
	if(obj!= null && obj.getClass().equals( org.ksoap2.serialization.SoapPrimitive.class ) ){
		soapPrim = (org.ksoap2.serialization.SoapPrimitive) obj;
		if(soapPrim.toString()!= null) {
		this.data = soapPrim.toString();
		}
	}else if (obj!= null && obj instanceof java.lang.String){
		this.data = (java.lang.String) obj;
	}
}
if( soapObj.hasProperty( "data2" ) ) {
	Object obj = soapObj.getProperty("data2");
	if(obj!= null && obj.getClass().equals( org.ksoap2.serialization.SoapPrimitive.class ) ){
		soapPrim = (org.ksoap2.serialization.SoapPrimitive) obj;
		if(soapPrim.toString()!= null) {
		this.data2 = soapPrim.toString();
		}
	}else if (obj!= null && obj instanceof java.lang.String){
		this.data2 = (java.lang.String) obj;
	}
}
if( soapObj.hasProperty( "date" ) ) {
	Object obj = soapObj.getProperty("date");
	if(obj!= null && obj.getClass().equals( org.ksoap2.serialization.SoapPrimitive.class ) ){
		soapPrim = (org.ksoap2.serialization.SoapPrimitive) obj;
		if(soapPrim.toString()!= null) {
		// A text such as "42" becomes 42L. Non-numeric text throws NumberFormatException, which
		// aborts the whole constructor and leaves the remaining fields unread.
		this.date = new Long(soapPrim.toString());
		}
	}else if (obj!= null && obj instanceof java.lang.Long){
		this.date = (java.lang.Long) obj;
	}
}
if( soapObj.hasProperty( "nas" ) ) {
	Object obj = soapObj.getProperty("nas");
	if(obj!= null && obj.getClass().equals( org.ksoap2.serialization.SoapPrimitive.class ) ){
		soapPrim = (org.ksoap2.serialization.SoapPrimitive) obj;
		if(soapPrim.toString()!= null) {
		this.nas = soapPrim.toString();
		}
	}else if (obj!= null && obj instanceof java.lang.String){
		this.nas = (java.lang.String) obj;
	}
}
if( soapObj.hasProperty( "newPhoneNumber" ) ) {
	Object obj = soapObj.getProperty("newPhoneNumber");
	if(obj!= null && obj.getClass().equals( org.ksoap2.serialization.SoapPrimitive.class ) ){
		soapPrim = (org.ksoap2.serialization.SoapPrimitive) obj;
		if(soapPrim.toString()!= null) {
		this.newPhoneNumber = soapPrim.toString();
		}
	}else if (obj!= null && obj instanceof java.lang.String){
		this.newPhoneNumber = (java.lang.String) obj;
	}
}
if( soapObj.hasProperty( "origin" ) ) {
	Object obj = soapObj.getProperty("origin");
	if(obj!= null && obj.getClass().equals( org.ksoap2.serialization.SoapPrimitive.class ) ){
		soapPrim = (org.ksoap2.serialization.SoapPrimitive) obj;
		if(soapPrim.toString()!= null) {
		// Integer.parseInt accepts only an optional sign and decimal digits, so "3" gives 3, while
		// "3.0" or an empty element throws NumberFormatException.
		this.origin = Integer.parseInt(soapPrim.toString());
		}
	}else if (obj!= null && obj instanceof java.lang.Integer){
		this.origin = (java.lang.Integer) obj;
	}
}
if( soapObj.hasProperty( "phoneNumber" ) ) {
	Object obj = soapObj.getProperty("phoneNumber");
	if(obj!= null && obj.getClass().equals( org.ksoap2.serialization.SoapPrimitive.class ) ){
		soapPrim = (org.ksoap2.serialization.SoapPrimitive) obj;
		if(soapPrim.toString()!= null) {
		this.phoneNumber = soapPrim.toString();
		}
	}else if (obj!= null && obj instanceof java.lang.String){
		this.phoneNumber = (java.lang.String) obj;
	}
}
if( soapObj.hasProperty( "priority" ) ) {
	Object obj = soapObj.getProperty("priority");
	if(obj!= null && obj.getClass().equals( org.ksoap2.serialization.SoapPrimitive.class ) ){
		soapPrim = (org.ksoap2.serialization.SoapPrimitive) obj;
		if(soapPrim.toString()!= null) {
		this.priority = Integer.parseInt(soapPrim.toString());
		}
	}else if (obj!= null && obj instanceof java.lang.Integer){
		this.priority = (java.lang.Integer) obj;
	}
}
if( soapObj.hasProperty( "skillKeyWord" ) ) {
	Object obj = soapObj.getProperty("skillKeyWord");
	if(obj!= null && obj.getClass().equals( org.ksoap2.serialization.SoapPrimitive.class ) ){
		soapPrim = (org.ksoap2.serialization.SoapPrimitive) obj;
		if(soapPrim.toString()!= null) {
		this.skillKeyWord = soapPrim.toString();
		}
	}else if (obj!= null && obj instanceof java.lang.String){
		this.skillKeyWord = (java.lang.String) obj;
	}
}
if( soapObj.hasProperty( "type" ) ) {
	Object obj = soapObj.getProperty("type");
	if(obj!= null && obj.getClass().equals( org.ksoap2.serialization.SoapPrimitive.class ) ){
		soapPrim = (org.ksoap2.serialization.SoapPrimitive) obj;
		if(soapPrim.toString()!= null) {
		this.type = Integer.parseInt(soapPrim.toString());
		}
	}else if (obj!= null && obj instanceof java.lang.Integer){
		this.type = (java.lang.Integer) obj;
	}
}
if( soapObj.hasProperty( "userId" ) ) {
	Object obj = soapObj.getProperty("userId");
	if(obj!= null && obj.getClass().equals( org.ksoap2.serialization.SoapPrimitive.class ) ){
		soapPrim = (org.ksoap2.serialization.SoapPrimitive) obj;
		if(soapPrim.toString()!= null) {
		this.userId = soapPrim.toString();
		}
	}else if (obj!= null && obj instanceof java.lang.String){
		this.userId = (java.lang.String) obj;
	}
}
}
/**
 * Indexes below the base count belong to AbstractBean, and this bean's fields occupy the next
 * twelve slots. For example, with a base count of 3, index 3 returns agentId and index 14 returns
 * userId.
 */
public Object getProperty(int index) {
int size=super.getPropertyCount();
if(index==0+size) {
// A null field yields NullSkip rather than null, so the serializer leaves the element out.
return agentId!=null?agentId:org.ksoap2.serialization.SoapPrimitive.NullSkip;
} 
if(index==1+size) {
return data!=null?data:org.ksoap2.serialization.SoapPrimitive.NullSkip;
} 
if(index==2+size) {
return data2!=null?data2:org.ksoap2.serialization.SoapPrimitive.NullSkip;
} 
if(index==3+size) {
return date!=null?date:org.ksoap2.serialization.SoapPrimitive.NullSkip;
} 
if(index==4+size) {
return nas!=null?nas:org.ksoap2.serialization.SoapPrimitive.NullSkip;
} 
if(index==5+size) {
return newPhoneNumber!=null?newPhoneNumber:org.ksoap2.serialization.SoapPrimitive.NullSkip;
} 
if(index==6+size) {
return origin!=null?origin:org.ksoap2.serialization.SoapPrimitive.NullSkip;
} 
if(index==7+size) {
return phoneNumber!=null?phoneNumber:org.ksoap2.serialization.SoapPrimitive.NullSkip;
} 
if(index==8+size) {
return priority!=null?priority:org.ksoap2.serialization.SoapPrimitive.NullSkip;
} 
if(index==9+size) {
return skillKeyWord!=null?skillKeyWord:org.ksoap2.serialization.SoapPrimitive.NullSkip;
} 
if(index==10+size) {
return type!=null?type:org.ksoap2.serialization.SoapPrimitive.NullSkip;
} 
if(index==11+size) {
return userId!=null?userId:org.ksoap2.serialization.SoapPrimitive.NullSkip;
} 
// Any index outside the twelve local slots falls through to the base class.
return super.getProperty(index);
}
/**
 * This count must match the slots handled in getProperty and getPropertyInfo, so adding a field
 * means raising 12 and adding a branch to both methods.
 */
public int getPropertyCount() {
return super.getPropertyCount()+12;
}
/**
 * Sets the name, type and namespace for a local slot, in the same order as getProperty. For
 * example, index size+3 is described as a LONG named date.
 */
public void getPropertyInfo(int index,java.util.Hashtable h, org.ksoap2.serialization.PropertyInfo info) {
int size=super.getPropertyCount();
if(index==0+size) {
info.type = org.ksoap2.serialization.PropertyInfo.STRING_CLASS;
info.name = "agentId";
// All twelve local elements use the same namespace string.
info.namespace= "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
} 
if(index==1+size) {
info.type = org.ksoap2.serialization.PropertyInfo.STRING_CLASS;
info.name = "data";
info.namespace= "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
} 
if(index==2+size) {
info.type = org.ksoap2.serialization.PropertyInfo.STRING_CLASS;
info.name = "data2";
info.namespace= "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
} 
if(index==3+size) {
info.type = org.ksoap2.serialization.PropertyInfo.LONG_CLASS;
info.name = "date";
info.namespace= "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
} 
if(index==4+size) {
info.type = org.ksoap2.serialization.PropertyInfo.STRING_CLASS;
info.name = "nas";
info.namespace= "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
} 
if(index==5+size) {
info.type = org.ksoap2.serialization.PropertyInfo.STRING_CLASS;
info.name = "newPhoneNumber";
info.namespace= "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
} 
if(index==6+size) {
info.type = org.ksoap2.serialization.PropertyInfo.INTEGER_CLASS;
info.name = "origin";
info.namespace= "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
} 
if(index==7+size) {
info.type = org.ksoap2.serialization.PropertyInfo.STRING_CLASS;
info.name = "phoneNumber";
info.namespace= "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
} 
if(index==8+size) {
info.type = org.ksoap2.serialization.PropertyInfo.INTEGER_CLASS;
info.name = "priority";
info.namespace= "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
} 
if(index==9+size) {
info.type = org.ksoap2.serialization.PropertyInfo.STRING_CLASS;
info.name = "skillKeyWord";
info.namespace= "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
} 
if(index==10+size) {
info.type = org.ksoap2.serialization.PropertyInfo.INTEGER_CLASS;
info.name = "type";
info.namespace= "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
} 
if(index==11+size) {
info.type = org.ksoap2.serialization.PropertyInfo.STRING_CLASS;
info.name = "userId";
info.namespace= "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
} 
// The base call runs for every index, including local ones, after any local assignment above.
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
