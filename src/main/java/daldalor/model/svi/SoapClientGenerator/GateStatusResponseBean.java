/*
 * A response bean with ten nullable fields, filled from a SoapObject in its constructor. Each
 * field accepts either SoapPrimitive text, which is parsed, or an already typed value.
 * getPropertyCount, getProperty and getPropertyInfo expose the same ten fields for ksoap2
 * serialization, numbered after the parent bean's properties. The index order in getProperty and
 * getPropertyInfo must stay the same so that values and names line up. setProperty and the
 * inner-text methods do nothing, so the constructor is the only path that fills the fields.
 */
package daldalor.model.svi.SoapClientGenerator;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class GateStatusResponseBean extends AbstractBean implements KvmSerializable, Serializable {
	public Integer callBackNumber;
	public String callBackProcessingCalendar;
	public Boolean callbackAllowed;
	public Integer estimatedWaitingTime;
	public Integer maxCallbacks;
	public Integer nbAgtAvailable;
	public Integer queueSize;
	public Integer queuesate;
	public String schedule;
	public Integer status;

	public GateStatusResponseBean() { super(); }
	public GateStatusResponseBean(Object soap, ExtendedSoapSerializationEnvelope es) {
		super(soap, es);
		// A null source leaves every field null after the parent constructor runs.
		if (soap == null) return;
		
		// Any source that is not a SoapObject, for example a bare SoapPrimitive, throws
		// ClassCastException here.
		AttributeContainer inObj = (AttributeContainer)soap;
		SoapObject soapObject = (SoapObject)inObj;
		// A missing property leaves its field null. So does a value that is neither exactly a
		// SoapPrimitive nor of the field's Java type.
		if (soapObject.hasProperty("callBackNumber")) {
			Object j= soapObject.getProperty("callBackNumber");
			// The exact class comparison means a subclass of SoapPrimitive falls through to the
			// instanceof branch, where it does not match and is ignored.
			if (j != null && j.getClass().equals(SoapPrimitive.class) ){
				SoapPrimitive j2 =(SoapPrimitive) j;
				if(j2.toString() != null) {
					// Integer.parseInt throws NumberFormatException on text such as "" or "3.5",
					// which aborts the whole constructor.
					callBackNumber = Integer.parseInt(j2.toString());
				}
			}
			else if(j!= null && j instanceof Integer) {
				callBackNumber = (Integer)j;
			}
		}
		if (soapObject.hasProperty("callBackProcessingCalendar")) {
			Object j= soapObject.getProperty("callBackProcessingCalendar");
			if (j != null && j.getClass().equals(SoapPrimitive.class) ){
				SoapPrimitive j2 =(SoapPrimitive) j;
				if(j2.toString() != null) {
					callBackProcessingCalendar = j2.toString();
				}
			}
			else if(j!= null && j instanceof String) {
				callBackProcessingCalendar = (String)j;
			}
		}
		if (soapObject.hasProperty("callbackAllowed")) {
			Object j= soapObject.getProperty("callbackAllowed");
			if (j != null && j.getClass().equals(SoapPrimitive.class) ){
				SoapPrimitive j2 =(SoapPrimitive) j;
				if(j2.toString() != null) {
					// The Boolean string constructor gives true only for "true" in any letter
					// case, so "1" or "yes" becomes false.
					callbackAllowed = new Boolean(j2.toString());
				}
			}
			else if(j!= null && j instanceof Boolean) {
				callbackAllowed = (Boolean)j;
			}
		}
		if (soapObject.hasProperty("estimatedWaitingTime")) {
			Object j= soapObject.getProperty("estimatedWaitingTime");
			if (j != null && j.getClass().equals(SoapPrimitive.class) ){
				SoapPrimitive j2 =(SoapPrimitive) j;
				if(j2.toString() != null) {
					estimatedWaitingTime = Integer.parseInt(j2.toString());
				}
			}
			else if(j!= null && j instanceof Integer) {
				estimatedWaitingTime = (Integer)j;
			}
		}
		if (soapObject.hasProperty("maxCallbacks")) {
			Object j= soapObject.getProperty("maxCallbacks");
			if (j != null && j.getClass().equals(SoapPrimitive.class) ){
				SoapPrimitive j2 =(SoapPrimitive) j;
				if(j2.toString() != null) {
					maxCallbacks = Integer.parseInt(j2.toString());
				}
			}
			else if(j!= null && j instanceof Integer) {
				maxCallbacks = (Integer)j;
			}
		}
		if (soapObject.hasProperty("nbAgtAvailable")) {
			Object j= soapObject.getProperty("nbAgtAvailable");
			if (j != null && j.getClass().equals(SoapPrimitive.class) ){
				SoapPrimitive j2 =(SoapPrimitive) j;
				if(j2.toString() != null) {
					nbAgtAvailable = Integer.parseInt(j2.toString());
				}
			}
			else if(j!= null && j instanceof Integer) {
				nbAgtAvailable = (Integer)j;
			}
		}
		if (soapObject.hasProperty("queueSize")) {
			Object j= soapObject.getProperty("queueSize");
			if (j != null && j.getClass().equals(SoapPrimitive.class) ){
				SoapPrimitive j2 =(SoapPrimitive) j;
				if(j2.toString() != null) {
					queueSize = Integer.parseInt(j2.toString());
				}
			}
			else if(j!= null && j instanceof Integer) {
				queueSize = (Integer)j;
			}
		}
		if (soapObject.hasProperty("queuesate")) {
			Object j= soapObject.getProperty("queuesate");
			if (j != null && j.getClass().equals(SoapPrimitive.class) ){
				SoapPrimitive j2 =(SoapPrimitive) j;
				if(j2.toString() != null) {
					queuesate = Integer.parseInt(j2.toString());
				}
			}
			else if(j!= null && j instanceof Integer) {
				queuesate = (Integer)j;
			}
		}
		if (soapObject.hasProperty("schedule")) {
			Object j= soapObject.getProperty("schedule");
			if (j != null && j.getClass().equals(SoapPrimitive.class) ){
				SoapPrimitive j2 =(SoapPrimitive) j;
				if(j2.toString() != null) {
					schedule = j2.toString();
				}
			}
			else if(j!= null && j instanceof String) {
				schedule = (String)j;
			}
		}
		if (soapObject.hasProperty("status")) {
			Object j= soapObject.getProperty("status");
			if (j != null && j.getClass().equals(SoapPrimitive.class) ){
				SoapPrimitive j2 =(SoapPrimitive) j;
				if(j2.toString() != null) {
					status = Integer.parseInt(j2.toString());
				}
			}
			else if(j!= null && j instanceof Integer) {
				status = (Integer)j;
			}
		}
	}

	@Override
	public Object getProperty(int arg0) {
		// Indices are shifted past the parent's properties. If the parent reported 2, index 2 is
		// callBackNumber, 11 is status, and 0 and 1 go to super.getProperty.
		int offset = super.getPropertyCount();
		// A null field returns SoapPrimitive.NullSkip in place of null.
		if (arg0 == offset + 0) return callBackNumber != null ? callBackNumber : SoapPrimitive.NullSkip;
		if (arg0 == offset + 1) return callBackProcessingCalendar != null ? callBackProcessingCalendar : SoapPrimitive.NullSkip;
		if (arg0 == offset + 2) return callbackAllowed != null ? callbackAllowed : SoapPrimitive.NullSkip;
		if (arg0 == offset + 3) return estimatedWaitingTime != null ? estimatedWaitingTime : SoapPrimitive.NullSkip;
		if (arg0 == offset + 4) return maxCallbacks != null ? maxCallbacks : SoapPrimitive.NullSkip;
		if (arg0 == offset + 5) return nbAgtAvailable != null ? nbAgtAvailable : SoapPrimitive.NullSkip;
		if (arg0 == offset + 6) return queueSize != null ? queueSize : SoapPrimitive.NullSkip;
		if (arg0 == offset + 7) return queuesate != null ? queuesate : SoapPrimitive.NullSkip;
		if (arg0 == offset + 8) return schedule != null ? schedule : SoapPrimitive.NullSkip;
		if (arg0 == offset + 9) return status != null ? status : SoapPrimitive.NullSkip;
		return super.getProperty(arg0);
	}
	@Override
	public int getPropertyCount() {
		// The 10 must match the number of offset branches in getProperty and getPropertyInfo;
		// adding a field means updating all three.
		return super.getPropertyCount() + 10;
	}
	@Override
	public void getPropertyInfo(int arg0, Hashtable arg1, PropertyInfo arg2) {
		int offset = super.getPropertyCount();
		// Each branch sets the element's name, its namespace and a ksoap2 type constant. The type
		// constant tells the serializer whether the value is an integer, string or boolean.
		if (arg0 == offset + 0) {
			arg2.type = PropertyInfo.INTEGER_CLASS;
			arg2.name = "callBackNumber";
			arg2.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
		}
		if (arg0 == offset + 1) {
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = "callBackProcessingCalendar";
			arg2.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
		}
		if (arg0 == offset + 2) {
			arg2.type = PropertyInfo.BOOLEAN_CLASS;
			arg2.name = "callbackAllowed";
			arg2.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
		}
		if (arg0 == offset + 3) {
			arg2.type = PropertyInfo.INTEGER_CLASS;
			arg2.name = "estimatedWaitingTime";
			arg2.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
		}
		if (arg0 == offset + 4) {
			arg2.type = PropertyInfo.INTEGER_CLASS;
			arg2.name = "maxCallbacks";
			arg2.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
		}
		if (arg0 == offset + 5) {
			arg2.type = PropertyInfo.INTEGER_CLASS;
			arg2.name = "nbAgtAvailable";
			arg2.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
		}
		if (arg0 == offset + 6) {
			arg2.type = PropertyInfo.INTEGER_CLASS;
			arg2.name = "queueSize";
			arg2.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
		}
		if (arg0 == offset + 7) {
			arg2.type = PropertyInfo.INTEGER_CLASS;
			arg2.name = "queuesate";
			arg2.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
		}
		if (arg0 == offset + 8) {
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = "schedule";
			arg2.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
		}
		if (arg0 == offset + 9) {
			arg2.type = PropertyInfo.INTEGER_CLASS;
			arg2.name = "status";
			arg2.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
		}
		// The parent's getPropertyInfo is called for every index, including this bean's own, after
		// the branches above.
		super.getPropertyInfo(arg0, arg1, arg2);
	}
	@Override
	public void setProperty(int arg0, Object arg1) {
	}

	@Override
	public String getInnerText() {
		// Always null, so this bean never supplies text content to the serializer.
		return null;
	}

	@Override
	public void setInnerText(String arg0) {
	}

}
