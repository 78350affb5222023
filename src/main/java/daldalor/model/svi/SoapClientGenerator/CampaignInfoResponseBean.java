/*
 * Maps a SOAP reply holding a campaign, a status code and a repeated list of callbacks onto public
 * fields, and back into ksoap2's indexed property model. The envelope-taking constructor reads a
 * SoapObject by property name, delegating nested elements to envelope.get for conversion. For
 * writing, getPropertyCount, getProperty and getPropertyInfo share one index layout: the
 * AbstractBean slots first, then campaign, status, and one slot per list element.
 */
package daldalor.model.svi.SoapClientGenerator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CampaignInfoResponseBean extends AbstractBean implements KvmSerializable, Serializable
{
	/**
	 * Starts empty rather than null, so getPropertyCount and getProperty can call size() on a bean
	 * built with the no-argument constructor.
	 */
	public ArrayList< CampaignCallBackWS> callBackList = new ArrayList< CampaignCallBackWS>();

	public CampaignVO campaign;

	public Integer status;

	public CampaignInfoResponseBean()
	{
	}

	@SuppressWarnings("unchecked")
	public CampaignInfoResponseBean(Object source, ExtendedSoapSerializationEnvelope envelope)
	{
		super( source, envelope);

		// With a null source the fields keep their defaults: an empty list and a null campaign and
		// status.
		if ( source == null)
			return;

		// Object definition
		AttributeContainer inObj = (AttributeContainer)source;

		SoapObject inSoapObj = (SoapObject)inObj;


		// Properties
		if (inSoapObj.hasProperty("callBackList"))
		{
			// The loop walks every property by position, not by name, because each repeated
			// callBackList element is a separate property with the same name; non-null matches are
			// converted and appended in document order.
			int length = inSoapObj.getPropertyCount();
			this.callBackList = new ArrayList< CampaignCallBackWS>();

			for (int i = 0 ; i < length ; i++)
			{
				PropertyInfo property = new PropertyInfo();

				inSoapObj.getPropertyInfo( i, property);
				Object val = property.getValue();

				if ( val != null)
				{
					if ( property.name.equals( "callBackList"))
					{
						Object obj = property.getValue();
						CampaignCallBackWS listItem = (CampaignCallBackWS)envelope.get( obj, CampaignCallBackWS.class);
						callBackList.add( listItem);
					}
				}
			}
		}

		if (inSoapObj.hasProperty("campaign"))
		{
			Object obj = inSoapObj.getProperty("campaign");
			// No null check is made here, so a present but empty campaign element is passed
			// straight to envelope.get.
			this.campaign = (CampaignVO)envelope.get( obj, CampaignVO.class);
		}

		if (inSoapObj.hasProperty("status"))
		{
			Object obj = inSoapObj.getProperty("status");

			if ( obj != null)
			{
				// Text such as "3" is parsed to 3, while non-numeric text makes Integer.parseInt
				// throw NumberFormatException; an already-typed Integer is taken as is, and any
				// other type leaves status null.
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

		// With no base properties and two callbacks the slots are 0 campaign, 1 status, 2 and 3
		// the list items, so index 3 returns callBackList.get(1).
		if (index == propertyCount + 0)
		{
			return this.campaign != null ? this.campaign : SoapPrimitive.NullSkip;
		}
		else if (index == propertyCount + 1)
		{
			return this.status != null ? this.status : SoapPrimitive.NullSkip;
		}
		else if ( index >= propertyCount + 2 && index < (propertyCount + 2 + callBackList.size()))
		{
			return callBackList.get( index - (propertyCount + 2));
		}
		else
		{
			return super.getProperty(index);
		}
	}

	public int getPropertyCount()
	{
		// Grows with the list, so it must be read after callBackList is filled for the indexes to
		// line up.
		return super.getPropertyCount() + 2 + callBackList.size();
	}

	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
	{
		int propertyCount = super.getPropertyCount();

		// Describes the same slot layout as getProperty, and then passes every index on to the
		// base class.
		if (index == propertyCount + 0)
		{
			info.type = CampaignVO.class;
			info.name = "campaign";
			info.namespace= "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
		}

		if (index == propertyCount + 1)
		{
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "status";
			info.namespace= "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
		}

		if (index >= propertyCount + 2 && index <= (propertyCount + 2 + callBackList.size()))
		{
			info.type = CampaignCallBackWS.class;
			info.name = "callBackList";
			info.namespace= "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
		}

		super.getPropertyInfo(index, properties, info);
	}

	public String getInnerText() { return null; };

	public void setInnerText(String s) { };
}
