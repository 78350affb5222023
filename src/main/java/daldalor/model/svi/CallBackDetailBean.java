/*
 * Maps one callback record between a ksoap2 SOAP structure and plain public fields. Reading goes
 * one way: the SoapObject constructor copies each property it finds by name into the matching
 * field, turning SoapPrimitive text into a String, int, long or boolean. Writing goes through the
 * KvmSerializable trio getPropertyCount, getPropertyInfo and getProperty. A ksoap2 serializer
 * walks these by index from 0 to 40, asking each index first for a name and type and then for its
 * value. All three methods share one fixed index order, the order the fields are declared in, so
 * adding or moving a field means changing all three together.
 */
package daldalor.model.svi;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Every field starts at its Java default (null, 0 or false) and keeps it unless the SoapObject
 * constructor finds that property or a caller assigns the field directly. Nothing here makes a
 * value agree with its xxxSpecified flag.
 */
public class CallBackDetailBean implements KvmSerializable
{
    /**
     * String fields stay null when their element is absent, so readers must check for null. An
     * element that is present becomes the text returned by SoapPrimitive.toString rather than
     * null.
     */
    public String bookedAgentFullName;
    public String bookedAgentId;
    /**
     * Int fields keep 0 when absent, which cannot be told apart from a real 0 unless the matching
     * xxxSpecified flag is also checked.
     */
    public int callBackId;
    /**
     * Each xxxSpecified flag is read and written as a separate property, independent of the value
     * beside it. A response that carries callBackId but not callBackIdSpecified leaves this false
     * while callBackId holds the number.
     */
    public boolean callBackIdSpecified;
    public String calledAgentFullName;
    public String calledAgentId;
    public int campaignId;
    public boolean campaignIdSpecified;
    public String campaignLabel;
    public String data;
    /**
     * Read and written as a long. getPropertyInfo describes it with Long.class, while the int
     * fields use PropertyInfo.INTEGER_CLASS.
     */
    public long duration;
    public boolean durationSpecified;
    public long firstCallbackDate;
    public boolean firstCallbackDateSpecified;
    public String gateId;
    public String gateLabel;
    public String hiddenData;
    public long lastCallbackDate;
    public boolean lastCallbackDateSpecified;
    /**
     * A boolean value in its own right rather than a flag for another field. It still has its own
     * messageSubmitSpecified partner at index 20.
     */
    public boolean messageSubmit;
    public boolean messageSubmitSpecified;
    public String nas;
    public int nbTry;
    public boolean nbTrySpecified;
    public long newCallbackDate;
    public boolean newCallbackDateSpecified;
    public long nextCallbackDate;
    public boolean nextCallbackDateSpecified;
    public int origin;
    public boolean originSpecified;
    public String phoneNumber;
    public String priority;
    public long requestDate;
    public boolean requestDateSpecified;
    public String skillId;
    public String skillLabel;
    public int status;
    public boolean statusSpecified;
    public String statusLabel;
    public long wishedCallbackDate;
    public boolean wishedCallbackDateSpecified;
    
    /**
     * Leaves every field at its Java default, for callers that set the public fields themselves.
     */
    public CallBackDetailBean() {}
    
