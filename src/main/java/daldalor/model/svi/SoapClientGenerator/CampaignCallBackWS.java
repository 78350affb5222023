/*
 * Holds one callback record as fourteen public fields and maps it to and from ksoap2 SOAP objects.
 * The two-argument constructor fills the fields from a received SoapObject by element name. For
 * writing, getPropertyCount, getProperty and getPropertyInfo expose the same fields to the
 * serializer as indexed properties placed after the base class's own: index cnt+0 is agentId up to
 * cnt+13 for priority, where cnt is super.getPropertyCount(). Those three methods must agree on
 * that order, so adding or moving a field means changing all three and the count of fourteen.
 */
package daldalor.model.svi.SoapClientGenerator;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CampaignCallBackWS extends AbstractBean implements KvmSerializable, Serializable  {
	/**
	 * Every field is public and may be null; null is the unset state that getProperty checks for.
	 */
	public String agentId;
	public String attachedData;
	public Integer callbackId;
	public Integer campaignId;
	public Long dateCall;
	public String hiddenAttachedData;
	public String lastAgentId;
	public String phoneNumber;
	public String phoneNumber2;
	public String phoneNumber3;
	public String phoneNumber4;
	public String phoneNumber5;
	public String phoneNumberToDisplay;
	public Integer priority;

	/**
	 * Leaves every field null, so getProperty returns the NullSkip marker for all fourteen indices
	 * until they are assigned.
	 */
	public CampaignCallBackWS() {
		super();
	}

	/**
	 * A null o gives the same empty bean as the no-argument constructor, after the base
	 * constructor has seen it; any other o must be a SoapObject, or the casts below throw
	 * ClassCastException.
	 */
	public CampaignCallBackWS(Object o, ExtendedSoapSerializationEnvelope envelope) {
		super(o, envelope);
		if (o == null)
			return;
		AttributeContainer inObj=(AttributeContainer)o;
		SoapObject soapObject=(SoapObject)inObj;
		// Every block below follows one rule: a missing element or a null value leaves the field
		// unchanged. A value whose class is exactly SoapPrimitive is taken through its text.
		// Otherwise the value is kept only if it already has the field's Java type. Anything else
		// is ignored, including subclasses of SoapPrimitive, since the test compares classes
		// rather than using instanceof.
		if (soapObject.hasProperty("agentId"))
		{
			Object j =(Object) soapObject.getProperty("agentId");
			if(j!= null) {
				if (j.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j1 = (SoapPrimitive) j;
					String strict = j1.toString();
					if(strict!=null) {
						agentId = j1.toString();
					}
				}else if(j instanceof String){
					agentId = ((String)j);
				}
			}
		}
		if (soapObject.hasProperty("attachedData"))
		{
			Object j =(Object) soapObject.getProperty("attachedData");
			if(j!= null) {
				if (j.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j1 = (SoapPrimitive) j;
					String strict = j1.toString();
					if(strict!=null) {
						attachedData = j1.toString();
					}
				}else if(j instanceof String){
					attachedData = ((String)j);
				}
			}
		}
		if (soapObject.hasProperty("callbackId"))
		{
			Object j =(Object) soapObject.getProperty("callbackId");
			if(j!= null) {
				if (j.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j1 = (SoapPrimitive) j;
					String strict = j1.toString();
					if(strict!=null) {
						// Integer.parseInt accepts only an optional sign and decimal digits, so
						// text "12" gives 12, while "12.0", empty text or a value above 2147483647
						// throws NumberFormatException out of the constructor.
						callbackId = Integer.parseInt(j1.toString());
					}
				}else if(j instanceof Integer){
					callbackId = ((Integer)j);
				}
			}
		}
		if (soapObject.hasProperty("campaignId"))
		{
			Object j =(Object) soapObject.getProperty("campaignId");
			if(j!= null) {
				if (j.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j1 = (SoapPrimitive) j;
					String strict = j1.toString();
					if(strict!=null) {
						campaignId = Integer.parseInt(j1.toString());
					}
				}else if(j instanceof Integer){
					campaignId = ((Integer)j);
				}
			}
		}
		if (soapObject.hasProperty("dateCall"))
		{
			Object j =(Object) soapObject.getProperty("dateCall");
			if(j!= null) {
				if (j.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j1 = (SoapPrimitive) j;
					String strict = j1.toString();
					if(strict!=null) {
						// new Long parses decimal text the same way as parseInt but within the
						// long range; non-numeric text throws NumberFormatException.
						dateCall = new Long(j1.toString());
					}
				}else if(j instanceof Long){
					dateCall = ((Long)j);
				}
			}
		}
		if (soapObject.hasProperty("hiddenAttachedData"))
		{
			Object j =(Object) soapObject.getProperty("hiddenAttachedData");
			if(j!= null) {
				if (j.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j1 = (SoapPrimitive) j;
					String strict = j1.toString();
					if(strict!=null) {
						hiddenAttachedData = j1.toString();
					}
				}else if(j instanceof String){
					hiddenAttachedData = ((String)j);
				}
			}
		}
		if (soapObject.hasProperty("lastAgentId"))
		{
			Object j =(Object) soapObject.getProperty("lastAgentId");
			if(j!= null) {
				if (j.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j1 = (SoapPrimitive) j;
					String strict = j1.toString();
					if(strict!=null) {
						lastAgentId = j1.toString();
					}
				}else if(j instanceof String){
					lastAgentId = ((String)j);
				}
			}
		}
		if (soapObject.hasProperty("phoneNumber"))
		{
			Object j =(Object) soapObject.getProperty("phoneNumber");
			if(j!= null) {
				if (j.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j1 = (SoapPrimitive) j;
					String strict = j1.toString();
					if(strict!=null) {
						phoneNumber = j1.toString();
					}
				}else if(j instanceof String){
					phoneNumber = ((String)j);
				}
			}
		}
		if (soapObject.hasProperty("phoneNumber2"))
		{
			Object j =(Object) soapObject.getProperty("phoneNumber2");
			if(j!= null) {
				if (j.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j1 = (SoapPrimitive) j;
					String strict = j1.toString();
					if(strict!=null) {
						phoneNumber2 = j1.toString();
					}
				}else if(j instanceof String){
					phoneNumber2 = ((String)j);
				}
			}
		}
		if (soapObject.hasProperty("phoneNumber3"))
		{
			Object j =(Object) soapObject.getProperty("phoneNumber3");
			if(j!= null) {
				if (j.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j1 = (SoapPrimitive) j;
					String strict = j1.toString();
					if(strict!=null) {
						phoneNumber3 = j1.toString();
					}
				}else if(j instanceof String){
					phoneNumber3 = ((String)j);
				}
			}
		}
		if (soapObject.hasProperty("phoneNumber4"))
		{
			Object j =(Object) soapObject.getProperty("phoneNumber4");
			if(j!= null) {
				if (j.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j1 = (SoapPrimitive) j;
					String strict = j1.toString();
					if(strict!=null) {
						phoneNumber4 = j1.toString();
					}
				}else if(j instanceof String){
					phoneNumber4 = ((String)j);
				}
			}
		}
		if (soapObject.hasProperty("phoneNumber5"))
		{
			Object j =(Object) soapObject.getProperty("phoneNumber5");
			if(j!= null) {
				if (j.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j1 = (SoapPrimitive) j;
					String strict = j1.toString();
					if(strict!=null) {
						phoneNumber5 = j1.toString();
					}
				}else if(j instanceof String){
					phoneNumber5 = ((String)j);
				}
			}
		}
		if (soapObject.hasProperty("phoneNumberToDisplay"))
		{
			Object j =(Object) soapObject.getProperty("phoneNumberToDisplay");
			if(j!= null) {
				if (j.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j1 = (SoapPrimitive) j;
					String strict = j1.toString();
					if(strict!=null) {
						phoneNumberToDisplay = j1.toString();
					}
				}else if(j instanceof String){
					phoneNumberToDisplay = ((String)j);
				}
			}
		}
		if (soapObject.hasProperty("priority"))
		{
			Object j =(Object) soapObject.getProperty("priority");
			if(j!= null) {
				if (j.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j1 = (SoapPrimitive) j;
					String strict = j1.toString();
					if(strict!=null) {
						priority = Integer.parseInt(j1.toString());
					}
				}else if(j instanceof Integer){
					priority = ((Integer)j);
				}
			}
		}
	}

	@Override
	public String getInnerText() {
		return null;
	}
	@Override
	public Object getProperty(int index) {
		int cnt= super.getPropertyCount();
		return index==0+cnt ? (agentId!=null?agentId:SoapPrimitive.NullSkip) : 
			   index==1+cnt ? (attachedData!=null?attachedData:SoapPrimitive.NullSkip) : 
			   index==2+cnt ? (callbackId!=null?callbackId:SoapPrimitive.NullSkip) : 
			   index==3+cnt ? (campaignId!=null?campaignId:SoapPrimitive.NullSkip) : 
			   index==4+cnt ? (dateCall!=null?dateCall:SoapPrimitive.NullSkip) : 
			   index==5+cnt ? (hiddenAttachedData!=null?hiddenAttachedData:SoapPrimitive.NullSkip) : 
			   index==6+cnt ? (lastAgentId!=null?lastAgentId:SoapPrimitive.NullSkip) : 
			   index==7+cnt ? (phoneNumber!=null?phoneNumber:SoapPrimitive.NullSkip) : 
			   index==8+cnt ? (phoneNumber2!=null?phoneNumber2:SoapPrimitive.NullSkip) : 
			   index==9+cnt ? (phoneNumber3!=null?phoneNumber3:SoapPrimitive.NullSkip) : 
			   index==10+cnt ? (phoneNumber4!=null?phoneNumber4:SoapPrimitive.NullSkip) : 
			   index==11+cnt ? (phoneNumber5!=null?phoneNumber5:SoapPrimitive.NullSkip) : 
			   index==12+cnt ? (phoneNumberToDisplay!=null?phoneNumberToDisplay:SoapPrimitive.NullSkip) : 
			   index==13+cnt ? (priority!=null?priority:SoapPrimitive.NullSkip) : 
				super.getProperty(index);
	}
	@Override
	public int getPropertyCount() {
		// The result is the base count plus this class's fourteen fields; it must match the number
		// of branches in getProperty and getPropertyInfo.
		int cnt= super.getPropertyCount();
		return cnt+=14;
	}
	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		int cnt= super.getPropertyCount();
		if (index==0+cnt) {
			info.type = PropertyInfo.STRING_CLASS; // use this for String
			info.name = "agentId";
			info.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
		}
		if (index==1+cnt) {
			info.type = PropertyInfo.STRING_CLASS; // use this for String
			info.name = "attachedData";
			info.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
		}
		if (index==2+cnt) {
			info.type = PropertyInfo.INTEGER_CLASS; // use this for Integer
			info.name = "callbackId";
			info.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
		}
		if (index==3+cnt) {
			info.type = PropertyInfo.INTEGER_CLASS; // use this for Integer
			info.name = "campaignId";
			info.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
		}
		if (index==4+cnt) {
			info.type = PropertyInfo.LONG_CLASS; // use this for Long
			info.name = "dateCall";
			info.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
		}
		if (index==5+cnt) {
			info.type = PropertyInfo.STRING_CLASS; // use this for String
			info.name = "hiddenAttachedData";
			info.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
		}
		if (index==6+cnt) {
			info.type = PropertyInfo.STRING_CLASS; // use this for String
			info.name = "lastAgentId";
			info.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
		}
		if (index==7+cnt) {
			info.type = PropertyInfo.STRING_CLASS; // use this for String
			info.name = "phoneNumber";
			info.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
		}
		if (index==8+cnt) {
			info.type = PropertyInfo.STRING_CLASS; // use this for String
			info.name = "phoneNumber2";
			info.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
		}
		if (index==9+cnt) {
			info.type = PropertyInfo.STRING_CLASS; // use this for String
			info.name = "phoneNumber3";
			info.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
		}
		if (index==10+cnt) {
			info.type = PropertyInfo.STRING_CLASS; // use this for String
			info.name = "phoneNumber4";
			info.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
		}
		if (index==11+cnt) {
			info.type = PropertyInfo.STRING_CLASS; // use this for String
			info.name = "phoneNumber5";
			info.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
		}
		if (index==12+cnt) {
			info.type = PropertyInfo.STRING_CLASS; // use this for String
			info.name = "phoneNumberToDisplay";
			info.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
		}
		if (index==13+cnt) {
			info.type = PropertyInfo.INTEGER_CLASS; // use this for Integer
			info.name = "priority";
			info.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
		}
		super.getPropertyInfo(index, arg1, info);
	}
	@Override
	public void setInnerText(String arg0) {

	}
	@Override
	public void setProperty(int arg0, Object arg1) {

	}
}
