/*
 * Holds the body of a ksoap2 SOAP request: two string credentials followed by a list of
 * CallBackBean entries. The parsing constructor fills the fields from a received SoapObject and
 * uses the envelope to convert each callBackArray child. To serialize, ksoap2 walks indices 0 to
 * getPropertyCount()-1. At each index it pairs getPropertyInfo (name, type, namespace) with
 * getProperty (value). Index 0 is wsLogin, index 1 is wsPassword, and indices from 2 onward map to
 * list items. setProperty and the inner-text methods do nothing.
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

public class uploadCallBackWithoutCampaign extends AttributeContainer implements
		KvmSerializable, Serializable {
	public String wsLogin;

	public String wsPassword;

	/**
	 * Starts empty so that getPropertyCount and getProperty work on an instance built with the
	 * no-argument constructor. The parsing constructor replaces the list only when callBackArray
	 * is present.
	 */
	public ArrayList<CallBackBean> callBackArray = new ArrayList<CallBackBean>();

	public uploadCallBackWithoutCampaign() {		
	}

	public uploadCallBackWithoutCampaign(Object paramObj,
			ExtendedSoapSerializationEnvelope __envelope) {
		if (paramObj != null) {
			AttributeContainer inObj = (AttributeContainer) paramObj;
			SoapObject soapObject = (SoapObject) inObj;
			if (soapObject.hasProperty("wsLogin")) {
				Object obj = soapObject.getProperty("wsLogin");
				// The value may arrive either as a SoapPrimitive, whose text form is used, or as a
				// plain String. Any other type leaves the field null.
				if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null) {
						wsLogin = j.toString();
					}
				} else if (obj != null && obj instanceof String) {
					wsLogin = (String) obj;
				}
			}
			if (soapObject.hasProperty("wsPassword")) {
				Object obj = soapObject.getProperty("wsPassword");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null) {
						wsPassword = j.toString();
					}
				} else if (obj != null && obj instanceof String) {
					wsPassword = (String) obj;
				}
			}
			if (soapObject.hasProperty("callBackArray")) {
				// Every property is scanned because repeated callBackArray elements appear as
				// separate properties with the same name. The name check picks them out in
				// document order.
				int size = soapObject.getPropertyCount();
				this.callBackArray = new ArrayList<CallBackBean>();
				for (int i0 = 0; i0 < size; i0++) {
					PropertyInfo info = new PropertyInfo();
					soapObject.getPropertyInfo(i0, info);
					Object obj = info.getValue();
					if (obj != null && info.name.equals("callBackArray")) {
					
					Object obj2 = info.getValue();
					
					CallBackBean callBackBean = null;
					// The envelope converts the raw child into a CallBackBean, and the result is
					// added as returned.
					callBackBean = (CallBackBean) __envelope.get(obj2, CallBackBean.class);					
					
					this.callBackArray.add(callBackBean);
				}
				}

			}

		}
	}

	@Override
	public Object getProperty(int arg0) {
		if (arg0 == 0) {
			// A null credential yields NullSkip, so the element is left out of the request instead
			// of being written as nil.
			if (wsLogin != null)
				return wsLogin;
			else
				return SoapPrimitive.NullSkip;
		} else if (arg0 == 1) {
			if (wsPassword != null)
				return wsPassword;
			else
				return SoapPrimitive.NullSkip;
		} else if ((arg0 >= 2) && (arg0 < (callBackArray.size() + 2)))
			return callBackArray.get(arg0 - 2);

		return null;
	}

	@Override
	public int getPropertyCount() {
		return 2 + callBackArray.size();
	}

	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		if (index == 0) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "wsLogin";
			info.namespace= "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
		}
		if (index == 1) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "wsPassword";
			info.namespace= "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
		}
		if ((index >= 2) && (index <= (callBackArray.size() + 2))) {
			info.type = CallBackBean.class;
			info.name = "callBackArray";
			info.namespace= "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
		}

	}

	@Override
	public void setProperty(int arg0, Object arg1) {
		// NOP
	}

	@Override
	public String getInnerText() {
		// NOP
		return null;
	}

	@Override
	public void setInnerText(String arg0) {
		// NOP
	}

}
