/*
 * Holds the six values of a SOAP campaign reply and maps them to and from ksoap2's KvmSerializable
 * property view. The SoapObject constructor copies each named element it finds into a public
 * field, parsing the text of a SoapPrimitive or taking a value that is already typed. getProperty,
 * getPropertyInfo and getPropertyCount expose the same fields by index 0 to 5, so the three must
 * stay in step. Each int value has a boolean ...Specified partner, which is read from the source
 * like any other value and never derived here.
 */
package daldalor.model.svi;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CampaignResponseBean implements KvmSerializable {	
	@Override
	public Object getProperty(int arg0) {
        // Indices follow the order errorCode, errorCodeSpecified, index, indexSpecified, status,
        // statusSpecified, which is the same order getPropertyInfo names them in; the primitives
        // are boxed, so index 0 yields an Integer.
        switch(arg0){
        case 0:
            return this.errorCode;
        case 1:
            return this.errorCodeSpecified;
        case 2:
            return this.index;
        case 3:
            return this.indexSpecified;
        case 4:
            return this.status;
        case 5:
            return this.statusSpecified;
        }
        // An index outside 0 to 5 returns null rather than throwing.
        return null;
	}
	@Override
	public int getPropertyCount() {
		// Must equal the number of cases in getProperty and getPropertyInfo; otherwise a
		// serializer walking indices from 0 up to this count skips a field or reaches the null
		// default.
		return 6;
	}
	@Override
	public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable arg1,
			PropertyInfo info) {
        // Fills the caller's PropertyInfo with the element name and the ksoap2 class for that
        // index; the Hashtable argument is not read.
        switch(index){
        case 0:
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "errorCode";
            break;
        case 1:
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "errorCodeSpecified";
            break;
        case 2:
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "index";
            break;
        case 3:
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "indexSpecified";
            break;
        case 4:
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "status";
            break;
        case 5:
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "statusSpecified";
            break;
        // An unknown index leaves info exactly as the caller passed it.
        default:
            break;
        }
	}
	@Override
	public void setProperty(int arg0, Object arg1) {
		
	}
	public int errorCode;
	public boolean errorCodeSpecified;
	public int index;
	public boolean indexSpecified;
	public int status;
	public boolean statusSpecified;
    public CampaignResponseBean()
    {
    }
    /**
     * Builds the bean from a parsed SOAP element; a null source leaves every field at its Java
     * default, 0 or false.
     */
    public CampaignResponseBean(SoapObject __source) {
    	super();
        if (null == __source)
        {
            return;
        }
         // Each block runs only when its element is present, so a missing element keeps the
         // default. The SoapPrimitive test uses exact class equality. Integer.parseInt throws
         // NumberFormatException on text such as "" or "3.0", which aborts the constructor with
         // later fields unread.
         if (__source.hasProperty("errorCode"))
        {
            Object obj = __source.getProperty("errorCode");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                this.errorCode = Integer.parseInt(j.toString());
            }else if (obj!= null && obj instanceof Number){
                // The cast unboxes through Integer, so this branch expects an Integer instance.
                this.errorCode = (int) obj;

            }
        }


        if (__source.hasProperty("errorCodeSpecified"))
        {
            Object obj = __source.getProperty("errorCodeSpecified");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                // parseBoolean gives true only for the text true in any letter case; "1" or "yes"
                // give false.
                this.errorCodeSpecified = Boolean.parseBoolean(j.toString());
            }else if (obj!= null && obj instanceof Boolean){
                this.errorCodeSpecified = (boolean) obj;

            }
        }


        if (__source.hasProperty("index"))
        {
            Object obj = __source.getProperty("index");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                this.index = Integer.parseInt(j.toString());
            }else if (obj!= null && obj instanceof Number){
                this.index = (int) obj;

            }
        }


        if (__source.hasProperty("indexSpecified"))
        {
            Object obj = __source.getProperty("indexSpecified");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                this.indexSpecified = Boolean.parseBoolean(j.toString());
            }else if (obj!= null && obj instanceof Boolean){
                this.indexSpecified = (boolean) obj;

            }
        }


        if (__source.hasProperty("status"))
        {
            Object obj = __source.getProperty("status");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                this.status = Integer.parseInt(j.toString());
            }else if (obj!= null && obj instanceof Number){
                this.status = (int) obj;

            }
        }


        if (__source.hasProperty("statusSpecified"))
        {
            Object obj = __source.getProperty("statusSpecified");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                this.statusSpecified = Boolean.parseBoolean(j.toString());
            }else if (obj!= null && obj instanceof Boolean){
                this.statusSpecified = (boolean) obj;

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
