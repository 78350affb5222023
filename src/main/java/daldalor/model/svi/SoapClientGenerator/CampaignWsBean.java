/*
 * Maps a campaign description (two Long timestamps named dateBegin and dateEnd, a label and an
 * integer state) between a SOAP element and public fields. The envelope-taking constructor reads
 * each field by name from a SoapObject, converting primitive text into the field's Java type.
 * getPropertyCount, getProperty and getPropertyInfo share a fixed layout of four slots after those
 * of AbstractBean, in the order dateBegin, dateEnd, label, state.
 */
package daldalor.model.svi.SoapClientGenerator;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CampaignWsBean extends AbstractBean implements KvmSerializable, Serializable
{
	/**
	 * Held as a Long parsed from the element's text; the code applies no unit or range check.
	 */
	public Long dateBegin;

	public Long dateEnd;

	public String label;

	public Integer state;

	public CampaignWsBean()
	{
	}

	@SuppressWarnings("unchecked")
	public CampaignWsBean(Object source, ExtendedSoapSerializationEnvelope envelope)
	{
		super( source, envelope);

		// A null source leaves all four fields null.
		if ( source == null)
			return;

		// Object definition
		AttributeContainer inObj = (AttributeContainer)source;

		SoapObject inSoapObj = (SoapObject)inObj;


		// Properties
		if (inSoapObj.hasProperty("dateBegin"))
		{
			Object obj = inSoapObj.getProperty("dateBegin");

			if ( obj != null)
			{
				// Text such as "1700" becomes a Long of 1700 through the Long(String) constructor;
				// text that is not a whole number throws NumberFormatException. A value already
				// decoded as Long is kept as is, and other types leave the field null.
				if (obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null)
					{
						this.dateBegin = new Long( j.toString());
					}
				}
				else if (obj instanceof Long)
				{
					this.dateBegin = (Long) obj;
				}
			}
		}

		if (inSoapObj.hasProperty("dateEnd"))
		{
			Object obj = inSoapObj.getProperty("dateEnd");

			if ( obj != null)
			{
				if (obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null)
					{
						this.dateEnd = new Long( j.toString());
					}
				}
				else if (obj instanceof Long)
				{
					this.dateEnd = (Long) obj;
				}
			}
		}

		if (inSoapObj.hasProperty("label"))
		{
			Object obj = inSoapObj.getProperty("label");

			if ( obj != null)
			{
				// For the string field the primitive's text is used unchanged, so no trimming or
				// parsing takes place.
				if (obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null)
					{
						this.label = j.toString();
					}
				}
				else if (obj instanceof String)
				{
					this.label = (String) obj;
				}
			}
		}

		if (inSoapObj.hasProperty("state"))
		{
			Object obj = inSoapObj.getProperty("state");

			if ( obj != null)
			{
				if (obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null)
					{
						// Same integer rule as the other beans: text is parsed with
						// Integer.parseInt, an Integer is used directly, and anything else leaves
						// state null.
						this.state = Integer.parseInt( j.toString());
					}
				}
				else if (obj instanceof Integer)
				{
					this.state = (Integer) obj;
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

		// With a base count of 0, indexes 0 to 3 return dateBegin, dateEnd, label and state; an
		// unset field yields SoapPrimitive.NullSkip instead of null, and indexes outside these
		// four go to the base class.
		if (index == propertyCount + 0)
		{
			return this.dateBegin != null ? this.dateBegin : SoapPrimitive.NullSkip;
		}
		else if (index == propertyCount + 1)
		{
			return this.dateEnd != null ? this.dateEnd : SoapPrimitive.NullSkip;
		}
		else if (index == propertyCount + 2)
		{
			return this.label != null ? this.label : SoapPrimitive.NullSkip;
		}
		else if (index == propertyCount + 3)
		{
			return this.state != null ? this.state : SoapPrimitive.NullSkip;
		}
		else
		{
			return super.getProperty(index);
		}
	}

	public int getPropertyCount()
	{
		// The 4 must match the slots listed in getProperty and getPropertyInfo.
		return super.getPropertyCount() + 4;
	}

	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
	{
		int propertyCount = super.getPropertyCount();

		// The types declared here (Long, Long, String, Integer) follow the same order as
		// getProperty; the base class is then called for every index.
		if (index == propertyCount + 0)
		{
			info.type = PropertyInfo.LONG_CLASS;
			info.name = "dateBegin";
			info.namespace= "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
		}

		if (index == propertyCount + 1)
		{
			info.type = PropertyInfo.LONG_CLASS;
			info.name = "dateEnd";
			info.namespace= "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
		}

		if (index == propertyCount + 2)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "label";
			info.namespace= "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
		}

		if (index == propertyCount + 3)
		{
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "state";
			info.namespace= "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
		}

		super.getPropertyInfo(index, properties, info);
	}

	public String getInnerText() { return null; };

	public void setInnerText(String s) { };
}
