/*
 * Holds six values (four strings, an int and a boolean) in the shape ksoap2 uses to move objects
 * in and out of SOAP messages. The SoapObject constructor reads a decoded message by property
 * name, but writing goes by index. ksoap2 asks getPropertyCount how many properties there are,
 * then calls getPropertyInfo for each index to learn its name and type, and getProperty for its
 * value. Those three methods share one index order, applicationName at 0 through typeSpecified at
 * 5, and must stay in step.
 */
package daldalor.model.svi;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class HoldCallBean implements KvmSerializable 
{

	public String applicationName;

	public String callerNumber;

	public String serviceNumber;

	public String skills;

	public int type;

	public boolean typeSpecified;


	public HoldCallBean()
	{
		super();
	}

	public HoldCallBean(SoapObject from)
	{
		super();
		// A null source yields the same empty bean as the no-argument constructor: null strings,
		// type 0 and typeSpecified false.
		if (from == null) return;

		Object obj = null;
		if (from.hasProperty("applicationName"))
		{
			obj = from.getProperty("applicationName");
			// The class test is exact, so only a plain SoapPrimitive is read through its text and
			// a String is taken as is; any other value, or a missing property, leaves the field
			// unchanged.
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				this.applicationName = j.toString();

			}
			else if (obj!= null && obj instanceof String)
			{
				this.applicationName = (String) obj;
			}
		}
		if (from.hasProperty("callerNumber"))
		{
			obj = from.getProperty("callerNumber");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				this.callerNumber = j.toString();

			}
			else if (obj!= null && obj instanceof String)
			{
				this.callerNumber = (String) obj;
			}
		}
		if (from.hasProperty("serviceNumber"))
		{
			obj = from.getProperty("serviceNumber");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				this.serviceNumber = j.toString();

			}
			else if (obj!= null && obj instanceof String)
			{
				this.serviceNumber = (String) obj;
			}
		}
		if (from.hasProperty("skills"))
		{
			obj = from.getProperty("skills");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				this.skills = j.toString();

			}
			else if (obj!= null && obj instanceof String)
			{
				this.skills = (String) obj;
			}
		}
		if (from.hasProperty("type"))
		{
			obj = from.getProperty("type");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				// The text must be a plain decimal integer: "42" gives 42, while "4.2" or empty
				// text throws NumberFormatException out of the constructor.
				this.type = Integer.parseInt(j.toString());

			}
			else if (obj!= null && obj instanceof Number)
			{
				this.type = (Integer) obj;
			}
		}
		if (from.hasProperty("typeSpecified"))
		{
			obj = from.getProperty("typeSpecified");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				// Only the text "true", in any letter case, gives true; "1", "yes" or empty text
				// all give false without an error.
				this.typeSpecified = Boolean.parseBoolean(j.toString());

			}
			else if (obj!= null && obj instanceof Boolean)
			{
				this.typeSpecified = (Boolean) obj;
			}
		}
	}

    @Override
	public String getInnerText()
	{
		return null;
	}

    @Override
	public void setInnerText(String s)
	{

	}

    @Override
	public Object getProperty(int propertyIndex)
	{
		Object result = null;
		switch(propertyIndex)
		{
		case 0:
			result = this.applicationName;
			break;
		case 1:
			result = this.callerNumber;
			break;
		case 2:
			result = this.serviceNumber;
			break;
		case 3:
			result = this.skills;
			break;
		case 4:
			// The int is boxed to an Integer, so this slot never returns null the way the string
			// slots can.
			result = this.type;
			break;
		case 5:
			result = this.typeSpecified;
			break;
		default:
			break;
		}

		return result;
	}


    @Override
	public int getPropertyCount()
	{
		return 6;
	}


    @Override
	public void setProperty(int arg0, Object arg1)
	{

	}

	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) 
	{
		switch(propertyIndex)
		{
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "applicationName";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "callerNumber";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "serviceNumber";
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "skills";
			break;
		case 4:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "type";
			break;
		case 5:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "typeSpecified";
			break;
		default:break;
		}
	}
}
