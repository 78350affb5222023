/*
 * Maps one callback-update record between a ksoap2 SOAP tree and plain Java fields. The
 * two-argument constructor reads each named child of an incoming SoapObject into a typed field.
 * getPropertyCount, getProperty and getPropertyInfo together describe the same eleven fields to
 * the serializer by index, so all three must keep the same order. That order is agentId, data,
 * data2, date, nas, origin, phoneNumber, priority, skillKeyWord, type, userId. Every index is
 * shifted past the properties that AbstractBean already exposes.
 */
package daldalor.model.svi.SoapClientGenerator;

import java.io.Serializable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Bean serialized by ksoap2 through the KvmSerializable index methods, and also Java-serializable.
 * Its own properties sit after those of AbstractBean.
 */
public class UpdateCallBackBean  extends AbstractBean implements KvmSerializable , Serializable  {


	    /**
	     * Public nullable fields: null means "not received" when reading and "omit from the
	     * request" when writing, because getProperty maps null to NullSkip.
	     */
	    public  String agentId;
		public  String data;
		public  String data2;
		/**
		 * Kept as a Long, and declared to the serializer as LONG_CLASS in getPropertyInfo, so the
		 * wire value is whole-number text.
		 */
		public  Long date;
		public  String nas;
		public  Integer origin;
		public  String phoneNumber;
		public  Integer priority;
		public  String skillKeyWord;
		public  Integer type;
		public  String userId;


	    public UpdateCallBackBean() {
	    }

