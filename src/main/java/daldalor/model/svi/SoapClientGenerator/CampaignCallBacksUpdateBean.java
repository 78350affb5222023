/*
 * Holds an update for one or more callbacks, whose identifiers are kept as a list of
 * CallBackIdBean, and maps it to and from ksoap2 SOAP objects. The two-argument constructor reads
 * each scalar element by name and gathers every repeated callBacksToEditIdArray element into the
 * list through the envelope. For writing, getProperty and getPropertyInfo place the seven scalar
 * fields at indices cnt to cnt+6, where cnt is the base class's property count, then one property
 * per list entry. getPropertyCount therefore grows with the list size.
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

public class CampaignCallBacksUpdateBean extends AbstractBean implements KvmSerializable, Serializable  {
	public String agentId;
	public String attachedData;
	/**
	 * Starts as an empty list, so getProperty and getPropertyCount can call size() on a bean built
	 * without SOAP input; the constructor replaces it only when the element is present.
	 */
	public ArrayList<CallBackIdBean> callBacksToEditIdArray= new ArrayList<CallBackIdBean>();
	public Integer campaignId;
	public Long dateCall;
	public String hiddenAttachedData;
	public String phoneNumberToDisplay;
	public Integer priority;

	public CampaignCallBacksUpdateBean() {
		super();
	}
	
	public CampaignCallBacksUpdateBean(Object o, ExtendedSoapSerializationEnvelope envelope) {
		super(o, envelope);
		// A null o leaves the default empty bean; any other o must be a SoapObject, or the casts
		// below throw ClassCastException.
		if (o == null)
			return;
		AttributeContainer inObj=(AttributeContainer)o;
		SoapObject soapObject=(SoapObject)inObj;
		// Scalar elements follow a per-field rule: a missing element or a null value leaves the
		// field as it is. A value of class exactly SoapPrimitive is converted from its text, and
		// one already of the field's type is kept.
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
		// A repeated element shows up as several properties sharing one name, and hasProperty only
		// says at least one exists. The loop therefore scans every property and keeps, in property
		// order, each non-null one with this name, converted by envelope.get. For example, three
		// such elements among ten properties give a list of three.
		if (soapObject.hasProperty("callBacksToEditIdArray"))
		{
			int sz = soapObject.getPropertyCount();
			callBacksToEditIdArray = new ArrayList();
			for(int i=0;i<sz;i++){
				PropertyInfo info=new PropertyInfo();
				soapObject.getPropertyInfo(i,info);
				Object j = info.getValue();
				if (j!= null && info.name.equals("callBacksToEditIdArray")) {
					Object j1= (Object)info.getValue();
					CallBackIdBean j2= (CallBackIdBean)envelope.get(j1,CallBackIdBean.class);
					callBacksToEditIdArray.add(j2);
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
			   index==2+cnt ? (campaignId!=null?campaignId:SoapPrimitive.NullSkip) : 
			   index==3+cnt ? (dateCall!=null?dateCall:SoapPrimitive.NullSkip) : 
			   index==4+cnt ? (hiddenAttachedData!=null?hiddenAttachedData:SoapPrimitive.NullSkip) : 
			   index==5+cnt ? (phoneNumberToDisplay!=null?phoneNumberToDisplay:SoapPrimitive.NullSkip) : 
			   index==6+cnt ? (priority!=null?priority:SoapPrimitive.NullSkip) : 
			   ( index>=7+cnt && index<7+cnt+callBacksToEditIdArray.size()) ? (CallBackIdBean)callBacksToEditIdArray.get(index-(7+cnt)) :
				super.getProperty(index);
	}
	@Override
	public int getPropertyCount() {
		int cnt= super.getPropertyCount();
		// Seven scalar properties plus one per list entry, so an empty list gives cnt+7.
		return cnt+=7+callBacksToEditIdArray.size();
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
			info.name = "campaignId";
			info.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
		}
		if (index==3+cnt) {
			info.type = PropertyInfo.LONG_CLASS; // use this for Long
			info.name = "dateCall";
			info.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
		}
		if (index==4+cnt) {
			info.type = PropertyInfo.STRING_CLASS; // use this for String
			info.name = "hiddenAttachedData";
			info.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
		}
		if (index==5+cnt) {
			info.type = PropertyInfo.STRING_CLASS; // use this for String
			info.name = "phoneNumberToDisplay";
			info.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
		}
		if (index==6+cnt) {
			info.type = PropertyInfo.INTEGER_CLASS; // use this for Integer
			info.name = "priority";
			info.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
		}
		// Every list index gets the same name and the CallBackIdBean type, so the entries are
		// written as repeated callBacksToEditIdArray elements, the form the constructor reads
		// back.
		if( index>=7+cnt && index<=7+cnt+callBacksToEditIdArray.size()) {
			info.type = CallBackIdBean.class;
			info.name = "callBacksToEditIdArray";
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
