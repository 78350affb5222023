/*
 * Holds nine values read from or written to a SOAP message through ksoap2: one string, three ints
 * and five booleans. Four of the booleans are stored as their own properties next to
 * estimatedTime, position, status and callbackAllowed. Nothing here sets or checks a value and its
 * flag together, so each pair is only as consistent as the message that filled it. The constructor
 * matches properties by name, while getPropertyCount, getPropertyInfo and getProperty describe the
 * same nine slots by index 0 to 8.
 */
package daldalor.model.svi;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class HoldCallResponseBean implements KvmSerializable 
{

	public boolean callbackAllowed;

	public boolean callbackAllowedSpecified;

	public int estimatedTime;

	public boolean estimatedTimeSpecified;

	public String operatingHours;

	public int position;

	public boolean positionSpecified;

	public int status;

	public boolean statusSpecified;


	public HoldCallResponseBean()
	{
		super();
	}

	public HoldCallResponseBean(SoapObject from)
	{
		super();
		// With a null source every field keeps its Java default: false for booleans, 0 for ints
		// and null for operatingHours.
		if (from == null) return;

		Object obj = null;
		if (from.hasProperty("callbackAllowed"))
		{
			obj = from.getProperty("callbackAllowed");
			// Each property is read only when present. A plain SoapPrimitive is parsed from its
			// text and a Boolean is unboxed; any other value leaves the field at its default.
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				this.callbackAllowed = Boolean.parseBoolean(j.toString());

			}
			else if (obj!= null && obj instanceof Boolean)
			{
				this.callbackAllowed = (Boolean) obj;
			}
		}
		if (from.hasProperty("callbackAllowedSpecified"))
		{
			obj = from.getProperty("callbackAllowedSpecified");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				this.callbackAllowedSpecified = Boolean.parseBoolean(j.toString());

			}
			else if (obj!= null && obj instanceof Boolean)
			{
				this.callbackAllowedSpecified = (Boolean) obj;
			}
		}
		if (from.hasProperty("estimatedTime"))
		{
			obj = from.getProperty("estimatedTime");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				// Parsing needs a decimal integer within int range: "15" gives 15, but "15.5" or
				// "99999999999" throws NumberFormatException and aborts the whole constructor.
				this.estimatedTime = Integer.parseInt(j.toString());

			}
			else if (obj!= null && obj instanceof Number)
			{
				// Only an Integer passes this cast; any other Number type throws
				// ClassCastException.
				this.estimatedTime = (Integer) obj;
			}
		}
		if (from.hasProperty("estimatedTimeSpecified"))
		{
			obj = from.getProperty("estimatedTimeSpecified");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				this.estimatedTimeSpecified = Boolean.parseBoolean(j.toString());

			}
			else if (obj!= null && obj instanceof Boolean)
			{
				this.estimatedTimeSpecified = (Boolean) obj;
			}
		}
		if (from.hasProperty("operatingHours"))
		{
			obj = from.getProperty("operatingHours");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				this.operatingHours = j.toString();

			}
			else if (obj!= null && obj instanceof String)
			{
				this.operatingHours = (String) obj;
			}
		}
		if (from.hasProperty("position"))
		{
			obj = from.getProperty("position");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				// A SoapPrimitive with text "3" sets position to 3, but positionSpecified stays
				// false unless its own property says "true".
				this.position = Integer.parseInt(j.toString());

			}
			else if (obj!= null && obj instanceof Number)
			{
				this.position = (Integer) obj;
			}
		}
		if (from.hasProperty("positionSpecified"))
		{
			obj = from.getProperty("positionSpecified");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				this.positionSpecified = Boolean.parseBoolean(j.toString());

			}
			else if (obj!= null && obj instanceof Boolean)
			{
				this.positionSpecified = (Boolean) obj;
			}
		}
		if (from.hasProperty("status"))
		{
			obj = from.getProperty("status");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				this.status = Integer.parseInt(j.toString());

			}
			else if (obj!= null && obj instanceof Number)
			{
				this.status = (Integer) obj;
			}
		}
		if (from.hasProperty("statusSpecified"))
		{
			obj = from.getProperty("statusSpecified");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				this.statusSpecified = Boolean.parseBoolean(j.toString());

			}
			else if (obj!= null && obj instanceof Boolean)
			{
				this.statusSpecified = (Boolean) obj;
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
		// Index order is callbackAllowed, its flag, estimatedTime, its flag, operatingHours,
		// position, its flag, status, its flag; any index outside 0 to 8 returns null.
		switch(propertyIndex)
		{
		case 0:
			result = this.callbackAllowed;
			break;
		case 1:
			result = this.callbackAllowedSpecified;
			break;
		case 2:
			result = this.estimatedTime;
			break;
		case 3:
			result = this.estimatedTimeSpecified;
			break;
		case 4:
			result = this.operatingHours;
			break;
		case 5:
			result = this.position;
			break;
		case 6:
			result = this.positionSpecified;
			break;
		case 7:
			result = this.status;
			break;
		case 8:
			result = this.statusSpecified;
			break;
		default:
			break;
		}

		return result;
	}
	@Override
	public int getPropertyCount()
	{
		// This count must match the nine cases in getProperty and getPropertyInfo, since ksoap2
		// visits each index below it.
		return 9;
	}
	@Override
	public void setProperty(int arg0, Object arg1)
	{

	}
	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) 
	{
		// An index outside 0 to 8 leaves info exactly as the caller passed it.
		switch(propertyIndex)
		{
		case 0:
			// The type declared here must agree with the boxed value getProperty returns at the
			// same index: a Boolean for each BOOLEAN_CLASS slot, an Integer for each INTEGER_CLASS
			// slot.
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "callbackAllowed";
			break;
		case 1:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "callbackAllowedSpecified";
			break;
		case 2:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "estimatedTime";
			break;
		case 3:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "estimatedTimeSpecified";
			break;
		case 4:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "operatingHours";
			break;
		case 5:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "position";
			break;
		case 6:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "positionSpecified";
			break;
		case 7:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "status";
			break;
		case 8:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "statusSpecified";
			break;
		default:break;
		}
	}
}