    /**
     * Fills fields from a SOAP structure by looking up each of the 41 element names on its own.
     * The blocks can run in any order, and a block that finds nothing usable simply skips its
     * field.
     */
    public CallBackDetailBean(SoapObject soapObject)
	{
    	// A null argument gives the same all-default object as the no-argument constructor instead
    	// of throwing.
    	if(soapObject == null)
    		return;
    	
		// hasProperty guards each lookup, so an element missing from the response leaves its field
		// untouched.
		if (soapObject.hasProperty("bookedAgentFullName"))
		{
			Object obj = soapObject.getProperty("bookedAgentFullName");
			// The class test is exact equality, so only SoapPrimitive itself takes this branch.
			// Its toString supplies the element's text.
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				bookedAgentFullName = j.toString();
			} else if (obj!= null && obj instanceof String){
				// Reached when the value is already a plain String. A null value, or any other
				// type, leaves the field as it was.
				bookedAgentFullName = (String) obj;
			}
		}
		if (soapObject.hasProperty("bookedAgentId"))
		{
			Object obj = soapObject.getProperty("bookedAgentId");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				bookedAgentId = j.toString();
			} else if (obj!= null && obj instanceof String){
				bookedAgentId = (String) obj;
			}
		}
		if (soapObject.hasProperty("callBackId"))
		{
			Object obj = soapObject.getProperty("callBackId");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				// Integer.parseInt accepts only a plain decimal integer such as "42" or "-7". Text
				// like "42.0", or empty text, throws NumberFormatException, which ends the
				// constructor and loses the partly filled object.
				callBackId = Integer.parseInt(j.toString());
			}
			else if (obj!= null && obj instanceof Number){
				callBackId = (Integer) obj;
			}
		}
		// The flag is read even when callBackId itself was absent, so each value and flag pair may
		// arrive in any combination.
		if (soapObject.hasProperty("callBackIdSpecified"))
		{
			Object obj = soapObject.getProperty("callBackIdSpecified");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				// Boolean.parseBoolean gives true only for "true" in any letter case. "1", "yes"
				// or empty text all give false without an error.
				callBackIdSpecified = Boolean.parseBoolean(j.toString());
			}
			else if (obj!= null && obj instanceof Boolean){
				// Unboxes a value that is already a Boolean.
				callBackIdSpecified = (Boolean) obj;
			}
		}
		if (soapObject.hasProperty("calledAgentFullName"))
		{
			Object obj = soapObject.getProperty("calledAgentFullName");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				calledAgentFullName = j.toString();
			} else if (obj!= null && obj instanceof String){
				calledAgentFullName = (String) obj;
			}
		}
		if (soapObject.hasProperty("calledAgentId"))
		{
			Object obj = soapObject.getProperty("calledAgentId");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				calledAgentId = j.toString();
			} else if (obj!= null && obj instanceof String){
				calledAgentId = (String) obj;
			}
		}
		if (soapObject.hasProperty("campaignId"))
		{
			Object obj = soapObject.getProperty("campaignId");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				campaignId = Integer.parseInt(j.toString());
			}
			else if (obj!= null && obj instanceof Number){
				campaignId = (Integer) obj;
			}
		}
		if (soapObject.hasProperty("campaignIdSpecified"))
		{
			Object obj = soapObject.getProperty("campaignIdSpecified");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				campaignIdSpecified = Boolean.parseBoolean(j.toString());
			}
			else if (obj!= null && obj instanceof Boolean){
				campaignIdSpecified = (Boolean) obj;
			}
		}
		if (soapObject.hasProperty("campaignLabel"))
		{
			Object obj = soapObject.getProperty("campaignLabel");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				campaignLabel = j.toString();
			} else if (obj!= null && obj instanceof String){
				campaignLabel = (String) obj;
			}
		}
		if (soapObject.hasProperty("data"))
		{
			Object obj = soapObject.getProperty("data");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				data = j.toString();
			} else if (obj!= null && obj instanceof String){
				data = (String) obj;
			}
		}
		// duration is the first long field. The long blocks differ from the int ones only in using
		// Long.parseLong and in turning a Number into a long with longValue.
		if (soapObject.hasProperty("duration"))
		{
			Object obj = soapObject.getProperty("duration");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				// Long.parseLong follows the same text rules as the int case but has a wider
				// range. A value such as 3000000000 fits here, while Integer.parseInt would throw
				// on it.
				duration = Long.parseLong(j.toString());
			}
			else if (obj!= null && obj instanceof Number){
				// Any Number subtype is accepted here because longValue converts it. A Double is
				// cut toward zero, so 12.9 becomes 12.
				duration = ((Number) obj).longValue();
			}
		}
		if (soapObject.hasProperty("durationSpecified"))
		{
			Object obj = soapObject.getProperty("durationSpecified");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				durationSpecified = Boolean.parseBoolean(j.toString());
			}
			else if (obj!= null && obj instanceof Boolean){
				durationSpecified = (Boolean) obj;
			}
		}
		if (soapObject.hasProperty("firstCallbackDate"))
		{
			Object obj = soapObject.getProperty("firstCallbackDate");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				firstCallbackDate = Long.parseLong(j.toString());
			}
			else if (obj!= null && obj instanceof Number){
				firstCallbackDate = ((Number) obj).longValue();
			}
		}
		if (soapObject.hasProperty("firstCallbackDateSpecified"))
		{
			Object obj = soapObject.getProperty("firstCallbackDateSpecified");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				firstCallbackDateSpecified = Boolean.parseBoolean(j.toString());
			}
			else if (obj!= null && obj instanceof Boolean){
				firstCallbackDateSpecified = (Boolean) obj;
			}
		}
		if (soapObject.hasProperty("gateId"))
		{
			Object obj = soapObject.getProperty("gateId");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				gateId = j.toString();
			} else if (obj!= null && obj instanceof String){
				gateId = (String) obj;
			}
		}
		if (soapObject.hasProperty("gateLabel"))
		{
			Object obj = soapObject.getProperty("gateLabel");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				gateLabel = j.toString();
			} else if (obj!= null && obj instanceof String){
				gateLabel = (String) obj;
			}
		}
		if (soapObject.hasProperty("hiddenData"))
		{
			Object obj = soapObject.getProperty("hiddenData");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				hiddenData = j.toString();
			} else if (obj!= null && obj instanceof String){
				hiddenData = (String) obj;
			}
		}
		if (soapObject.hasProperty("lastCallbackDate"))
		{
			Object obj = soapObject.getProperty("lastCallbackDate");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				lastCallbackDate = Long.parseLong(j.toString());
			}
			else if (obj!= null && obj instanceof Number){
				lastCallbackDate = ((Number) obj).longValue();
			}
		}
		if (soapObject.hasProperty("lastCallbackDateSpecified"))
		{
			Object obj = soapObject.getProperty("lastCallbackDateSpecified");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				lastCallbackDateSpecified = Boolean.parseBoolean(j.toString());
			}
			else if (obj!= null && obj instanceof Boolean){
				lastCallbackDateSpecified = (Boolean) obj;
			}
		}
		if (soapObject.hasProperty("messageSubmit"))
		{
			Object obj = soapObject.getProperty("messageSubmit");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				// messageSubmit holds the value itself, decoded with the same true-only-for-"true"
				// rule as the flags.
				messageSubmit = Boolean.parseBoolean(j.toString());
			}
			else if (obj!= null && obj instanceof Boolean){
				messageSubmit = (Boolean) obj;
			}
		}
		if (soapObject.hasProperty("messageSubmitSpecified"))
		{
			Object obj = soapObject.getProperty("messageSubmitSpecified");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				messageSubmitSpecified = Boolean.parseBoolean(j.toString());
			}
			else if (obj!= null && obj instanceof Boolean){
				messageSubmitSpecified = (Boolean) obj;
			}
		}
		if (soapObject.hasProperty("nas"))
		{
			Object obj = soapObject.getProperty("nas");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				nas = j.toString();
			} else if (obj!= null && obj instanceof String){
				nas = (String) obj;
			}
		}
		if (soapObject.hasProperty("nbTry"))
		{
			Object obj = soapObject.getProperty("nbTry");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				nbTry = Integer.parseInt(j.toString());
			}
			else if (obj!= null && obj instanceof Number){
				nbTry = (Integer) obj;
			}
		}
		if (soapObject.hasProperty("nbTrySpecified"))
		{
			Object obj = soapObject.getProperty("nbTrySpecified");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				nbTrySpecified = Boolean.parseBoolean(j.toString());
			}
			else if (obj!= null && obj instanceof Boolean){
				nbTrySpecified = (Boolean) obj;
			}
		}
		if (soapObject.hasProperty("newCallbackDate"))
		{
			Object obj = soapObject.getProperty("newCallbackDate");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				newCallbackDate = Long.parseLong(j.toString());
			}
			else if (obj!= null && obj instanceof Number){
				newCallbackDate = ((Number) obj).longValue();
			}
		}
		if (soapObject.hasProperty("newCallbackDateSpecified"))
		{
			Object obj = soapObject.getProperty("newCallbackDateSpecified");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				newCallbackDateSpecified = Boolean.parseBoolean(j.toString());
			}
			else if (obj!= null && obj instanceof Boolean){
				newCallbackDateSpecified = (Boolean) obj;
			}
		}
		if (soapObject.hasProperty("nextCallbackDate"))
		{
			Object obj = soapObject.getProperty("nextCallbackDate");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				nextCallbackDate = Long.parseLong(j.toString());
			}
			else if (obj!= null && obj instanceof Number){
				nextCallbackDate = ((Number) obj).longValue();
			}
		}
		if (soapObject.hasProperty("nextCallbackDateSpecified"))
		{
			Object obj = soapObject.getProperty("nextCallbackDateSpecified");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				nextCallbackDateSpecified = Boolean.parseBoolean(j.toString());
			}
			else if (obj!= null && obj instanceof Boolean){
				nextCallbackDateSpecified = (Boolean) obj;
			}
		}
		if (soapObject.hasProperty("origin"))
		{
			Object obj = soapObject.getProperty("origin");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				origin = Integer.parseInt(j.toString());
			}
			else if (obj!= null && obj instanceof Number){
				origin = (Integer) obj;
			}
		}
		if (soapObject.hasProperty("originSpecified"))
		{
			Object obj = soapObject.getProperty("originSpecified");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				originSpecified = Boolean.parseBoolean(j.toString());
			}
			else if (obj!= null && obj instanceof Boolean){
				originSpecified = (Boolean) obj;
			}
		}
		if (soapObject.hasProperty("phoneNumber"))
		{
			Object obj = soapObject.getProperty("phoneNumber");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				phoneNumber = j.toString();
			} else if (obj!= null && obj instanceof String){
				phoneNumber = (String) obj;
			}
		}
		if (soapObject.hasProperty("priority"))
		{
			Object obj = soapObject.getProperty("priority");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				priority = j.toString();
			} else if (obj!= null && obj instanceof String){
				priority = (String) obj;
			}
		}
		if (soapObject.hasProperty("requestDate"))
		{
			Object obj = soapObject.getProperty("requestDate");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				requestDate = Long.parseLong(j.toString());
			}
			else if (obj!= null && obj instanceof Number){
				requestDate = ((Number) obj).longValue();
			}
		}
		if (soapObject.hasProperty("requestDateSpecified"))
		{
			Object obj = soapObject.getProperty("requestDateSpecified");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				requestDateSpecified = Boolean.parseBoolean(j.toString());
			}
			else if (obj!= null && obj instanceof Boolean){
				requestDateSpecified = (Boolean) obj;
			}
		}
		if (soapObject.hasProperty("skillId"))
		{
			Object obj = soapObject.getProperty("skillId");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				skillId = j.toString();
			} else if (obj!= null && obj instanceof String){
				skillId = (String) obj;
			}
		}
		if (soapObject.hasProperty("skillLabel"))
		{
			Object obj = soapObject.getProperty("skillLabel");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				skillLabel = j.toString();
			} else if (obj!= null && obj instanceof String){
				skillLabel = (String) obj;
			}
		}
		// status is kept as the raw int. Its text arrives separately in statusLabel, and the two
		// are not checked against each other.
		if (soapObject.hasProperty("status"))
		{
			Object obj = soapObject.getProperty("status");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				status = Integer.parseInt(j.toString());
			}
			else if (obj!= null && obj instanceof Number){
				status = (Integer) obj;
			}
		}
		if (soapObject.hasProperty("statusSpecified"))
		{
			Object obj = soapObject.getProperty("statusSpecified");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				statusSpecified = Boolean.parseBoolean(j.toString());
			}
			else if (obj!= null && obj instanceof Boolean){
				statusSpecified = (Boolean) obj;
			}
		}
		if (soapObject.hasProperty("statusLabel"))
		{
			Object obj = soapObject.getProperty("statusLabel");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				statusLabel = j.toString();
			} else if (obj!= null && obj instanceof String){
				statusLabel = (String) obj;
			}
		}
		if (soapObject.hasProperty("wishedCallbackDate"))
		{
			Object obj = soapObject.getProperty("wishedCallbackDate");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				wishedCallbackDate = Long.parseLong(j.toString());
			}
			else if (obj!= null && obj instanceof Number){
				wishedCallbackDate = ((Number) obj).longValue();
			}
		}
		// Last of the 41 properties. The order of these blocks does not affect reading, since each
		// one looks up its property by name.
		if (soapObject.hasProperty("wishedCallbackDateSpecified"))
		{
			Object obj = soapObject.getProperty("wishedCallbackDateSpecified");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				wishedCallbackDateSpecified = Boolean.parseBoolean(j.toString());
			}
			else if (obj!= null && obj instanceof Boolean){
				wishedCallbackDateSpecified = (Boolean) obj;
			}
		}
	}

	/**
	 * Returns the field at the given index in the shared order and boxes primitives. For example,
	 * index 2 returns an Integer holding callBackId and index 10 a Long holding duration.
	 */
	@Override
	public Object getProperty(int index) {
		switch (index)
		{
		case 0:
			return bookedAgentFullName;
		case 1:
			return bookedAgentId;
		case 2:
			// Autoboxing turns the int into an Integer here, and getPropertyInfo labels index 2
			// INTEGER_CLASS to match.
			return callBackId;
		case 3:
			// Boolean fields come back as boxed Boolean objects, matching BOOLEAN_CLASS at the
			// same index in getPropertyInfo.
			return callBackIdSpecified;
		case 4:
			return calledAgentFullName;
		case 5:
			return calledAgentId;
		case 6:
			return campaignId;
		case 7:
			return campaignIdSpecified;
		case 8:
			return campaignLabel;
		case 9:
			return data;
		case 10:
			return duration;
		case 11:
			return durationSpecified;
		case 12:
			return firstCallbackDate;
		case 13:
			return firstCallbackDateSpecified;
		case 14:
			return gateId;
		case 15:
			return gateLabel;
		case 16:
			return hiddenData;
		case 17:
			return lastCallbackDate;
		case 18:
			return lastCallbackDateSpecified;
		case 19:
			return messageSubmit;
		case 20:
			return messageSubmitSpecified;
		case 21:
			return nas;
		case 22:
			return nbTry;
		case 23:
			return nbTrySpecified;
		case 24:
			return newCallbackDate;
		case 25:
			return newCallbackDateSpecified;
		case 26:
			return nextCallbackDate;
		case 27:
			return nextCallbackDateSpecified;
		case 28:
			return origin;
		case 29:
			return originSpecified;
		case 30:
			return phoneNumber;
		case 31:
			return priority;
		case 32:
			return requestDate;
		case 33:
			return requestDateSpecified;
		case 34:
			return skillId;
		case 35:
			return skillLabel;
		case 36:
			return status;
		case 37:
			return statusSpecified;
		case 38:
			return statusLabel;
		case 39:
			return wishedCallbackDate;
		case 40:
			return wishedCallbackDateSpecified;
		// Any index outside 0 to 40 returns null instead of throwing. If the count were raised
		// without adding cases, the extra indices would serialize as null values.
		default :
			return null;
		}
	}

	/**
	 * Must equal the number of cases in getProperty and getPropertyInfo. A serializer loops over
	 * indices 0 up to this value minus one, so 41 covers 0 to 40.
	 */
	@Override
	public int getPropertyCount() {
		return 41;
	}

	/**
	 * Fills the caller's PropertyInfo with the element name and type for one index, and does not
	 * read the Hashtable argument. The name set here is the element under which the value that
	 * getProperty returns for the same index gets written.
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		switch (index)
		{
		case 0:
			// Index 0 here must name the same field that getProperty returns at case 0. If they
			// differ, one field's value is sent under another field's element name.
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "bookedAgentFullName";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "bookedAgentId";
			break;
		case 2:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "callBackId";
			break;
		case 3:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "callBackIdSpecified";
			break;
		case 4:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "calledAgentFullName";
			break;
		case 5:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "calledAgentId";
			break;
		case 6:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "campaignId";
			break;
		case 7:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "campaignIdSpecified";
			break;
		case 8:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "campaignLabel";
			break;
		case 9:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "data";
			break;
		case 10:
			// The long fields are typed with Long.class, matching the Long that getProperty boxes
			// for index 10.
			info.type = Long.class;
			info.name = "duration";
			break;
		case 11:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "durationSpecified";
			break;
		case 12:
			info.type = Long.class;
			info.name = "firstCallbackDate";
			break;
		case 13:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "firstCallbackDateSpecified";
			break;
		case 14:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "gateId";
			break;
		case 15:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "gateLabel";
			break;
		case 16:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "hiddenData";
			break;
		case 17:
			info.type = Long.class;
			info.name = "lastCallbackDate";
			break;
		case 18:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "lastCallbackDateSpecified";
			break;
		case 19:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "messageSubmit";
			break;
		case 20:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "messageSubmitSpecified";
			break;
		case 21:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "nas";
			break;
		case 22:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "nbTry";
			break;
		case 23:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "nbTrySpecified";
			break;
		case 24:
			info.type = Long.class;
			info.name = "newCallbackDate";
			break;
		case 25:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "newCallbackDateSpecified";
			break;
		case 26:
			info.type = Long.class;
			info.name = "nextCallbackDate";
			break;
		case 27:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "nextCallbackDateSpecified";
			break;
		case 28:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "origin";
			break;
		case 29:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "originSpecified";
			break;
		case 30:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "phoneNumber";
			break;
		case 31:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "priority";
			break;
		case 32:
			info.type = Long.class;
			info.name = "requestDate";
			break;
		case 33:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "requestDateSpecified";
			break;
		case 34:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "skillId";
			break;
		case 35:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "skillLabel";
			break;
		case 36:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "status";
			break;
		case 37:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "statusSpecified";
			break;
		case 38:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "statusLabel";
			break;
		case 39:
			info.type = Long.class;
			info.name = "wishedCallbackDate";
			break;
		case 40:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "wishedCallbackDateSpecified";
			break;
		// An unknown index leaves info unchanged, so the caller keeps whatever name and type it
		// set beforehand.
		default:
			break;
		}
	}

	/**
	 * Does nothing, so index-based writes are dropped. Fields change only through the SoapObject
	 * constructor or direct assignment.
	 */
	@Override
	public void setProperty(int index, Object value) {
	}

	/**
	 * Carries no inner text; the record consists only of its child properties.
	 */
	@Override
	public String getInnerText() {
		return null;
	}

	/**
	 * The argument is ignored, in line with getInnerText always returning null.
	 */
	@Override
	public void setInnerText(String arg0) {
	}
}
