/*
 * Builds the request body for a status change on a set of callbacks, and reads the same structure
 * back from a ksoap2 SoapObject. It carries login fields, a repeated list of CallbackKeyBean
 * entries and an operation code. The constructor fills fields from a parsed node.
 * getPropertyCount, getProperty and getPropertyInfo expose the fields to the serializer with a
 * variable layout that depends on the list's current size, so the list must not change while a
 * request is being written.
 */
package daldalor.model.svi.SoapClientGenerator;

import java.io.Serializable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class changeStatus  extends AttributeContainer implements KvmSerializable, Serializable  {

	    public  String wsLogin;
		public  String wsPassword;
		/**
		 * Starts as an empty list and must stay non-null, because getPropertyCount, getProperty
		 * and getPropertyInfo all call size() on it.
		 */
		public  java.util.ArrayList<CallbackKeyBean> callbackKeys = new java.util.ArrayList<CallbackKeyBean>();
		public  Integer operation;


	    public changeStatus() {
	    }

	    /**
	     * Reads each scalar child by name and collects every repeated callbackKeys child. Fields
	     * whose children are absent keep their defaults: null for the scalars and an empty list
	     * for the keys.
	     */
	    public changeStatus(Object orig, ExtendedSoapSerializationEnvelope envelope) {
	        if (orig != null) {
	            AttributeContainer inobj = (AttributeContainer) orig;
	            SoapObject soapObject = (SoapObject) orig;
	            
	            if (soapObject.hasProperty("wsLogin")) {
	                Object j = (Object) soapObject.getProperty("wsLogin");
	                if (j != null &&  j.getClass().equals(SoapPrimitive.class)) {
	                    SoapPrimitive j2 = (SoapPrimitive) j;
	                    if (j2.toString() != null)
	                        this.wsLogin = j2.toString();
	                } else if (j != null && j instanceof String) {
	                    this.wsLogin = (String) j;
	                }
	            }

		
	            if (soapObject.hasProperty("wsPassword")) {
	                Object j = (Object) soapObject.getProperty("wsPassword");
	                if (j != null &&  j.getClass().equals(SoapPrimitive.class)) {
	                    SoapPrimitive j2 = (SoapPrimitive) j;
	                    if (j2.toString() != null)
	                        this.wsPassword = j2.toString();
	                } else if (j != null && j instanceof String) {
	                    this.wsPassword = (String) j;
	                }
	            }

		
	            // hasProperty only decides whether to collect; the loop then walks every child of
	            // the node, because a repeated element appears as several same-named children.
	            if (soapObject.hasProperty("callbackKeys")) {
	                Object j = null;
	                int cnt = soapObject.getPropertyCount();
	                java.util.ArrayList<CallbackKeyBean> j2 = new java.util.ArrayList<CallbackKeyBean>();
	                // Children are visited in document order, so the list keeps the order of the
	                // keys in the XML. A child with a null value is skipped rather than added.
	                for (int i = 0; i < cnt; i++) {
	                    PropertyInfo info = new PropertyInfo();
	                    soapObject.getPropertyInfo(i, info);
	                    j = (Object) info.getValue();
						if (j != null && info.name.equals("callbackKeys")) {
	                        Object j1 = (Object) info.getValue();
	                        if (j1 != null) {
	                            // Each raw child is passed to the envelope's get with the target
	                            // class, and the result is cast to CallbackKeyBean before it is
	                            // appended.
	                            CallbackKeyBean j3 = (CallbackKeyBean) envelope.get(j1, CallbackKeyBean.class);
	                            j2.add(j3);
	                        }
	                    }
	                }
	                // The collected list replaces the default one wholesale, even when no child
	                // with a value was found.
	                this.callbackKeys = j2;
	            }

		
	            // The text of a primitive is parsed with Integer.parseInt, which throws
	            // NumberFormatException on non-numeric text.
	            if (soapObject.hasProperty("operation")) {
	                Object j = (Object) soapObject.getProperty("operation");
	                if (j != null &&  j.getClass().equals(SoapPrimitive.class)) {
	                    SoapPrimitive j2 = (SoapPrimitive) j;
	                    if (j2.toString() != null)
	                        this.operation = Integer.parseInt(j2.toString());
	                } else if (j != null && j instanceof Integer) {
	                    this.operation = (Integer) j;
	                }
	            }

		
	        }
	    }

	    /**
	     * Index layout: 0 is wsLogin, 1 is wsPassword, 2 onward holds one callback key each, and
	     * the index after the last key is operation. With two keys the count is 5, indexes 2 and 3
	     * return keys 0 and 1, and index 4 is operation.
	     */
	    public Object getProperty(int arg0) {
	        if (arg0 == 0) {
	            if (this.wsLogin != null) {
	                return this.wsLogin;
	            }
	            else {
	                return SoapPrimitive.NullSkip;
	            }
	        }
			else if (arg0 == 1) {
	            if (this.wsPassword != null) {
	                return this.wsPassword;
	            }
	            else {
	                return SoapPrimitive.NullSkip;
	            }
	        }
			else if (arg0 >= 2 && arg0 < this.callbackKeys.size() + 2) {
	            // Subtracting 2 turns index 2 into list position 0. List entries are returned as
	            // they are, with no NullSkip substitution.
	            return this.callbackKeys.get(arg0-2);
	        }
			else if (arg0 == this.callbackKeys.size() + 2) {
	            if (this.operation != null) {
	                return this.operation;
	            }
	            else {
	                return SoapPrimitive.NullSkip;
	            }
	        }
	        else {
	            // Indexes beyond the computed count, or negative ones, fall through to null.
	            return null;
	        }

	    }

	    public int getPropertyCount() {
	        // Three fixed properties plus one per key: an empty list gives 3, with operation at
	        // index 2.
	        return this.callbackKeys.size()+3;
	    }

	    public void setProperty(int arg0, Object arg1) {

	    }

	    /**
	     * Get the property information for the property at location
	     *
	     * @param index
	     * @param properties
	     * @param info
	     */
	    public void getPropertyInfo(int index, java.util.Hashtable properties, PropertyInfo info) {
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
			// Every key entry reports the same element name, so the serializer writes them as
			// repeated sibling elements under one name.
			if (index >= 2 && index < this.callbackKeys.size() + 2) {
	            info.type = CallbackKeyBean.class;
	            info.name = "callbackKeys";
	            info.namespace= "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
	        }
			if (index == this.callbackKeys.size() + 2) {
	            info.type = PropertyInfo.INTEGER_CLASS;
	            info.name = "operation";
	            info.namespace= "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
	        }
			
	    }

	    @Override
	    public String getInnerText() {
	        return null;
	    }

	    @Override
	    public void setInnerText(String s) {
	    }
}
