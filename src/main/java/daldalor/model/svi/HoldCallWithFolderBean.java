/*
 * Holds seven values for a SOAP exchange through ksoap2: the same strings, int and boolean as
 * HoldCallBean, plus a folder string. Fields are filled by name from a decoded SoapObject. For
 * writing, ksoap2 reads getPropertyCount, then getPropertyInfo and getProperty at each index.
 * folder sits at index 2, so serviceNumber, skills, type and typeSpecified are one index higher
 * here than in HoldCallBean, and all three index-based methods must keep that order.
 */
package daldalor.model.svi;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class HoldCallWithFolderBean implements KvmSerializable 
{

	public String applicationName;

	public String callerNumber;

	public String folder;

	public String serviceNumber;

	public String skills;

	public int type;

	public boolean typeSpecified;


	public HoldCallWithFolderBean()
	{
		super();
	}

	public HoldCallWithFolderBean(SoapObject from)
	{
		super();
		// A null source leaves null strings, type 0 and typeSpecified false.
		if (from == null) return;

		Object obj = null;
		if (from.hasProperty("applicationName"))
		{
			obj = from.getProperty("applicationName");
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
		if (from.hasProperty("folder"))
		{
			obj = from.getProperty("folder");
			// Only an object whose class is exactly SoapPrimitive is converted through toString; a
			// String is copied, and anything else, or a missing property, leaves folder null.
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				this.folder = j.toString();

			}
			else if (obj!= null && obj instanceof String)
			{
				this.folder = (String) obj;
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
				// "7" gives 7, but text with spaces such as " 7", or non-digits, throws
				// NumberFormatException out of the constructor.
				this.type = Integer.parseInt(j.toString());

			}
			else if (obj!= null && obj instanceof Number)
			{
				// Only an Integer passes this cast; another Number type throws ClassCastException.
				this.type = (Integer) obj;
			}
		}
		if (from.hasProperty("typeSpecified"))
		{
			obj = from.getProperty("typeSpecified");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				// "True" or "true" gives true; "false", "0" and any other text give false.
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
		// Indexes 0 to 6 follow the getPropertyInfo order, with ints and booleans boxed; any other
		// index returns null.
		switch(propertyIndex)
		{
		case 0:
			result = this.applicationName;
			break;
		case 1:
			result = this.callerNumber;
			break;
		case 2:
			result = this.folder;
			break;
		case 3:
			result = this.serviceNumber;
			break;
		case 4:
			result = this.skills;
			break;
		case 5:
			result = this.type;
			break;
		case 6:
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
		// Must equal the number of cases in getProperty and getPropertyInfo, because ksoap2 visits
		// each index below this count.
		return 7;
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
			info.name = "folder";
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "serviceNumber";
			break;
		case 4:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "skills";
			break;
		case 5:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "type";
			break;
		case 6:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "typeSpecified";
			break;
		default:break;
		}
	}
}