	    /**
	     * Builds the bean from a parsed SOAP response node after the superclass has read its own
	     * part of the same node. A child element that is missing leaves its field null.
	     */
	    public UpdateCallBackBean(Object orig, ExtendedSoapSerializationEnvelope envelope) {
	        super(orig, envelope);
	        // With a null node the bean keeps all eleven fields null, the same as the no-argument
	        // constructor.
	        if (orig != null) {
	            // Any non-null orig must be a SoapObject; another type fails here with a
	            // ClassCastException before any field is set.
	            AttributeContainer inobj = (AttributeContainer) orig;
	            SoapObject soapObject = (SoapObject) orig;
	            

	            // Each field follows the same pattern: read the named child, take its text if it
	            // is a SoapPrimitive, or take it directly if it already has the field's Java type.
	            // Any other value type is ignored and the field stays null.
	            if (soapObject.hasProperty("agentId")) {
	                Object j = (Object) soapObject.getProperty("agentId");
	                // This is an exact class match, so a subclass of SoapPrimitive skips this
	                // branch and reaches the instanceof test below instead.
	                if (j != null &&  j.getClass().equals(SoapPrimitive.class)) {
	                    SoapPrimitive j2 = (SoapPrimitive) j;
	                    if (j2.toString() != null)
	                        this.agentId = j2.toString();
	                } else if (j != null && j instanceof String) {
	                    this.agentId = (String) j;
	                }
	            }

		
	            if (soapObject.hasProperty("data")) {
	                Object j = (Object) soapObject.getProperty("data");
	                if (j != null &&  j.getClass().equals(SoapPrimitive.class)) {
	                    SoapPrimitive j2 = (SoapPrimitive) j;
	                    if (j2.toString() != null)
	                        this.data = j2.toString();
	                } else if (j != null && j instanceof String) {
	                    this.data = (String) j;
	                }
	            }

		
	            if (soapObject.hasProperty("data2")) {
	                Object j = (Object) soapObject.getProperty("data2");
	                if (j != null &&  j.getClass().equals(SoapPrimitive.class)) {
	                    SoapPrimitive j2 = (SoapPrimitive) j;
	                    if (j2.toString() != null)
	                        this.data2 = j2.toString();
	                } else if (j != null && j instanceof String) {
	                    this.data2 = (String) j;
	                }
	            }

		
	            // For numeric fields the primitive's text is parsed. Text such as "1700000000000"
	            // becomes that Long, while non-numeric or empty text throws NumberFormatException
	            // out of the constructor.
	            if (soapObject.hasProperty("date")) {
	                Object j = (Object) soapObject.getProperty("date");
	                if (j != null && j.getClass().equals(SoapPrimitive.class)) {
	                    SoapPrimitive j2 = (SoapPrimitive) j;
	                    if (j2.toString() != null)
	                        this.date = new Long(j2.toString());
	                } else if (j != null && j instanceof Long) {
	                    this.date = (Long) j;
	                }
	            }

		
	            if (soapObject.hasProperty("nas")) {
	                Object j = (Object) soapObject.getProperty("nas");
	                if (j != null &&  j.getClass().equals(SoapPrimitive.class)) {
	                    SoapPrimitive j2 = (SoapPrimitive) j;
	                    if (j2.toString() != null)
	                        this.nas = j2.toString();
	                } else if (j != null && j instanceof String) {
	                    this.nas = (String) j;
	                }
	            }

		
	            // Integer.parseInt gives the same parse-or-throw behaviour for origin, priority
	            // and type. An Integer value passed in directly is stored without parsing.
	            if (soapObject.hasProperty("origin")) {
	                Object j = (Object) soapObject.getProperty("origin");
	                if (j != null &&  j.getClass().equals(SoapPrimitive.class)) {
	                    SoapPrimitive j2 = (SoapPrimitive) j;
	                    if (j2.toString() != null)
	                        this.origin = Integer.parseInt(j2.toString());
	                } else if (j != null && j instanceof Integer) {
	                    this.origin = (Integer) j;
	                }
	            }

		
	            if (soapObject.hasProperty("phoneNumber")) {
	                Object j = (Object) soapObject.getProperty("phoneNumber");
	                if (j != null &&  j.getClass().equals(SoapPrimitive.class)) {
	                    SoapPrimitive j2 = (SoapPrimitive) j;
	                    if (j2.toString() != null)
	                        this.phoneNumber = j2.toString();
	                } else if (j != null && j instanceof String) {
	                    this.phoneNumber = (String) j;
	                }
	            }

		
	            if (soapObject.hasProperty("priority")) {
	                Object j = (Object) soapObject.getProperty("priority");
	                if (j != null &&  j.getClass().equals(SoapPrimitive.class)) {
	                    SoapPrimitive j2 = (SoapPrimitive) j;
	                    if (j2.toString() != null)
	                        this.priority = Integer.parseInt(j2.toString());
	                } else if (j != null && j instanceof Integer) {
	                    this.priority = (Integer) j;
	                }
	            }

		
	            if (soapObject.hasProperty("skillKeyWord")) {
	                Object j = (Object) soapObject.getProperty("skillKeyWord");
	                if (j != null &&  j.getClass().equals(SoapPrimitive.class)) {
	                    SoapPrimitive j2 = (SoapPrimitive) j;
	                    if (j2.toString() != null)
	                        this.skillKeyWord = j2.toString();
	                } else if (j != null && j instanceof String) {
	                    this.skillKeyWord = (String) j;
	                }
	            }

		
	            if (soapObject.hasProperty("type")) {
	                Object j = (Object) soapObject.getProperty("type");
	                if (j != null &&  j.getClass().equals(SoapPrimitive.class)) {
	                    SoapPrimitive j2 = (SoapPrimitive) j;
	                    if (j2.toString() != null)
	                        this.type = Integer.parseInt(j2.toString());
	                } else if (j != null && j instanceof Integer) {
	                    this.type = (Integer) j;
	                }
	            }

		
	            if (soapObject.hasProperty("userId")) {
	                Object j = (Object) soapObject.getProperty("userId");
	                if (j != null &&  j.getClass().equals(SoapPrimitive.class)) {
	                    SoapPrimitive j2 = (SoapPrimitive) j;
	                    if (j2.toString() != null)
	                        this.userId = j2.toString();
	                } else if (j != null && j instanceof String) {
	                    this.userId = (String) j;
	                }
	            }

		
	        }
	    }

