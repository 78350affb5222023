/*
 * Builds SOAP 1.1 requests for a remote callback and campaign web service, sends them over HTTP or
 * HTTPS, and turns each reply into a typed bean or an Integer. Each public operation creates an
 * anonymous IWcfMethod that knows how to build its envelope and read its reply, then hands it to
 * execute. execute creates the transport, sends the request, logs the response dump, turns a SOAP
 * fault into an exception, and otherwise lets ProcessResult unpack the body, usually through
 * getResult. Every operation also has an Async variant, which runs the synchronous call inside an
 * AsyncTask and reports through the IServiceEvents callback. The instance keeps only configuration
 * (url, timeOut, httpHeaders, callback); a fresh transport, envelope and WS_Profile are made for
 * every call.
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
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.transport.HttpTransportSE;
import org.ksoap2.transport.Transport;

/**
 * The instance holds no per-request state, so a change to url, timeOut or httpHeaders between two
 * calls applies from the next request on. Requests already sent keep the transport and envelope
 * they were built with.
 */
public class WebCallBackSoap11Binding {

    /**
     * Endpoint used by the constructors that take no URL. Its scheme decides in createTransport
     * which transport class is built, and setUrl or the two longer constructors replace it.
     */
    String url = "https://webcallback.example/service/servlet/services/WebCallBack";
    /**
     * Handed unchanged to whichever transport constructor createTransport picks. Only the
     * three-argument constructor or direct field access changes it.
     */
    int timeOut = 60000;
    /**
     * Receives Starting before and Completed after every Async operation. The first constructor
     * leaves it null, and executeAsync calls it without a null check, so the Async methods need an
     * instance built with a callback.
     */
    IServiceEvents callback;
    /**
     * Extra HTTP headers passed to the transport on every sendRequest. The field is read at send
     * time, so assigning it affects later calls; a null value is passed through as is.
     */
    public List<HeaderProperty> httpHeaders;
    public boolean enableLogging;

    /**
     * Keeps the default url and timeOut and leaves callback null, so only the synchronous
     * operations can be used on such an instance.
     */
    public WebCallBackSoap11Binding() {
    }

    /**
     * Keeps the default endpoint and timeout; the callback makes the Async operations usable.
     */
    public WebCallBackSoap11Binding(IServiceEvents callback) {
        this.callback = callback;
    }

    /**
     * The url given here is parsed only when a request is made, so a malformed value surfaces as
     * IllegalArgumentException from createTransport on the first call, not here.
     */
    public WebCallBackSoap11Binding(IServiceEvents callback, String url) {
        this.callback = callback;
        this.url = url;
    }

    /**
     * timeOut is stored without a range check and passed to the transport as given.
     */
    public WebCallBackSoap11Binding(IServiceEvents callback, String url, int timeOut) {
        this.callback = callback;
        this.url = url;
        this.timeOut = timeOut;
    }

    /**
     * Takes effect on the next call, because createTransport reads url anew for every request.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Parses url on every call and picks the secure transport for an https scheme, otherwise the
     * plain one. Subclasses may override this, but sendRequest only knows the two Advanced
     * transport classes, so an override must return one of them.
     */
    protected Transport createTransport() {
        HttpTransportSE transport = null;
        try {
            URI uri = new URI(url);
            if (uri.getScheme().equalsIgnoreCase("https")) {
                int port = uri.getPort()>0?uri.getPort():443;
                // Only host, port and path are passed, so any query string or fragment in url is
                // not part of the HTTPS request, while the plain branch below receives the whole
                // string.
                transport = new AdvancedHttpsTransportSE(uri.getHost(), port, uri.getPath(), this.timeOut);
            } else {
                // Any scheme other than https, including http, ends up here with the full url
                // string.
                transport = new AdvancedHttpTransportSE(this.url, this.timeOut);
            }
        } catch (URISyntaxException e) {
            // The checked URISyntaxException is rethrown unchecked, with the cause kept; it
            // propagates out of execute and, for Async calls, lands in OperationResult.Exception.
            throw new IllegalArgumentException(e);
        }
        return transport;
    }

    /**
     * A new SOAP 1.1 envelope per call, so the class mappings each operation registers never carry
     * over to another operation.
     */
    protected ExtendedSoapSerializationEnvelope createEnvelope() {
        ExtendedSoapSerializationEnvelope envelope = new ExtendedSoapSerializationEnvelope(
                ExtendedSoapSerializationEnvelope.VER11);
        return envelope;
    }

    /**
     * Dispatches on the runtime transport type, because the call overload taking headers and a
     * profile is declared separately on each Advanced class. Any transport that is not
     * AdvancedHttpTransportSE is cast to AdvancedHttpsTransportSE. The returned list is not used
     * by execute, which reads the reply from envelope.bodyIn.
     */
    protected List sendRequest(String methodName, ExtendedSoapSerializationEnvelope envelope, Transport transport, WS_Profile profile) throws Exception {
        return transport instanceof AdvancedHttpTransportSE ?
                ((AdvancedHttpTransportSE) transport).call(methodName, envelope, this.httpHeaders, null, profile) :
                ((AdvancedHttpsTransportSE) transport).call(methodName, envelope, this.httpHeaders, null, profile);
    }

    /**
     * Pulls the value named resultName out of a response body and converts it to destObj through
     * the envelope's registered mappings. It returns null when source is null, when nothing
     * matches, or when the matching child is null. A response shaped like holdCallResponse
     * containing a "return" child takes the hasProperty branch and converts only that child.
     */
    Object getResult(Class destObj, Object source, String resultName, ExtendedSoapSerializationEnvelope __envelope) throws Exception {

        Object result = null;
        // An empty body yields null rather than an exception, so callers of the typed operations
        // must handle a null result.
        if (source == null) return result;
        // A bare primitive counts only when its own element name equals resultName; a primitive
        // with any other name gives null.
        if (source instanceof SoapPrimitive) {
            SoapPrimitive soap = (SoapPrimitive) source;
            if (soap.getName().equals(resultName)) {
                result = __envelope.get(soap, destObj);
            }
        } else {
            // Every non-primitive body is cast to SoapObject, so a body of some third type would
            // throw ClassCastException here.
            SoapObject soap = (SoapObject) source;
            // The usual case is a wrapper element holding a child named resultName ("return" for
            // every caller in this class); that child, not the wrapper, is converted.
            if (soap.hasProperty(resultName)) {
                Object j = soap.getProperty(resultName);
                // A child that exists but carries no value is reported as null instead of being
                // passed to the envelope for conversion.
                if (j == null) {
                    return result;
                }
                result = __envelope.get(j, destObj);
            } else if (soap.getName().equals(resultName)) {
                result = __envelope.get(source, destObj);
            }
        }

        return result;
    }

    /**
     * Sends a request object the caller builds in full; unlike most operations here it adds no
     * login, password or other properties itself.
     */
    public ChangeStatusCallBackResponseBean changeStatusCallBack(final changeStatusCallBack changeStatusCallBack) throws Exception {
        // A new, empty profile per call; execute passes it unchanged to sendRequest and then to
        // the transport.
        WS_Profile __profile = new WS_Profile();
        return (ChangeStatusCallBackResponseBean) this.execute(new IWcfMethod() {

            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope __envelope = WebCallBackSoap11Binding.this.createEnvelope();
                // Registers the request class under its element name in the service namespace, so
                // the envelope knows how to serialize it. new changeStatusCallBack().getClass()
                // yields the same Class as changeStatusCallBack.class; the instance built for it
                // is discarded.
                __envelope.addMapping("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "changeStatusCallBack", new changeStatusCallBack().getClass());
                // The caller's object becomes the body element directly, so its own contents
                // decide what fields are sent.
                __envelope.setOutputSoapObject(changeStatusCallBack);
                return __envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object __result) throws Exception {
                // The reply's "return" element is converted to the response bean; getResult yields
                // null when that element is missing or empty.
                return (ChangeStatusCallBackResponseBean) WebCallBackSoap11Binding.this.getResult(ChangeStatusCallBackResponseBean.class, __result, "return", __envelope);
            }
        }, "urn:changeStatusCallBack", __profile);
    }

