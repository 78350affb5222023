/*
 * Represents a gate status reply of eighteen values (seven ints, nine booleans and two strings),
 * exchanged with ksoap2 as a KvmSerializable and also marked Serializable for Java serialization.
 * The SoapObject constructor fills the public fields from the named elements of a parsed reply. It
 * parses SoapPrimitive text or takes values that are already typed, and absent elements keep their
 * defaults. getProperty and getPropertyInfo expose the same fields by index 0 to 17 in one order,
 * bounded by getPropertyCount. Adding a field therefore needs a matching case in both switches and
 * a new count.
 */
package daldalor.model.svi;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class GateStatusResponseBean implements KvmSerializable, Serializable {
	@Override
	public Object getProperty(int arg0) {
        // Indices run in the field order declared below; the strings at 2 and 15 come back as
        // stored, possibly null, and the rest are boxed, so index 11 yields queueSize as an
        // Integer.
        switch(arg0){
        case 0:
            return this.callBackNumber;
        case 1:
            return this.callBackNumberSpecified;
        case 2:
            return this.callBackProcessingCalendar;
        case 3:
            return this.callbackAllowed;
        case 4:
            return this.callbackAllowedSpecified;
        case 5:
            return this.estimatedWaitingTime;
        case 6:
            return this.estimatedWaitingTimeSpecified;
        case 7:
            return this.maxCallbacks;
        case 8:
            return this.maxCallbacksSpecified;
        case 9:
            return this.nbAgtAvailable;
        case 10:
            return this.nbAgtAvailableSpecified;
        case 11:
            return this.queueSize;
        case 12:
            return this.queueSizeSpecified;
        case 13:
            return this.queuesate;
        case 14:
            return this.queuesateSpecified;
        case 15:
            return this.schedule;
        case 16:
            return this.status;
        case 17:
            return this.statusSpecified;
        }
        // An index below 0 or above 17 falls through to null.
        return null;
	}
	@Override
	public int getPropertyCount() {
		// Eighteen equals the cases 0 to 17 in getProperty and getPropertyInfo; changing one
		// without the others shifts or drops fields for a serializer that iterates by index.
		return 18;
	}
	@Override
	public void getPropertyInfo(int arg0, @SuppressWarnings("rawtypes") Hashtable arg1, PropertyInfo info) {
        // Only the name and type of info are set, and the Hashtable argument is unused. Each name
        // string matches the element name the constructor looks up, including queuesate as
        // spelled.
        switch(arg0){
        case 0:
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "callBackNumber";
            break;
        case 1:
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "callBackNumberSpecified";
            break;
        case 2:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "callBackProcessingCalendar";
            break;
        case 3:
            // The value at index 3 is itself a boolean, followed by its own flag at index 4, so
            // not every BOOLEAN_CLASS entry is a ...Specified flag.
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "callbackAllowed";
            break;
        case 4:
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "callbackAllowedSpecified";
            break;
        case 5:
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "estimatedWaitingTime";
            break;
        case 6:
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "estimatedWaitingTimeSpecified";
            break;
        case 7:
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "maxCallbacks";
            break;
        case 8:
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "maxCallbacksSpecified";
            break;
        case 9:
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "nbAgtAvailable";
            break;
        case 10:
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "nbAgtAvailableSpecified";
            break;
        case 11:
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "queueSize";
            break;
        case 12:
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "queueSizeSpecified";
            break;
        case 13:
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "queuesate";
            break;
        case 14:
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "queuesateSpecified";
            break;
        case 15:
            info.type =  PropertyInfo.STRING_CLASS;
            info.name = "schedule";
            break;
        case 16:
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "status";
            break;
        case 17:
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "statusSpecified";
            break;
        // An out-of-range index leaves info untouched.
        default:
            break;
        }
	}
	@Override
	public String getInnerText() {
		return null;
	}
	@Override
	public void setInnerText(String text) {
	}
	@Override
	public void setProperty(int arg0, Object arg1) {
		
	}
	/**
	 * Each value field is followed by its ...Specified partner, except the two strings, which have
	 * none; callbackAllowed is a boolean value that has its own partner.
	 */
	public int callBackNumber;
	public boolean callBackNumberSpecified;
	public String callBackProcessingCalendar;
	public boolean callbackAllowed;
	public boolean callbackAllowedSpecified;
	public int estimatedWaitingTime;
	public boolean estimatedWaitingTimeSpecified;
	public int maxCallbacks;
	public boolean maxCallbacksSpecified;
	public int nbAgtAvailable;
	public boolean nbAgtAvailableSpecified;
	public int queueSize;
	public boolean queueSizeSpecified;
	public int queuesate;
	public boolean queuesateSpecified;
	public String schedule;
	public int status;
	public boolean statusSpecified;
    public GateStatusResponseBean()
    {
    }
    /**
     * Reads a parsed reply element by element; a null source returns at once, with ints at 0,
     * booleans false and both strings null.
     */
    public GateStatusResponseBean(SoapObject __source) {
    	super();
        if (null == __source)
        {
            return;
        }
         // Elements are tested by name one after another and do not depend on each other, so their
         // order does not matter. A NumberFormatException from one int parse, on text like "" or
         // "2.5", ends the constructor and leaves the later fields at their defaults.
         if (__source.hasProperty("callBackNumber"))
        {
            Object obj = __source.getProperty("callBackNumber");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                this.callBackNumber = Integer.parseInt(j.toString());
            }else if (obj!= null && obj instanceof Number){
                // The cast unboxes through Integer, so a typed value must be an Integer instance
                // here.
                this.callBackNumber = (int) obj;

            }
        }


        if (__source.hasProperty("callBackNumberSpecified"))
        {
            Object obj = __source.getProperty("callBackNumberSpecified");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                // Specified flags are copied from the reply as sent; the constructor never sets
                // one just because the matching value arrived.
                this.callBackNumberSpecified = Boolean.parseBoolean(j.toString());
            }else if (obj!= null && obj instanceof Boolean){
                this.callBackNumberSpecified = (boolean) obj;

            }
        }


        if (__source.hasProperty("callBackProcessingCalendar"))
        {
            Object obj = __source.getProperty("callBackProcessingCalendar");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                // A SoapPrimitive's text is stored without parsing; a value already delivered as a
                // String is taken by the next branch, and any other type leaves the field null.
                this.callBackProcessingCalendar = j.toString();
            }else if (obj!= null && obj instanceof String){
                this.callBackProcessingCalendar = (String) obj;

            }
        }


        if (__source.hasProperty("callbackAllowed"))
        {
            Object obj = __source.getProperty("callbackAllowed");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                // callbackAllowed is parsed the same way as the flags: "TRUE" or "true" give true,
                // while "1" gives false.
                this.callbackAllowed = Boolean.parseBoolean(j.toString());
            }else if (obj!= null && obj instanceof Boolean){
                this.callbackAllowed = (boolean) obj;

            }
        }


        if (__source.hasProperty("callbackAllowedSpecified"))
        {
            Object obj = __source.getProperty("callbackAllowedSpecified");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                this.callbackAllowedSpecified = Boolean.parseBoolean(j.toString());
            }else if (obj!= null && obj instanceof Boolean){
                this.callbackAllowedSpecified = (boolean) obj;

            }
        }


        if (__source.hasProperty("estimatedWaitingTime"))
        {
            Object obj = __source.getProperty("estimatedWaitingTime");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                // Integer.parseInt accepts an optional sign, so the text "-1" yields -1, while a
                // value above 2147483647 throws NumberFormatException.
                this.estimatedWaitingTime = Integer.parseInt(j.toString());
            }else if (obj!= null && obj instanceof Number){
                this.estimatedWaitingTime = (int) obj;

            }
        }


        if (__source.hasProperty("estimatedWaitingTimeSpecified"))
        {
            Object obj = __source.getProperty("estimatedWaitingTimeSpecified");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                this.estimatedWaitingTimeSpecified = Boolean.parseBoolean(j.toString());
            }else if (obj!= null && obj instanceof Boolean){
                this.estimatedWaitingTimeSpecified = (boolean) obj;

            }
        }


        if (__source.hasProperty("maxCallbacks"))
        {
            Object obj = __source.getProperty("maxCallbacks");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                this.maxCallbacks = Integer.parseInt(j.toString());
            }else if (obj!= null && obj instanceof Number){
                this.maxCallbacks = (int) obj;

            }
        }


        if (__source.hasProperty("maxCallbacksSpecified"))
        {
            Object obj = __source.getProperty("maxCallbacksSpecified");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                this.maxCallbacksSpecified = Boolean.parseBoolean(j.toString());
            }else if (obj!= null && obj instanceof Boolean){
                this.maxCallbacksSpecified = (boolean) obj;

            }
        }


        if (__source.hasProperty("nbAgtAvailable"))
        {
            Object obj = __source.getProperty("nbAgtAvailable");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                this.nbAgtAvailable = Integer.parseInt(j.toString());
            }else if (obj!= null && obj instanceof Number){
                this.nbAgtAvailable = (int) obj;

            }
        }


        if (__source.hasProperty("nbAgtAvailableSpecified"))
        {
            Object obj = __source.getProperty("nbAgtAvailableSpecified");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                this.nbAgtAvailableSpecified = Boolean.parseBoolean(j.toString());
            }else if (obj!= null && obj instanceof Boolean){
                this.nbAgtAvailableSpecified = (boolean) obj;

            }
        }


        if (__source.hasProperty("queueSize"))
        {
            Object obj = __source.getProperty("queueSize");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                this.queueSize = Integer.parseInt(j.toString());
            }else if (obj!= null && obj instanceof Number){
                this.queueSize = (int) obj;

            }
        }


        if (__source.hasProperty("queueSizeSpecified"))
        {
            Object obj = __source.getProperty("queueSizeSpecified");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                this.queueSizeSpecified = Boolean.parseBoolean(j.toString());
            }else if (obj!= null && obj instanceof Boolean){
                this.queueSizeSpecified = (boolean) obj;

            }
        }


        if (__source.hasProperty("queuesate"))
        {
            Object obj = __source.getProperty("queuesate");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                // The element name queuesate must match exactly; a reply element spelled any other
                // way is skipped and the field stays 0.
                this.queuesate = Integer.parseInt(j.toString());
            }else if (obj!= null && obj instanceof Number){
                this.queuesate = (int) obj;

            }
        }


        if (__source.hasProperty("queuesateSpecified"))
        {
            Object obj = __source.getProperty("queuesateSpecified");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                this.queuesateSpecified = Boolean.parseBoolean(j.toString());
            }else if (obj!= null && obj instanceof Boolean){
                this.queuesateSpecified = (boolean) obj;

            }
        }


        if (__source.hasProperty("schedule"))
        {
            Object obj = __source.getProperty("schedule");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                // schedule follows the same text rule as callBackProcessingCalendar and stays null
                // when the element is absent or of another type.
                this.schedule = j.toString();
            }else if (obj!= null && obj instanceof String){
                this.schedule = (String) obj;

            }
        }


        if (__source.hasProperty("status"))
        {
            Object obj = __source.getProperty("status");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                // status is the last int parsed, so a bad value here still leaves every earlier
                // field filled.
                this.status = Integer.parseInt(j.toString());
            }else if (obj!= null && obj instanceof Number){
                this.status = (int) obj;

            }
        }


        if (__source.hasProperty("statusSpecified"))
        {
            Object obj = __source.getProperty("statusSpecified");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                // An absent statusSpecified element leaves the flag false even when status itself
                // was read.
                this.statusSpecified = Boolean.parseBoolean(j.toString());
            }else if (obj!= null && obj instanceof Boolean){
                this.statusSpecified = (boolean) obj;

            }
        }


	}
	
	
}
