/*
 * Calls a SOAP 1.2 web service through ksoap2, with one blocking method and one AsyncTask method
 * per remote operation. Each blocking method hands execute an anonymous IWcfMethod. Its
 * CreateSoapEnvelope builds the request body, and its ProcessResult turns the reply into the
 * declared return type. execute builds a fresh transport from url and sends the request. It logs
 * the raw exchange when enableLogging is set, turns a SOAP fault into an Exception, and otherwise
 * passes the parsed body to ProcessResult. Each Async method runs the matching blocking method on
 * a background thread via executeAsync and reports to callback. The fields url, timeOut,
 * enableLogging and httpHeaders are read when each call starts, so changing them affects only
 * later calls.
 */
package daldalor.model.svi.SoapClientGenerator;

import android.os.AsyncTask;
import android.util.Log;

import com.easywsdl.exksoap2.transport.AdvancedHttpTransportSE;
import com.easywsdl.exksoap2.transport.AdvancedHttpsTransportSE;
import com.easywsdl.exksoap2.ws_specifications.profile.WS_Profile;

import daldalor.model.svi.IntIntBean;
import daldalor.model.svi.UserBean;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.transport.Transport;

public class WebCallBackSoap12Binding {
	/**
	 * Default endpoint, replaced by the two- and three-argument constructors or by setUrl.
	 * createTransport parses it at the start of every call, so it must be an absolute URI with a
	 * scheme before any operation runs.
	 */
	String url = "https://webcallback.example/servlet/services/WebCallBack";
    /**
     * Passed unchanged to both transport constructors as their timeout. ksoap2 transports read the
     * value as milliseconds, so the default allows sixty seconds per request.
     */
    int timeOut = 60000;
    
    /**
     * execute copies this into the transport's debug flag for each call. When true, the request
     * and response dumps the transport records are written to the Android log after the exchange,
     * whether it succeeded or threw.
     */
    public boolean enableLogging;
    
    /**
     * Extra HTTP headers passed to every request through sendRequest. The field starts as null.
     * The list is read per call, so entries added later apply to the next request sent.
     */
    public List<HeaderProperty> httpHeaders;
    /**
     * Read only by executeAsync, which calls Starting before each task and Completed with its
     * OperationResult afterwards. The blocking methods never touch it.
     */
    IServiceEvents callback;
    /**
     * Leaves callback null and keeps the default url and timeout, so only the blocking methods
     * should be used on an instance built this way, since every Async method calls into callback.
     */
    public WebCallBackSoap12Binding ()
	{
	}

    /**
     * Keeps the default url and the 60000 timeout; only the event sink for the Async methods is
     * supplied.
     */
    public WebCallBackSoap12Binding(IServiceEvents callback)
    {
    	this.callback = callback;
    }
    
    /**
     * Sets the endpoint at construction; the string is not parsed until the first operation calls
     * createTransport.
     */
    public WebCallBackSoap12Binding(IServiceEvents callback, String url)
    {
    	this.callback = callback;
        this.url = url;
    }
    
    /**
     * Supplies all three settings. timeOut reaches the transport exactly as given, so a caller
     * passing seconds instead of milliseconds gets a much shorter limit.
     */
    public WebCallBackSoap12Binding(IServiceEvents callback, String url, int timeOut)
    {
    	this.callback = callback;
        this.url = url;
        this.timeOut = timeOut;
    }

    /**
     * Takes effect at the next createTransport call; a request already in progress keeps the
     * transport it was built with.
     */
    public void setUrl(String url)
	{
    	this.url = url;
	}

    /**
     * Builds a new transport from url for each call. An https url is split into host, port and
     * path; any other scheme passes the url string whole. A URISyntaxException is rethrown as an
     * IllegalArgumentException with the parse error as its cause.
     */
    protected Transport createTransport()
    {
    	Transport transport = null;
    	
    	try
    	{
	        final URI uri = new URI(url);
	        if (uri.getScheme().equalsIgnoreCase("https"))
	        {
	            final int port = uri.getPort() > 0 ? uri.getPort() : 443;
	            // Only host, port and path are passed to this constructor, so a query string or
	            // fragment present in url is not part of the https request target.
	            transport = new AdvancedHttpsTransportSE( uri.getHost(), port, uri.getPath(), timeOut);
	        }
	        else
	        {
	        	// The http transport receives the original url string unparsed, so any query
	        	// string stays in place.
	        	transport =  new AdvancedHttpTransportSE(url, timeOut);
	        }
        }
    	catch (URISyntaxException e)
        {
    		throw new IllegalArgumentException(e);
		}
    	
    	return transport;
    }
    
    /**
     * Every operation gets a brand-new SOAP 1.2 envelope, so type mappings registered by one
     * CreateSoapEnvelope cannot affect another call. holdCall and holdCallWithFolder map the same
     * element name to different classes and depend on this.
     */
    protected ExtendedSoapSerializationEnvelope createEnvelope()
	{
		final ExtendedSoapSerializationEnvelope envelope = new ExtendedSoapSerializationEnvelope(SoapEnvelope.VER12);
		return envelope;
	}
    
    /**
     * Picks the concrete transport class so the call can carry httpHeaders and the WS_Profile.
     * createTransport builds one of these two types, and the else branch handles the one made for
     * an https url.
     */
    protected List sendRequest(String methodName, ExtendedSoapSerializationEnvelope envelope,  Transport transport, WS_Profile serviceProfile) throws Exception
    {
    	if(transport instanceof AdvancedHttpTransportSE)
        {
            // The fourth argument is passed as null. The list this returns is discarded by
            // execute, which reads the parsed reply from the envelope's bodyIn field instead.
            return ((AdvancedHttpTransportSE)transport).call(methodName, envelope, httpHeaders, null,serviceProfile);
        }
        else
        {
            return ((AdvancedHttpsTransportSE)transport).call(methodName, envelope, httpHeaders, null,serviceProfile);
        }
    }
    
    /**
     * Pulls a value named resultName out of a parsed reply and converts it to destObj with
     * envelope.get. Three shapes are accepted: a primitive whose own name matches, a SoapObject
     * with a child of that name, or a SoapObject that is itself so named. Null source or no match
     * gives null.
     */
    Object getResult(Class destObj, Object source, String resultName, ExtendedSoapSerializationEnvelope __envelope) throws Exception
	{
		Object result = null;
		if(source != null)
		{
			// A bare primitive is converted only when its element name equals resultName; a
			// primitive with any other name gives null, not an error.
			if(source instanceof SoapPrimitive)
			{
				SoapPrimitive soapPrimitive = (SoapPrimitive)source;
				if(soapPrimitive.getName().equals(resultName))
				{
					result = __envelope.get(source, destObj);
				}
			}
			else
			{
				// Every non-primitive source is cast to SoapObject here, so a reply body of any
				// other type would raise ClassCastException before the name checks.
				SoapObject soapObject = (SoapObject)source;
				// The child lookup is tried before the object's own name. For a body such as
				// <holdCallResponse><return>...</return></holdCallResponse> with resultName
				// "return", the inner return element is converted, not the wrapper.
				if (soapObject.hasProperty(resultName))
				{
					Object j = soapObject.getProperty(resultName);
					// A child that exists but holds null leaves result null; the own-name branch
					// below is not tried in that case.
					if(j != null)
					{
						result = __envelope.get(j, destObj );
					}
				}
				else if(soapObject.getName().equals(resultName))
				{
					// Reached when the object has no child called resultName but is itself that
					// element, for example a body whose element is named return; the whole object
					// is then converted.
					result = __envelope.get(source, destObj);
				}
			}
		}
		return result;
	}
    

    /**
     * Sends the caller's changeStatusCallBack object itself as the request body, so the caller
     * fills in every field the request needs. The return element of the reply becomes the response
     * bean, or null when missing.
     */
    public ChangeStatusCallBackResponseBean changeStatusCallBack (final  changeStatusCallBack  changeStatusCallBack) throws Exception 
    		