    /**
     * Starts the call on a background thread at once and returns the already executed task. The
     * result or the thrown exception reaches callback.Completed rather than the caller of this
     * method.
     */
    public AsyncTask<Void, Void, OperationResult<ChangeStatusCallBackResponseBean>> changeStatusCallBackAsync(final changeStatusCallBack changeStatusCallBack) {
        return this.executeAsync(new Functions.IFunc<ChangeStatusCallBackResponseBean>() {
            @Override
            public ChangeStatusCallBackResponseBean Func() throws Exception {
                // Runs on the AsyncTask worker thread; any exception from the synchronous call is
                // caught in doInBackground and stored in OperationResult.Exception.
                return WebCallBackSoap11Binding.this.changeStatusCallBack(changeStatusCallBack);
            }
        });
    }

    /**
     * Sends three child elements in this order: wsLogin, wsPassword and the hold-call bean. A null
     * argument leaves out its element instead of sending an empty one.
     */
    public HoldCallResponseBean holdCall(final String wsLogin, final String wsPassword, final HoldCallBean holdCallBean) throws Exception {
        WS_Profile __profile = new WS_Profile();
        return (HoldCallResponseBean) this.execute(new IWcfMethod() {

            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope __envelope = WebCallBackSoap11Binding.this.createEnvelope();
                // Maps the bean class under the element name "holdCallBean", the same name used
                // for the property below, so the serializer treats the bean as that type.
                __envelope.addMapping("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "holdCallBean", new HoldCallBean().getClass());
                // Wrapper element named after the operation; the properties added below become its
                // children in the order they are added.
                SoapObject __soapReq = new SoapObject("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "holdCall");
                __envelope.setOutputSoapObject(__soapReq);
                PropertyInfo __info = new PropertyInfo();
                __info.namespace = "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
                __info.name = "wsLogin";
                __info.type = PropertyInfo.STRING_CLASS;
                // SoapPrimitive.NullSkip is a marker the ksoap2 serializer skips, so a null login
                // produces no wsLogin element at all rather than a nil one.
                __info.setValue((wsLogin != null) ? wsLogin : SoapPrimitive.NullSkip);
                // Order of addProperty calls is the order of child elements in the XML. Reordering
                // these blocks changes the request the server receives.
                __soapReq.addProperty(__info);
                PropertyInfo __info1 = new PropertyInfo();
                __info1.namespace = "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
                __info1.name = "wsPassword";
                __info1.type = PropertyInfo.STRING_CLASS;
                __info1.setValue((wsPassword != null) ? wsPassword : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info1);
                PropertyInfo __info2 = new PropertyInfo();
                __info2.namespace = "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
                __info2.name = "holdCallBean";
                __info2.type = HoldCallBean.class;
                // The bean is sent as a nested complex element typed by the mapping registered
                // above; null leaves it out like the strings.
                __info2.setValue((holdCallBean != null) ? holdCallBean : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info2);
                return __envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object __result) throws Exception {
                // Reads the "return" child of the reply wrapper as HoldCallResponseBean; a missing
                // or empty child gives null.
                return (HoldCallResponseBean) WebCallBackSoap11Binding.this.getResult(HoldCallResponseBean.class, __result, "return", __envelope);
            }
        }, "urn:holdCall", __profile);
    }

    /**
     * The three arguments are captured as final values, so later changes to the caller's variables
     * do not affect the running call.
     */
    public AsyncTask<Void, Void, OperationResult<HoldCallResponseBean>> holdCallAsync(final String wsLogin, final String wsPassword, final HoldCallBean holdCallBean) {
        return this.executeAsync(new Functions.IFunc<HoldCallResponseBean>() {
            @Override
            public HoldCallResponseBean Func() throws Exception {
                return WebCallBackSoap11Binding.this.holdCall(wsLogin, wsPassword, holdCallBean);
            }
        });
    }

    /**
     * Same three-part request as holdCall, with a CampaignCallBackWS bean as the third child and
     * CampaignResponseBean as the result type.
     */
    public CampaignResponseBean updateSingleCampaignCallBack(final String wsLogin, final String wsPassword, final CampaignCallBackWS campaignCallBackWS) throws Exception {
        WS_Profile __profile = new WS_Profile();
        return (CampaignResponseBean) this.execute(new IWcfMethod() {

            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope __envelope = WebCallBackSoap11Binding.this.createEnvelope();
                // Without this mapping the envelope would not know how to serialize the
                // CampaignCallBackWS bean added as the third property.
                __envelope.addMapping("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "campaignCallBackWS", new CampaignCallBackWS().getClass());
                SoapObject __soapReq = new SoapObject("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "updateSingleCampaignCallBack");
                __envelope.setOutputSoapObject(__soapReq);
                PropertyInfo __info = new PropertyInfo();
                __info.namespace = "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
                __info.name = "wsLogin";
                __info.type = PropertyInfo.STRING_CLASS;
                __info.setValue((wsLogin != null) ? wsLogin : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                PropertyInfo __info1 = new PropertyInfo();
                __info1.namespace = "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
                __info1.name = "wsPassword";
                __info1.type = PropertyInfo.STRING_CLASS;
                __info1.setValue((wsPassword != null) ? wsPassword : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info1);
                PropertyInfo __info2 = new PropertyInfo();
                __info2.namespace = "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
                __info2.name = "campaignCallBackWS";
                __info2.type = CampaignCallBackWS.class;
                __info2.setValue((campaignCallBackWS != null) ? campaignCallBackWS : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info2);
                return __envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object __result) throws Exception {
                // Uses the shared "return" lookup; CampaignResponseBean is also the result type of
                // several campaign operations below.
                return (CampaignResponseBean) WebCallBackSoap11Binding.this.getResult(CampaignResponseBean.class, __result, "return", __envelope);
            }
        }, "urn:updateSingleCampaignCallBack", __profile);
    }

    /**
     * Returns the started task; the CampaignResponseBean or exception is delivered through
     * callback.Completed.
     */
    public AsyncTask<Void, Void, OperationResult<CampaignResponseBean>> updateSingleCampaignCallBackAsync(final String wsLogin, final String wsPassword, final CampaignCallBackWS campaignCallBackWS) {
        return this.executeAsync(new Functions.IFunc<CampaignResponseBean>() {
            @Override
            public CampaignResponseBean Func() throws Exception {
                return WebCallBackSoap11Binding.this.updateSingleCampaignCallBack(wsLogin, wsPassword, campaignCallBackWS);
            }
        });
    }

    /**
     * Caller-built request object sent as the whole body, with a CampaignResponseBean read back
     * from the reply's "return" child.
     */
    public CampaignResponseBean uploadCallBackWithoutCampaign(final uploadCallBackWithoutCampaign uploadCallBackWithoutCampaign) throws Exception {
        WS_Profile __profile = new WS_Profile();
        return (CampaignResponseBean) this.execute(new IWcfMethod() {

            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope __envelope = WebCallBackSoap11Binding.this.createEnvelope();
                // Registered under the operation's own element name, since the argument itself is
                // the body element.
                __envelope.addMapping("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "uploadCallBackWithoutCampaign", new uploadCallBackWithoutCampaign().getClass());
                __envelope.setOutputSoapObject(uploadCallBackWithoutCampaign);
                return __envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object __result) throws Exception {
                return (CampaignResponseBean) WebCallBackSoap11Binding.this.getResult(CampaignResponseBean.class, __result, "return", __envelope);
            }
        }, "urn:uploadCallBackWithoutCampaign", __profile);
    }

    /**
     * Background wrapper around uploadCallBackWithoutCampaign, reporting through callback like
     * every Async method here.
     */
    public AsyncTask<Void, Void, OperationResult<CampaignResponseBean>> uploadCallBackWithoutCampaignAsync(final uploadCallBackWithoutCampaign uploadCallBackWithoutCampaign) {
        return this.executeAsync(new Functions.IFunc<CampaignResponseBean>() {
            @Override
            public CampaignResponseBean Func() throws Exception {
                return WebCallBackSoap11Binding.this.uploadCallBackWithoutCampaign(uploadCallBackWithoutCampaign);
            }
        });
    }

    /**
     * Sends a CallBackBean and a UserBean and reads back an Integer parsed from the reply text,
     * not a bean.
     */
    public Integer saveCallBack(final CallBackBean webCallBack, final UserBean user) throws Exception {
        WS_Profile __profile = new WS_Profile();
        return (Integer) this.execute(new IWcfMethod() {

            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope __envelope = WebCallBackSoap11Binding.this.createEnvelope();
                // Two mappings are needed because the request carries two different complex types,
                // one per property below.
                __envelope.addMapping("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "webCallBack", new CallBackBean().getClass());
                __envelope.addMapping("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "user", new UserBean().getClass());
                // Unlike most operations, this request has no wsLogin or wsPassword children; only
                // the two beans are sent.
                SoapObject __soapReq = new SoapObject("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "saveCallBack");
                __envelope.setOutputSoapObject(__soapReq);
                PropertyInfo __info = new PropertyInfo();
                __info.namespace = "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
                __info.name = "webCallBack";
                __info.type = CallBackBean.class;
                __info.setValue((webCallBack != null) ? webCallBack : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                PropertyInfo __info1 = new PropertyInfo();
                __info1.namespace = "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
                __info1.name = "user";
                __info1.type = UserBean.class;
                __info1.setValue((user != null) ? user : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info1);
                return __envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object __result) throws Exception {
                // The body is cast to SoapObject without a check, so this expects a wrapper
                // element that contains a "return" child.
                __result = ((SoapObject) __result).getProperty("return");
                // The class test is exact, so only a plain SoapPrimitive is parsed. A reply text
                // such as "42" becomes the Integer 42, while a non-numeric text makes
                // Integer.parseInt throw NumberFormatException out of execute.
                if (__result != null && __result.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive __primitive = (SoapPrimitive) __result;
                    __result = Integer.parseInt(__primitive.toString());
                } else if (__result != null && __result instanceof Integer) {
                    __result = (Integer) __result;
                } else {
                    // Any other value, including a missing child or a complex object, makes the
                    // operation return null instead of failing.
                    __result = null;
                }
                return __result;
            }
        }, "urn:saveCallBack", __profile);
    }

    /**
     * Integer-typed background wrapper; a null Result in OperationResult can mean either the reply
     * held no usable number or an exception was stored instead.
     */
    public AsyncTask<Void, Void, OperationResult<Integer>> saveCallBackAsync(final CallBackBean webCallBack, final UserBean user) {
        return this.executeAsync(new Functions.IFunc<Integer>() {
            @Override
            public Integer Func() throws Exception {
                return WebCallBackSoap11Binding.this.saveCallBack(webCallBack, user);
            }
        });
    }

    /**
     * Same shape as holdCall, but the third child carries a HoldCallWithFolderBean; the reply type
     * is again HoldCallResponseBean.
     */
    public HoldCallResponseBean holdCallWithFolder(final String wsLogin, final String wsPassword, final HoldCallWithFolderBean holdCallBean) throws Exception {
        WS_Profile __profile = new WS_Profile();
        return (HoldCallResponseBean) this.execute(new IWcfMethod() {

            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope __envelope = WebCallBackSoap11Binding.this.createEnvelope();
                // The element name "holdCallBean" is shared with holdCall but mapped to a
                // different class here. There is no clash, because each call registers its
                // mappings on its own new envelope.
                __envelope.addMapping("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "holdCallBean", new HoldCallWithFolderBean().getClass());
                SoapObject __soapReq = new SoapObject("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "holdCallWithFolder");
                __envelope.setOutputSoapObject(__soapReq);
                PropertyInfo __info = new PropertyInfo();
                __info.namespace = "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
                __info.name = "wsLogin";
                __info.type = PropertyInfo.STRING_CLASS;
                __info.setValue((wsLogin != null) ? wsLogin : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                PropertyInfo __info1 = new PropertyInfo();
                __info1.namespace = "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
                __info1.name = "wsPassword";
                __info1.type = PropertyInfo.STRING_CLASS;
                __info1.setValue((wsPassword != null) ? wsPassword : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info1);
                PropertyInfo __info2 = new PropertyInfo();
                __info2.namespace = "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
                __info2.name = "holdCallBean";
                __info2.type = HoldCallWithFolderBean.class;
                __info2.setValue((holdCallBean != null) ? holdCallBean : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info2);
                return __envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object __result) throws Exception {
                // Same reply handling as holdCall, so both hold operations can be treated alike by
                // callers.
                return (HoldCallResponseBean) WebCallBackSoap11Binding.this.getResult(HoldCallResponseBean.class, __result, "return", __envelope);
            }
        }, "urn:holdCallWithFolder", __profile);
    }

    /**
     * Background wrapper for holdCallWithFolder; results arrive in callback.Completed.
     */
    public AsyncTask<Void, Void, OperationResult<HoldCallResponseBean>> holdCallWithFolderAsync(final String wsLogin, final String wsPassword, final HoldCallWithFolderBean holdCallBean) {
        return this.executeAsync(new Functions.IFunc<HoldCallResponseBean>() {
            @Override
            public HoldCallResponseBean Func() throws Exception {
                return WebCallBackSoap11Binding.this.holdCallWithFolder(wsLogin, wsPassword, holdCallBean);
            }
        });
    }

    /**
     * All three inputs are plain strings, so no class mapping is registered before building the
     * request.
     */
    public GateStatusResponseBean gateStatus(final String wsLogin, final String wsPassword, final String skills) throws Exception {
        WS_Profile __profile = new WS_Profile();
        return (GateStatusResponseBean) this.execute(new IWcfMethod() {

            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope __envelope = WebCallBackSoap11Binding.this.createEnvelope();
                // Wrapper element named after the operation, holding wsLogin, wsPassword and
                // skills as children in that order.
                SoapObject __soapReq = new SoapObject("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "gateStatus");
                __envelope.setOutputSoapObject(__soapReq);
                PropertyInfo __info = new PropertyInfo();
                __info.namespace = "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
                __info.name = "wsLogin";
                __info.type = PropertyInfo.STRING_CLASS;
                __info.setValue((wsLogin != null) ? wsLogin : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                PropertyInfo __info1 = new PropertyInfo();
                __info1.namespace = "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
                __info1.name = "wsPassword";
                __info1.type = PropertyInfo.STRING_CLASS;
                __info1.setValue((wsPassword != null) ? wsPassword : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info1);
                PropertyInfo __info2 = new PropertyInfo();
                __info2.namespace = "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
                __info2.name = "skills";
                __info2.type = PropertyInfo.STRING_CLASS;
                __info2.setValue((skills != null) ? skills : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info2);
                return __envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object __result) throws Exception {
                // The reply's "return" child is converted to GateStatusResponseBean through
                // getResult.
                return (GateStatusResponseBean) WebCallBackSoap11Binding.this.getResult(GateStatusResponseBean.class, __result, "return", __envelope);
            }
        }, "urn:gateStatus", __profile);
    }

    /**
     * Background wrapper for gateStatus, delivering the bean or the exception through
     * callback.Completed.
     */
    public AsyncTask<Void, Void, OperationResult<GateStatusResponseBean>> gateStatusAsync(final String wsLogin, final String wsPassword, final String skills) {
        return this.executeAsync(new Functions.IFunc<GateStatusResponseBean>() {
            @Override
            public GateStatusResponseBean Func() throws Exception {
                return WebCallBackSoap11Binding.this.gateStatus(wsLogin, wsPassword, skills);
            }
        });
    }

    /**
     * Only operation here that sends an integer argument; campaignId travels as an integer-typed
     * child after the login and password.
     */
    public CampaignCallBackResponseBean getCampaignDuplicateCallback(final String wsLogin, final String wsPassword, final Integer campaignId) throws Exception {
        WS_Profile __profile = new WS_Profile();
        return (CampaignCallBackResponseBean) this.execute(new IWcfMethod() {

            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope __envelope = WebCallBackSoap11Binding.this.createEnvelope();
                SoapObject __soapReq = new SoapObject("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "getCampaignDuplicateCallback");
                __envelope.setOutputSoapObject(__soapReq);
                PropertyInfo __info = new PropertyInfo();
                __info.namespace = "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
                __info.name = "wsLogin";
                __info.type = PropertyInfo.STRING_CLASS;
                __info.setValue((wsLogin != null) ? wsLogin : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                PropertyInfo __info1 = new PropertyInfo();
                __info1.namespace = "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
                __info1.name = "wsPassword";
                __info1.type = PropertyInfo.STRING_CLASS;
                __info1.setValue((wsPassword != null) ? wsPassword : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info1);
                PropertyInfo __info2 = new PropertyInfo();
                __info2.namespace = "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
                __info2.name = "campaignId";
                // Typed as an integer property, so the serializer writes the value as an integer
                // rather than a string; a null campaignId is left out through NullSkip.
                __info2.type = PropertyInfo.INTEGER_CLASS;
                __info2.setValue((campaignId != null) ? campaignId : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info2);
                return __envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object __result) throws Exception {
                // Converted to CampaignCallBackResponseBean from the reply's "return" child, or
                // null if that child is absent.
                return (CampaignCallBackResponseBean) WebCallBackSoap11Binding.this.getResult(CampaignCallBackResponseBean.class, __result, "return", __envelope);
            }
        }, "urn:getCampaignDuplicateCallback", __profile);
    }

    /**
     * Background wrapper for getCampaignDuplicateCallback.
     */
    public AsyncTask<Void, Void, OperationResult<CampaignCallBackResponseBean>> getCampaignDuplicateCallbackAsync(final String wsLogin, final String wsPassword, final Integer campaignId) {
        return this.executeAsync(new Functions.IFunc<CampaignCallBackResponseBean>() {
            @Override
            public CampaignCallBackResponseBean Func() throws Exception {
                return WebCallBackSoap11Binding.this.getCampaignDuplicateCallback(wsLogin, wsPassword, campaignId);
            }
        });
    }

    /**
     * Looks up by a text label and returns a GetCampaignIdResponseBean; all inputs are strings, so
     * no mapping is registered.
     */
    public GetCampaignIdResponseBean getCampaignIdByCampaignLabel(final String wsLogin, final String wsPassword, final String campaignLabel) throws Exception {
        WS_Profile __profile = new WS_Profile();
        return (GetCampaignIdResponseBean) this.execute(new IWcfMethod() {

            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope __envelope = WebCallBackSoap11Binding.this.createEnvelope();
                SoapObject __soapReq = new SoapObject("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "getCampaignIdByCampaignLabel");
                __envelope.setOutputSoapObject(__soapReq);
                PropertyInfo __info = new PropertyInfo();
                __info.namespace = "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
                __info.name = "wsLogin";
                __info.type = PropertyInfo.STRING_CLASS;
                __info.setValue((wsLogin != null) ? wsLogin : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                PropertyInfo __info1 = new PropertyInfo();
                __info1.namespace = "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
                __info1.name = "wsPassword";
                __info1.type = PropertyInfo.STRING_CLASS;
                __info1.setValue((wsPassword != null) ? wsPassword : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info1);
                PropertyInfo __info2 = new PropertyInfo();
                __info2.namespace = "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
                __info2.name = "campaignLabel";
                __info2.type = PropertyInfo.STRING_CLASS;
                __info2.setValue((campaignLabel != null) ? campaignLabel : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info2);
                return __envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object __result) throws Exception {
                // The bean comes from the "return" child; null means the reply had no such child
                // or it was empty.
                return (GetCampaignIdResponseBean) WebCallBackSoap11Binding.this.getResult(GetCampaignIdResponseBean.class, __result, "return", __envelope);
            }
        }, "urn:getCampaignIdByCampaignLabel", __profile);
    }

    /**
     * Background wrapper for getCampaignIdByCampaignLabel.
     */
    public AsyncTask<Void, Void, OperationResult<GetCampaignIdResponseBean>> getCampaignIdByCampaignLabelAsync(final String wsLogin, final String wsPassword, final String campaignLabel) {
        return this.executeAsync(new Functions.IFunc<GetCampaignIdResponseBean>() {
            @Override
            public GetCampaignIdResponseBean Func() throws Exception {
                return WebCallBackSoap11Binding.this.getCampaignIdByCampaignLabel(wsLogin, wsPassword, campaignLabel);
            }
        });
    }

    /**
     * Three-part request whose third child is a CallBackWS bean, mapped below so it serializes as
     * a complex element.
     */
    public UpdateCallBackResponseBean updateSingleCallBack(final String wsLogin, final String wsPassword, final CallBackWS callBackWS) throws Exception {
        WS_Profile __profile = new WS_Profile();
        return (UpdateCallBackResponseBean) this.execute(new IWcfMethod() {

            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope __envelope = WebCallBackSoap11Binding.this.createEnvelope();
                // The mapping element name matches the property name "callBackWS" used below.
                __envelope.addMapping("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "callBackWS", new CallBackWS().getClass());
                SoapObject __soapReq = new SoapObject("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "updateSingleCallBack");
                __envelope.setOutputSoapObject(__soapReq);
                PropertyInfo __info = new PropertyInfo();
                __info.namespace = "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
                __info.name = "wsLogin";
                __info.type = PropertyInfo.STRING_CLASS;
                __info.setValue((wsLogin != null) ? wsLogin : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                PropertyInfo __info1 = new PropertyInfo();
                __info1.namespace = "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
                __info1.name = "wsPassword";
                __info1.type = PropertyInfo.STRING_CLASS;
                __info1.setValue((wsPassword != null) ? wsPassword : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info1);
                PropertyInfo __info2 = new PropertyInfo();
                __info2.namespace = "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
                __info2.name = "callBackWS";
                __info2.type = CallBackWS.class;
                __info2.setValue((callBackWS != null) ? callBackWS : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info2);
                return __envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object __result) throws Exception {
                // Reads an UpdateCallBackResponseBean, the same reply type as updateCallBack
                // further down.
                return (UpdateCallBackResponseBean) WebCallBackSoap11Binding.this.getResult(UpdateCallBackResponseBean.class, __result, "return", __envelope);
            }
        }, "urn:updateSingleCallBack", __profile);
    }

    /**
     * Background wrapper for updateSingleCallBack.
     */
    public AsyncTask<Void, Void, OperationResult<UpdateCallBackResponseBean>> updateSingleCallBackAsync(final String wsLogin, final String wsPassword, final CallBackWS callBackWS) {
        return this.executeAsync(new Functions.IFunc<UpdateCallBackResponseBean>() {
            @Override
            public UpdateCallBackResponseBean Func() throws Exception {
                return WebCallBackSoap11Binding.this.updateSingleCallBack(wsLogin, wsPassword, callBackWS);
            }
        });
    }

    /**
     * Caller-built request object sent as the body; the reply is read as CampaignResponseBean.
     */
    public CampaignResponseBean updateCampaign(final updateCampaign updateCampaign) throws Exception {
        WS_Profile __profile = new WS_Profile();
        return (CampaignResponseBean) this.execute(new IWcfMethod() {

            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope __envelope = WebCallBackSoap11Binding.this.createEnvelope();
                // Registered under the operation's element name because the argument itself is the
                // body element.
                __envelope.addMapping("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "updateCampaign", new updateCampaign().getClass());
                __envelope.setOutputSoapObject(updateCampaign);
                return __envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object __result) throws Exception {
                return (CampaignResponseBean) WebCallBackSoap11Binding.this.getResult(CampaignResponseBean.class, __result, "return", __envelope);
            }
        }, "urn:updateCampaign", __profile);
    }

    /**
     * Background wrapper for updateCampaign.
     */
    public AsyncTask<Void, Void, OperationResult<CampaignResponseBean>> updateCampaignAsync(final updateCampaign updateCampaign) {
        return this.executeAsync(new Functions.IFunc<CampaignResponseBean>() {
            @Override
            public CampaignResponseBean Func() throws Exception {
                return WebCallBackSoap11Binding.this.updateCampaign(updateCampaign);
            }
        });
    }

    /**
     * The campaign is named by a text label; the same three string children as getInfoCampaign are
     * sent, only to a different operation and SOAP action.
     */
    public CampaignResponseBean deleteCampaign(final String wsLogin, final String wsPassword, final String campaignLabel) throws Exception {
        WS_Profile __profile = new WS_Profile();
        return (CampaignResponseBean) this.execute(new IWcfMethod() {

            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope __envelope = WebCallBackSoap11Binding.this.createEnvelope();
                SoapObject __soapReq = new SoapObject("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "deleteCampaign");
                __envelope.setOutputSoapObject(__soapReq);
                PropertyInfo __info = new PropertyInfo();
                __info.namespace = "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
                __info.name = "wsLogin";
                __info.type = PropertyInfo.STRING_CLASS;
                __info.setValue((wsLogin != null) ? wsLogin : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                PropertyInfo __info1 = new PropertyInfo();
                __info1.namespace = "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
                __info1.name = "wsPassword";
                __info1.type = PropertyInfo.STRING_CLASS;
                __info1.setValue((wsPassword != null) ? wsPassword : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info1);
                PropertyInfo __info2 = new PropertyInfo();
                __info2.namespace = "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
                __info2.name = "campaignLabel";
                __info2.type = PropertyInfo.STRING_CLASS;
                __info2.setValue((campaignLabel != null) ? campaignLabel : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info2);
                return __envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object __result) throws Exception {
                // Shares the CampaignResponseBean reply type with the other campaign-changing
                // operations.
                return (CampaignResponseBean) WebCallBackSoap11Binding.this.getResult(CampaignResponseBean.class, __result, "return", __envelope);
            }
        }, "urn:deleteCampaign", __profile);
    }

    /**
     * Background wrapper for deleteCampaign.
     */
    public AsyncTask<Void, Void, OperationResult<CampaignResponseBean>> deleteCampaignAsync(final String wsLogin, final String wsPassword, final String campaignLabel) {
        return this.executeAsync(new Functions.IFunc<CampaignResponseBean>() {
            @Override
            public CampaignResponseBean Func() throws Exception {
                return WebCallBackSoap11Binding.this.deleteCampaign(wsLogin, wsPassword, campaignLabel);
            }
        });
    }

    /**
     * String-only request, so no mapping is registered; the reply's "return" child becomes a
     * CampaignInfoResponseBean.
     */
    public CampaignInfoResponseBean getInfoCampaign(final String wsLogin, final String wsPassword, final String campaignLabel) throws Exception {
        WS_Profile __profile = new WS_Profile();
        return (CampaignInfoResponseBean) this.execute(new IWcfMethod() {

            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope __envelope = WebCallBackSoap11Binding.this.createEnvelope();
                SoapObject __soapReq = new SoapObject("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "getInfoCampaign");
                __envelope.setOutputSoapObject(__soapReq);
                PropertyInfo __info = new PropertyInfo();
                __info.namespace = "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
                __info.name = "wsLogin";
                __info.type = PropertyInfo.STRING_CLASS;
                __info.setValue((wsLogin != null) ? wsLogin : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                PropertyInfo __info1 = new PropertyInfo();
                __info1.namespace = "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
                __info1.name = "wsPassword";
                __info1.type = PropertyInfo.STRING_CLASS;
                __info1.setValue((wsPassword != null) ? wsPassword : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info1);
                PropertyInfo __info2 = new PropertyInfo();
                __info2.namespace = "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
                __info2.name = "campaignLabel";
                __info2.type = PropertyInfo.STRING_CLASS;
                __info2.setValue((campaignLabel != null) ? campaignLabel : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info2);
                return __envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object __result) throws Exception {
                return (CampaignInfoResponseBean) WebCallBackSoap11Binding.this.getResult(CampaignInfoResponseBean.class, __result, "return", __envelope);
            }
        }, "urn:getInfoCampaign", __profile);
    }

    /**
     * Background wrapper for getInfoCampaign.
     */
    public AsyncTask<Void, Void, OperationResult<CampaignInfoResponseBean>> getInfoCampaignAsync(final String wsLogin, final String wsPassword, final String campaignLabel) {
        return this.executeAsync(new Functions.IFunc<CampaignInfoResponseBean>() {
            @Override
            public CampaignInfoResponseBean Func() throws Exception {
                return WebCallBackSoap11Binding.this.getInfoCampaign(wsLogin, wsPassword, campaignLabel);
            }
        });
    }

    /**
     * Caller-built request object sent as the body, like updateCampaign, but answered with an
     * UpdateCallBackResponseBean.
     */
    public UpdateCallBackResponseBean updateCallBack(final updateCallBack updateCallBack) throws Exception {
        WS_Profile __profile = new WS_Profile();
        return (UpdateCallBackResponseBean) this.execute(new IWcfMethod() {

            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope __envelope = WebCallBackSoap11Binding.this.createEnvelope();
                // Maps the request class under its own element name so the envelope can serialize
                // the argument as the body.
                __envelope.addMapping("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "updateCallBack", new updateCallBack().getClass());
                __envelope.setOutputSoapObject(updateCallBack);
                return __envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object __result) throws Exception {
                return (UpdateCallBackResponseBean) WebCallBackSoap11Binding.this.getResult(UpdateCallBackResponseBean.class, __result, "return", __envelope);
            }
        }, "urn:updateCallBack", __profile);
    }

    /**
     * Background wrapper for updateCallBack.
     */
    public AsyncTask<Void, Void, OperationResult<UpdateCallBackResponseBean>> updateCallBackAsync(final updateCallBack updateCallBack) {
        return this.executeAsync(new Functions.IFunc<UpdateCallBackResponseBean>() {
            @Override
            public UpdateCallBackResponseBean Func() throws Exception {
                return WebCallBackSoap11Binding.this.updateCallBack(updateCallBack);
            }
        });
    }

    /**
     * Returns an IntIntBean from the service's own model package rather than one of this package's
     * response beans; the conversion goes through the same "return" lookup.
     */
    public IntIntBean getCallStatus(final String wsLogin, final String wsPassword, final String cliId) throws Exception {
        WS_Profile __profile = new WS_Profile();
        return (IntIntBean) this.execute(new IWcfMethod() {

            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope __envelope = WebCallBackSoap11Binding.this.createEnvelope();
                SoapObject __soapReq = new SoapObject("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "getCallStatus");
                __envelope.setOutputSoapObject(__soapReq);
                PropertyInfo __info = new PropertyInfo();
                __info.namespace = "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
                __info.name = "wsLogin";
                __info.type = PropertyInfo.STRING_CLASS;
                __info.setValue((wsLogin != null) ? wsLogin : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                PropertyInfo __info1 = new PropertyInfo();
                __info1.namespace = "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
                __info1.name = "wsPassword";
                __info1.type = PropertyInfo.STRING_CLASS;
                __info1.setValue((wsPassword != null) ? wsPassword : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info1);
                PropertyInfo __info2 = new PropertyInfo();
                __info2.namespace = "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
                // cliId is sent as text; a null value drops the element through NullSkip like the
                // other strings.
                __info2.name = "cliId";
                __info2.type = PropertyInfo.STRING_CLASS;
                __info2.setValue((cliId != null) ? cliId : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info2);
                return __envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object __result) throws Exception {
                return (IntIntBean) WebCallBackSoap11Binding.this.getResult(IntIntBean.class, __result, "return", __envelope);
            }
        }, "urn:getCallStatus", __profile);
    }

    /**
     * Background wrapper for getCallStatus.
     */
    public AsyncTask<Void, Void, OperationResult<IntIntBean>> getCallStatusAsync(final String wsLogin, final String wsPassword, final String cliId) {
        return this.executeAsync(new Functions.IFunc<IntIntBean>() {
            @Override
            public IntIntBean Func() throws Exception {
                return WebCallBackSoap11Binding.this.getCallStatus(wsLogin, wsPassword, cliId);
            }
        });
    }

    /**
     * Caller-built request object used as the body; the reply is read as CampaignResponseBean.
     */
    public CampaignResponseBean uploadCallBackCampaign(final uploadCallBackCampaign uploadCallBackCampaign) throws Exception {
        WS_Profile __profile = new WS_Profile();
        return (CampaignResponseBean) this.execute(new IWcfMethod() {

            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope __envelope = WebCallBackSoap11Binding.this.createEnvelope();
                __envelope.addMapping("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "uploadCallBackCampaign", new uploadCallBackCampaign().getClass());
                __envelope.setOutputSoapObject(uploadCallBackCampaign);
                return __envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object __result) throws Exception {
                return (CampaignResponseBean) WebCallBackSoap11Binding.this.getResult(CampaignResponseBean.class, __result, "return", __envelope);
            }
        }, "urn:uploadCallBackCampaign", __profile);
    }

    /**
     * Background wrapper for uploadCallBackCampaign.
     */
    public AsyncTask<Void, Void, OperationResult<CampaignResponseBean>> uploadCallBackCampaignAsync(final uploadCallBackCampaign uploadCallBackCampaign) {
        return this.executeAsync(new Functions.IFunc<CampaignResponseBean>() {
            @Override
            public CampaignResponseBean Func() throws Exception {
                return WebCallBackSoap11Binding.this.uploadCallBackCampaign(uploadCallBackCampaign);
            }
        });
    }

    /**
     * Sends login, password and a CampaignWsBean of search criteria, and reads a
     * CampaignSearchResponseBean.
     */
    public CampaignSearchResponseBean findCampaign(final String wsLogin, final String wsPassword, final CampaignWsBean searchCriteria) throws Exception {
        WS_Profile __profile = new WS_Profile();
        return (CampaignSearchResponseBean) this.execute(new IWcfMethod() {

            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope __envelope = WebCallBackSoap11Binding.this.createEnvelope();
                // Mapped under "searchCriteria", the same name as the property that carries the
                // bean.
                __envelope.addMapping("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "searchCriteria", new CampaignWsBean().getClass());
                SoapObject __soapReq = new SoapObject("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "findCampaign");
                __envelope.setOutputSoapObject(__soapReq);
                PropertyInfo __info = new PropertyInfo();
                __info.namespace = "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
                __info.name = "wsLogin";
                __info.type = PropertyInfo.STRING_CLASS;
                __info.setValue((wsLogin != null) ? wsLogin : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                PropertyInfo __info1 = new PropertyInfo();
                __info1.namespace = "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
                __info1.name = "wsPassword";
                __info1.type = PropertyInfo.STRING_CLASS;
                __info1.setValue((wsPassword != null) ? wsPassword : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info1);
                PropertyInfo __info2 = new PropertyInfo();
                __info2.namespace = "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
                __info2.name = "searchCriteria";
                __info2.type = CampaignWsBean.class;
                __info2.setValue((searchCriteria != null) ? searchCriteria : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info2);
                return __envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object __result) throws Exception {
                return (CampaignSearchResponseBean) WebCallBackSoap11Binding.this.getResult(CampaignSearchResponseBean.class, __result, "return", __envelope);
            }
        }, "urn:findCampaign", __profile);
    }

    /**
     * Background wrapper for findCampaign.
     */
    public AsyncTask<Void, Void, OperationResult<CampaignSearchResponseBean>> findCampaignAsync(final String wsLogin, final String wsPassword, final CampaignWsBean searchCriteria) {
        return this.executeAsync(new Functions.IFunc<CampaignSearchResponseBean>() {
            @Override
            public CampaignSearchResponseBean Func() throws Exception {
                return WebCallBackSoap11Binding.this.findCampaign(wsLogin, wsPassword, searchCriteria);
            }
        });
    }

    /**
     * Mirrors findCampaign for callbacks: a CallBackSearchCriteriaBean is sent under "criteria"
     * and a CallBackSearchResponseBean comes back.
     */
    public CallBackSearchResponseBean findCallBack(final String wsLogin, final String wsPassword, final CallBackSearchCriteriaBean criteria) throws Exception {
        WS_Profile __profile = new WS_Profile();
        return (CallBackSearchResponseBean) this.execute(new IWcfMethod() {

            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope __envelope = WebCallBackSoap11Binding.this.createEnvelope();
                __envelope.addMapping("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "criteria", new CallBackSearchCriteriaBean().getClass());
                SoapObject __soapReq = new SoapObject("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "findCallBack");
                __envelope.setOutputSoapObject(__soapReq);
                PropertyInfo __info = new PropertyInfo();
                __info.namespace = "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
                __info.name = "wsLogin";
                __info.type = PropertyInfo.STRING_CLASS;
                __info.setValue((wsLogin != null) ? wsLogin : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                PropertyInfo __info1 = new PropertyInfo();
                __info1.namespace = "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
                __info1.name = "wsPassword";
                __info1.type = PropertyInfo.STRING_CLASS;
                __info1.setValue((wsPassword != null) ? wsPassword : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info1);
                PropertyInfo __info2 = new PropertyInfo();
                __info2.namespace = "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
                __info2.name = "criteria";
                __info2.type = CallBackSearchCriteriaBean.class;
                __info2.setValue((criteria != null) ? criteria : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info2);
                return __envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object __result) throws Exception {
                return (CallBackSearchResponseBean) WebCallBackSoap11Binding.this.getResult(CallBackSearchResponseBean.class, __result, "return", __envelope);
            }
        }, "urn:findCallBack", __profile);
    }

    /**
     * Background wrapper for findCallBack.
     */
    public AsyncTask<Void, Void, OperationResult<CallBackSearchResponseBean>> findCallBackAsync(final String wsLogin, final String wsPassword, final CallBackSearchCriteriaBean criteria) {
        return this.executeAsync(new Functions.IFunc<CallBackSearchResponseBean>() {
            @Override
            public CallBackSearchResponseBean Func() throws Exception {
                return WebCallBackSoap11Binding.this.findCallBack(wsLogin, wsPassword, criteria);
            }
        });
    }

    /**
     * String-only request answered with a number. The reply is parsed by the same manual Integer
     * handling as saveCallBack, not by getResult.
     */
    public Integer cancelHoldCall(final String wsLogin, final String wsPassword, final String callerNumber) throws Exception {
        WS_Profile __profile = new WS_Profile();
        return (Integer) this.execute(new IWcfMethod() {

            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope __envelope = WebCallBackSoap11Binding.this.createEnvelope();
                SoapObject __soapReq = new SoapObject("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "cancelHoldCall");
                __envelope.setOutputSoapObject(__soapReq);
                PropertyInfo __info = new PropertyInfo();
                __info.namespace = "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
                __info.name = "wsLogin";
                __info.type = PropertyInfo.STRING_CLASS;
                __info.setValue((wsLogin != null) ? wsLogin : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                PropertyInfo __info1 = new PropertyInfo();
                __info1.namespace = "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
                __info1.name = "wsPassword";
                __info1.type = PropertyInfo.STRING_CLASS;
                __info1.setValue((wsPassword != null) ? wsPassword : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info1);
                PropertyInfo __info2 = new PropertyInfo();
                __info2.namespace = "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
                __info2.name = "callerNumber";
                __info2.type = PropertyInfo.STRING_CLASS;
                __info2.setValue((callerNumber != null) ? callerNumber : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info2);
                return __envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object __result) throws Exception {
                // Casts the body to SoapObject without a check and takes its "return" child.
                __result = ((SoapObject) __result).getProperty("return");
                if (__result != null && __result.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive __primitive = (SoapPrimitive) __result;
                    // A text reply such as "0" becomes the Integer 0; non-numeric text throws
                    // NumberFormatException from this method.
                    __result = Integer.parseInt(__primitive.toString());
                } else if (__result != null && __result instanceof Integer) {
                    __result = (Integer) __result;
                } else {
                    // A missing child or a non-primitive value gives null instead of an error.
                    __result = null;
                }
                return __result;
            }
        }, "urn:cancelHoldCall", __profile);
    }

    /**
     * Background wrapper for cancelHoldCall; its Result is an Integer or null.
     */
    public AsyncTask<Void, Void, OperationResult<Integer>> cancelHoldCallAsync(final String wsLogin, final String wsPassword, final String callerNumber) {
        return this.executeAsync(new Functions.IFunc<Integer>() {
            @Override
            public Integer Func() throws Exception {
                return WebCallBackSoap11Binding.this.cancelHoldCall(wsLogin, wsPassword, callerNumber);
            }
        });
    }

    /**
     * Caller-built request object sent as the whole body; answered with a CampaignResponseBean.
     */
    public CampaignResponseBean createCampaign(final createCampaign createCampaign) throws Exception {
        WS_Profile __profile = new WS_Profile();
        return (CampaignResponseBean) this.execute(new IWcfMethod() {

            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope __envelope = WebCallBackSoap11Binding.this.createEnvelope();
                __envelope.addMapping("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "createCampaign", new createCampaign().getClass());
                __envelope.setOutputSoapObject(createCampaign);
                return __envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object __result) throws Exception {
                return (CampaignResponseBean) WebCallBackSoap11Binding.this.getResult(CampaignResponseBean.class, __result, "return", __envelope);
            }
        }, "urn:createCampaign", __profile);
    }

    /**
     * Background wrapper for createCampaign.
     */
    public AsyncTask<Void, Void, OperationResult<CampaignResponseBean>> createCampaignAsync(final createCampaign createCampaign) {
        return this.executeAsync(new Functions.IFunc<CampaignResponseBean>() {
            @Override
            public CampaignResponseBean Func() throws Exception {
                return WebCallBackSoap11Binding.this.createCampaign(createCampaign);
            }
        });
    }

    /**
     * Sends a skill keyword string and a UserBean without wsLogin or wsPassword, and reads an
     * Integer answer.
     */
    public Integer isCallBackAuthorized(final String skillKeyword, final UserBean user) throws Exception {
        WS_Profile __profile = new WS_Profile();
        return (Integer) this.execute(new IWcfMethod() {

            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope __envelope = WebCallBackSoap11Binding.this.createEnvelope();
                // Only the UserBean needs a mapping; the keyword is a plain string property.
                __envelope.addMapping("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "user", new UserBean().getClass());
                SoapObject __soapReq = new SoapObject("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "isCallBackAuthorized");
                __envelope.setOutputSoapObject(__soapReq);
                PropertyInfo __info = new PropertyInfo();
                __info.namespace = "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
                __info.name = "skillKeyword";
                __info.type = PropertyInfo.STRING_CLASS;
                __info.setValue((skillKeyword != null) ? skillKeyword : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                PropertyInfo __info1 = new PropertyInfo();
                __info1.namespace = "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
                __info1.name = "user";
                __info1.type = UserBean.class;
                __info1.setValue((user != null) ? user : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info1);
                return __envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object __result) throws Exception {
                // Same unchecked SoapObject cast and "return" lookup as the other Integer
                // operations.
                __result = ((SoapObject) __result).getProperty("return");
                if (__result != null && __result.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive __primitive = (SoapPrimitive) __result;
                    // Exact SoapPrimitive class match only; the text is parsed with
                    // Integer.parseInt, so "1" gives 1.
                    __result = Integer.parseInt(__primitive.toString());
                } else if (__result != null && __result instanceof Integer) {
                    __result = (Integer) __result;
                } else {
                    // Null covers both a missing "return" child and a value of some other type.
                    __result = null;
                }
                return __result;
            }
        }, "urn:isCallBackAuthorized", __profile);
    }

    /**
     * Background wrapper for isCallBackAuthorized.
     */
    public AsyncTask<Void, Void, OperationResult<Integer>> isCallBackAuthorizedAsync(final String skillKeyword, final UserBean user) {
        return this.executeAsync(new Functions.IFunc<Integer>() {
            @Override
            public Integer Func() throws Exception {
                return WebCallBackSoap11Binding.this.isCallBackAuthorized(skillKeyword, user);
            }
        });
    }

    /**
     * Three-part request whose third child is a CampaignCallBacksUpdateBean; answered with a
     * CampaignResponseBean.
     */
    public CampaignResponseBean updateCampaignCallBacks(final String wsLogin, final String wsPassword, final CampaignCallBacksUpdateBean campaignCallBacksUpdateBean) throws Exception {
        WS_Profile __profile = new WS_Profile();
        return (CampaignResponseBean) this.execute(new IWcfMethod() {

            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope __envelope = WebCallBackSoap11Binding.this.createEnvelope();
                // The mapping name equals the property name used for the bean further down, so the
                // serializer treats that property as this class.
                __envelope.addMapping("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "campaignCallBacksUpdateBean", new CampaignCallBacksUpdateBean().getClass());
                SoapObject __soapReq = new SoapObject("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "updateCampaignCallBacks");
                __envelope.setOutputSoapObject(__soapReq);
                PropertyInfo __info = new PropertyInfo();
                __info.namespace = "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
                __info.name = "wsLogin";
                __info.type = PropertyInfo.STRING_CLASS;
                __info.setValue((wsLogin != null) ? wsLogin : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                PropertyInfo __info1 = new PropertyInfo();
                __info1.namespace = "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
                __info1.name = "wsPassword";
                __info1.type = PropertyInfo.STRING_CLASS;
                __info1.setValue((wsPassword != null) ? wsPassword : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info1);
                PropertyInfo __info2 = new PropertyInfo();
                __info2.namespace = "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
                __info2.name = "campaignCallBacksUpdateBean";
                __info2.type = CampaignCallBacksUpdateBean.class;
                __info2.setValue((campaignCallBacksUpdateBean != null) ? campaignCallBacksUpdateBean : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info2);
                return __envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object __result) throws Exception {
                return (CampaignResponseBean) WebCallBackSoap11Binding.this.getResult(CampaignResponseBean.class, __result, "return", __envelope);
            }
        }, "urn:updateCampaignCallBacks", __profile);
    }

    /**
     * Background wrapper for updateCampaignCallBacks.
     */
    public AsyncTask<Void, Void, OperationResult<CampaignResponseBean>> updateCampaignCallBacksAsync(final String wsLogin, final String wsPassword, final CampaignCallBacksUpdateBean campaignCallBacksUpdateBean) {
        return this.executeAsync(new Functions.IFunc<CampaignResponseBean>() {
            @Override
            public CampaignResponseBean Func() throws Exception {
                return WebCallBackSoap11Binding.this.updateCampaignCallBacks(wsLogin, wsPassword, campaignCallBacksUpdateBean);
            }
        });
    }

    /**
     * Caller-built request object sent as the body, read back as CampaignResponseBean.
     */
    public CampaignResponseBean uploadCallBackForCampaign(final uploadCallBackForCampaign uploadCallBackForCampaign) throws Exception {
        WS_Profile __profile = new WS_Profile();
        return (CampaignResponseBean) this.execute(new IWcfMethod() {

            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope __envelope = WebCallBackSoap11Binding.this.createEnvelope();
                __envelope.addMapping("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "uploadCallBackForCampaign", new uploadCallBackForCampaign().getClass());
                __envelope.setOutputSoapObject(uploadCallBackForCampaign);
                return __envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object __result) throws Exception {
                return (CampaignResponseBean) WebCallBackSoap11Binding.this.getResult(CampaignResponseBean.class, __result, "return", __envelope);
            }
        }, "urn:uploadCallBackForCampaign", __profile);
    }

    /**
     * Background wrapper for uploadCallBackForCampaign.
     */
    public AsyncTask<Void, Void, OperationResult<CampaignResponseBean>> uploadCallBackForCampaignAsync(final uploadCallBackForCampaign uploadCallBackForCampaign) {
        return this.executeAsync(new Functions.IFunc<CampaignResponseBean>() {
            @Override
            public CampaignResponseBean Func() throws Exception {
                return WebCallBackSoap11Binding.this.uploadCallBackForCampaign(uploadCallBackForCampaign);
            }
        });
    }

    /**
     * Caller-built request object sent as the body; the reply's "return" child becomes a
     * ChangeStatusResponseBean.
     */
    public ChangeStatusResponseBean changeStatus(final changeStatus changeStatus) throws Exception {
        WS_Profile __profile = new WS_Profile();
        return (ChangeStatusResponseBean) this.execute(new IWcfMethod() {

            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope __envelope = WebCallBackSoap11Binding.this.createEnvelope();
                // Registers the request class under the operation's element name before the
                // argument is set as the body.
                __envelope.addMapping("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "changeStatus", new changeStatus().getClass());
                __envelope.setOutputSoapObject(changeStatus);
                return __envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object __result) throws Exception {
                return (ChangeStatusResponseBean) WebCallBackSoap11Binding.this.getResult(ChangeStatusResponseBean.class, __result, "return", __envelope);
            }
        }, "urn:changeStatus", __profile);
    }

    /**
     * Background wrapper for changeStatus, the last of the Async variants; like the others it
     * needs a non-null callback.
     */
    public AsyncTask<Void, Void, OperationResult<ChangeStatusResponseBean>> changeStatusAsync(final changeStatus changeStatus) {
        return this.executeAsync(new Functions.IFunc<ChangeStatusResponseBean>() {
            @Override
            public ChangeStatusResponseBean Func() throws Exception {
                return WebCallBackSoap11Binding.this.changeStatus(changeStatus);
            }
        });
    }

    /**
     * The two hooks execute calls for one operation: first to build the request envelope, then to
     * turn the parsed body into the return value. Each public operation supplies an anonymous
     * implementation that captures its arguments.
     */
    interface IWcfMethod {
        /**
         * Called once per request, before anything is sent; it must register the needed mappings
         * and set the body object.
         */
        ExtendedSoapSerializationEnvelope CreateSoapEnvelope() throws Exception;

        /**
         * Receives the same envelope that was sent and its parsed bodyIn, which is never a
         * SoapFault here because execute handles faults first.
         */
        Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object __result) throws Exception;
    }

    /**
     * Runs one SOAP call in a fixed order: create the transport, build the envelope, send, log the
     * response, then check for a fault and unpack the result. Exceptions from sending propagate
     * after the logging in the finally block.
     */
    protected Object execute(IWcfMethod wcfMethod, String methodName, WS_Profile profile) throws Exception {
        // A new transport per call picks up the current url and timeOut.
        Transport __httpTransport = this.createTransport();
        // Debug mode makes the transport keep the raw response text, which the finally block below
        // logs.
        __httpTransport.debug = true;
        // Built before the try, so an exception while building the envelope leaves execute before
        // any request is sent or any dump is logged.
        ExtendedSoapSerializationEnvelope __envelope = wcfMethod.CreateSoapEnvelope();

        try {
            // methodName is the SOAP action string, for example "urn:holdCall". The list returned
            // here is ignored; the reply is read from the envelope below.
            this.sendRequest(methodName, __envelope, __httpTransport, profile);
        } finally {
            // The request dump carries the web service credentials, so only the response is logged.
            if (__httpTransport.debug) {
                // The dump may be null, for example when sending failed before any response
                // arrived, so it is checked before logging.
                if (__httpTransport.responseDump != null) {
                    Log.i("responseDump", __httpTransport.responseDump);
                }
            }

        }

        // After a successful call the envelope holds the parsed response body in bodyIn: either a
        // SoapFault or the reply content.
        Object __retObj = __envelope.bodyIn;
        // A fault reply is turned into an exception and thrown instead of being passed to
        // ProcessResult, so callers get an Exception whose message is the fault string.
        if (__retObj instanceof SoapFault) {
            SoapFault __fault = (SoapFault) __retObj;
            Exception __result = this.convertToException(__fault, __envelope);
            throw __result;
        } else {
            // Only a non-fault body reaches the operation's own unpacking; its return value is
            // cast to the operation's declared type by the caller.
            return wcfMethod.ProcessResult(__envelope, __retObj);
        }
    }

    /**
     * Wraps a synchronous operation in an AsyncTask that is started before it is returned. The
     * returned task must not be executed again, since an AsyncTask can run only once. Progress and
     * completion are reported through callback, not through the task.
     */
    protected <T> AsyncTask<Void, Void, OperationResult<T>> executeAsync(final Functions.IFunc<T> func) {
        // Created with a raw AsyncTask type and returned through the generic signature, so the
        // compiler does not check its type arguments against T.
        AsyncTask task = new AsyncTask<Void, Void, OperationResult<T>>() {
            // Runs on the main thread before the background work starts, so callback.Starting
            // always precedes the network call.
            protected void onPreExecute() {
                WebCallBackSoap11Binding.this.callback.Starting();
            }

            @Override
            protected OperationResult<T> doInBackground(Void... params) {
                // Always returns a result object: exactly one of Result and Exception is filled,
                // unless the call returns normally with null.
                OperationResult<T> result = new OperationResult<T>();

                try {
                    // Runs the synchronous operation, including transport setup and parsing, on
                    // the worker thread.
                    T ex = func.Func();
                    result.Result = ex;
                } catch (Exception e) {
                    e.printStackTrace();
                    result.Exception = e;
                }
                return result;
            }

            // Runs on the main thread after doInBackground, handing the callback the
            // OperationResult with either the value or the stored exception.
            protected void onPostExecute(OperationResult<T> result) {
                WebCallBackSoap11Binding.this.callback.Completed(result);
            }
        };
        // Started with the default AsyncTask executor and no parameters, since doInBackground
        // ignores them.
        task.execute();
        return task;
    }

    /**
     * Only the fault string becomes the exception message; the fault code and any detail element
     * are not carried over, and the envelope argument is not used. Subclasses can override this to
     * map faults differently, since execute calls it for every fault reply.
     */
    Exception convertToException(SoapFault fault, ExtendedSoapSerializationEnvelope envelope) {
        return new Exception(fault.faultstring);
    }
}
