/*
 * Maps XML type keys of the form namespace^^localName to bean classes, and uses that one table in
 * both directions. On output, writeProperty turns a value's class into an xsi:type attribute. On
 * input, get and getSpecificType choose a bean class from a SoapObject's namespace and name, then
 * build it through its (Object, ExtendedSoapSerializationEnvelope) constructor. GetSoapObject,
 * GetExceptionDetail and GetHeader turn kdom elements, such as fault details or headers, into
 * SoapObject or SoapPrimitive values. getXSDType supplies the type hints that writeProperty reads
 * back from PropertyInfo.type.
 */
package daldalor.model.svi.SoapClientGenerator;

import com.easywsdl.exksoap2.serialization.ExSoapSerializationEnvelope;

import daldalor.model.svi.IntIntBean;
import daldalor.model.svi.UserBean;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Constructor;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Vector;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.MarshalFloat;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.kxml2.io.KXmlParser;
import org.kxml2.kdom.Element;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

public class ExtendedSoapSerializationEnvelope extends ExSoapSerializationEnvelope {
	protected static final int QNAME_NAMESPACE = 0;
	private static final String TYPE_LABEL = "type";
	/**
	 * Static and filled once in the static block, so every envelope instance shares it. The key
	 * format namespace + "^^" + name is rebuilt in get and getSpecificType and split again in
	 * writeProperty, so all three must keep the same separator. Each mapped class needs a public
	 * (Object, ExtendedSoapSerializationEnvelope) constructor, or get and getSpecificType fail on
	 * it.
	 */
	static HashMap<String, Class> classNames = new HashMap<String, Class>();
	
	static {
		classNames.put("http://administration.bean.model.odigo.welvalin.com/xsd^^UserBean", UserBean.class);
		classNames.put("http://bean.model.odigo.welvalin.com/xsd^^AbstractBean", AbstractBean.class);
		classNames.put("http://webcallback.ws.bean.model.odigo.welvalin.com/xsd^^CallBackBean", CallBackBean.class);
		classNames.put("http://webcallback.ws.bean.model.odigo.welvalin.com/xsd^^CampaignResponseBean", CampaignResponseBean.class);
		classNames.put("http://webcallback.ws.bean.model.odigo.welvalin.com/xsd^^CampaignVO", CampaignVO.class);
		classNames.put("http://webcallback.ws.bean.model.odigo.welvalin.com/xsd^^CampaignCallBackWS", CampaignCallBackWS.class);
		classNames.put("http://webcallback.ws.bean.model.odigo.welvalin.com/xsd^^IntIntBean", IntIntBean.class);
		classNames.put("http://webcallback.ws.bean.model.odigo.welvalin.com/xsd^^HoldCallBean", HoldCallBean.class);
		classNames.put("http://webcallback.ws.bean.model.odigo.welvalin.com/xsd^^HoldCallResponseBean", HoldCallResponseBean.class);
		classNames.put("http://webcallback.ws.bean.model.odigo.welvalin.com/xsd^^CampaignInfoResponseBean", CampaignInfoResponseBean.class);
		classNames.put("http://webcallback.ws.bean.model.odigo.welvalin.com/xsd^^CampaignCallBacksUpdateBean", CampaignCallBacksUpdateBean.class);
		classNames.put("http://webcallback.ws.bean.model.odigo.welvalin.com/xsd^^CallBackIdBean", CallBackIdBean.class);
		classNames.put("http://webcallback.ws.bean.model.odigo.welvalin.com/xsd^^CallBackSearchCriteriaBean", CallBackSearchCriteriaBean.class);
		classNames.put("http://webcallback.ws.bean.model.odigo.welvalin.com/xsd^^CallBackSearchResponseBean", CallBackSearchResponseBean.class);
		classNames.put("http://webcallback.ws.bean.model.odigo.welvalin.com/xsd^^CallBackDetailBean", CallBackDetailBean.class);
		classNames.put("http://webcallback.ws.bean.model.odigo.welvalin.com/xsd^^ChangeStatusCallBackResponseBean", ChangeStatusCallBackResponseBean.class);
		classNames.put("http://webcallback.ws.bean.model.odigo.welvalin.com/xsd^^GetCampaignIdResponseBean", GetCampaignIdResponseBean.class);
		classNames.put("http://webcallback.ws.bean.model.odigo.welvalin.com/xsd^^CallBackWS", CallBackWS.class);
		classNames.put("http://webcallback.ws.bean.model.odigo.welvalin.com/xsd^^UpdateCallBackResponseBean", UpdateCallBackResponseBean.class);
		classNames.put("http://webcallback.ws.bean.model.odigo.welvalin.com/xsd^^CampaignCallBackResponseBean", CampaignCallBackResponseBean.class);
		classNames.put("http://webcallback.ws.bean.model.odigo.welvalin.com/xsd^^CampaignBean", CampaignBean.class);
		classNames.put("http://webcallback.ws.bean.model.odigo.welvalin.com/xsd^^UpdateCallBackBean", UpdateCallBackBean.class);
		classNames.put("http://webcallback.ws.bean.model.odigo.welvalin.com/xsd^^CampaignWsBean", CampaignWsBean.class);
		classNames.put("http://webcallback.ws.bean.model.odigo.welvalin.com/xsd^^CampaignSearchResponseBean", CampaignSearchResponseBean.class);
		classNames.put("http://webcallback.ws.bean.model.odigo.welvalin.com/xsd^^GateStatusResponseBean", GateStatusResponseBean.class);
		classNames.put("http://webcallback.ws.bean.model.odigo.welvalin.com/xsd^^CallbackKeyBean", CallbackKeyBean.class);
		classNames.put("http://webcallback.ws.bean.model.odigo.welvalin.com/xsd^^ChangeStatusResponseBean", ChangeStatusResponseBean.class);
		classNames.put("http://webcallback.ws.bean.model.odigo.welvalin.com/xsd^^HoldCallWithFolderBean", HoldCallWithFolderBean.class);
		classNames.put("http://odigo.welvalin.com/2009/09/21/webcallback.xsd^^updateCampaign", updateCampaign.class);
		classNames.put("http://odigo.welvalin.com/2009/09/21/webcallback.xsd^^createCampaign", createCampaign.class);
		classNames.put("http://odigo.welvalin.com/2009/09/21/webcallback.xsd^^changeStatusCallBack", changeStatusCallBack.class);
		classNames.put("http://odigo.welvalin.com/2009/09/21/webcallback.xsd^^uploadCallBackForCampaign", uploadCallBackForCampaign.class);
		classNames.put("http://odigo.welvalin.com/2009/09/21/webcallback.xsd^^uploadCallBackWithoutCampaign", uploadCallBackWithoutCampaign.class);
		classNames.put("http://odigo.welvalin.com/2009/09/21/webcallback.xsd^^uploadCallBackCampaign", uploadCallBackCampaign.class);
		classNames.put("http://odigo.welvalin.com/2009/09/21/webcallback.xsd^^updateCallBack", updateCallBack.class);
		classNames.put("http://odigo.welvalin.com/2009/09/21/webcallback.xsd^^changeStatus", changeStatus.class);
		
	}
	
