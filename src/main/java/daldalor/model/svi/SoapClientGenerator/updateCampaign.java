/*
 * Holds a login, a password, a CampaignVO, a Boolean deleteAll flag and a list of
 * CampaignCallBackWS entries for one SOAP element, converted both ways with ksoap2. The
 * two-argument constructor reads each value by name from a parsed SoapObject, so element order in
 * the message does not matter there. The indexed methods emit them in a fixed order: login 0,
 * password 1, campaign 2, deleteAll 3, then list entries from 4. That offset of 4 must agree
 * across getProperty, getPropertyCount and getPropertyInfo.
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

public class updateCampaign extends AttributeContainer implements KvmSerializable, Serializable {

	public String wsLogin;
	public String wsPassword;
	public CampaignVO campaign;
	public Boolean deleteAll;
	public ArrayList<CampaignCallBackWS> callBackList = new ArrayList<CampaignCallBackWS>();

	public updateCampaign() {
		
	}
	/**
	 * Fields whose properties are missing or in an unaccepted form stay null and the list stays
	 * empty; a non-SoapObject input throws ClassCastException.
	 */
	public updateCampaign(Object input, ExtendedSoapSerializationEnvelope __envelope) {


		if(input != null) {

			AttributeContainer inObj = (AttributeContainer) input;

			SoapObject soapObject = (SoapObject) inObj;

			if(soapObject.hasProperty("wsLogin")) {

				Object obj = soapObject.getProperty("wsLogin");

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
			if(soapObject.hasProperty("campaign")) {

				Object obj = (Object)soapObject.getProperty("campaign");

				// The raw property is handed to the envelope with CampaignVO as target and the
				// result is cast, so a result of another type throws ClassCastException.
				obj = (Object)__envelope.get(obj, CampaignVO.class);
				this.campaign = (CampaignVO)obj;
			}
			if(soapObject.hasProperty("callBackList")) {

				// Scans every property, not just one, because each callback arrives as its own
				// element named callBackList; non-null matches are converted and kept in order.
				int size = soapObject.getPropertyCount();
				this.callBackList = new ArrayList<CampaignCallBackWS>();
				for (int i0=0;i0< size;i0++) {
					PropertyInfo current = new PropertyInfo();
					soapObject.getPropertyInfo(i0, current);
					Object obj = current.getValue();
					if (obj != null && current.name.equals("callBackList")) {
						obj = (Object)current.getValue();

						obj = (Object)__envelope.get(obj, CampaignCallBackWS.class);
						this.callBackList.add((CampaignCallBackWS)obj);
					}
				}
			}
			if(soapObject.hasProperty("deleteAll")) {

				Object obj = soapObject.getProperty("deleteAll");

				if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {

					SoapPrimitive j =(SoapPrimitive) obj;

					// Boolean parsing of the text: "true" in any letter case gives true, and
					// anything else, such as "1" or "yes", gives false.
					if(j.toString() != null)
						this.deleteAll = new Boolean(j.toString());
				}
				else if (obj != null && obj instanceof Boolean){
					// A value already converted to Boolean is taken directly.
					this.deleteAll = (Boolean)obj;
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
			return this.campaign != null ? this.campaign : SoapPrimitive.NullSkip;
		}

		// Index 3 is the flag; a null flag becomes NullSkip so ksoap2 leaves it out.
		if(propertyIndex == 3) {
			return this.deleteAll != null ? this.deleteAll : SoapPrimitive.NullSkip;
		}

		// Example: with two callbacks the count is 6; index 5 returns callBackList.get(1) and
		// index 6 returns null.
		if(propertyIndex >= 4 && propertyIndex < callBackList.size() + 4) {
			return callBackList.get(propertyIndex - 4);
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 4 + callBackList.size();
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
			info.type = CampaignVO.class;
			info.name = "campaign";
			info.namespace= "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
		}

		if (propertyIndex == 3) {
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "deleteAll";
			info.namespace= "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
		}

		// List indices start at 4 here, after the flag, under the name callBackList.
		if (propertyIndex >= 4 && propertyIndex <= callBackList.size() + 4) {
			info.type = CampaignCallBackWS.class;
			info.name = "callBackList";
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
