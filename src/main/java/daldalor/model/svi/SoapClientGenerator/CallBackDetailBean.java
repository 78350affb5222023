/*
 * Converts a callback-detail record between ksoap2's generic SOAP object tree and typed public
 * Java fields, in both directions. The two-argument constructor lets the parent AbstractBean
 * process the incoming expression first, then reads up to 28 named child properties, converting
 * text primitives into String, Integer, Long or Boolean values. For output, getPropertyCount,
 * getProperty and getPropertyInfo expose the same 28 fields as one block of indices placed right
 * after the parent's own properties. Those three methods must agree on order and count, and fields
 * left null are written as skip markers.
 */
package daldalor.model.svi.SoapClientGenerator;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * SOAP bean holding the details of a web callback.
 */
public class CallBackDetailBean extends AbstractBean implements KvmSerializable,
		Serializable
{

	/**
	 * Index offset+0 in getProperty and getPropertyInfo, sent as a string; stays null when the
	 * incoming tree has no bookedAgentFullName child.
	 */
	public String bookedAgentFullName;

	public String bookedAgentId;

	/**
	 * Index offset+2, declared as INTEGER_CLASS; filled by Integer.parseInt from primitive text,
	 * or taken as-is when the parsed tree already holds an Integer.
	 */
	public Integer callBackId;

	public String calledAgentFullName;

	public String calledAgentId;

	public Integer campaignId;

	public String campaignLabel;

	/**
	 * Index offset+7, a plain string copied unchanged from the data child's text.
	 */
	public String data;

	/**
	 * Index offset+8, declared as LONG_CLASS; parsed with the Long(String) constructor, so the
	 * text must be a whole decimal number in long range.
	 */
	public Long duration;

	/**
	 * Index offset+9, a Long read the same way as duration; the other Long fields follow the same
	 * rule.
	 */
	public Long firstCallbackDate;

	public String gateId;

	public String gateLabel;

	/**
	 * Index offset+12, a string filled and written exactly like data.
	 */
	public String hiddenData;

	public Long lastCallbackDate;

	/**
	 * Index offset+14 and the only Boolean field; its text is parsed leniently (see the parsing
	 * block below), unlike the numeric fields.
	 */
	public Boolean messageSubmit;

	public String nas;

	/**
	 * Index offset+16, an Integer read the same way as callBackId.
	 */
	public Integer nbTry;

	public Long newCallbackDate;

	public Long nextCallbackDate;

	/**
	 * Index offset+19, an Integer parsed from text; no range or value set is enforced here.
	 */
	public Integer origin;

	public String phoneNumber;

	public String priority;

	public Long requestDate;

	public String skillId;

	public String skillLabel;

	/**
	 * Index offset+25, an Integer; statusLabel at offset+26 is a separate string and is not
	 * derived from it.
	 */
	public Integer status;

	public String statusLabel;

	/**
	 * Index offset+27, the last entry in this bean's block, so it marks the upper end of the range
	 * that getPropertyCount advertises.
	 */
	public Long wishedCallbackDate;

	/**
	 * Leaves every field null, so getProperty returns the skip marker for all 28 of this bean's
	 * indices until callers assign fields directly.
	 */
	public CallBackDetailBean()
	{
		super();
	}

	/**
	 * Builds the bean from a parsed response node; the envelope is only forwarded to the parent,
	 * and the fields are read by name, not by position.
	 */
	public CallBackDetailBean(Object expression, ExtendedSoapSerializationEnvelope envelope)
	{
		// The parent handles the same expression before any field here is set, so the parent's
		// state is ready when the blocks below run.
		super(expression, envelope);
		// A null expression yields the same all-null state as the no-argument constructor instead
		// of throwing.
		if (expression != null)
		{
			// The node must be a SoapObject: a value that is an AttributeContainer but not a
			// SoapObject passes this cast and then throws ClassCastException at the first
			// hasProperty call.
			AttributeContainer soapObject = (AttributeContainer) expression;

			// Every block below follows one pattern: a missing child leaves the field null; a
			// SoapPrimitive child is converted from its text; any other child is kept only if it
			// already has the field's Java type, and is otherwise dropped without error.
			if (((SoapObject) soapObject).hasProperty("bookedAgentFullName"))
			{
				Object obj = ((SoapObject) soapObject).getProperty("bookedAgentFullName");
				// This compares the exact class rather than using instanceof, so a subclass of
				// SoapPrimitive skips this branch, fails the String test below and leaves the
				// field null.
				if (obj != null && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j = (SoapPrimitive) obj;
					// Guards the conversion so a primitive whose text is null leaves the field
					// null instead of reaching the assignment or a parser.
					if (j.toString() != null)
					{
						String result = j.toString();

						this.bookedAgentFullName = result;
					}
				}
				else if (obj != null && obj instanceof java.lang.String)
				{
					this.bookedAgentFullName = (java.lang.String) obj;
				}
			}
			if (((SoapObject) soapObject).hasProperty("bookedAgentId"))
			{
				Object obj = ((SoapObject) soapObject).getProperty("bookedAgentId");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null)
					{
						String result = j.toString();

						this.bookedAgentId = result;
					}
				}
				else if (obj != null && obj instanceof java.lang.String)
				{
					this.bookedAgentId = (java.lang.String) obj;
				}
			}
			if (((SoapObject) soapObject).hasProperty("callBackId"))
			{
				Object obj = ((SoapObject) soapObject).getProperty("callBackId");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null)
					{
						String result = j.toString();

						// parseInt turns "42" into 42, but empty text, "4.2" or "12a" throw
						// NumberFormatException, which escapes the constructor and stops the
						// remaining fields from being read.
						this.callBackId = java.lang.Integer.parseInt(result);
					}
				}
				else if (obj != null && obj instanceof java.lang.Integer)
				{
					this.callBackId = (java.lang.Integer) obj;
				}
			}
			if (((SoapObject) soapObject).hasProperty("calledAgentFullName"))
			{
				Object obj = ((SoapObject) soapObject).getProperty("calledAgentFullName");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null)
					{
						String result = j.toString();

						this.calledAgentFullName = result;
					}
				}
				else if (obj != null && obj instanceof java.lang.String)
				{
					this.calledAgentFullName = (java.lang.String) obj;
				}
			}
			if (((SoapObject) soapObject).hasProperty("calledAgentId"))
			{
				Object obj = ((SoapObject) soapObject).getProperty("calledAgentId");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null)
					{
						String result = j.toString();

						this.calledAgentId = result;
					}
				}
				else if (obj != null && obj instanceof java.lang.String)
				{
					this.calledAgentId = (java.lang.String) obj;
				}
			}
			if (((SoapObject) soapObject).hasProperty("campaignId"))
			{
				Object obj = ((SoapObject) soapObject).getProperty("campaignId");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null)
					{
						String result = j.toString();

						// Same Integer conversion as callBackId; a value beyond Integer.MAX_VALUE,
						// such as "3000000000", also throws NumberFormatException.
						this.campaignId = java.lang.Integer.parseInt(result);
					}
				}
				else if (obj != null && obj instanceof java.lang.Integer)
				{
					this.campaignId = (java.lang.Integer) obj;
				}
			}
			if (((SoapObject) soapObject).hasProperty("campaignLabel"))
			{
				Object obj = ((SoapObject) soapObject).getProperty("campaignLabel");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null)
					{
						String result = j.toString();

						this.campaignLabel = result;
					}
				}
				else if (obj != null && obj instanceof java.lang.String)
				{
					this.campaignLabel = (java.lang.String) obj;
				}
			}
			if (((SoapObject) soapObject).hasProperty("data"))
			{
				Object obj = ((SoapObject) soapObject).getProperty("data");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null)
					{
						String result = j.toString();

						this.data = result;
					}
				}
				else if (obj != null && obj instanceof java.lang.String)
				{
					this.data = (java.lang.String) obj;
				}
			}
			if (((SoapObject) soapObject).hasProperty("duration"))
			{
				Object obj = ((SoapObject) soapObject).getProperty("duration");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null)
					{
						String result = j.toString();

						// Long(String) parses decimal text, so "1500" gives 1500L; a fractional or
						// non-numeric value throws NumberFormatException, just as parseInt does
						// for the Integer fields.
						this.duration = new java.lang.Long(result);
					}
				}
				else if (obj != null && obj instanceof java.lang.Long)
				{
					this.duration = (java.lang.Long) obj;
				}
			}
			if (((SoapObject) soapObject).hasProperty("firstCallbackDate"))
			{
				Object obj = ((SoapObject) soapObject).getProperty("firstCallbackDate");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null)
					{
						String result = j.toString();

						this.firstCallbackDate = new java.lang.Long(result);
					}
				}
				else if (obj != null && obj instanceof java.lang.Long)
				{
					this.firstCallbackDate = (java.lang.Long) obj;
				}
			}
			if (((SoapObject) soapObject).hasProperty("gateId"))
			{
				Object obj = ((SoapObject) soapObject).getProperty("gateId");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null)
					{
						String result = j.toString();

						this.gateId = result;
					}
				}
				else if (obj != null && obj instanceof java.lang.String)
				{
					this.gateId = (java.lang.String) obj;
				}
			}
			if (((SoapObject) soapObject).hasProperty("gateLabel"))
			{
				Object obj = ((SoapObject) soapObject).getProperty("gateLabel");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null)
					{
						String result = j.toString();

						this.gateLabel = result;
					}
				}
				else if (obj != null && obj instanceof java.lang.String)
				{
					this.gateLabel = (java.lang.String) obj;
				}
			}
			if (((SoapObject) soapObject).hasProperty("hiddenData"))
			{
				Object obj = ((SoapObject) soapObject).getProperty("hiddenData");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null)
					{
						String result = j.toString();

						this.hiddenData = result;
					}
				}
				else if (obj != null && obj instanceof java.lang.String)
				{
					this.hiddenData = (java.lang.String) obj;
				}
			}
			if (((SoapObject) soapObject).hasProperty("lastCallbackDate"))
			{
				Object obj = ((SoapObject) soapObject).getProperty("lastCallbackDate");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null)
					{
						String result = j.toString();

						this.lastCallbackDate = new java.lang.Long(result);
					}
				}
				else if (obj != null && obj instanceof java.lang.Long)
				{
					this.lastCallbackDate = (java.lang.Long) obj;
				}
			}
			if (((SoapObject) soapObject).hasProperty("messageSubmit"))
			{
				Object obj = ((SoapObject) soapObject).getProperty("messageSubmit");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null)
					{
						String result = j.toString();

						// Boolean(String) returns true only for "true" in any letter case; "1",
						// "yes", "TRUE " with a trailing space or empty text all give false rather
						// than failing.
						this.messageSubmit = new java.lang.Boolean(result);
					}
				}
				else if (obj != null && obj instanceof java.lang.Boolean)
				{
					this.messageSubmit = (java.lang.Boolean) obj;
				}
			}
			if (((SoapObject) soapObject).hasProperty("nas"))
			{
				Object obj = ((SoapObject) soapObject).getProperty("nas");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null)
					{
						String result = j.toString();

						this.nas = result;
					}
				}
				else if (obj != null && obj instanceof java.lang.String)
				{
					this.nas = (java.lang.String) obj;
				}
			}
			if (((SoapObject) soapObject).hasProperty("nbTry"))
			{
				Object obj = ((SoapObject) soapObject).getProperty("nbTry");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null)
					{
						String result = j.toString();

						// Same Integer rule as callBackId; a negative value such as "-1" parses
						// without error.
						this.nbTry = java.lang.Integer.parseInt(result);
					}
				}
				else if (obj != null && obj instanceof java.lang.Integer)
				{
					this.nbTry = (java.lang.Integer) obj;
				}
			}
			if (((SoapObject) soapObject).hasProperty("newCallbackDate"))
			{
				Object obj = ((SoapObject) soapObject).getProperty("newCallbackDate");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null)
					{
						String result = j.toString();

						this.newCallbackDate = new java.lang.Long(result);
					}
				}
				else if (obj != null && obj instanceof java.lang.Long)
				{
					this.newCallbackDate = (java.lang.Long) obj;
				}
			}
			if (((SoapObject) soapObject).hasProperty("nextCallbackDate"))
			{
				Object obj = ((SoapObject) soapObject).getProperty("nextCallbackDate");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null)
					{
						String result = j.toString();

						this.nextCallbackDate = new java.lang.Long(result);
					}
				}
				else if (obj != null && obj instanceof java.lang.Long)
				{
					this.nextCallbackDate = (java.lang.Long) obj;
				}
			}
			if (((SoapObject) soapObject).hasProperty("origin"))
			{
				Object obj = ((SoapObject) soapObject).getProperty("origin");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null)
					{
						String result = j.toString();

						this.origin = java.lang.Integer.parseInt(result);
					}
				}
				else if (obj != null && obj instanceof java.lang.Integer)
				{
					this.origin = (java.lang.Integer) obj;
				}
			}
			if (((SoapObject) soapObject).hasProperty("phoneNumber"))
			{
				Object obj = ((SoapObject) soapObject).getProperty("phoneNumber");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null)
					{
						String result = j.toString();

						this.phoneNumber = result;
					}
				}
				else if (obj != null && obj instanceof java.lang.String)
				{
					this.phoneNumber = (java.lang.String) obj;
				}
			}
			if (((SoapObject) soapObject).hasProperty("priority"))
			{
				Object obj = ((SoapObject) soapObject).getProperty("priority");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null)
					{
						String result = j.toString();

						this.priority = result;
					}
				}
				else if (obj != null && obj instanceof java.lang.String)
				{
					this.priority = (java.lang.String) obj;
				}
			}
			if (((SoapObject) soapObject).hasProperty("requestDate"))
			{
				Object obj = ((SoapObject) soapObject).getProperty("requestDate");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null)
					{
						String result = j.toString();

						// Parsed exactly like duration; the code attaches no unit or time zone to
						// the number.
						this.requestDate = new java.lang.Long(result);
					}
				}
				else if (obj != null && obj instanceof java.lang.Long)
				{
					this.requestDate = (java.lang.Long) obj;
				}
			}
			if (((SoapObject) soapObject).hasProperty("skillId"))
			{
				Object obj = ((SoapObject) soapObject).getProperty("skillId");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null)
					{
						String result = j.toString();

						this.skillId = result;
					}
				}
				else if (obj != null && obj instanceof java.lang.String)
				{
					this.skillId = (java.lang.String) obj;
				}
			}
			if (((SoapObject) soapObject).hasProperty("skillLabel"))
			{
				Object obj = ((SoapObject) soapObject).getProperty("skillLabel");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null)
					{
						String result = j.toString();

						this.skillLabel = result;
					}
				}
				else if (obj != null && obj instanceof java.lang.String)
				{
					this.skillLabel = (java.lang.String) obj;
				}
			}
			if (((SoapObject) soapObject).hasProperty("status"))
			{
				Object obj = ((SoapObject) soapObject).getProperty("status");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null)
					{
						String result = j.toString();

						this.status = java.lang.Integer.parseInt(result);
					}
				}
				else if (obj != null && obj instanceof java.lang.Integer)
				{
					this.status = (java.lang.Integer) obj;
				}
			}
			if (((SoapObject) soapObject).hasProperty("statusLabel"))
			{
				Object obj = ((SoapObject) soapObject).getProperty("statusLabel");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null)
					{
						String result = j.toString();

						this.statusLabel = result;
					}
				}
				else if (obj != null && obj instanceof java.lang.String)
				{
					this.statusLabel = (java.lang.String) obj;
				}
			}
			if (((SoapObject) soapObject).hasProperty("wishedCallbackDate"))
			{
				Object obj = ((SoapObject) soapObject).getProperty("wishedCallbackDate");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null)
					{
						String result = j.toString();

						// The last block; the order of these blocks does not matter for parsing,
						// because each child is looked up by name.
						this.wishedCallbackDate = new java.lang.Long(result);
					}
				}
				else if (obj != null && obj instanceof java.lang.Long)
				{
					this.wishedCallbackDate = (java.lang.Long) obj;
				}
			}

		}
	}

	/**
	 * Maps a flat serialization index to a value, with this bean's 28 fields at offset through
	 * offset+27, where offset is the parent's property count.
	 */
	@Override
	public java.lang.Object getProperty(int propertyIndex)
	{
		// this bean's properties follow those of the parent
		int jBxOffSet = super.getPropertyCount();
		if (propertyIndex == (jBxOffSet + 0))
		{
			// A null field returns SoapPrimitive.NullSkip, which the ksoap2 writer uses to omit
			// the element instead of writing an empty or nil one.
			return (this.bookedAgentFullName != null) ? bookedAgentFullName : SoapPrimitive.NullSkip;
		}
		else if (propertyIndex == (jBxOffSet + 1))
		{
			return (this.bookedAgentId != null) ? bookedAgentId : SoapPrimitive.NullSkip;
		}
		else if (propertyIndex == (jBxOffSet + 2))
		{
			// Returns the boxed Integer itself, and getPropertyInfo declares INTEGER_CLASS for the
			// same index, so a field's type and its declared type must change together.
			return (this.callBackId != null) ? callBackId : SoapPrimitive.NullSkip;
		}
		else if (propertyIndex == (jBxOffSet + 3))
		{
			return (this.calledAgentFullName != null) ? calledAgentFullName : SoapPrimitive.NullSkip;
		}
		else if (propertyIndex == (jBxOffSet + 4))
		{
			return (this.calledAgentId != null) ? calledAgentId : SoapPrimitive.NullSkip;
		}
		else if (propertyIndex == (jBxOffSet + 5))
		{
			return (this.campaignId != null) ? campaignId : SoapPrimitive.NullSkip;
		}
		else if (propertyIndex == (jBxOffSet + 6))
		{
			return (this.campaignLabel != null) ? campaignLabel : SoapPrimitive.NullSkip;
		}
		else if (propertyIndex == (jBxOffSet + 7))
		{
			// Index offset+7 here must line up with the name "data" at the same index in
			// getPropertyInfo, or the value would be written under the wrong element name.
			return (this.data != null) ? data : SoapPrimitive.NullSkip;
		}
		else if (propertyIndex == (jBxOffSet + 8))
		{
			return (this.duration != null) ? duration : SoapPrimitive.NullSkip;
		}
		else if (propertyIndex == (jBxOffSet + 9))
		{
			return (this.firstCallbackDate != null) ? firstCallbackDate : SoapPrimitive.NullSkip;
		}
		else if (propertyIndex == (jBxOffSet + 10))
		{
			return (this.gateId != null) ? gateId : SoapPrimitive.NullSkip;
		}
		else if (propertyIndex == (jBxOffSet + 11))
		{
			return (this.gateLabel != null) ? gateLabel : SoapPrimitive.NullSkip;
		}
		else if (propertyIndex == (jBxOffSet + 12))
		{
			return (this.hiddenData != null) ? hiddenData : SoapPrimitive.NullSkip;
		}
		else if (propertyIndex == (jBxOffSet + 13))
		{
			return (this.lastCallbackDate != null) ? lastCallbackDate : SoapPrimitive.NullSkip;
		}
		else if (propertyIndex == (jBxOffSet + 14))
		{
			// The Boolean goes out as-is; the value written is whatever the writer produces from
			// Boolean, regardless of the text that was parsed in.
			return (this.messageSubmit != null) ? messageSubmit : SoapPrimitive.NullSkip;
		}
		else if (propertyIndex == (jBxOffSet + 15))
		{
			return (this.nas != null) ? nas : SoapPrimitive.NullSkip;
		}
		else if (propertyIndex == (jBxOffSet + 16))
		{
			return (this.nbTry != null) ? nbTry : SoapPrimitive.NullSkip;
		}
		else if (propertyIndex == (jBxOffSet + 17))
		{
			return (this.newCallbackDate != null) ? newCallbackDate : SoapPrimitive.NullSkip;
		}
		else if (propertyIndex == (jBxOffSet + 18))
		{
			return (this.nextCallbackDate != null) ? nextCallbackDate : SoapPrimitive.NullSkip;
		}
		else if (propertyIndex == (jBxOffSet + 19))
		{
			return (this.origin != null) ? origin : SoapPrimitive.NullSkip;
		}
		else if (propertyIndex == (jBxOffSet + 20))
		{
			return (this.phoneNumber != null) ? phoneNumber : SoapPrimitive.NullSkip;
		}
		else if (propertyIndex == (jBxOffSet + 21))
		{
			return (this.priority != null) ? priority : SoapPrimitive.NullSkip;
		}
		else if (propertyIndex == (jBxOffSet + 22))
		{
			return (this.requestDate != null) ? requestDate : SoapPrimitive.NullSkip;
		}
		else if (propertyIndex == (jBxOffSet + 23))
		{
			return (this.skillId != null) ? skillId : SoapPrimitive.NullSkip;
		}
		else if (propertyIndex == (jBxOffSet + 24))
		{
			return (this.skillLabel != null) ? skillLabel : SoapPrimitive.NullSkip;
		}
		else if (propertyIndex == (jBxOffSet + 25))
		{
			return (this.status != null) ? status : SoapPrimitive.NullSkip;
		}
		else if (propertyIndex == (jBxOffSet + 26))
		{
			return (this.statusLabel != null) ? statusLabel : SoapPrimitive.NullSkip;
		}
		else if (propertyIndex == (jBxOffSet + 27))
		{
			// With a parent count of 3, index 30 lands here; index 31 would fall through to the
			// parent.
			return (this.wishedCallbackDate != null) ? wishedCallbackDate : SoapPrimitive.NullSkip;
		}
		else
		{
			// Indices below the offset belong to the parent, and indices past offset+27 are passed
			// to the parent as well.
			return super.getProperty(propertyIndex);
		}
	}

	@Override
	public int getPropertyCount()
	{
		// The constant 28 must equal the number of field branches in getProperty and in
		// getPropertyInfo; with a parent count of 3 this returns 31, covering indices 0 to 30.
		return super.getPropertyCount() + 28;
	}

	/**
	 * Fills the caller's PropertyInfo with the type, element name and namespace for one index,
	 * using the same offset and ordering as getProperty.
	 */
	@Override
	public void getPropertyInfo(int propertyIndex, Hashtable ns, PropertyInfo jBxProperty)
	{
		// this bean's properties follow those of the parent
		int jBxOffSet = super.getPropertyCount();
		// Unlike getProperty, these are independent ifs rather than an else chain; the indices are
		// distinct, so at most one of them matches for any call.
		if (propertyIndex == (jBxOffSet + 0))
		{
			jBxProperty.type = PropertyInfo.STRING_CLASS;
			jBxProperty.name = "bookedAgentFullName";
			// All 28 entries use this same namespace string, so a change to it has to be made in
			// every branch.
			jBxProperty.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
		}
		if (propertyIndex == (jBxOffSet + 1))
		{
			jBxProperty.type = PropertyInfo.STRING_CLASS;
			jBxProperty.name = "bookedAgentId";
			jBxProperty.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
		}
		if (propertyIndex == (jBxOffSet + 2))
		{
			// This declared INTEGER_CLASS matches the Integer that getProperty returns at
			// offset+2.
			jBxProperty.type = PropertyInfo.INTEGER_CLASS;
			jBxProperty.name = "callBackId";
			jBxProperty.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
		}
		if (propertyIndex == (jBxOffSet + 3))
		{
			jBxProperty.type = PropertyInfo.STRING_CLASS;
			jBxProperty.name = "calledAgentFullName";
			jBxProperty.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
		}
		if (propertyIndex == (jBxOffSet + 4))
		{
			jBxProperty.type = PropertyInfo.STRING_CLASS;
			jBxProperty.name = "calledAgentId";
			jBxProperty.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
		}
		if (propertyIndex == (jBxOffSet + 5))
		{
			jBxProperty.type = PropertyInfo.INTEGER_CLASS;
			jBxProperty.name = "campaignId";
			jBxProperty.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
		}
		if (propertyIndex == (jBxOffSet + 6))
		{
			jBxProperty.type = PropertyInfo.STRING_CLASS;
			jBxProperty.name = "campaignLabel";
			jBxProperty.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
		}
		if (propertyIndex == (jBxOffSet + 7))
		{
			jBxProperty.type = PropertyInfo.STRING_CLASS;
			jBxProperty.name = "data";
			jBxProperty.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
		}
		if (propertyIndex == (jBxOffSet + 8))
		{
			// LONG_CLASS here and at offsets 9, 13, 17, 18, 22 and 27 matches the Long fields
			// returned by getProperty at those indices.
			jBxProperty.type = PropertyInfo.LONG_CLASS;
			jBxProperty.name = "duration";
			jBxProperty.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
		}
		if (propertyIndex == (jBxOffSet + 9))
		{
			jBxProperty.type = PropertyInfo.LONG_CLASS;
			jBxProperty.name = "firstCallbackDate";
			jBxProperty.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
		}
		if (propertyIndex == (jBxOffSet + 10))
		{
			jBxProperty.type = PropertyInfo.STRING_CLASS;
			jBxProperty.name = "gateId";
			jBxProperty.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
		}
		if (propertyIndex == (jBxOffSet + 11))
		{
			jBxProperty.type = PropertyInfo.STRING_CLASS;
			jBxProperty.name = "gateLabel";
			jBxProperty.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
		}
		if (propertyIndex == (jBxOffSet + 12))
		{
			jBxProperty.type = PropertyInfo.STRING_CLASS;
			jBxProperty.name = "hiddenData";
			jBxProperty.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
		}
		if (propertyIndex == (jBxOffSet + 13))
		{
			jBxProperty.type = PropertyInfo.LONG_CLASS;
			jBxProperty.name = "lastCallbackDate";
			jBxProperty.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
		}
		if (propertyIndex == (jBxOffSet + 14))
		{
			// The only BOOLEAN_CLASS entry, matching messageSubmit at offset+14.
			jBxProperty.type = PropertyInfo.BOOLEAN_CLASS;
			jBxProperty.name = "messageSubmit";
			jBxProperty.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
		}
		if (propertyIndex == (jBxOffSet + 15))
		{
			jBxProperty.type = PropertyInfo.STRING_CLASS;
			jBxProperty.name = "nas";
			jBxProperty.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
		}
		if (propertyIndex == (jBxOffSet + 16))
		{
			jBxProperty.type = PropertyInfo.INTEGER_CLASS;
			jBxProperty.name = "nbTry";
			jBxProperty.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
		}
		if (propertyIndex == (jBxOffSet + 17))
		{
			jBxProperty.type = PropertyInfo.LONG_CLASS;
			jBxProperty.name = "newCallbackDate";
			jBxProperty.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
		}
		if (propertyIndex == (jBxOffSet + 18))
		{
			jBxProperty.type = PropertyInfo.LONG_CLASS;
			jBxProperty.name = "nextCallbackDate";
			jBxProperty.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
		}
		if (propertyIndex == (jBxOffSet + 19))
		{
			jBxProperty.type = PropertyInfo.INTEGER_CLASS;
			jBxProperty.name = "origin";
			jBxProperty.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
		}
		if (propertyIndex == (jBxOffSet + 20))
		{
			jBxProperty.type = PropertyInfo.STRING_CLASS;
			jBxProperty.name = "phoneNumber";
			jBxProperty.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
		}
		if (propertyIndex == (jBxOffSet + 21))
		{
			jBxProperty.type = PropertyInfo.STRING_CLASS;
			jBxProperty.name = "priority";
			jBxProperty.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
		}
		if (propertyIndex == (jBxOffSet + 22))
		{
			jBxProperty.type = PropertyInfo.LONG_CLASS;
			jBxProperty.name = "requestDate";
			jBxProperty.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
		}
		if (propertyIndex == (jBxOffSet + 23))
		{
			jBxProperty.type = PropertyInfo.STRING_CLASS;
			jBxProperty.name = "skillId";
			jBxProperty.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
		}
		if (propertyIndex == (jBxOffSet + 24))
		{
			jBxProperty.type = PropertyInfo.STRING_CLASS;
			jBxProperty.name = "skillLabel";
			jBxProperty.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
		}
		if (propertyIndex == (jBxOffSet + 25))
		{
			jBxProperty.type = PropertyInfo.INTEGER_CLASS;
			jBxProperty.name = "status";
			jBxProperty.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
		}
		if (propertyIndex == (jBxOffSet + 26))
		{
			jBxProperty.type = PropertyInfo.STRING_CLASS;
			jBxProperty.name = "statusLabel";
			jBxProperty.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
		}
		if (propertyIndex == (jBxOffSet + 27))
		{
			// The last entry, offset+27; adding a field means a new branch here, a matching branch
			// in getProperty, a higher count in getPropertyCount and a new parsing block in the
			// constructor.
			jBxProperty.type = PropertyInfo.LONG_CLASS;
			jBxProperty.name = "wishedCallbackDate";
			jBxProperty.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
		}
		// The parent is called for every index, including this bean's own, after any field above
		// has been set on the PropertyInfo.
		super.getPropertyInfo(propertyIndex, ns, jBxProperty);
	}

	@Override
	public void setProperty(int index, Object value)
	{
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
}
