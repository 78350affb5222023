/*
 * Holds a login, a password, a CampaignVO and a list of CampaignCallBackWS entries for one SOAP
 * element, and converts them both ways with ksoap2. The two-argument constructor fills the public
 * fields from a parsed SoapObject. getProperty, getPropertyCount and getPropertyInfo hand the same
 * fields back to the serializer by index: login, password and campaign at 0 to 2, then one index
 * per callBackList entry from 3 upward, so these three methods must change together.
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

public class createCampaign extends AttributeContainer implements KvmSerializable, Serializable {

	public String wsLogin;
	public String wsPassword;
	public CampaignVO campaign;
	/**
	 * Starts empty, not null, so the indexed methods also work after the no-argument constructor.
	 */
	public ArrayList<CampaignCallBackWS> callBackList = new ArrayList<CampaignCallBackWS>();

	public createCampaign() {
		
	}
	/**
	 * A field is set only when a property of that name is present in an accepted form, else it
	 * keeps its default; input that is not a SoapObject throws ClassCastException at the casts
	 * below.
	 */
	public createCampaign(Object input, ExtendedSoapSerializationEnvelope __envelope) {


		if(input != null) {

			AttributeContainer inObj = (AttributeContainer) input;

			SoapObject soapObject = (SoapObject) inObj;

			if(soapObject.hasProperty("wsLogin")) {

				Object obj = soapObject.getProperty("wsLogin");

				// Exact class match, so a SoapPrimitive subclass sets nothing; the text value
				// comes from toString.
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

				obj = (Object)__envelope.get(obj, CampaignVO.class);
				this.campaign = (CampaignVO)obj;
			}
			// Repeated callBackList elements arrive as separate properties sharing that name, so
			// the loop scans every property and keeps the non-null matches in document order, each
			// converted by the envelope.
			if(soapObject.hasProperty("callBackList")) {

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
		}
	}

	@Override
	public Object getProperty(int propertyIndex) {

		if(propertyIndex == 0) {
			// A null field yields NullSkip, which ksoap2 uses to leave that element out of the
			// output.
			return this.wsLogin != null ? this.wsLogin : SoapPrimitive.NullSkip;
		}

		if(propertyIndex == 1) {
			return this.wsPassword != null ? this.wsPassword : SoapPrimitive.NullSkip;
		}

		if(propertyIndex == 2) {
			return this.campaign != null ? this.campaign : SoapPrimitive.NullSkip;
		}

		// Example: with two callbacks, index 4 gives callBackList.get(1) and index 5 falls through
		// to null.
		if(propertyIndex >= 3 && propertyIndex < callBackList.size() + 3) {
			return callBackList.get(propertyIndex - 3);
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 3 + callBackList.size();
	}

	/**
	 * Every list index is reported under the one name callBackList with type CampaignCallBackWS.
	 */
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

		if (propertyIndex >= 3 && propertyIndex <= callBackList.size() + 3) {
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