	public ExtendedSoapSerializationEnvelope() {
		// With no argument the envelope defaults to SOAP 1.1.
		this(SoapEnvelope.VER11);
	}
	
	public ExtendedSoapSerializationEnvelope(int soapVersion) {
		super(soapVersion);
		// With implicitTypes on, writeProperty writes xsi:type only when the runtime class differs
		// from the declared type, the value is not a Vector and the declared type is not String.
		implicitTypes = true;
		setAddAdornments(false);
		
		// Registering these marshallers lets the envelope read and write guid and float values as
		// simple types.
		new MarshalGuid().register(this);
		new MarshalFloat().register(this);
	}
	@Override
	protected void writeProperty(XmlSerializer writer, Object obj, PropertyInfo type) throws IOException {
		// A null value or NullNilElement writes only a nil attribute: "nil" for SOAP 1.2 and
		// later, "null" for earlier versions.
		if(obj != null && obj != SoapPrimitive.NullNilElement) {
			// When writeReferenceObject returns true the value has already been written, so
			// nothing else is emitted.
			if(!writeReferenceObject(writer, obj)) {
				Object[] qName = getInfo(null, obj);
				// Only when the property is not multiRef and getInfo's third entry is null does
				// this method write the element itself; every other case is handed to the base
				// class.
				if ((!type.multiRef) && (qName[2] == null)) {
					if(!implicitTypes || ( obj.getClass() != type.type && ! (obj instanceof Vector) && type.type!=String.class)
							) {
						// The first choice is the key Helper.getKeyByValue returns for the value's
						// class. For example, a CallBackBean value yields its callback-namespace
						// key, which splits into a namespace, mapped to a writer prefix, and the
						// local name "CallBackBean".
						String xmlName = Helper.getKeyByValue(classNames, obj.getClass());
						if(xmlName != null) {
							String[] parts = xmlName.split("\\^\\^");
							String prefix = writer.getPrefix(parts[0], true);
							writer.attribute(xsi, TYPE_LABEL, prefix + ":" + parts[1]);
						} else if (type.type instanceof String) {
							String xsdPrefix = writer.getPrefix(xsd, true);
							String myType = (String)type.type;
							String[] parts = myType.split("\\^\\^");
							if(parts.length == 2) {
								xsdPrefix = writer.getPrefix(parts[0], true);
								myType = parts[1];
							}
							writer.attribute(xsi, TYPE_LABEL, xsdPrefix + ":" + myType);
						}
						else {
							// The last resort combines the property's own namespace with the
							// class's simple name.
							String prefix = writer.getPrefix(type.namespace, true);
							writer.attribute(xsi, TYPE_LABEL, prefix + ":" + obj.getClass().getSimpleName());
						}
					}
					writeElement(writer, obj, type, qName[3]);
				}
				else super.writeProperty(writer, obj, type);
			}
		}
		else writer.attribute(xsi, version >= VER12 ? "nil" : "null", "true");
	}
	