    {
    	// Each call creates its own default WS_Profile, which execute passes through sendRequest
    	// to the transport; no profile settings are changed here.
    	WS_Profile __profile = new WS_Profile();
    	// The string after the anonymous IWcfMethod becomes methodName in execute and is passed
    	// first to the transport's call. Every operation here passes urn: followed by its own
    	// operation name.
    	return (ChangeStatusCallBackResponseBean) execute(new IWcfMethod()  {
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() 
                    
                {
    				ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
    				// Registers the request class under its element name in the service namespace
    				// so the envelope knows how to write the object set as output on the next
    				// line.
    				__envelope.addMapping("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "changeStatusCallBack", new changeStatusCallBack().getClass());
    				// The argument is used as the body directly, with no copy, so its field values
    				// at send time are what the service receives.
    				__envelope.setOutputSoapObject(changeStatusCallBack);
    		        return __envelope;
                }

            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object __result) throws Exception
            {
            	// Every operation that does not return Integer reads its reply through getResult
            	// with the name return. The cast fails with ClassCastException if envelope.get
            	// produced some other type.
            	return (ChangeStatusCallBackResponseBean)  getResult(ChangeStatusCallBackResponseBean.class , __result, "return", __envelope);
            }
        }, "urn:changeStatusCallBack", __profile
        ); 

    }
	    
    /**
     * Returns an AsyncTask that executeAsync has already started. The outcome arrives through
     * callback.Completed as an OperationResult holding either the bean or the exception the
     * blocking call threw.
     */
    public AsyncTask<Void, Void, OperationResult<ChangeStatusCallBackResponseBean>> changeStatusCallBackAsync(final changeStatusCallBack  changeStatusCallBack) 
    {
        return executeAsync(new Functions.IFunc<ChangeStatusCallBackResponseBean>() {
            public ChangeStatusCallBackResponseBean Func( ) throws Exception 
            {
                // Runs on the background thread. The request object is captured by reference, so
                // changes the caller makes to it before the task runs are what get sent.
                return changeStatusCallBack (changeStatusCallBack);
            }
        });
    }
	
    /**
     * Builds a holdCall element with three children in the order wsLogin, wsPassword,
     * holdCallBean. The order of the addProperty calls is the order of the children in the request
     * XML, so reordering them changes what the service receives.
     */
    public HoldCallResponseBean holdCall (final  String wsLogin,final  String wsPassword,final  HoldCallBean holdCallBean) throws Exception 
    		
