/*
 * Maps a SOAP reply made of three integers (errorCode, index, status) onto public fields, and
 * exposes them back through ksoap2's indexed property methods. The envelope-taking constructor
 * reads each field by name from a SoapObject. getProperty, getPropertyCount and getPropertyInfo
 * place these three after the slots AbstractBean reports, so all three methods must keep the same
 * order.
 */
package daldalor.model.svi.SoapClientGenerator;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CampaignResponseBean extends AbstractBean implements KvmSerializable, Serializable
{
	public Integer errorCode;

	public Integer index;

	public Integer status;

	public CampaignResponseBean()
	{
	}

	@SuppressWarnings("unchecked")
	public CampaignResponseBean(Object source, ExtendedSoapSerializationEnvelope envelope)
	{
		super( source, envelope);

		// A null source leaves all three fields null.
		if ( source == null)
			return;

		// Object definition
		AttributeContainer inObj = (AttributeContainer)source;

		SoapObject inSoapObj = (SoapObject)inObj;


		// Properties
		if (inSoapObj.hasProperty("errorCode"))
		{
			Object obj = inSoapObj.getProperty("errorCode");

			if ( obj != null)
			{
				// Each integer is read the same way: a SoapPrimitive with text "12" becomes 12,
				// while non-numeric text throws NumberFormatException. An Integer is used
				// directly, and any other object type leaves the field null.
				if (obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null)
					{
						this.errorCode = Integer.parseInt( j.toString());
					}
				}
				else if (obj instanceof Integer)
				{
					this.errorCode = (Integer) obj;
				}
			}
		}

		if (inSoapObj.hasProperty("index"))
		{
			Object obj = inSoapObj.getProperty("index");

			if ( obj != null)
			{
				if (obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null)
					{
						this.index = Integer.parseInt( j.toString());
					}
				}
				else if (obj instanceof Integer)
				{
					this.index = (Integer) obj;
				}
			}
		}

		if (inSoapObj.hasProperty("status"))
		{
			Object obj = inSoapObj.getProperty("status");

			if ( obj != null)
			{
				if (obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null)
					{
						this.status = Integer.parseInt( j.toString());
					}
				}
				else if (obj instanceof Integer)
				{
					this.status = (Integer) obj;
				}
			}
		}
	}

	public void setProperty(int arg0, Object arg1)
	{
	}

	public Object getProperty(int index)
	{
		int propertyCount = super.getPropertyCount();

		// With a base count of 1, index 1 is errorCode, 2 is index and 3 is status; lower indexes
		// go to the base class. A null field yields SoapPrimitive.NullSkip instead of null.
		if (index == propertyCount + 0)
		{
			return this.errorCode != null ? this.errorCode : SoapPrimitive.NullSkip;
		}
		else if (index == propertyCount + 1)
		{
			return this.index != null ? this.index : SoapPrimitive.NullSkip;
		}
		else if (index == propertyCount + 2)
		{
			return this.status != null ? this.status : SoapPrimitive.NullSkip;
		}
		else
		{
			return super.getProperty(index);
		}
	}

	public int getPropertyCount()
	{
		// The constant 3 must match the number of slots handled in getProperty and
		// getPropertyInfo.
		return super.getPropertyCount() + 3;
	}

	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
	{
		int propertyCount = super.getPropertyCount();

		// Sets the type, name and namespace for this class's three slots, then hands every index,
		// including these, to the base class.
		if (index == propertyCount + 0)
		{
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "errorCode";
			info.namespace= "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
		}

		if (index == propertyCount + 1)
		{
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "index";
			info.namespace= "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
		}

		if (index == propertyCount + 2)
		{
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "status";
			info.namespace= "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
		}

		super.getPropertyInfo(index, properties, info);
	}

	public String getInnerText() { return null; };

	public void setInnerText(String s) { };
}
