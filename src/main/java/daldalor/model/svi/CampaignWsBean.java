/*
 * Carries one campaign record between a ksoap2 SOAP element and Java fields: two long values, a
 * label and a state, each paired with a ...Specified flag except the label. The SoapObject
 * constructor reads every named element it finds, parsing the text of a SoapPrimitive or taking a
 * value that is already typed. getProperty and getPropertyInfo expose the seven fields by index 0
 * to 6 in one shared order, and getPropertyCount bounds that order.
 */
package daldalor.model.svi;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CampaignWsBean implements KvmSerializable {
	
	@Override
	public Object getProperty(int arg0) {
        // Index 4 returns the label String as stored, possibly null; the other indices return
        // boxed primitives, so for example index 0 yields a Long.
        switch(arg0){
        case 0:
            return this.dateBegin;
        case 1:
            return this.dateBeginSpecified;
        case 2:
            return this.dateEnd;
        case 3:
            return this.dateEndSpecified;
        case 4:
            return this.label;
        case 5:
            return this.state;
        case 6:
            return this.stateSpecified;
        }
        return null;
	}
	@Override
	public int getPropertyCount() {
		// Seven matches cases 0 to 6 in both index switches; a new field needs a case in each and
		// a higher count.
		return 7;
	}
	@Override
	public void getPropertyInfo(int arg0, @SuppressWarnings("rawtypes") Hashtable arg1, PropertyInfo info) {
        switch(arg0){
        case 0:
            // Unlike the other entries, this type is given directly as Long.class, which matches
            // the long field that getProperty returns for the same index.
            info.type = Long.class;
            info.name = "dateBegin";
            break;
        case 1:
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "dateBeginSpecified";
            break;
        case 2:
            info.type = Long.class;
            info.name = "dateEnd";
            break;
        case 3:
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "dateEndSpecified";
            break;
        case 4:
            info.type =  PropertyInfo.STRING_CLASS;
            info.name = "label";
            break;
        case 5:
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "state";
            break;
        case 6:
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "stateSpecified";
            break;
        default:
            break;
        }
	}
	@Override
	public void setProperty(int arg0, Object arg1) {
		
	}
	public long dateBegin;
	public boolean dateBeginSpecified;
	public long dateEnd;
	public boolean dateEndSpecified;
	public String label;
	public int state;
	public boolean stateSpecified;
    public CampaignWsBean()
    {
    }
    public CampaignWsBean(SoapObject __source) {
    	super();
        // A null source leaves dateBegin, dateEnd and state at 0, every flag false and label null.
        if (null == __source)
        {
            return;
        }
         if (__source.hasProperty("dateBegin"))
        {
            Object obj = __source.getProperty("dateBegin");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                // Long.parseLong accepts signed decimal text such as "-42"; text with a decimal
                // point, or outside the long range, throws NumberFormatException and stops
                // construction.
                this.dateBegin = Long.parseLong(j.toString());
            }else if (obj!= null && obj instanceof Number){
                // Number.longValue accepts any numeric type here, so an Integer 7 becomes 7L.
                this.dateBegin = ((Number) obj).longValue();

            }
        }


        if (__source.hasProperty("dateBeginSpecified"))
        {
            Object obj = __source.getProperty("dateBeginSpecified");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                this.dateBeginSpecified = Boolean.parseBoolean(j.toString());
            }else if (obj!= null && obj instanceof Boolean){
                this.dateBeginSpecified = (boolean) obj;

            }
        }


        if (__source.hasProperty("dateEnd"))
        {
            Object obj = __source.getProperty("dateEnd");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                this.dateEnd = Long.parseLong(j.toString());
            }else if (obj!= null && obj instanceof Number){
                this.dateEnd = ((Number) obj).longValue();

            }
        }


        if (__source.hasProperty("dateEndSpecified"))
        {
            Object obj = __source.getProperty("dateEndSpecified");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                this.dateEndSpecified = Boolean.parseBoolean(j.toString());
            }else if (obj!= null && obj instanceof Boolean){
                this.dateEndSpecified = (boolean) obj;

            }
        }


        if (__source.hasProperty("label"))
        {
            Object obj = __source.getProperty("label");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                // The label text from a SoapPrimitive is stored without parsing; the String branch
                // covers a value already decoded as a String, and any other type leaves label
                // null.
                this.label = j.toString();
            }else if (obj!= null && obj instanceof String){
                this.label = (String) obj;

            }
        }


        if (__source.hasProperty("state"))
        {
            Object obj = __source.getProperty("state");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                this.state = Integer.parseInt(j.toString());
            }else if (obj!= null && obj instanceof Number){
                // Unlike the long fields, state uses a cast that unboxes through Integer, so a
                // typed value must be an Integer instance.
                this.state = (int) obj;

            }
        }


        if (__source.hasProperty("stateSpecified"))
        {
            Object obj = __source.getProperty("stateSpecified");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                // A flag stays false both when its element is absent and when its text is anything
                // other than true, ignoring case.
                this.stateSpecified = Boolean.parseBoolean(j.toString());
            }else if (obj!= null && obj instanceof Boolean){
                this.stateSpecified = (boolean) obj;

            }
        }


	}
	@Override
	public String getInnerText() {
		return null;
	}
	@Override
	public void setInnerText(String text) {
	}

}