	/**
	 * Looks for the first child of the detail element that matches the namespace and name,
	 * searching from index 0. It returns null when there is no such child, or when the conversion
	 * in GetSoapObject fails.
	 */
	public SoapObject GetExceptionDetail(Element detailElement, String exceptionElementNS, String exceptionElementName) {
		SoapObject detailObj;
		int index = detailElement.indexOf(exceptionElementNS, exceptionElementName, 0);
		if(index > -1) {
			Element errorElement = detailElement.getElement(index);
			detailObj = GetSoapObject(errorElement);
		} else {
			detailObj = null;
		}
		return detailObj;
	}

	/**
	 * Converts a kdom Element by writing it out to a string and parsing that string again with
	 * namespace processing on. nextTag moves the parser onto the root start tag, which
	 * readSerializable needs before it can fill the new SoapObject. Any exception is printed and
	 * gives null.
	 */
	public SoapObject GetSoapObject(Element detailElement) {
		try {
			XmlSerializer xmlSerializer = XmlPullParserFactory.newInstance().newSerializer();
			StringWriter writer = new StringWriter();
			xmlSerializer.setOutput(writer);
			detailElement.write(xmlSerializer);
			xmlSerializer.flush();
			XmlPullParser xpp = new KXmlParser();
			xpp.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
			xpp.setInput(new StringReader(writer.toString()));
			xpp.nextTag();
			SoapObject detailObj = new SoapObject(detailElement.getNamespace(), detailElement.getName());
			readSerializable(xpp, detailObj);
			return detailObj;
		} catch(Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}
	
	public Object GetHeader(Element detailElement) {
		// When the first child is text, the header comes back as a SoapPrimitive holding that
		// text; otherwise it is parsed into a SoapObject.
		if(detailElement.getText(0) != null) return new SoapPrimitive(detailElement.getNamespace(), detailElement.getName(), detailElement.getText(0));
		return GetSoapObject(detailElement);
	}
	
	/**
	 * Builds an instance of cl from a raw SOAP value, using the class's (Object, envelope)
	 * constructor. Any reflection or constructor failure is printed, and null is returned.
	 */
	public Object get(Object soap, Class cl)
	{
		Object ret = null;
		if(soap == null) return null;
		try {
			// A Vector always goes straight to cl's constructor, with no reference lookup and no
			// table lookup.
			if(soap instanceof Vector<?>)
			{
				Constructor ctor = cl.getConstructor(new Class[]{ Object.class, ExtendedSoapSerializationEnvelope.class });
	    		ret = ctor.newInstance(new Object[]  { soap, this });
			}
			else
			{
				// A non-null result from getReference is returned unchanged, without calling a
				// constructor.
				ret = getReference(soap);
				if(ret == null)
				{
					if(soap instanceof SoapObject)
					{
						String key = String.format("%s^^%s", ((SoapObject) soap).getNamespace(), ((SoapObject) soap).getName());
						// A registered namespace^^name key overrides the class the caller asked
						// for, so a subtype named in the XML wins over the declared type.
						if(classNames.containsKey(key))
							cl = classNames.get(key);
					}
		    		Constructor ctor = cl.getConstructor(new Class[]{ Object.class, ExtendedSoapSerializationEnvelope.class });
		    		ret = ctor.newInstance(new Object[]  { soap, this });
	    		}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * Returns the input unchanged unless it is a SoapObject whose key is registered. If that
	 * class's constructor fails, the failure is printed and the original SoapObject is still
	 * returned.
	 */
	public Object getSpecificType(Object soap)
	{
		Object obj = soap;
		if(soap == null) return null;
		else if(soap instanceof SoapObject)
		{
			SoapObject object = (SoapObject)soap;
			String key = object.getNamespace() + "^^" + object.getName();
			if(classNames.containsKey(key))
			{
				Class cl = classNames.get(key);
				try
				{
		    		Constructor ctor = cl.getConstructor(new Class[]{ Object.class, ExtendedSoapSerializationEnvelope.class });
		    		obj = ctor.newInstance(new Object[]  { object, this });
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		return obj;
	}
	
	/**
	 * Returns an xsd type name for common boxed values, for example Integer 5 gives "int" and
	 * BigDecimal gives "decimal". A registered bean gives its namespace^^name key. Any other class
	 * comes back as the Class object itself, which writeProperty's String branch does not handle.
	 */
	public static Object getXSDType(Object param)
	{
		if(param == null) return null;
		Class cl = param.getClass();
		Object type;
		
		if(cl.equals(String.class))
			type = "string";
		else if(cl.equals(int.class) || cl.equals(Integer.class))
			type = "int";
		else if(cl.equals(float.class) || cl.equals(Float.class))
			type = "float";
		else if(cl.equals(double.class) || cl.equals(Double.class))
			type = "double";
		else if(cl.equals(BigDecimal.class))
			type = "decimal";
		else if(cl.equals(short.class) || cl.equals(Short.class))
			type = "short";
		else if(cl.equals(long.class) || cl.equals(Long.class))
			type = "long";
		else if(cl.equals(boolean.class) || cl.equals(Boolean.class))
			type = "boolean";
		else
		{
			String key = Helper.getKeyByValue(classNames, cl);
			type = key!=null?key:cl;
		}
		return 		type;
		
	}
}
