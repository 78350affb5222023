/*
 * Builds the request body that changes the status of callbacks identified by numeric ids, and
 * reads it back from a ksoap2 SoapObject. The fields are login fields, a repeated list of integer
 * ids, an operation code and a campaign id. The constructor parses a response node into these
 * fields. The three index methods expose them to the serializer with positions that depend on the
 * id list's size, so the list must stay unchanged during serialization.
 */
package daldalor.model.svi.SoapClientGenerator;

import java.io.Serializable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class changeStatusCallBack extends AttributeContainer implements KvmSerializable, Serializable {

		    public  String wsLogin;
			public  String wsPassword;
			/**
			 * Starts empty and must stay non-null, since the count, value and info methods all use
			 * its size to place operation and campaignId.
			 */
			public  java.util.ArrayList<Integer> callbackIdList = new java.util.ArrayList<Integer>();
			public  Integer operation;
			public  Integer campaignId;


		    public changeStatusCallBack() {
		    }

		    /**
		     * Scalar fields are read by name. Ids are gathered from every child named
		     * callbackIdList, and absent children leave the defaults in place.
		     */
		    public changeStatusCallBack(Object orig, ExtendedSoapSerializationEnvelope envelope) {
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

			
		            // The loop walks all children of the node rather than stopping at the first
		            // match, because each id is a separate same-named element.
		            if (soapObject.hasProperty("callbackIdList")) {
		                Object j = null;
		                int cnt = soapObject.getPropertyCount();
		                java.util.ArrayList<Integer> j2 = new java.util.ArrayList<Integer>();
		                for (int i = 0; i < cnt; i++) {
		                    PropertyInfo info = new PropertyInfo();
		                    soapObject.getPropertyInfo(i, info);
		                    j = (Object) info.getValue();
							if (j != null && info.name.equals("callbackIdList")) {
		                        Object j1 = (Object) info.getValue();
		                        if (j1 != null) {
		                            // Parsing the value's toString handles both a SoapPrimitive's
		                            // text and an Integer. Text such as "42" becomes 42, while
		                            // non-numeric text throws NumberFormatException out of the
		                            // constructor.
		                            Integer j3 = Integer.parseInt(j1.toString());
		                            j2.add(j3);
		                        }
		                    }
		                }
		                // Replaces the default list even when no usable ids were found, which
		                // leaves it empty.
		                this.callbackIdList = j2;
		            }

			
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

			
		            if (soapObject.hasProperty("campaignId")) {
		                Object j = (Object) soapObject.getProperty("campaignId");
		                if (j != null &&  j.getClass().equals(SoapPrimitive.class)) {
		                    SoapPrimitive j2 = (SoapPrimitive) j;
		                    if (j2.toString() != null)
		                        this.campaignId = Integer.parseInt(j2.toString());
		                } else if (j != null && j instanceof Integer) {
		                    this.campaignId = (Integer) j;
		                }
		            }

			
		        }
		    }

		    /**
		     * Maps an index to a value. With ids [7, 9, 11], indexes 0 and 1 are the logins, 2 to
		     * 4 return 7, 9 and 11, 5 is operation, 6 is campaignId, and 7 or above returns null.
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
				else if (arg0 >= 2 && arg0 <= this.callbackIdList.size() + 1) {
		            // The range test uses size + 1 inclusive, which covers the same indexes as
		            // "less than size + 2". Position arg0 - 2 is therefore always inside the list.
		            return this.callbackIdList.get(arg0-2);
		        }
				else if (arg0 == this.callbackIdList.size() + 2) {
		            if (this.operation != null) {
		                return this.operation;
		            }
		            else {
		                return SoapPrimitive.NullSkip;
		            }
		        }
				else if (arg0 == this.callbackIdList.size() + 3) {
		            if (this.campaignId != null) {
		                return this.campaignId;
		            }
		            else {
		                return SoapPrimitive.NullSkip;
		            }
		        }
		        else {
		            // Out-of-range and negative indexes give null rather than an exception.
		            return null;
		        }

		    }

		    public int getPropertyCount() {
		        // Four fixed properties plus one per id: with no ids the count is 4, operation
		        // sits at index 2 and campaignId at index 3.
		        return this.callbackIdList.size()+4;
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
				// Describes each index with the same layout as getProperty. Operation and
				// campaignId move by one position for every id added to the list.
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
				// All ids share one element name and the integer type, so they are written as
				// repeated sibling elements.
				if (index >= 2 && index <= this.callbackIdList.size() + 1) {
		            info.type = PropertyInfo.INTEGER_CLASS;
		            info.name = "callbackIdList";
		            info.namespace= "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
		        }
				if (index == this.callbackIdList.size() + 2) {
		            info.type = PropertyInfo.INTEGER_CLASS;
		            info.name = "operation";
		            info.namespace= "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
		        }
				// campaignId is always the last index, one past operation, and exists only in this
				// request and not in changeStatus.
				if (index == this.callbackIdList.size() + 3) {
		            info.type = PropertyInfo.INTEGER_CLASS;
		            info.name = "campaignId";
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
