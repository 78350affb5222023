/*
 * Holds a login, a password, an Integer campaignId and a list of CampaignCallBackWS entries named
 * callBackIdList for one SOAP element, converted both ways with ksoap2. The two-argument
 * constructor fills the public fields from a parsed SoapObject. The indexed methods give them back
 * to the serializer, with the fixed fields at 0 to 2 and list entries from 3.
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

public class uploadCallBackForCampaign extends AttributeContainer implements KvmSerializable, Serializable {

	public String wsLogin;
	public String wsPassword;
	public Integer campaignId;
	public ArrayList<CampaignCallBackWS> callBackIdList = new ArrayList<CampaignCallBackWS>();

	public uploadCallBackForCampaign() {
		
	}
	/**
	 * A non-SoapObject input throws ClassCastException; missing properties leave the fields null
	 * and the list empty.
	 */
	public uploadCallBackForCampaign(Object input, ExtendedSoapSerializationEnvelope __envelope) {


		if(input != null) {

			AttributeContainer inObj = (AttributeContainer) input;

			SoapObject soapObject = (SoapObject) inObj;

			if(soapObject.hasProperty("wsLogin")) {

				Object obj = soapObject.getProperty("wsLogin");

				// Exact SoapPrimitive class only, read through toString; a plain String is used
				// directly; other values are ignored.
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
			if(soapObject.hasProperty("campaignId")) {

				Object obj = soapObject.getProperty("campaignId");

				if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {

					SoapPrimitive j =(SoapPrimitive) obj;

					// Text is parsed with Integer.parseInt: "42" gives 42, while text such as
					// "abc", " 42" or a value past the int range throws NumberFormatException and
					// aborts construction.
					if(j.toString() != null)
						this.campaignId = Integer.parseInt(j.toString());
				}
				else if (obj != null && obj instanceof Integer){
					// An already converted Integer is taken directly.
					this.campaignId = (Integer)obj;
				}
			}
			if(soapObject.hasProperty("callBackIdList")) {

				// Each entry is its own element named callBackIdList, so every property is scanned
				// and non-null matches are converted to CampaignCallBackWS and appended in order.
				int size = soapObject.getPropertyCount();
				this.callBackIdList = new ArrayList<CampaignCallBackWS>();
				for (int i0=0;i0< size;i0++) {
					PropertyInfo current = new PropertyInfo();
					soapObject.getPropertyInfo(i0, current);
					Object obj = current.getValue();
					if (obj != null && current.name.equals("callBackIdList")) {
						obj = (Object)current.getValue();

						obj = (Object)__envelope.get(obj, CampaignCallBackWS.class);
						this.callBackIdList.add((CampaignCallBackWS)obj);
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
			// A null campaignId becomes NullSkip so ksoap2 omits the element.
			return this.campaignId != null ? this.campaignId : SoapPrimitive.NullSkip;
		}

		// Example: with two entries the count is 5, index 3 returns callBackIdList.get(0) and
		// index 5 returns null.
		if(propertyIndex >= 3 && propertyIndex < callBackIdList.size() + 3) {
			return callBackIdList.get(propertyIndex - 3);
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 3 + callBackIdList.size();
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

		// Index 2 is described with the integer type, matching the Integer field.
		if (propertyIndex == 2) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "campaignId";
			info.namespace= "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
		}

		// List indices are reported under callBackIdList with type CampaignCallBackWS.
		if (propertyIndex >= 3 && propertyIndex <= callBackIdList.size() + 3) {
			info.type = CampaignCallBackWS.class;
			info.name = "callBackIdList";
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
