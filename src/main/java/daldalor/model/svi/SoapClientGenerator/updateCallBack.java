/*
 * Holds a login, a password and a list of UpdateCallBackBean entries for one SOAP element,
 * converted both ways with ksoap2. The two-argument constructor reads them from a parsed
 * SoapObject, and the indexed methods hand them back to the serializer. Login and password take
 * indices 0 and 1 and list entries start at 2, an offset that getProperty, getPropertyCount and
 * getPropertyInfo must share.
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

public class updateCallBack extends AttributeContainer implements KvmSerializable, Serializable {

	public String wsLogin;
	public String wsPassword;
	public ArrayList<UpdateCallBackBean> updateCallBackBeanList = new ArrayList<UpdateCallBackBean>();

	public updateCallBack() {
		
	}
	/**
	 * Input that is not a SoapObject throws ClassCastException; absent or unusable properties
	 * leave the fields null and the list empty.
	 */
	public updateCallBack(Object input, ExtendedSoapSerializationEnvelope __envelope) {


		if(input != null) {

			AttributeContainer inObj = (AttributeContainer) input;

			SoapObject soapObject = (SoapObject) inObj;

			if(soapObject.hasProperty("wsLogin")) {

				Object obj = soapObject.getProperty("wsLogin");

				// A SoapPrimitive contributes its toString text; a plain String is used as is, and
				// any other value is ignored.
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
			// The list replaces the initial one and collects, in order, every non-null property
			// named updateCallBackBeanList, each converted to UpdateCallBackBean by the envelope;
			// properties with other names are passed over.
			if(soapObject.hasProperty("updateCallBackBeanList")) {

				int size = soapObject.getPropertyCount();
				this.updateCallBackBeanList = new ArrayList<UpdateCallBackBean>();
				for (int i0=0;i0< size;i0++) {
					PropertyInfo current = new PropertyInfo();
					soapObject.getPropertyInfo(i0, current);
					Object obj = current.getValue();
					if (obj != null && current.name.equals("updateCallBackBeanList")) {
						obj = (Object)current.getValue();

						obj = (Object)__envelope.get(obj, UpdateCallBackBean.class);
						this.updateCallBackBeanList.add((UpdateCallBackBean)obj);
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

		// NullSkip for a null password lets ksoap2 omit the element instead of writing it empty.
		if(propertyIndex == 1) {
			return this.wsPassword != null ? this.wsPassword : SoapPrimitive.NullSkip;
		}

		// Example: with three beans the count is 5, and index 4 returns
		// updateCallBackBeanList.get(2).
		if(propertyIndex >= 2 && propertyIndex < updateCallBackBeanList.size() + 2) {
			return updateCallBackBeanList.get(propertyIndex - 2);
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 2 + updateCallBackBeanList.size();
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

		// All list indices share the name updateCallBackBeanList and the type UpdateCallBackBean.
		if (propertyIndex >= 2 && propertyIndex <= updateCallBackBeanList.size() + 2) {
			info.type = UpdateCallBackBean.class;
			info.name = "updateCallBackBeanList";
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