	    /**
	     * Returns the value the serializer writes at a given index. Indexes below the superclass
	     * count, or past the last own field, go to AbstractBean.
	     */
	    public Object getProperty(int arg0) {
	        int count = super.getPropertyCount();
	        // Own indexes are offsets from the superclass count. If AbstractBean reports 2
	        // properties, agentId is index 2, date is index 5 and userId is index 12.
	        if (arg0 == count + 0) {
	            if (this.agentId != null) {
	                return this.agentId;
	            }
	            else {
	                // Unset fields return ksoap2's NullSkip marker instead of null, so the writer
	                // leaves the element out rather than emitting an empty or nil one.
	                return SoapPrimitive.NullSkip;
	            }
	        }
			else if (arg0 == count + 1) {
	            if (this.data != null) {
	                return this.data;
	            }
	            else {
	                return SoapPrimitive.NullSkip;
	            }
	        }
			else if (arg0 == count + 2) {
	            if (this.data2 != null) {
	                return this.data2;
	            }
	            else {
	                return SoapPrimitive.NullSkip;
	            }
	        }
			else if (arg0 == count + 3) {
	            if (this.date != null) {
	                return this.date;
	            }
	            else {
	                return SoapPrimitive.NullSkip;
	            }
	        }
			else if (arg0 == count + 4) {
	            if (this.nas != null) {
	                return this.nas;
	            }
	            else {
	                return SoapPrimitive.NullSkip;
	            }
	        }
			else if (arg0 == count + 5) {
	            if (this.origin != null) {
	                return this.origin;
	            }
	            else {
	                return SoapPrimitive.NullSkip;
	            }
	        }
			else if (arg0 == count + 6) {
	            if (this.phoneNumber != null) {
	                return this.phoneNumber;
	            }
	            else {
	                return SoapPrimitive.NullSkip;
	            }
	        }
			else if (arg0 == count + 7) {
	            if (this.priority != null) {
	                return this.priority;
	            }
	            else {
	                return SoapPrimitive.NullSkip;
	            }
	        }
			else if (arg0 == count + 8) {
	            if (this.skillKeyWord != null) {
	                return this.skillKeyWord;
	            }
	            else {
	                return SoapPrimitive.NullSkip;
	            }
	        }
			else if (arg0 == count + 9) {
	            if (this.type != null) {
	                return this.type;
	            }
	            else {
	                return SoapPrimitive.NullSkip;
	            }
	        }
			else if (arg0 == count + 10) {
	            if (this.userId != null) {
	                return this.userId;
	            }
	            else {
	                return SoapPrimitive.NullSkip;
	            }
	        }
	        else {
	            // Everything that is not one of the eleven own offsets, including indexes of
	            // inherited properties, is answered by the superclass.
	            return super.getProperty(arg0);
	        }

	    }

	    /**
	     * The total must match the eleven branches above. Adding a field means changing this
	     * number, getProperty and getPropertyInfo together.
	     */
	    public int getPropertyCount() {
	        return super.getPropertyCount()+11;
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
			// Supplies the name, type and namespace for the same index layout as getProperty. The
			// separate if blocks can match at most once because each compares against a different
			// offset.
			int count = super.getPropertyCount();
	        if (index == count + 0) {
	            info.type = PropertyInfo.STRING_CLASS;
	            info.name = "agentId";
	            info.namespace= "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
	        }
			if (index == count + 1) {
	            info.type = PropertyInfo.STRING_CLASS;
	            info.name = "data";
	            info.namespace= "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
	        }
			if (index == count + 2) {
	            info.type = PropertyInfo.STRING_CLASS;
	            info.name = "data2";
	            info.namespace= "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
	        }
			if (index == count + 3) {
	            // date is the only property declared as LONG_CLASS; origin, priority and type are
	            // declared as INTEGER_CLASS, and the rest as strings.
	            info.type = PropertyInfo.LONG_CLASS;
	            info.name = "date";
	            info.namespace= "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
	        }
			if (index == count + 4) {
	            info.type = PropertyInfo.STRING_CLASS;
	            info.name = "nas";
	            info.namespace= "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
	        }
			if (index == count + 5) {
	            info.type = PropertyInfo.INTEGER_CLASS;
	            info.name = "origin";
	            info.namespace= "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
	        }
			if (index == count + 6) {
	            info.type = PropertyInfo.STRING_CLASS;
	            info.name = "phoneNumber";
	            info.namespace= "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
	        }
			if (index == count + 7) {
	            info.type = PropertyInfo.INTEGER_CLASS;
	            info.name = "priority";
	            info.namespace= "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
	        }
			if (index == count + 8) {
	            info.type = PropertyInfo.STRING_CLASS;
	            info.name = "skillKeyWord";
	            info.namespace= "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
	        }
			if (index == count + 9) {
	            info.type = PropertyInfo.INTEGER_CLASS;
	            info.name = "type";
	            info.namespace= "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
	        }
			if (index == count + 10) {
	            info.type = PropertyInfo.STRING_CLASS;
	            info.name = "userId";
	            info.namespace= "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
	        }
			
	        // This call runs for every index after the local checks, including the eleven own
	        // offsets, so the superclass sees the same info object last.
	        super.getPropertyInfo(index, properties, info);
	    }

	    @Override
	    public String getInnerText() {
	        // The bean carries only child elements, so it reports no text content of its own.
	        return null;
	    }

	    @Override
	    public void setInnerText(String s) {
	    }
}
