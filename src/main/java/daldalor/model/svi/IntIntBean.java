/*
 * Holds two ints, each beside a boolean flag, for ksoap2 SOAP messages. The constructor copies
 * value1, value1Specified, value2 and value2Specified from a decoded SoapObject by name.
 * getPropertyCount, getPropertyInfo and getProperty expose the same four in that index order for
 * writing. Each flag is its own property, read and written apart from its value.
 */
package daldalor.model.svi;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class IntIntBean implements KvmSerializable 
{

	public int value1;

	public boolean value1Specified;

	public int value2;

	public boolean value2Specified;


	public IntIntBean()
	{
		super();
	}

	public IntIntBean(SoapObject from)
	{
		super();
		// A null source leaves both ints 0 and both flags false.
		if (from == null) return;

		Object obj = null;
		if (from.hasProperty("value1"))
		{
			obj = from.getProperty("value1");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				// A SoapPrimitive with text "-3" gives -3; "3.0" or empty text throws
				// NumberFormatException from the constructor.
				this.value1 = Integer.parseInt(j.toString());

			}
			else if (obj!= null && obj instanceof Number)
			{
				// Only an Integer passes this cast; another Number type throws ClassCastException.
				this.value1 = (Integer) obj;
			}
		}
		if (from.hasProperty("value1Specified"))
		{
			obj = from.getProperty("value1Specified");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				// Only "true", in any letter case, sets the flag; every other text gives false.
				this.value1Specified = Boolean.parseBoolean(j.toString());

			}
			else if (obj!= null && obj instanceof Boolean)
			{
				this.value1Specified = (Boolean) obj;
			}
		}
		if (from.hasProperty("value2"))
		{
			obj = from.getProperty("value2");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				this.value2 = Integer.parseInt(j.toString());

			}
			else if (obj!= null && obj instanceof Number)
			{
				this.value2 = (Integer) obj;
			}
		}
		if (from.hasProperty("value2Specified"))
		{
			obj = from.getProperty("value2Specified");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				this.value2Specified = Boolean.parseBoolean(j.toString());

			}
			else if (obj!= null && obj instanceof Boolean)
			{
				this.value2Specified = (Boolean) obj;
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
		// Index 0 to 3 returns the boxed value or flag; any other index returns null.
		switch(propertyIndex)
		{
		case 0:
			result = this.value1;
			break;
		case 1:
			result = this.value1Specified;
			break;
		case 2:
			result = this.value2;
			break;
		case 3:
			result = this.value2Specified;
			break;
		default:
			break;
		}

		return result;
	}


    @Override
	public int getPropertyCount()
	{
		return 4;
	}


    @Override
	public void setProperty(int arg0, Object arg1)
	{

	}

	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) 
	{
		// An index outside 0 to 3 leaves info untouched.
		switch(propertyIndex)
		{
		case 0:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "value1";
			break;
		case 1:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "value1Specified";
			break;
		case 2:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "value2";
			break;
		case 3:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "value2Specified";
			break;
		default:break;
		}
	}
}
