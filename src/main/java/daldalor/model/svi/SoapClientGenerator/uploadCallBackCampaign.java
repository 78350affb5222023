/*
 * Holds a login, a password, a CampaignBean and a list of CallBackBean entries for one SOAP
 * element, converted both ways with ksoap2. The two-argument constructor fills the public fields
 * from a parsed SoapObject. getProperty, getPropertyCount and getPropertyInfo expose them back to
 * the serializer by index, with the fixed fields at 0 to 2 and list entries from 3 on.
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

public class uploadCallBackCampaign extends AttributeContainer implements KvmSerializable, Serializable {

	public String wsLogin;
	public String wsPassword;
	public CampaignBean campaignBean;
	/**
	 * Initialized empty so an object built with the no-argument constructor reports three
	 * properties and no entries.
	 */
	public ArrayList<CallBackBean> callBackBeanList = new ArrayList<CallBackBean>();

	public uploadCallBackCampaign() {
		
	}
	/**
	 * Fields are set only for properties that are present and usable; others keep their defaults,
	 * and a non-SoapObject input throws ClassCastException.
	 */
	public uploadCallBackCampaign(Object input, ExtendedSoapSerializationEnvelope __envelope) {


		if(input != null) {

			AttributeContainer inObj = (AttributeContainer) input;

			SoapObject soapObject = (SoapObject) inObj;

			if(soapObject.hasProperty("wsLogin")) {

				Object obj = soapObject.getProperty("wsLogin");

				// Only an exact SoapPrimitive is read, through toString; a String is taken as is;
				// anything else leaves the field null.
				if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {

					SoapPrimitive j =(SoapPrimitive) obj;

					if(j.toString() != null)
						this.wsLogin = j.toString();
				}
				else if (obj != null && obj instanceof String){
					this.wsLogin = (String)obj;
				}
			}
			if(soapObject.hasProperty("wsPassword")) {

				Object obj = soapObject.getProperty("wsPassword");

				if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {

					SoapPrimitive j =(SoapPrimitive) obj;

					if(j.toString() != null)
						this.wsPassword = j.toString();
				}
				else if (obj != null && obj instanceof String){
					this.wsPassword = (String)obj;
				}
			}
			if(soapObject.hasProperty("campaignBean")) {

				Object obj = (Object)soapObject.getProperty("campaignBean");

				// Conversion to CampaignBean is left to the envelope; the cast throws
				// ClassCastException if it returns another type.
				obj = (Object)__envelope.get(obj, CampaignBean.class);
				this.campaignBean = (CampaignBean)obj;
			}
			if(soapObject.hasProperty("callBackBeanList")) {

				// Every property is scanned because each bean is a separate element named
				// callBackBeanList; matches are converted to CallBackBean and appended in order,
				// and null values are skipped.
				int size = soapObject.getPropertyCount();
				this.callBackBeanList = new ArrayList<CallBackBean>();
				for (int i0=0;i0< size;i0++) {
					PropertyInfo current = new PropertyInfo();
					soapObject.getPropertyInfo(i0, current);
					Object obj = current.getValue();
					if (obj != null && current.name.equals("callBackBeanList")) {
						obj = (Object)current.getValue();

						obj = (Object)__envelope.get(obj, CallBackBean.class);
						this.callBackBeanList.add((CallBackBean)obj);
					}
				}
			}
		}
	}

	@Override
	public Object getProperty(int propertyIndex) {

		if(propertyIndex == 0) {
			return this.wsLogin != null ? this.wsLogin : SoapPrimitive.NullSkip;
		}

		if(propertyIndex == 1) {
			return this.wsPassword != null ? this.wsPassword : SoapPrimitive.NullSkip;
		}

		if(propertyIndex == 2) {
			// A null bean becomes NullSkip so ksoap2 omits the element.
			return this.campaignBean != null ? this.campaignBean : SoapPrimitive.NullSkip;
		}

		// Example: with one bean the count is 4, index 3 returns callBackBeanList.get(0) and index
		// 4 returns null.
		if(propertyIndex >= 3 && propertyIndex < callBackBeanList.size() + 3) {
			return callBackBeanList.get(propertyIndex - 3);
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 3 + callBackBeanList.size();
	}

	@Override
	public void getPropertyInfo(int propertyIndex, @SuppressWarnings("rawtypes") Hashtable arg1, PropertyInfo info) {

		if (propertyIndex == 0) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "wsLogin";
			info.namespace= "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
		}

		if (propertyIndex == 1) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "wsPassword";
			info.namespace= "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
		}

		if (propertyIndex == 2) {
			info.type = CampaignBean.class;
			info.name = "campaignBean";
			info.namespace= "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
		}

		// Every list index is described with the name callBackBeanList and the type CallBackBean.
		if (propertyIndex >= 3 && propertyIndex <= callBackBeanList.size() + 3) {
			info.type = CallBackBean.class;
			info.name = "callBackBeanList";
			info.namespace= "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
		}
	}

	@Override
	public void setProperty(int index, Object arg1) {

	}

	@Override
	public String getInnerText() {
		return null;
	}

	@Override
	public void setInnerText(String arg0) {

	}
}