    {
    	WS_Profile __profile = new WS_Profile();
    	return (HoldCallResponseBean) execute(new IWcfMethod()  {
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() 
                    throws Exception
                {
    				ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
    				// Maps the element name holdCallBean to HoldCallBean so the third child is
    				// written with that type. holdCallWithFolder maps the same name to another
    				// class in its own envelope.
    				__envelope.addMapping("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "holdCallBean", new HoldCallBean().getClass());
    				// The operation element is set as the envelope's output before its children
    				// are added. This works because the envelope holds the same SoapObject that
    				// the addProperty calls below fill in.
    				SoapObject __soapReq = new SoapObject("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "holdCall");
    		
    				__envelope.setOutputSoapObject(__soapReq);
    		
    				PropertyInfo __info = new PropertyInfo();
    				__info.namespace= "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
    				__info.name="wsLogin";
    				// STRING_CLASS makes the serializer treat the value as a plain string.
    				__info.type = PropertyInfo.STRING_CLASS;
    				// A null argument is replaced by the SoapPrimitive.NullSkip marker instead of
    				// being stored as a Java null. Every parameter added by the methods in this
    				// class follows the same rule.
    				__info.setValue(wsLogin != null ? wsLogin : SoapPrimitive.NullSkip);
    				__soapReq.addProperty(__info);
    		
    				__info = new PropertyInfo();
    				__info.namespace= "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
    				__info.name="wsPassword";
    				__info.type = PropertyInfo.STRING_CLASS;
    				__info.setValue(wsPassword != null ? wsPassword : SoapPrimitive.NullSkip);
    				__soapReq.addProperty(__info);
    		
    				__info = new PropertyInfo();
    				__info.namespace= "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
    				__info.name="holdCallBean";
    				__info.type = HoldCallBean.class;
    				// Complex parameters get the same null handling as strings. A non-null bean is
    				// added by reference and serialized with the type mapped above.
    				__info.setValue(holdCallBean != null ? holdCallBean : SoapPrimitive.NullSkip);
    				__soapReq.addProperty(__info);
    		
    		        return __envelope;
                }

            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object __result) throws Exception
            {
            	// Gives null when the reply carries no return element; see getResult for the
            	// accepted shapes.
            	return (HoldCallResponseBean)  getResult(HoldCallResponseBean.class , __result, "return", __envelope);
            }
        }, "urn:holdCall", __profile
        ); 

    }
	    
    /**
     * Captures all three arguments as finals for the background thread. callback.Completed later
     * receives the HoldCallResponseBean or the exception holdCall threw.
     */
    public AsyncTask<Void, Void, OperationResult<HoldCallResponseBean>> holdCallAsync(final  String wsLogin,final  String wsPassword,final HoldCallBean  holdCallBean) 
    {
        return executeAsync(new Functions.IFunc<HoldCallResponseBean>() {
            public HoldCallResponseBean Func( ) throws Exception 
            {
                return holdCall (wsLogin,wsPassword,holdCallBean);
            }
        });
    }
	
    /**
     * Same three-child layout as holdCall: login and password as strings, then a
     * CampaignCallBackWS, all in the operation's own element.
     */
    public CampaignResponseBean updateSingleCampaignCallBack (final  String wsLogin,final  String wsPassword,final  CampaignCallBackWS campaignCallBackWS) throws Exception 
    		
    {
    	WS_Profile __profile = new WS_Profile();
    	return (CampaignResponseBean) execute(new IWcfMethod()  {
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() 
                    throws Exception
                {
    				ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
    				// Registers CampaignCallBackWS under its parameter name so the third child
    				// below serializes as that bean rather than as an unknown object.
    				__envelope.addMapping("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "campaignCallBackWS", new CampaignCallBackWS().getClass());
    				SoapObject __soapReq = new SoapObject("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "updateSingleCampaignCallBack");
    		
    				__envelope.setOutputSoapObject(__soapReq);
    		
    				PropertyInfo __info = new PropertyInfo();
    				__info.namespace= "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
    				__info.name="wsLogin";
    				__info.type = PropertyInfo.STRING_CLASS;
    				__info.setValue(wsLogin != null ? wsLogin : SoapPrimitive.NullSkip);
    				__soapReq.addProperty(__info);
    		
    				__info = new PropertyInfo();
    				__info.namespace= "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
    				__info.name="wsPassword";
    				__info.type = PropertyInfo.STRING_CLASS;
    				__info.setValue(wsPassword != null ? wsPassword : SoapPrimitive.NullSkip);
    				__soapReq.addProperty(__info);
    		
    				__info = new PropertyInfo();
    				__info.namespace= "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
    				__info.name="campaignCallBackWS";
    				__info.type = CampaignCallBackWS.class;
    				__info.setValue(campaignCallBackWS != null ? campaignCallBackWS : SoapPrimitive.NullSkip);
    				__soapReq.addProperty(__info);
    		
    		        return __envelope;
                }

            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object __result) throws Exception
            {
            	// Returns a CampaignResponseBean, the same type used by the upload, create, update
            	// and delete campaign operations.
            	return (CampaignResponseBean)  getResult(CampaignResponseBean.class , __result, "return", __envelope);
            }
        }, "urn:updateSingleCampaignCallBack", __profile
        ); 

    }
	    
    /**
     * Background wrapper around updateSingleCampaignCallBack; nothing runs on the calling thread
     * except starting the task and the Starting callback.
     */
    public AsyncTask<Void, Void, OperationResult<CampaignResponseBean>> updateSingleCampaignCallBackAsync(final  String wsLogin,final  String wsPassword,final CampaignCallBackWS  campaignCallBackWS) 
    {
        return executeAsync(new Functions.IFunc<CampaignResponseBean>() {
            public CampaignResponseBean Func( ) throws Exception 
            {
                return updateSingleCampaignCallBack (wsLogin,wsPassword,campaignCallBackWS);
            }
        });
    }
	
    /**
     * Uses the whole-object style: the caller's uploadCallBackWithoutCampaign instance is the
     * request body, with no separate login or password children added here.
     */
    public CampaignResponseBean uploadCallBackWithoutCampaign (final  uploadCallBackWithoutCampaign  uploadCallBackWithoutCampaign) throws Exception 
    		
    {
    	WS_Profile __profile = new WS_Profile();
    	return (CampaignResponseBean) execute(new IWcfMethod()  {
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() 
                    
                {
    				ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
    				// The mapping key is the operation name itself, because the object set as
    				// output is the operation element.
    				__envelope.addMapping("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "uploadCallBackWithoutCampaign", new uploadCallBackWithoutCampaign().getClass());
    				__envelope.setOutputSoapObject(uploadCallBackWithoutCampaign);
    		        return __envelope;
                }

            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object __result) throws Exception
            {
            	return (CampaignResponseBean)  getResult(CampaignResponseBean.class , __result, "return", __envelope);
            }
        }, "urn:uploadCallBackWithoutCampaign", __profile
        ); 

    }
	    
    /**
     * Starts uploadCallBackWithoutCampaign on a background thread and reports through callback.
     */
    public AsyncTask<Void, Void, OperationResult<CampaignResponseBean>> uploadCallBackWithoutCampaignAsync(final uploadCallBackWithoutCampaign  uploadCallBackWithoutCampaign) 
    {
        return executeAsync(new Functions.IFunc<CampaignResponseBean>() {
            public CampaignResponseBean Func( ) throws Exception 
            {
                return uploadCallBackWithoutCampaign (uploadCallBackWithoutCampaign);
            }
        });
    }
	
    /**
     * Sends a webCallBack bean and a user bean with no login or password children. The reply's
     * return value is parsed as an Integer rather than as a bean.
     */
    public Integer saveCallBack (final  CallBackBean webCallBack,final  UserBean user) throws Exception 
    		
    {
    	WS_Profile __profile = new WS_Profile();
    	return (Integer) execute(new IWcfMethod()  {
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() 
                    throws Exception
                {
    				ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
    				// Both children are complex types, so each gets its own mapping before the
    				// request is built.
    				__envelope.addMapping("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "webCallBack", new CallBackBean().getClass());
    				__envelope.addMapping("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "user", new UserBean().getClass());
    				SoapObject __soapReq = new SoapObject("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "saveCallBack");
    		
    				__envelope.setOutputSoapObject(__soapReq);
    		
    				PropertyInfo __info = new PropertyInfo();
    				__info.namespace= "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
    				__info.name="webCallBack";
    				__info.type = CallBackBean.class;
    				__info.setValue(webCallBack != null ? webCallBack : SoapPrimitive.NullSkip);
    				__soapReq.addProperty(__info);
    		
    				__info = new PropertyInfo();
    				__info.namespace= "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
    				__info.name="user";
    				__info.type = UserBean.class;
    				__info.setValue(user != null ? user : SoapPrimitive.NullSkip);
    				__soapReq.addProperty(__info);
    		
    		        return __envelope;
                }

            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object __result) throws Exception
            {
            	// Here the reply body is cast to SoapObject directly, without getResult's checks,
            	// so this path expects a wrapper element that contains return.
            	Object __retObj = ((SoapObject) __result).getProperty("return");
	            // The class is compared exactly, so a subclass of SoapPrimitive falls to the later
	            // branches. A primitive "42" becomes Integer 42 via parseInt. Text such as "abc"
	            // makes parseInt throw NumberFormatException, which leaves execute and
	            // saveCallBack.
	            if (__retObj != null && __retObj.getClass().equals(SoapPrimitive.class))
	            {
	                SoapPrimitive j = (SoapPrimitive) __retObj;
	                __retObj = Integer.parseInt(j.toString());
	            }
	            else if (__retObj != null && __retObj instanceof Integer)
	            {
	                // An Integer already converted by the deserializer passes through unchanged.
	                __retObj = (Integer) __retObj;
	            }
	            else
	                __retObj = null;
	            // Any other value, a nested SoapObject included, ends up as null instead of
	            // raising an error.
	            return (Integer) __retObj;
            }
        }, "urn:saveCallBack", __profile
        ); 

    }
	    
    /**
     * Background wrapper; a NumberFormatException from parsing the reply lands in
     * OperationResult.Exception like any transport error.
     */
    public AsyncTask<Void, Void, OperationResult<Integer>> saveCallBackAsync(final  CallBackBean webCallBack,final UserBean  user) 
    {
        return executeAsync(new Functions.IFunc<Integer>() {
            public Integer Func( ) throws Exception 
            {
                return saveCallBack (webCallBack,user);
            }
        });
    }
	
    /**
     * Same request as holdCall except the third child is a HoldCallWithFolderBean. It keeps the
     * element name holdCallBean, and the reply is the same HoldCallResponseBean type.
     */
    public HoldCallResponseBean holdCallWithFolder (final  String wsLogin,final  String wsPassword,final  HoldCallWithFolderBean holdCallBean) throws Exception 
    		
    {
    	WS_Profile __profile = new WS_Profile();
    	return (HoldCallResponseBean) execute(new IWcfMethod()  {
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() 
                    throws Exception
                {
    				ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
    				// The same name holdCallBean is mapped to HoldCallWithFolderBean here. This
    				// cannot clash with holdCall's mapping because createEnvelope returns a new
    				// envelope for every call.
    				__envelope.addMapping("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "holdCallBean", new HoldCallWithFolderBean().getClass());
    				SoapObject __soapReq = new SoapObject("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "holdCallWithFolder");
    		
    				__envelope.setOutputSoapObject(__soapReq);
    		
    				PropertyInfo __info = new PropertyInfo();
    				__info.namespace= "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
    				__info.name="wsLogin";
    				__info.type = PropertyInfo.STRING_CLASS;
    				__info.setValue(wsLogin != null ? wsLogin : SoapPrimitive.NullSkip);
    				__soapReq.addProperty(__info);
    		
    				__info = new PropertyInfo();
    				__info.namespace= "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
    				__info.name="wsPassword";
    				__info.type = PropertyInfo.STRING_CLASS;
    				__info.setValue(wsPassword != null ? wsPassword : SoapPrimitive.NullSkip);
    				__soapReq.addProperty(__info);
    		
    				__info = new PropertyInfo();
    				__info.namespace= "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
    				__info.name="holdCallBean";
    				__info.type = HoldCallWithFolderBean.class;
    				__info.setValue(holdCallBean != null ? holdCallBean : SoapPrimitive.NullSkip);
    				__soapReq.addProperty(__info);
    		
    		        return __envelope;
                }

            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object __result) throws Exception
            {
            	// Read through getResult with the name return, exactly as in holdCall.
            	return (HoldCallResponseBean)  getResult(HoldCallResponseBean.class , __result, "return", __envelope);
            }
        }, "urn:holdCallWithFolder", __profile
        ); 

    }
	    
    /**
     * Background wrapper around holdCallWithFolder with the same three captured arguments.
     */
    public AsyncTask<Void, Void, OperationResult<HoldCallResponseBean>> holdCallWithFolderAsync(final  String wsLogin,final  String wsPassword,final HoldCallWithFolderBean  holdCallBean) 
    {
        return executeAsync(new Functions.IFunc<HoldCallResponseBean>() {
            public HoldCallResponseBean Func( ) throws Exception 
            {
                return holdCallWithFolder (wsLogin,wsPassword,holdCallBean);
            }
        });
    }
	
    /**
     * All three children are strings, so no type mapping is registered. The reply is converted to
     * GateStatusResponseBean by getResult alone.
     */
    public GateStatusResponseBean gateStatus (final  String wsLogin,final  String wsPassword,final  String skills) throws Exception 
    		
    {
    	WS_Profile __profile = new WS_Profile();
    	return (GateStatusResponseBean) execute(new IWcfMethod()  {
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() 
                    throws Exception
                {
    				// No addMapping call is needed because only string values are sent. Reading
    				// the response bean relies on envelope.get and the destination class passed to
    				// getResult.
    				ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
    				SoapObject __soapReq = new SoapObject("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "gateStatus");
    		
    				__envelope.setOutputSoapObject(__soapReq);
    		
    				PropertyInfo __info = new PropertyInfo();
    				__info.namespace= "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
    				__info.name="wsLogin";
    				__info.type = PropertyInfo.STRING_CLASS;
    				__info.setValue(wsLogin != null ? wsLogin : SoapPrimitive.NullSkip);
    				__soapReq.addProperty(__info);
    		
    				__info = new PropertyInfo();
    				__info.namespace= "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
    				__info.name="wsPassword";
    				__info.type = PropertyInfo.STRING_CLASS;
    				__info.setValue(wsPassword != null ? wsPassword : SoapPrimitive.NullSkip);
    				__soapReq.addProperty(__info);
    		
    				__info = new PropertyInfo();
    				__info.namespace= "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
    				__info.name="skills";
    				__info.type = PropertyInfo.STRING_CLASS;
    				__info.setValue(skills != null ? skills : SoapPrimitive.NullSkip);
    				__soapReq.addProperty(__info);
    		
    		        return __envelope;
                }

            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object __result) throws Exception
            {
            	return (GateStatusResponseBean)  getResult(GateStatusResponseBean.class , __result, "return", __envelope);
            }
        }, "urn:gateStatus", __profile
        ); 

    }
	    
    /**
     * Background wrapper around gateStatus.
     */
    public AsyncTask<Void, Void, OperationResult<GateStatusResponseBean>> gateStatusAsync(final  String wsLogin,final  String wsPassword,final String  skills) 
    {
        return executeAsync(new Functions.IFunc<GateStatusResponseBean>() {
            public GateStatusResponseBean Func( ) throws Exception 
            {
                return gateStatus (wsLogin,wsPassword,skills);
            }
        });
    }
	
    /**
     * The third child is an Integer campaign id instead of a bean or string. The reply is read as
     * a CampaignCallBackResponseBean.
     */
    public CampaignCallBackResponseBean getCampaignDuplicateCallback (final  String wsLogin,final  String wsPassword,final  Integer campaignId) throws Exception 
    		
    {
    	WS_Profile __profile = new WS_Profile();
    	return (CampaignCallBackResponseBean) execute(new IWcfMethod()  {
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() 
                    throws Exception
                {
    				ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
    				SoapObject __soapReq = new SoapObject("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "getCampaignDuplicateCallback");
    		
    				__envelope.setOutputSoapObject(__soapReq);
    		
    				PropertyInfo __info = new PropertyInfo();
    				__info.namespace= "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
    				__info.name="wsLogin";
    				__info.type = PropertyInfo.STRING_CLASS;
    				__info.setValue(wsLogin != null ? wsLogin : SoapPrimitive.NullSkip);
    				__soapReq.addProperty(__info);
    		
    				__info = new PropertyInfo();
    				__info.namespace= "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
    				__info.name="wsPassword";
    				__info.type = PropertyInfo.STRING_CLASS;
    				__info.setValue(wsPassword != null ? wsPassword : SoapPrimitive.NullSkip);
    				__soapReq.addProperty(__info);
    		
    				__info = new PropertyInfo();
    				__info.namespace= "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
    				__info.name="campaignId";
    				// INTEGER_CLASS makes campaignId serialize as an integer. A null Integer is
    				// replaced by NullSkip exactly like a null string.
    				__info.type = PropertyInfo.INTEGER_CLASS;
    				__info.setValue(campaignId != null ? campaignId : SoapPrimitive.NullSkip);
    				__soapReq.addProperty(__info);
    		
    		        return __envelope;
                }

            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object __result) throws Exception
            {
            	return (CampaignCallBackResponseBean)  getResult(CampaignCallBackResponseBean.class , __result, "return", __envelope);
            }
        }, "urn:getCampaignDuplicateCallback", __profile
        ); 

    }
	    
    /**
     * Background wrapper; the boxed campaignId is captured as a final reference for the worker
     * thread.
     */
    public AsyncTask<Void, Void, OperationResult<CampaignCallBackResponseBean>> getCampaignDuplicateCallbackAsync(final  String wsLogin,final  String wsPassword,final Integer  campaignId) 
    {
        return executeAsync(new Functions.IFunc<CampaignCallBackResponseBean>() {
            public CampaignCallBackResponseBean Func( ) throws Exception 
            {
                return getCampaignDuplicateCallback (wsLogin,wsPassword,campaignId);
            }
        });
    }
	
    /**
     * Sends login, password and a campaignLabel string, and reads the reply as
     * GetCampaignIdResponseBean.
     */
    public GetCampaignIdResponseBean getCampaignIdByCampaignLabel (final  String wsLogin,final  String wsPassword,final  String campaignLabel) throws Exception 
    		
    {
    	WS_Profile __profile = new WS_Profile();
    	return (GetCampaignIdResponseBean) execute(new IWcfMethod()  {
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() 
                    throws Exception
                {
    				ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
    				SoapObject __soapReq = new SoapObject("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "getCampaignIdByCampaignLabel");
    		
    				__envelope.setOutputSoapObject(__soapReq);
    		
    				PropertyInfo __info = new PropertyInfo();
    				__info.namespace= "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
    				__info.name="wsLogin";
    				__info.type = PropertyInfo.STRING_CLASS;
    				__info.setValue(wsLogin != null ? wsLogin : SoapPrimitive.NullSkip);
    				__soapReq.addProperty(__info);
    		
    				__info = new PropertyInfo();
    				__info.namespace= "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
    				__info.name="wsPassword";
    				__info.type = PropertyInfo.STRING_CLASS;
    				__info.setValue(wsPassword != null ? wsPassword : SoapPrimitive.NullSkip);
    				__soapReq.addProperty(__info);
    		
    				__info = new PropertyInfo();
    				__info.namespace= "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
    				__info.name="campaignLabel";
    				__info.type = PropertyInfo.STRING_CLASS;
    				__info.setValue(campaignLabel != null ? campaignLabel : SoapPrimitive.NullSkip);
    				__soapReq.addProperty(__info);
    		
    		        return __envelope;
                }

            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object __result) throws Exception
            {
            	// No mapping was registered for this call, so the response conversion depends only
            	// on getResult and the class passed here.
            	return (GetCampaignIdResponseBean)  getResult(GetCampaignIdResponseBean.class , __result, "return", __envelope);
            }
        }, "urn:getCampaignIdByCampaignLabel", __profile
        ); 

    }
	    
    /**
     * Background wrapper around getCampaignIdByCampaignLabel.
     */
    public AsyncTask<Void, Void, OperationResult<GetCampaignIdResponseBean>> getCampaignIdByCampaignLabelAsync(final  String wsLogin,final  String wsPassword,final String  campaignLabel) 
    {
        return executeAsync(new Functions.IFunc<GetCampaignIdResponseBean>() {
            public GetCampaignIdResponseBean Func( ) throws Exception 
            {
                return getCampaignIdByCampaignLabel (wsLogin,wsPassword,campaignLabel);
            }
        });
    }
	
    /**
     * Sends login, password and a CallBackWS bean. The reply uses the same
     * UpdateCallBackResponseBean type as updateCallBack.
     */
    public UpdateCallBackResponseBean updateSingleCallBack (final  String wsLogin,final  String wsPassword,final  CallBackWS callBackWS) throws Exception 
    		
    {
    	WS_Profile __profile = new WS_Profile();
    	return (UpdateCallBackResponseBean) execute(new IWcfMethod()  {
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() 
                    throws Exception
                {
    				ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
    				// Registers CallBackWS under the parameter name callBackWS so the third child
    				// serializes as that bean.
    				__envelope.addMapping("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "callBackWS", new CallBackWS().getClass());
    				SoapObject __soapReq = new SoapObject("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "updateSingleCallBack");
    		
    				__envelope.setOutputSoapObject(__soapReq);
    		
    				PropertyInfo __info = new PropertyInfo();
    				__info.namespace= "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
    				__info.name="wsLogin";
    				__info.type = PropertyInfo.STRING_CLASS;
    				__info.setValue(wsLogin != null ? wsLogin : SoapPrimitive.NullSkip);
    				__soapReq.addProperty(__info);
    		
    				__info = new PropertyInfo();
    				__info.namespace= "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
    				__info.name="wsPassword";
    				__info.type = PropertyInfo.STRING_CLASS;
    				__info.setValue(wsPassword != null ? wsPassword : SoapPrimitive.NullSkip);
    				__soapReq.addProperty(__info);
    		
    				__info = new PropertyInfo();
    				__info.namespace= "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
    				__info.name="callBackWS";
    				__info.type = CallBackWS.class;
    				__info.setValue(callBackWS != null ? callBackWS : SoapPrimitive.NullSkip);
    				__soapReq.addProperty(__info);
    		
    		        return __envelope;
                }

            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object __result) throws Exception
            {
            	// Returns null when the reply lacks a return element rather than throwing.
            	return (UpdateCallBackResponseBean)  getResult(UpdateCallBackResponseBean.class , __result, "return", __envelope);
            }
        }, "urn:updateSingleCallBack", __profile
        ); 

    }
	    
    /**
     * Background wrapper around updateSingleCallBack.
     */
    public AsyncTask<Void, Void, OperationResult<UpdateCallBackResponseBean>> updateSingleCallBackAsync(final  String wsLogin,final  String wsPassword,final CallBackWS  callBackWS) 
    {
        return executeAsync(new Functions.IFunc<UpdateCallBackResponseBean>() {
            public UpdateCallBackResponseBean Func( ) throws Exception 
            {
                return updateSingleCallBack (wsLogin,wsPassword,callBackWS);
            }
        });
    }
	
    /**
     * Whole-object style: the updateCampaign argument is the request body itself, so its own
     * fields must carry any credentials the service expects.
     */
    public CampaignResponseBean updateCampaign (final  updateCampaign  updateCampaign) throws Exception 
    		
    {
    	WS_Profile __profile = new WS_Profile();
    	return (CampaignResponseBean) execute(new IWcfMethod()  {
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() 
                    
                {
    				ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
    				// The element name used as the mapping key matches the operation, because the
    				// object set as output is the operation element.
    				__envelope.addMapping("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "updateCampaign", new updateCampaign().getClass());
    				__envelope.setOutputSoapObject(updateCampaign);
    		        return __envelope;
                }

            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object __result) throws Exception
            {
            	return (CampaignResponseBean)  getResult(CampaignResponseBean.class , __result, "return", __envelope);
            }
        }, "urn:updateCampaign", __profile
        ); 

    }
	    
    /**
     * Background wrapper around updateCampaign.
     */
    public AsyncTask<Void, Void, OperationResult<CampaignResponseBean>> updateCampaignAsync(final updateCampaign  updateCampaign) 
    {
        return executeAsync(new Functions.IFunc<CampaignResponseBean>() {
            public CampaignResponseBean Func( ) throws Exception 
            {
                return updateCampaign (updateCampaign);
            }
        });
    }
	
    /**
     * The request layout matches getInfoCampaign and getCampaignIdByCampaignLabel: login, password
     * and a campaignLabel string. Only the operation element name and the result type differ.
     */
    public CampaignResponseBean deleteCampaign (final  String wsLogin,final  String wsPassword,final  String campaignLabel) throws Exception 
    		
    {
    	WS_Profile __profile = new WS_Profile();
    	return (CampaignResponseBean) execute(new IWcfMethod()  {
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() 
                    throws Exception
                {
    				ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
    				SoapObject __soapReq = new SoapObject("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "deleteCampaign");
    		
    				__envelope.setOutputSoapObject(__soapReq);
    		
    				PropertyInfo __info = new PropertyInfo();
    				__info.namespace= "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
    				__info.name="wsLogin";
    				__info.type = PropertyInfo.STRING_CLASS;
    				__info.setValue(wsLogin != null ? wsLogin : SoapPrimitive.NullSkip);
    				__soapReq.addProperty(__info);
    		
    				__info = new PropertyInfo();
    				__info.namespace= "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
    				__info.name="wsPassword";
    				__info.type = PropertyInfo.STRING_CLASS;
    				__info.setValue(wsPassword != null ? wsPassword : SoapPrimitive.NullSkip);
    				__soapReq.addProperty(__info);
    		
    				__info = new PropertyInfo();
    				__info.namespace= "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
    				__info.name="campaignLabel";
    				__info.type = PropertyInfo.STRING_CLASS;
    				__info.setValue(campaignLabel != null ? campaignLabel : SoapPrimitive.NullSkip);
    				__soapReq.addProperty(__info);
    		
    		        return __envelope;
                }

            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object __result) throws Exception
            {
            	// A delete result comes back as a CampaignResponseBean, read with the name return.
            	return (CampaignResponseBean)  getResult(CampaignResponseBean.class , __result, "return", __envelope);
            }
        }, "urn:deleteCampaign", __profile
        ); 

    }
	    
    /**
     * Background wrapper around deleteCampaign.
     */
    public AsyncTask<Void, Void, OperationResult<CampaignResponseBean>> deleteCampaignAsync(final  String wsLogin,final  String wsPassword,final String  campaignLabel) 
    {
        return executeAsync(new Functions.IFunc<CampaignResponseBean>() {
            public CampaignResponseBean Func( ) throws Exception 
            {
                return deleteCampaign (wsLogin,wsPassword,campaignLabel);
            }
        });
    }
	
    /**
     * Same three string children as deleteCampaign. The reply is converted to
     * CampaignInfoResponseBean.
     */
    public CampaignInfoResponseBean getInfoCampaign (final  String wsLogin,final  String wsPassword,final  String campaignLabel) throws Exception 
    		
    {
    	WS_Profile __profile = new WS_Profile();
    	return (CampaignInfoResponseBean) execute(new IWcfMethod()  {
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() 
                    throws Exception
                {
    				ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
    				SoapObject __soapReq = new SoapObject("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "getInfoCampaign");
    		
    				__envelope.setOutputSoapObject(__soapReq);
    		
    				PropertyInfo __info = new PropertyInfo();
    				__info.namespace= "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
    				__info.name="wsLogin";
    				__info.type = PropertyInfo.STRING_CLASS;
    				__info.setValue(wsLogin != null ? wsLogin : SoapPrimitive.NullSkip);
    				__soapReq.addProperty(__info);
    		
    				__info = new PropertyInfo();
    				__info.namespace= "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
    				__info.name="wsPassword";
    				__info.type = PropertyInfo.STRING_CLASS;
    				__info.setValue(wsPassword != null ? wsPassword : SoapPrimitive.NullSkip);
    				__soapReq.addProperty(__info);
    		
    				__info = new PropertyInfo();
    				__info.namespace= "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
    				__info.name="campaignLabel";
    				__info.type = PropertyInfo.STRING_CLASS;
    				__info.setValue(campaignLabel != null ? campaignLabel : SoapPrimitive.NullSkip);
    				__soapReq.addProperty(__info);
    		
    		        return __envelope;
                }

            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object __result) throws Exception
            {
            	return (CampaignInfoResponseBean)  getResult(CampaignInfoResponseBean.class , __result, "return", __envelope);
            }
        }, "urn:getInfoCampaign", __profile
        ); 

    }
	    
    /**
     * Background wrapper around getInfoCampaign.
     */
    public AsyncTask<Void, Void, OperationResult<CampaignInfoResponseBean>> getInfoCampaignAsync(final  String wsLogin,final  String wsPassword,final String  campaignLabel) 
    {
        return executeAsync(new Functions.IFunc<CampaignInfoResponseBean>() {
            public CampaignInfoResponseBean Func( ) throws Exception 
            {
                return getInfoCampaign (wsLogin,wsPassword,campaignLabel);
            }
        });
    }
	
    /**
     * Whole-object counterpart of updateSingleCallBack; the caller's updateCallBack object is sent
     * as the body as-is.
     */
    public UpdateCallBackResponseBean updateCallBack (final  updateCallBack  updateCallBack) throws Exception 
    		
    {
    	WS_Profile __profile = new WS_Profile();
    	return (UpdateCallBackResponseBean) execute(new IWcfMethod()  {
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() 
                    
                {
    				ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
    				// Maps the operation name to the argument's class so the body object can be
    				// serialized.
    				__envelope.addMapping("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "updateCallBack", new updateCallBack().getClass());
    				__envelope.setOutputSoapObject(updateCallBack);
    		        return __envelope;
                }

            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object __result) throws Exception
            {
            	return (UpdateCallBackResponseBean)  getResult(UpdateCallBackResponseBean.class , __result, "return", __envelope);
            }
        }, "urn:updateCallBack", __profile
        ); 

    }
	    
    /**
     * Background wrapper around updateCallBack.
     */
    public AsyncTask<Void, Void, OperationResult<UpdateCallBackResponseBean>> updateCallBackAsync(final updateCallBack  updateCallBack) 
    {
        return executeAsync(new Functions.IFunc<UpdateCallBackResponseBean>() {
            public UpdateCallBackResponseBean Func( ) throws Exception 
            {
                return updateCallBack (updateCallBack);
            }
        });
    }
	
    /**
     * Sends login, password and a cliId string. The reply is converted to IntIntBean, the one
     * result type here imported from the model package instead of this package.
     */
    public IntIntBean getCallStatus (final  String wsLogin,final  String wsPassword,final  String cliId) throws Exception 
    		
    {
    	WS_Profile __profile = new WS_Profile();
    	return (IntIntBean) execute(new IWcfMethod()  {
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() 
                    throws Exception
                {
    				ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
    				SoapObject __soapReq = new SoapObject("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "getCallStatus");
    		
    				__envelope.setOutputSoapObject(__soapReq);
    		
    				PropertyInfo __info = new PropertyInfo();
    				__info.namespace= "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
    				__info.name="wsLogin";
    				__info.type = PropertyInfo.STRING_CLASS;
    				__info.setValue(wsLogin != null ? wsLogin : SoapPrimitive.NullSkip);
    				__soapReq.addProperty(__info);
    		
    				__info = new PropertyInfo();
    				__info.namespace= "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
    				__info.name="wsPassword";
    				__info.type = PropertyInfo.STRING_CLASS;
    				__info.setValue(wsPassword != null ? wsPassword : SoapPrimitive.NullSkip);
    				__soapReq.addProperty(__info);
    		
    				__info = new PropertyInfo();
    				__info.namespace= "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
    				__info.name="cliId";
    				__info.type = PropertyInfo.STRING_CLASS;
    				__info.setValue(cliId != null ? cliId : SoapPrimitive.NullSkip);
    				__soapReq.addProperty(__info);
    		
    		        return __envelope;
                }

            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object __result) throws Exception
            {
            	// getResult converts the return element with envelope.get, so the envelope needs
            	// to know how to build IntIntBean even though no mapping is added in this method.
            	return (IntIntBean)  getResult(IntIntBean.class , __result, "return", __envelope);
            }
        }, "urn:getCallStatus", __profile
        ); 

    }
	    
    /**
     * Background wrapper around getCallStatus.
     */
    public AsyncTask<Void, Void, OperationResult<IntIntBean>> getCallStatusAsync(final  String wsLogin,final  String wsPassword,final String  cliId) 
    {
        return executeAsync(new Functions.IFunc<IntIntBean>() {
            public IntIntBean Func( ) throws Exception 
            {
                return getCallStatus (wsLogin,wsPassword,cliId);
            }
        });
    }
	
    /**
     * Whole-object style; the uploadCallBackCampaign argument is the complete request body.
     */
    public CampaignResponseBean uploadCallBackCampaign (final  uploadCallBackCampaign  uploadCallBackCampaign) throws Exception 
    		
    {
    	WS_Profile __profile = new WS_Profile();
    	return (CampaignResponseBean) execute(new IWcfMethod()  {
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() 
                    
                {
    				ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
    				// Registers the argument's class under the operation name before it is set as
    				// the output object.
    				__envelope.addMapping("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "uploadCallBackCampaign", new uploadCallBackCampaign().getClass());
    				__envelope.setOutputSoapObject(uploadCallBackCampaign);
    		        return __envelope;
                }

            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object __result) throws Exception
            {
            	return (CampaignResponseBean)  getResult(CampaignResponseBean.class , __result, "return", __envelope);
            }
        }, "urn:uploadCallBackCampaign", __profile
        ); 

    }
	    
    /**
     * Background wrapper around uploadCallBackCampaign.
     */
    public AsyncTask<Void, Void, OperationResult<CampaignResponseBean>> uploadCallBackCampaignAsync(final uploadCallBackCampaign  uploadCallBackCampaign) 
    {
        return executeAsync(new Functions.IFunc<CampaignResponseBean>() {
            public CampaignResponseBean Func( ) throws Exception 
            {
                return uploadCallBackCampaign (uploadCallBackCampaign);
            }
        });
    }
	
    /**
     * Sends login, password and a CampaignWsBean under the element name searchCriteria. The reply
     * is read as CampaignSearchResponseBean.
     */
    public CampaignSearchResponseBean findCampaign (final  String wsLogin,final  String wsPassword,final  CampaignWsBean searchCriteria) throws Exception 
    		
    {
    	WS_Profile __profile = new WS_Profile();
    	return (CampaignSearchResponseBean) execute(new IWcfMethod()  {
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() 
                    throws Exception
                {
    				ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
    				// The mapping key is the parameter name searchCriteria, not the bean's class
    				// name, and must match the name given to the third child below.
    				__envelope.addMapping("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "searchCriteria", new CampaignWsBean().getClass());
    				SoapObject __soapReq = new SoapObject("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "findCampaign");
    		
    				__envelope.setOutputSoapObject(__soapReq);
    		
    				PropertyInfo __info = new PropertyInfo();
    				__info.namespace= "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
    				__info.name="wsLogin";
    				__info.type = PropertyInfo.STRING_CLASS;
    				__info.setValue(wsLogin != null ? wsLogin : SoapPrimitive.NullSkip);
    				__soapReq.addProperty(__info);
    		
    				__info = new PropertyInfo();
    				__info.namespace= "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
    				__info.name="wsPassword";
    				__info.type = PropertyInfo.STRING_CLASS;
    				__info.setValue(wsPassword != null ? wsPassword : SoapPrimitive.NullSkip);
    				__soapReq.addProperty(__info);
    		
    				__info = new PropertyInfo();
    				__info.namespace= "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
    				__info.name="searchCriteria";
    				__info.type = CampaignWsBean.class;
    				__info.setValue(searchCriteria != null ? searchCriteria : SoapPrimitive.NullSkip);
    				__soapReq.addProperty(__info);
    		
    		        return __envelope;
                }

            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object __result) throws Exception
            {
            	return (CampaignSearchResponseBean)  getResult(CampaignSearchResponseBean.class , __result, "return", __envelope);
            }
        }, "urn:findCampaign", __profile
        ); 

    }
	    
    /**
     * Background wrapper around findCampaign.
     */
    public AsyncTask<Void, Void, OperationResult<CampaignSearchResponseBean>> findCampaignAsync(final  String wsLogin,final  String wsPassword,final CampaignWsBean  searchCriteria) 
    {
        return executeAsync(new Functions.IFunc<CampaignSearchResponseBean>() {
            public CampaignSearchResponseBean Func( ) throws Exception 
            {
                return findCampaign (wsLogin,wsPassword,searchCriteria);
            }
        });
    }
	
    /**
     * Sends login, password and a CallBackSearchCriteriaBean named criteria. The reply is
     * converted to CallBackSearchResponseBean.
     */
    public CallBackSearchResponseBean findCallBack (final  String wsLogin,final  String wsPassword,final  CallBackSearchCriteriaBean criteria) throws Exception 
    		
    {
    	WS_Profile __profile = new WS_Profile();
    	return (CallBackSearchResponseBean) execute(new IWcfMethod()  {
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() 
                    throws Exception
                {
    				ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
    				// The mapping name criteria must equal the PropertyInfo name used for the
    				// third child so the serializer finds the right class.
    				__envelope.addMapping("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "criteria", new CallBackSearchCriteriaBean().getClass());
    				SoapObject __soapReq = new SoapObject("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "findCallBack");
    		
    				__envelope.setOutputSoapObject(__soapReq);
    		
    				PropertyInfo __info = new PropertyInfo();
    				__info.namespace= "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
    				__info.name="wsLogin";
    				__info.type = PropertyInfo.STRING_CLASS;
    				__info.setValue(wsLogin != null ? wsLogin : SoapPrimitive.NullSkip);
    				__soapReq.addProperty(__info);
    		
    				__info = new PropertyInfo();
    				__info.namespace= "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
    				__info.name="wsPassword";
    				__info.type = PropertyInfo.STRING_CLASS;
    				__info.setValue(wsPassword != null ? wsPassword : SoapPrimitive.NullSkip);
    				__soapReq.addProperty(__info);
    		
    				__info = new PropertyInfo();
    				__info.namespace= "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
    				__info.name="criteria";
    				__info.type = CallBackSearchCriteriaBean.class;
    				__info.setValue(criteria != null ? criteria : SoapPrimitive.NullSkip);
    				__soapReq.addProperty(__info);
    		
    		        return __envelope;
                }

            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object __result) throws Exception
            {
            	return (CallBackSearchResponseBean)  getResult(CallBackSearchResponseBean.class , __result, "return", __envelope);
            }
        }, "urn:findCallBack", __profile
        ); 

    }
	    
    /**
     * Background wrapper around findCallBack.
     */
    public AsyncTask<Void, Void, OperationResult<CallBackSearchResponseBean>> findCallBackAsync(final  String wsLogin,final  String wsPassword,final CallBackSearchCriteriaBean  criteria) 
    {
        return executeAsync(new Functions.IFunc<CallBackSearchResponseBean>() {
            public CallBackSearchResponseBean Func( ) throws Exception 
            {
                return findCallBack (wsLogin,wsPassword,criteria);
            }
        });
    }
	
    /**
     * Sends login, password and a callerNumber string. Like saveCallBack, it parses the return
     * value as an Integer itself instead of using getResult.
     */
    public Integer cancelHoldCall (final  String wsLogin,final  String wsPassword,final  String callerNumber) throws Exception 
    		
    {
    	WS_Profile __profile = new WS_Profile();
    	return (Integer) execute(new IWcfMethod()  {
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() 
                    throws Exception
                {
    				ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
    				SoapObject __soapReq = new SoapObject("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "cancelHoldCall");
    		
    				__envelope.setOutputSoapObject(__soapReq);
    		
    				PropertyInfo __info = new PropertyInfo();
    				__info.namespace= "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
    				__info.name="wsLogin";
    				__info.type = PropertyInfo.STRING_CLASS;
    				__info.setValue(wsLogin != null ? wsLogin : SoapPrimitive.NullSkip);
    				__soapReq.addProperty(__info);
    		
    				__info = new PropertyInfo();
    				__info.namespace= "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
    				__info.name="wsPassword";
    				__info.type = PropertyInfo.STRING_CLASS;
    				__info.setValue(wsPassword != null ? wsPassword : SoapPrimitive.NullSkip);
    				__soapReq.addProperty(__info);
    		
    				__info = new PropertyInfo();
    				__info.namespace= "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
    				__info.name="callerNumber";
    				__info.type = PropertyInfo.STRING_CLASS;
    				__info.setValue(callerNumber != null ? callerNumber : SoapPrimitive.NullSkip);
    				__soapReq.addProperty(__info);
    		
    		        return __envelope;
                }

            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object __result) throws Exception
            {
            	// Casts the body straight to SoapObject and reads its return child; the parsing
            	// below is the same as in saveCallBack.
            	Object __retObj = ((SoapObject) __result).getProperty("return");
	            // A primitive reply "3" yields Integer 3; non-numeric text throws
	            // NumberFormatException out of cancelHoldCall.
	            if (__retObj != null && __retObj.getClass().equals(SoapPrimitive.class))
	            {
	                SoapPrimitive j = (SoapPrimitive) __retObj;
	                __retObj = Integer.parseInt(j.toString());
	            }
	            else if (__retObj != null && __retObj instanceof Integer)
	            {
	                __retObj = (Integer) __retObj;
	            }
	            else
	                __retObj = null;
	            // A missing or non-numeric-type return value ends as null.
	            return (Integer) __retObj;
            }
        }, "urn:cancelHoldCall", __profile
        ); 

    }
	    
    /**
     * Background wrapper around cancelHoldCall; parse failures surface in
     * OperationResult.Exception.
     */
    public AsyncTask<Void, Void, OperationResult<Integer>> cancelHoldCallAsync(final  String wsLogin,final  String wsPassword,final String  callerNumber) 
    {
        return executeAsync(new Functions.IFunc<Integer>() {
            public Integer Func( ) throws Exception 
            {
                return cancelHoldCall (wsLogin,wsPassword,callerNumber);
            }
        });
    }
	
    /**
     * Whole-object style; the createCampaign argument is sent as the request body, and the reply
     * is a CampaignResponseBean.
     */
    public CampaignResponseBean createCampaign (final  createCampaign  createCampaign) throws Exception 
    		
    {
    	WS_Profile __profile = new WS_Profile();
    	return (CampaignResponseBean) execute(new IWcfMethod()  {
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() 
                    
                {
    				ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
    				// Maps the operation name to the argument's class before it becomes the output
    				// object.
    				__envelope.addMapping("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "createCampaign", new createCampaign().getClass());
    				__envelope.setOutputSoapObject(createCampaign);
    		        return __envelope;
                }

            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object __result) throws Exception
            {
            	return (CampaignResponseBean)  getResult(CampaignResponseBean.class , __result, "return", __envelope);
            }
        }, "urn:createCampaign", __profile
        ); 

    }
	    
    /**
     * Background wrapper around createCampaign.
     */
    public AsyncTask<Void, Void, OperationResult<CampaignResponseBean>> createCampaignAsync(final createCampaign  createCampaign) 
    {
        return executeAsync(new Functions.IFunc<CampaignResponseBean>() {
            public CampaignResponseBean Func( ) throws Exception 
            {
                return createCampaign (createCampaign);
            }
        });
    }
	
    /**
     * Sends a skillKeyword string and a user bean, with no login or password children. The reply's
     * return value is parsed as an Integer.
     */
    public Integer isCallBackAuthorized (final  String skillKeyword,final  UserBean user) throws Exception 
    		
    {
    	WS_Profile __profile = new WS_Profile();
    	return (Integer) execute(new IWcfMethod()  {
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() 
                    throws Exception
                {
    				ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
    				// Only the user child is complex, so it is the only mapping registered.
    				__envelope.addMapping("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "user", new UserBean().getClass());
    				SoapObject __soapReq = new SoapObject("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "isCallBackAuthorized");
    		
    				__envelope.setOutputSoapObject(__soapReq);
    		
    				PropertyInfo __info = new PropertyInfo();
    				__info.namespace= "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
    				__info.name="skillKeyword";
    				__info.type = PropertyInfo.STRING_CLASS;
    				__info.setValue(skillKeyword != null ? skillKeyword : SoapPrimitive.NullSkip);
    				__soapReq.addProperty(__info);
    		
    				__info = new PropertyInfo();
    				__info.namespace= "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
    				__info.name="user";
    				__info.type = UserBean.class;
    				__info.setValue(user != null ? user : SoapPrimitive.NullSkip);
    				__soapReq.addProperty(__info);
    		
    		        return __envelope;
                }

            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object __result) throws Exception
            {
            	// Same Integer extraction as saveCallBack and cancelHoldCall: primitive text is
            	// parsed, an Integer passes through, anything else becomes null.
            	Object __retObj = ((SoapObject) __result).getProperty("return");
	            if (__retObj != null && __retObj.getClass().equals(SoapPrimitive.class))
	            {
	                SoapPrimitive j = (SoapPrimitive) __retObj;
	                __retObj = Integer.parseInt(j.toString());
	            }
	            else if (__retObj != null && __retObj instanceof Integer)
	            {
	                __retObj = (Integer) __retObj;
	            }
	            else
	                __retObj = null;
	            return (Integer) __retObj;
            }
        }, "urn:isCallBackAuthorized", __profile
        ); 

    }
	    
    /**
     * Background wrapper around isCallBackAuthorized.
     */
    public AsyncTask<Void, Void, OperationResult<Integer>> isCallBackAuthorizedAsync(final  String skillKeyword,final UserBean  user) 
    {
        return executeAsync(new Functions.IFunc<Integer>() {
            public Integer Func( ) throws Exception 
            {
                return isCallBackAuthorized (skillKeyword,user);
            }
        });
    }
	
    /**
     * Sends login, password and a CampaignCallBacksUpdateBean, and reads the reply as
     * CampaignResponseBean.
     */
    public CampaignResponseBean updateCampaignCallBacks (final  String wsLogin,final  String wsPassword,final  CampaignCallBacksUpdateBean campaignCallBacksUpdateBean) throws Exception 
    		
    {
    	WS_Profile __profile = new WS_Profile();
    	return (CampaignResponseBean) execute(new IWcfMethod()  {
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() 
                    throws Exception
                {
    				ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
    				// Registers CampaignCallBacksUpdateBean under the same name as the third child
    				// below.
    				__envelope.addMapping("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "campaignCallBacksUpdateBean", new CampaignCallBacksUpdateBean().getClass());
    				SoapObject __soapReq = new SoapObject("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "updateCampaignCallBacks");
    		
    				__envelope.setOutputSoapObject(__soapReq);
    		
    				PropertyInfo __info = new PropertyInfo();
    				__info.namespace= "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
    				__info.name="wsLogin";
    				__info.type = PropertyInfo.STRING_CLASS;
    				__info.setValue(wsLogin != null ? wsLogin : SoapPrimitive.NullSkip);
    				__soapReq.addProperty(__info);
    		
    				__info = new PropertyInfo();
    				__info.namespace= "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
    				__info.name="wsPassword";
    				__info.type = PropertyInfo.STRING_CLASS;
    				__info.setValue(wsPassword != null ? wsPassword : SoapPrimitive.NullSkip);
    				__soapReq.addProperty(__info);
    		
    				__info = new PropertyInfo();
    				__info.namespace= "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
    				__info.name="campaignCallBacksUpdateBean";
    				__info.type = CampaignCallBacksUpdateBean.class;
    				__info.setValue(campaignCallBacksUpdateBean != null ? campaignCallBacksUpdateBean : SoapPrimitive.NullSkip);
    				__soapReq.addProperty(__info);
    		
    		        return __envelope;
                }

            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object __result) throws Exception
            {
            	return (CampaignResponseBean)  getResult(CampaignResponseBean.class , __result, "return", __envelope);
            }
        }, "urn:updateCampaignCallBacks", __profile
        ); 

    }
	    
    /**
     * Background wrapper around updateCampaignCallBacks.
     */
    public AsyncTask<Void, Void, OperationResult<CampaignResponseBean>> updateCampaignCallBacksAsync(final  String wsLogin,final  String wsPassword,final CampaignCallBacksUpdateBean  campaignCallBacksUpdateBean) 
    {
        return executeAsync(new Functions.IFunc<CampaignResponseBean>() {
            public CampaignResponseBean Func( ) throws Exception 
            {
                return updateCampaignCallBacks (wsLogin,wsPassword,campaignCallBacksUpdateBean);
            }
        });
    }
	
    /**
     * Whole-object style; the uploadCallBackForCampaign argument is the full request body.
     */
    public CampaignResponseBean uploadCallBackForCampaign (final  uploadCallBackForCampaign  uploadCallBackForCampaign) throws Exception 
    		
    {
    	WS_Profile __profile = new WS_Profile();
    	return (CampaignResponseBean) execute(new IWcfMethod()  {
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() 
                    
                {
    				ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
    				// The mapping key is the operation name, matching the object set as output.
    				__envelope.addMapping("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "uploadCallBackForCampaign", new uploadCallBackForCampaign().getClass());
    				__envelope.setOutputSoapObject(uploadCallBackForCampaign);
    		        return __envelope;
                }

            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object __result) throws Exception
            {
            	return (CampaignResponseBean)  getResult(CampaignResponseBean.class , __result, "return", __envelope);
            }
        }, "urn:uploadCallBackForCampaign", __profile
        ); 

    }
	    
    /**
     * Background wrapper around uploadCallBackForCampaign.
     */
    public AsyncTask<Void, Void, OperationResult<CampaignResponseBean>> uploadCallBackForCampaignAsync(final uploadCallBackForCampaign  uploadCallBackForCampaign) 
    {
        return executeAsync(new Functions.IFunc<CampaignResponseBean>() {
            public CampaignResponseBean Func( ) throws Exception 
            {
                return uploadCallBackForCampaign (uploadCallBackForCampaign);
            }
        });
    }
	
    /**
     * Whole-object style; the changeStatus argument is sent as the body, and the reply becomes a
     * ChangeStatusResponseBean.
     */
    public ChangeStatusResponseBean changeStatus (final  changeStatus  changeStatus) throws Exception 
    		
    {
    	WS_Profile __profile = new WS_Profile();
    	return (ChangeStatusResponseBean) execute(new IWcfMethod()  {
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() 
                    
                {
    				ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
    				// Registers the request class under the operation name before setting it as
    				// output.
    				__envelope.addMapping("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "changeStatus", new changeStatus().getClass());
    				__envelope.setOutputSoapObject(changeStatus);
    		        return __envelope;
                }

            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object __result) throws Exception
            {
            	return (ChangeStatusResponseBean)  getResult(ChangeStatusResponseBean.class , __result, "return", __envelope);
            }
        }, "urn:changeStatus", __profile
        ); 

    }
	    
    /**
     * Background wrapper around changeStatus.
     */
    public AsyncTask<Void, Void, OperationResult<ChangeStatusResponseBean>> changeStatusAsync(final changeStatus  changeStatus) 
    {
        return executeAsync(new Functions.IFunc<ChangeStatusResponseBean>() {
            public ChangeStatusResponseBean Func( ) throws Exception 
            {
                return changeStatus (changeStatus);
            }
        });
    }
		
	/**
	 * Per-operation hooks used by execute. CreateSoapEnvelope is called once per call, after the
	 * transport exists but before any network traffic. ProcessResult is called only when the
	 * parsed reply is not a SoapFault.
	 */
	interface IWcfMethod
	{
	    public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() throws Exception;
        public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object __result) throws Exception;
	}
	
	/**
	 * Runs one blocking request and returns what ProcessResult produced. An error from the url,
	 * the envelope builder, the transport, a SOAP fault or ProcessResult propagates to the caller.
	 * No state is kept between calls apart from the instance fields read at the start.
	 */
	protected Object execute(IWcfMethod wcfMethod, String methodName, WS_Profile profile) throws Exception
    {
        // createTransport throws IllegalArgumentException when url does not parse.
        // So url must be a valid absolute URI before any call is made.
        Transport __httpTransport =createTransport();
        // Must be set before sendRequest, because the transport records requestDump and
        // responseDump only while debug is on during the exchange.
        __httpTransport.debug = enableLogging;
        // An exception thrown while building the envelope leaves before any request is sent, and
        // the finally block below is not reached.
        ExtendedSoapSerializationEnvelope __envelope = wcfMethod.CreateSoapEnvelope();
        // There is no catch clause: transport failures propagate unchanged, and the finally block
        // only adds logging.
        try
        {
            sendRequest(methodName, __envelope, __httpTransport, profile);
        }
        
        finally
        {
        	// Runs after both success and failure, so a failed exchange still leaves its dumps in
        	// the log under the tags requestDump and responseDump.
        	if(__httpTransport.debug)
        	{
	            if (__httpTransport.requestDump != null)
	                Log.i("requestDump", __httpTransport.requestDump);
	            if (__httpTransport.responseDump != null)
	            	Log.i("responseDump", __httpTransport.responseDump);
	        }
        }
        // The transport's call fills bodyIn with the parsed reply; it is read only after
        // sendRequest has returned normally.
        Object __retObj = __envelope.bodyIn;
        // A fault body is turned into an exception here and never reaches ProcessResult.
        if (__retObj instanceof SoapFault)
        {
            SoapFault __fault = (SoapFault)__retObj;
            throw convertToException(__fault, __envelope);
        }
        else
            return wcfMethod.ProcessResult(__envelope, __retObj);
    }
    
    /**
     * Wraps a blocking call in an AsyncTask and starts it at once. callback gets Starting on the
     * main thread, then Completed with either the result or the exception; errors are never thrown
     * to the caller of the Async method.
     */
    protected <T> AsyncTask<Void, Void, OperationResult<T>> executeAsync(final Functions.IFunc<T> func) 
    {
        // execute() with no arguments queues the task on AsyncTask's default executor, which runs
        // tasks one at a time on a shared background thread. Two Async calls made back to back
        // therefore run in sequence, not in parallel.
        return new AsyncTask<Void, Void, OperationResult<T>>()
        {
        	@Override
        	protected void onPreExecute() 
        	{
        		// Runs on the main thread before doInBackground starts, so the UI can react before
        		// any network traffic.
        		callback.Starting();
        	}
        	
			@Override
			protected OperationResult<T> doInBackground(Void... params) 
			{
				// On success only Result is set; on failure only Exception is set. A null Result
				// with no Exception means the call succeeded but the reply carried no usable
				// return value.
				OperationResult<T> result = new OperationResult<T>();
				try
				{
					result.Result = func.Func();
				}
				catch (Exception ex) 
				{
					// The stack trace is printed and the exception stored, not rethrown, so the
					// task always reaches onPostExecute.
					ex.printStackTrace();
					result.Exception = ex;
				}
				return result;
			}

			@Override
			protected void onPostExecute(OperationResult<T> result) 
        	{
				// Runs on the main thread after doInBackground returns, so Completed can update
				// the UI directly.
				callback.Completed(result);
        	}
        	
        }.execute();
    }

    /**
     * Keeps only the fault's faultstring as the exception message. The fault code and detail are
     * not carried into the exception execute throws.
     */
    Exception convertToException(SoapFault fault, ExtendedSoapSerializationEnvelope envelope)
    {
        return new Exception(fault.faultstring);
    }
}
