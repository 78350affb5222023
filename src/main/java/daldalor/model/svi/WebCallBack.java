/*
 * Wraps a SOAP web service for callbacks, campaigns and held calls in one client class. Every
 * operation has a blocking method that builds a fresh ksoap2 envelope, posts it to url with a SOAP
 * action of urn: plus the operation name, and maps the first child of the reply body to a typed
 * bean, or to nothing for a few operations. Each operation also has an Async pair that runs the
 * blocking method in an Android AsyncTask and reports Started, Ended and Finished through
 * eventHandler. Shared state is only the public url, timeOut and eventHandler fields, and every
 * request reads them when it is built. The blocking methods do not throw: faults and exceptions go
 * to eventHandler when it is set, and the method returns null or a fallback value.
 */
package daldalor.model.svi;

import android.os.AsyncTask;

import daldalor.model.svi.SoapClientGenerator.CallBackSearchResponseBean;
import daldalor.model.svi.SoapClientGenerator.CallBackWS;
import daldalor.model.svi.SoapClientGenerator.CampaignBean;
import daldalor.model.svi.SoapClientGenerator.CampaignCallBackResponseBean;
import daldalor.model.svi.SoapClientGenerator.CampaignInfoResponseBean;
import daldalor.model.svi.SoapClientGenerator.CampaignSearchResponseBean;
import daldalor.model.svi.SoapClientGenerator.ChangeStatusCallBackResponseBean;
import daldalor.model.svi.SoapClientGenerator.ChangeStatusResponseBean;
import daldalor.model.svi.SoapClientGenerator.ExtendedSoapSerializationEnvelope;
import daldalor.model.svi.SoapClientGenerator.GetCampaignIdResponseBean;
import daldalor.model.svi.SoapClientGenerator.UpdateCallBackResponseBean;

import java.util.List;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Web Service WebCallBack
 */
public class WebCallBack {

    public String NAMESPACE = "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
    /**
     * Default endpoint. Each call reads it when it builds its transport, so setUrl or the url
     * constructors change where later requests go, including queued tasks whose doInBackground has
     * not run yet.
     */
    public String url = "https://callback-host.example/tenant/servlet/services/WebCallBack";
    /**
     * Milliseconds passed straight to the transport. The default of 60000 is 60 seconds, and
     * setTimeOut replaces it with seconds times 1000.
     */
    public int timeOut = 60000;
    public WS_Enums.SoapProtocolVersion soapVersion;
    /**
     * Receives progress, results and errors. It may stay null for blocking calls, which then only
     * print exceptions, but every async callback dereferences it.
     */
    public IWsdl2CodeEvents eventHandler;

    /**
     * Leaves eventHandler null, so only the blocking methods can be used; the async overloads
     * without headers throw before starting a task.
     */
    public WebCallBack(){

    }
    /**
     * Keeps the default url and the 60000 ms timeout.
     */
    public WebCallBack(IWsdl2CodeEvents eventHandler) {
        this.eventHandler = eventHandler;

    }

    /**
     * Keeps the default 60000 ms timeout.
     */
    public WebCallBack(IWsdl2CodeEvents eventHandler, String url) {
        this.eventHandler = eventHandler;
        this.url = url;
    }
    /**
     * The timeout is given in seconds and converted by setTimeOut; for example, 30 is stored as
     * 30000 ms.
     */
    public WebCallBack(IWsdl2CodeEvents eventHandler, String url, int timeOutInSeconds) {
        this.eventHandler = eventHandler;
        this.url = url;
        setTimeOut(timeOutInSeconds);
    }

    /***
     * Set Timeout in seconds
     *
     * @param seconds The network timeout in seconds
     */
    public void setTimeOut(int seconds) {
        // Plain int multiplication: 45 becomes 45000. Values above 2,147,483 seconds overflow the
        // int product and wrap around.
        this.timeOut = seconds * 1000;
    }

    /***
     * Set Web Service Url
     * @param url Web Service Url
     */
    public void setUrl(String url) {
        // Takes effect from the next request, since no transport object is kept between calls.
        this.url = url;
    }

    /**
     * Checks for a handler on the caller's thread before delegating with null headers, so a
     * missing handler is reported as a thrown Exception instead of a failure inside the task.
     */
    public void isCallBackAuthorizedAsync(final String skillKeyword, final UserBean user) throws Exception {
        if (this.eventHandler == null)
            throw new Exception("Async Methods Requires IWsdl2CodeEvents");

        isCallBackAuthorizedAsync(skillKeyword, user, null);
    }

    /**
     * Creates a new AsyncTask for every call, so concurrent calls each get their own task and
     * envelope. This overload does not check eventHandler itself, so a direct caller must set one
     * first.
     */
    public void isCallBackAuthorizedAsync(final String skillKeyword, final UserBean user, final List<HeaderProperty> headers) throws Exception {

        new AsyncTask<Void,Void, Void>(){
            @Override
            protected void onPreExecute() {
                // Runs on the main thread before the request is sent, so the handler hears Started
                // before anything else from this call.
                eventHandler.Wsdl2CodeStartedRequest();
            }

            @Override
            protected Void doInBackground( Void... params) {
                // The blocking call runs on the worker thread and returns nothing. Any failure
                // therefore reaches the handler only through Wsdl2CodeFinishedWithException, which
                // is invoked on this worker thread.
                isCallBackAuthorized(skillKeyword,user,headers);
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // Runs on the main thread after doInBackground returns, which is after any
                // exception callback made from the worker.
                eventHandler.Wsdl2CodeEndedRequest();
                if (result != null)
                    eventHandler.Wsdl2CodeFinished("isCallBackAuthorized", result);
            }

        }.execute();
    }

    /**
     * Delegates with null headers, which selects the form of call that sends no extra HTTP
     * headers.
     */
    public void isCallBackAuthorized(String skillKeyword, UserBean user) {
        isCallBackAuthorized(skillKeyword, user,null);
    }

    /**
     * Sends skillKeyword and user and reads nothing back. The only outcome a caller can observe is
     * an exception, which is routed to the handler and printed.
     */
    public void isCallBackAuthorized(String skillKeyword, UserBean user, List<HeaderProperty> headers) {
        // Each request gets its own envelope. Version code 110 is the one every operation in this
        // class passes.
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(110);
        // implicitTypes leaves xsi type attributes off the serialized elements, and dotNet
        // switches ksoap2 to its .NET-compatible encoding; both flags are set the same way in
        // every method here.
        soapEnvelope.implicitTypes = true;
        soapEnvelope.dotNet = true;

        // The request element is named after the operation and placed in the service namespace,
        // matching the SOAP action used below.
        SoapObject soapReq = new SoapObject("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "isCallBackAuthorized");

        // Registers UserBean under the element name user in this envelope, so ksoap2 can serialize
        // the user argument as that complex type.
        soapEnvelope.addMapping("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "user", new UserBean().getClass());

        soapReq.addProperty("skillKeyword", skillKeyword);

        soapReq.addProperty("user", user);

        // Must come before call, which serializes whatever the envelope holds as its outgoing
        // body.
        soapEnvelope.setOutputSoapObject(soapReq);

        // Built per call, so the current url and timeOut values apply to this request only.
        HttpTransportSE httpTransport = new HttpTransportSE(url,timeOut);
        try {
            // A null header list picks the two-argument call. Otherwise the listed HTTP headers
            // are sent along with the request.
            if (headers != null)
                httpTransport.call("urn:isCallBackAuthorized", soapEnvelope, headers);
            else
                httpTransport.call("urn:isCallBackAuthorized", soapEnvelope);

        } catch (Exception e) {
            // Exceptions from sending, the HTTP exchange or parsing go to the handler when one is
            // set and are then printed; nothing is thrown to the caller.
            if (eventHandler != null)
                eventHandler.Wsdl2CodeFinishedWithException(e);

            e.printStackTrace();
            return;
        }

    }

    /**
     * Rejects a null handler before delegating with null headers, as the other async entry points
     * do.
     */
    public void updateCampaignCallBacksAsync(final String wsLogin, final String wsPassword, final CampaignCallBacksUpdateBean campaignCallBacksUpdateBean) throws Exception {
        if (this.eventHandler == null)
            throw new Exception("Async Methods Requires IWsdl2CodeEvents");

        updateCampaignCallBacksAsync(wsLogin, wsPassword, campaignCallBacksUpdateBean, null);
    }

    /**
     * Uses the same task pattern as isCallBackAuthorizedAsync, but the task is typed to
     * CampaignResponseBean so a result can reach the handler.
     */
    public void updateCampaignCallBacksAsync(final String wsLogin, final String wsPassword, final CampaignCallBacksUpdateBean campaignCallBacksUpdateBean, final List<HeaderProperty> headers) throws Exception {

        new AsyncTask<Void,Void, CampaignResponseBean>(){
            @Override
            protected void onPreExecute() {
                eventHandler.Wsdl2CodeStartedRequest();
            }

            @Override
            protected CampaignResponseBean doInBackground( Void... params) {
                Object result = null;
                // Calls the blocking overload on the worker thread with the headers captured from
                // the outer call. It gets null back for a fault, an empty body or an exception.
                result = updateCampaignCallBacks(wsLogin,wsPassword,campaignCallBacksUpdateBean,headers);
                return (CampaignResponseBean) result;
            }

            @Override
            protected void onPostExecute(CampaignResponseBean result) {
                eventHandler.Wsdl2CodeEndedRequest();
                // Finished, tagged with the operation name, fires only when a bean was built. A
                // failed or empty call ends with Ended alone, plus any exception callback already
                // made from the worker.
                if (result != null)
                    eventHandler.Wsdl2CodeFinished("updateCampaignCallBacks", result);
            }

        }.execute();
    }

    /**
     * Blocking form with no extra headers. Android does not allow network I/O on the main thread,
     * so callers run it elsewhere or use the async form.
     */
    public CampaignResponseBean updateCampaignCallBacks(String wsLogin, String wsPassword, CampaignCallBacksUpdateBean campaignCallBacksUpdateBean) {
        return updateCampaignCallBacks(wsLogin, wsPassword, campaignCallBacksUpdateBean,null);
    }

    /**
     * Sends the credentials and one CampaignCallBacksUpdateBean, then maps the first child of the
     * reply body to a CampaignResponseBean.
     */
    public CampaignResponseBean updateCampaignCallBacks(String wsLogin, String wsPassword, CampaignCallBacksUpdateBean campaignCallBacksUpdateBean, List<HeaderProperty> headers) {
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(110);
        soapEnvelope.implicitTypes = true;
        soapEnvelope.dotNet = true;

        SoapObject soapReq = new SoapObject("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "updateCampaignCallBacks");

        // Registers the update bean type under its element name, so the argument is written as a
        // complex type.
        soapEnvelope.addMapping("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "campaignCallBacksUpdateBean", new CampaignCallBacksUpdateBean().getClass());

        soapReq.addProperty("wsLogin", wsLogin);

        soapReq.addProperty("wsPassword", wsPassword);

        soapReq.addProperty("campaignCallBacksUpdateBean", campaignCallBacksUpdateBean);

        soapEnvelope.setOutputSoapObject(soapReq);

        HttpTransportSE httpTransport = new HttpTransportSE(url,timeOut);
        try {
            if (headers != null)
                httpTransport.call("urn:updateCampaignCallBacks", soapEnvelope, headers);
            else
                httpTransport.call("urn:updateCampaignCallBacks", soapEnvelope);

            // After call, bodyIn holds the parsed reply body: either a SoapFault or the response
            // SoapObject.
            Object retObj = soapEnvelope.bodyIn;
            // A fault becomes a plain Exception that carries only faultstring. It goes to the
            // handler, and the method then falls through to return null.
            if (retObj instanceof SoapFault) {
                SoapFault fault = (SoapFault) retObj;
                Exception ex = new Exception(fault.faultstring);
                if (eventHandler != null)
                    eventHandler.Wsdl2CodeFinishedWithException(ex);
            } else {
                // Any other body is cast to SoapObject; a body of another type raises
                // ClassCastException, which the catch below handles.
                SoapObject result = (SoapObject) retObj;
                // An empty response element yields null with no handler callback at all. For
                // example, a reply with one child returns a bean built from property 0, while a
                // reply with zero children returns null.
                if (result.getPropertyCount() > 0) {
                    Object obj = result.getProperty(0);

                    // The first child must itself be a complex SoapObject, because
                    // CampaignResponseBean is built from it directly.
                    CampaignResponseBean resultVariable = new CampaignResponseBean((SoapObject)obj);

                    return resultVariable;
                }
            }
        } catch (Exception e) {
            // Also catches cast failures from the reply handling above, so a malformed reply is
            // reported to the handler the same way a network error is.
            if (eventHandler != null)
                eventHandler.Wsdl2CodeFinishedWithException(e);

            e.printStackTrace();
            return null;
        }
        // Reached after a fault or an empty reply; both give null here, but only the fault
        // produces a handler callback.
        return null;
    }

    /**
     * Guards against a null handler, then delegates with no extra headers.
     */
    public void uploadCallBackForCampaignAsync(final String wsLogin, final String wsPassword, final int campaignId, final boolean campaignIdSpecified, final VectorCampaignCallBackWS callBackIdList) throws Exception {
        if (this.eventHandler == null)
            throw new Exception("Async Methods Requires IWsdl2CodeEvents");

        uploadCallBackForCampaignAsync(wsLogin, wsPassword, campaignId, campaignIdSpecified, callBackIdList, null);
    }

    /**
     * Task pattern typed to CampaignResponseBean; eventHandler must already be set, since each
     * callback uses it.
     */
    public void uploadCallBackForCampaignAsync(final String wsLogin, final String wsPassword, final int campaignId, final boolean campaignIdSpecified, final VectorCampaignCallBackWS callBackIdList, final List<HeaderProperty> headers) throws Exception {

        new AsyncTask<Void,Void, CampaignResponseBean>(){
            @Override
            protected void onPreExecute() {
                eventHandler.Wsdl2CodeStartedRequest();
            }

            @Override
            protected CampaignResponseBean doInBackground( Void... params) {
                Object result = null;
                // Runs the upload on the worker thread. A null result covers every failure path of
                // the blocking method.
                result = uploadCallBackForCampaign(wsLogin,wsPassword,campaignId,campaignIdSpecified,callBackIdList,headers);
                return (CampaignResponseBean) result;
            }

            @Override
            protected void onPostExecute(CampaignResponseBean result) {
                eventHandler.Wsdl2CodeEndedRequest();
                // Reports a result only when the upload produced a bean.
                if (result != null)
                    eventHandler.Wsdl2CodeFinished("uploadCallBackForCampaign", result);
            }

        }.execute();
    }

    /**
     * Blocking form with no extra HTTP headers.
     */
    public CampaignResponseBean uploadCallBackForCampaign(String wsLogin, String wsPassword, int campaignId, boolean campaignIdSpecified, VectorCampaignCallBackWS callBackIdList) {
        return uploadCallBackForCampaign(wsLogin, wsPassword, campaignId, campaignIdSpecified, callBackIdList,null);
    }

    /**
     * Sends the credentials, a campaign id with its campaignIdSpecified flag, and a list of
     * callbacks, then returns the first reply child as a CampaignResponseBean, or null.
     */
    public CampaignResponseBean uploadCallBackForCampaign(String wsLogin, String wsPassword, int campaignId, boolean campaignIdSpecified, VectorCampaignCallBackWS callBackIdList, List<HeaderProperty> headers) {
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(110);
        soapEnvelope.implicitTypes = true;
        soapEnvelope.dotNet = true;

        SoapObject soapReq = new SoapObject("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "uploadCallBackForCampaign");

        soapReq.addProperty("wsLogin", wsLogin);

        soapReq.addProperty("wsPassword", wsPassword);

        // campaignId goes out as an int element even when campaignIdSpecified is false, because
        // both elements are added unconditionally.
        soapReq.addProperty("campaignId", campaignId);

        soapReq.addProperty("campaignIdSpecified", campaignIdSpecified);

        // No addMapping is made in this method, so how the list is written depends on
        // VectorCampaignCallBackWS itself.
        soapReq.addProperty("callBackIdList", callBackIdList);

        soapEnvelope.setOutputSoapObject(soapReq);

        HttpTransportSE httpTransport = new HttpTransportSE(url,timeOut);
        try {
            // The SOAP action matches the operation name used for the request element.
            if (headers != null)
                httpTransport.call("urn:uploadCallBackForCampaign", soapEnvelope, headers);
            else
                httpTransport.call("urn:uploadCallBackForCampaign", soapEnvelope);

            // A fault is passed on as an Exception built from faultstring; no bean is built in
            // that case.
            Object retObj = soapEnvelope.bodyIn;
            if (retObj instanceof SoapFault) {
                SoapFault fault = (SoapFault) retObj;
                Exception ex = new Exception(fault.faultstring);
                if (eventHandler != null)
                    eventHandler.Wsdl2CodeFinishedWithException(ex);
            } else {
                SoapObject result = (SoapObject) retObj;
                // Zero children gives null with no callback; otherwise only property 0 is read.
                if (result.getPropertyCount() > 0) {
                    Object obj = result.getProperty(0);

                    CampaignResponseBean resultVariable = new CampaignResponseBean((SoapObject)obj);

                    return resultVariable;
                }
            }
        } catch (Exception e) {
            // Transport, parse and cast errors all end here: they are reported if a handler is
            // set, printed, and the method returns null.
            if (eventHandler != null)
                eventHandler.Wsdl2CodeFinishedWithException(e);

            e.printStackTrace();
            return null;
        }
        return null;
    }

    /**
     * Checks the handler, then delegates with null headers.
     */
    public void changeStatusAsync(final String wsLogin, final String wsPassword, final VectorCallbackKeyBean callbackKeys, final int operation, final boolean operationSpecified) throws Exception {
        if (this.eventHandler == null)
            throw new Exception("Async Methods Requires IWsdl2CodeEvents");

        changeStatusAsync(wsLogin, wsPassword, callbackKeys, operation, operationSpecified, null);
    }

    /**
     * Task typed to ChangeStatusResponseBean. The callbacks assume eventHandler is non-null.
     */
    public void changeStatusAsync(final String wsLogin, final String wsPassword, final VectorCallbackKeyBean callbackKeys, final int operation, final boolean operationSpecified, final List<HeaderProperty> headers) throws Exception {

        new AsyncTask<Void,Void, ChangeStatusResponseBean>(){
            @Override
            protected void onPreExecute() {
                eventHandler.Wsdl2CodeStartedRequest();
            }

            @Override
            protected ChangeStatusResponseBean doInBackground( Void... params) {
                Object result = null;
                // Worker-thread call; a null return means a fault, an empty reply or an exception.
                result = changeStatus(wsLogin,wsPassword,callbackKeys,operation,operationSpecified,headers);
                return (ChangeStatusResponseBean) result;
            }

            @Override
            protected void onPostExecute(ChangeStatusResponseBean result) {
                eventHandler.Wsdl2CodeEndedRequest();
                // Finished is tagged changeStatus and fires only for a non-null bean.
                if (result != null)
                    eventHandler.Wsdl2CodeFinished("changeStatus", result);
            }

        }.execute();
    }

    /**
     * Blocking form with no extra headers.
     */
    public ChangeStatusResponseBean changeStatus(String wsLogin, String wsPassword, VectorCallbackKeyBean callbackKeys, int operation, boolean operationSpecified) {
        return changeStatus(wsLogin, wsPassword, callbackKeys, operation, operationSpecified,null);
    }

    /**
     * Sends the credentials, a list of callback keys, and an operation code with its specified
     * flag, then turns the first reply child into a ChangeStatusResponseBean.
     */
    public ChangeStatusResponseBean changeStatus(String wsLogin, String wsPassword, VectorCallbackKeyBean callbackKeys, int operation, boolean operationSpecified, List<HeaderProperty> headers) {
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(110);
        soapEnvelope.implicitTypes = true;
        soapEnvelope.dotNet = true;

        SoapObject soapReq = new SoapObject("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "changeStatus");

        soapReq.addProperty("wsLogin", wsLogin);

        soapReq.addProperty("wsPassword", wsPassword);

        soapReq.addProperty("callbackKeys", callbackKeys);

        // The operation code is sent as given; no range check is applied here, and it is sent even
        // when operationSpecified is false.
        soapReq.addProperty("operation", operation);

        soapReq.addProperty("operationSpecified", operationSpecified);

        soapEnvelope.setOutputSoapObject(soapReq);

        HttpTransportSE httpTransport = new HttpTransportSE(url,timeOut);
        try {
            if (headers != null)
                httpTransport.call("urn:changeStatus", soapEnvelope, headers);
            else
                httpTransport.call("urn:changeStatus", soapEnvelope);

            // Reply handling follows the same fault, empty and first-child rules as the campaign
            // calls.
            Object retObj = soapEnvelope.bodyIn;
            if (retObj instanceof SoapFault) {
                SoapFault fault = (SoapFault) retObj;
                Exception ex = new Exception(fault.faultstring);
                if (eventHandler != null)
                    eventHandler.Wsdl2CodeFinishedWithException(ex);
            } else {
                SoapObject result = (SoapObject) retObj;
                if (result.getPropertyCount() > 0) {
                    Object obj = result.getProperty(0);

                    // Unlike the CampaignResponseBean calls, the raw first child is passed without
                    // a cast, together with a new ExtendedSoapSerializationEnvelope, so any
                    // conversion happens inside the bean.
                    ChangeStatusResponseBean resultVariable = new ChangeStatusResponseBean(obj, new ExtendedSoapSerializationEnvelope());

                    return resultVariable;
                }
            }
        } catch (Exception e) {
            // Reported if a handler is set, printed, and null is returned.
            if (eventHandler != null)
                eventHandler.Wsdl2CodeFinishedWithException(e);

            e.printStackTrace();
            return null;
        }
        return null;
    }

    /**
     * Requires a handler, then delegates with null headers.
     */
    public void changeStatusCallBackAsync(final String wsLogin, final String wsPassword, final VectorInt32 callbackIdList, final int operation, final boolean operationSpecified, final int campaignId, final boolean campaignIdSpecified) throws Exception {
        if (this.eventHandler == null)
            throw new Exception("Async Methods Requires IWsdl2CodeEvents");

        changeStatusCallBackAsync(wsLogin, wsPassword, callbackIdList, operation, operationSpecified, campaignId, campaignIdSpecified, null);
    }

    /**
     * Task typed to ChangeStatusCallBackResponseBean; eventHandler must be set before this
     * overload is used directly.
     */
    public void changeStatusCallBackAsync(final String wsLogin, final String wsPassword, final VectorInt32 callbackIdList, final int operation, final boolean operationSpecified, final int campaignId, final boolean campaignIdSpecified, final List<HeaderProperty> headers) throws Exception {

        new AsyncTask<Void,Void, ChangeStatusCallBackResponseBean>(){
            @Override
            protected void onPreExecute() {
                eventHandler.Wsdl2CodeStartedRequest();
            }

            @Override
            protected ChangeStatusCallBackResponseBean doInBackground( Void... params) {
                Object result = null;
                // Passes all seven request values plus headers through to the blocking method on
                // the worker thread.
                result = changeStatusCallBack(wsLogin,wsPassword,callbackIdList,operation,operationSpecified,campaignId,campaignIdSpecified,headers);
                return (ChangeStatusCallBackResponseBean) result;
            }

            @Override
            protected void onPostExecute(ChangeStatusCallBackResponseBean result) {
                eventHandler.Wsdl2CodeEndedRequest();
                // Finished is tagged changeStatusCallBack and is skipped for a null result.
                if (result != null)
                    eventHandler.Wsdl2CodeFinished("changeStatusCallBack", result);
            }

        }.execute();
    }

    /**
     * Blocking form with no extra headers.
     */
    public ChangeStatusCallBackResponseBean changeStatusCallBack(String wsLogin, String wsPassword, VectorInt32 callbackIdList, int operation, boolean operationSpecified, int campaignId, boolean campaignIdSpecified) {
        return changeStatusCallBack(wsLogin, wsPassword, callbackIdList, operation, operationSpecified, campaignId, campaignIdSpecified,null);
    }

    /**
     * Like changeStatus, but identifies callbacks by a VectorInt32 of ids instead of key beans,
     * and adds a campaign id. Both ints are sent together with their flags, whatever the flags
     * say.
     */
    public ChangeStatusCallBackResponseBean changeStatusCallBack(String wsLogin, String wsPassword, VectorInt32 callbackIdList, int operation, boolean operationSpecified, int campaignId, boolean campaignIdSpecified, List<HeaderProperty> headers) {
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(110);
        soapEnvelope.implicitTypes = true;
        soapEnvelope.dotNet = true;

        SoapObject soapReq = new SoapObject("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "changeStatusCallBack");

        soapReq.addProperty("wsLogin", wsLogin);

        soapReq.addProperty("wsPassword", wsPassword);

        // No mapping is registered for VectorInt32 here; the list type handles its own
        // serialization.
        soapReq.addProperty("callbackIdList", callbackIdList);

        soapReq.addProperty("operation", operation);

        soapReq.addProperty("operationSpecified", operationSpecified);

        soapReq.addProperty("campaignId", campaignId);

        soapReq.addProperty("campaignIdSpecified", campaignIdSpecified);

        soapEnvelope.setOutputSoapObject(soapReq);

        HttpTransportSE httpTransport = new HttpTransportSE(url,timeOut);
        try {
            if (headers != null)
                httpTransport.call("urn:changeStatusCallBack", soapEnvelope, headers);
            else
                httpTransport.call("urn:changeStatusCallBack", soapEnvelope);

            // A SoapFault body is reported through the handler and leads to a null return.
            Object retObj = soapEnvelope.bodyIn;
            if (retObj instanceof SoapFault) {
                SoapFault fault = (SoapFault) retObj;
                Exception ex = new Exception(fault.faultstring);
                if (eventHandler != null)
                    eventHandler.Wsdl2CodeFinishedWithException(ex);
            } else {
                SoapObject result = (SoapObject) retObj;
                if (result.getPropertyCount() > 0) {
                    Object obj = result.getProperty(0);

                    // Gets the uncast first child plus a fresh ExtendedSoapSerializationEnvelope,
                    // as in changeStatus.
                    ChangeStatusCallBackResponseBean resultVariable = new ChangeStatusCallBackResponseBean(obj, new ExtendedSoapSerializationEnvelope());

                    return resultVariable;
                }
            }
        } catch (Exception e) {
            // Reported, printed, and null is returned; nothing propagates to the caller.
            if (eventHandler != null)
                eventHandler.Wsdl2CodeFinishedWithException(e);

            e.printStackTrace();
            return null;
        }
        return null;
    }

    /**
     * Refuses to start without a handler, then delegates with null headers.
     */
    public void holdCallAsync(final String wsLogin, final String wsPassword, final HoldCallBean holdCallBean) throws Exception {
        if (this.eventHandler == null)
            throw new Exception("Async Methods Requires IWsdl2CodeEvents");

        holdCallAsync(wsLogin, wsPassword, holdCallBean, null);
    }

    /**
     * Task typed to HoldCallResponseBean, which is the same result type holdCallWithFolder uses.
     */
    public void holdCallAsync(final String wsLogin, final String wsPassword, final HoldCallBean holdCallBean, final List<HeaderProperty> headers) throws Exception {

        new AsyncTask<Void,Void, HoldCallResponseBean>(){
            @Override
            protected void onPreExecute() {
                eventHandler.Wsdl2CodeStartedRequest();
            }

            @Override
            protected HoldCallResponseBean doInBackground( Void... params) {
                Object result = null;
                // Runs the hold request on the worker thread.
                result = holdCall(wsLogin,wsPassword,holdCallBean,headers);
                return (HoldCallResponseBean) result;
            }

            @Override
            protected void onPostExecute(HoldCallResponseBean result) {
                eventHandler.Wsdl2CodeEndedRequest();
                // Finished is tagged holdCall and needs a non-null bean.
                if (result != null)
                    eventHandler.Wsdl2CodeFinished("holdCall", result);
            }

        }.execute();
    }

    /**
     * Blocking form with no extra headers.
     */
    public HoldCallResponseBean holdCall(String wsLogin, String wsPassword, HoldCallBean holdCallBean) {
        return holdCall(wsLogin, wsPassword, holdCallBean,null);
    }

    /**
     * Sends the credentials and a HoldCallBean, then maps the first reply child to a
     * HoldCallResponseBean.
     */
    public HoldCallResponseBean holdCall(String wsLogin, String wsPassword, HoldCallBean holdCallBean, List<HeaderProperty> headers) {
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(110);
        soapEnvelope.implicitTypes = true;
        soapEnvelope.dotNet = true;

        SoapObject soapReq = new SoapObject("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "holdCall");

        // Binds the element name holdCallBean to HoldCallBean in this envelope only.
        soapEnvelope.addMapping("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "holdCallBean", new HoldCallBean().getClass());

        soapReq.addProperty("wsLogin", wsLogin);

        soapReq.addProperty("wsPassword", wsPassword);

        soapReq.addProperty("holdCallBean", holdCallBean);

        soapEnvelope.setOutputSoapObject(soapReq);

        HttpTransportSE httpTransport = new HttpTransportSE(url,timeOut);
        try {
            if (headers != null)
                httpTransport.call("urn:holdCall", soapEnvelope, headers);
            else
                httpTransport.call("urn:holdCall", soapEnvelope);

            // A fault body gives an Exception built from faultstring and a null return.
            Object retObj = soapEnvelope.bodyIn;
            if (retObj instanceof SoapFault) {
                SoapFault fault = (SoapFault) retObj;
                Exception ex = new Exception(fault.faultstring);
                if (eventHandler != null)
                    eventHandler.Wsdl2CodeFinishedWithException(ex);
            } else {
                SoapObject result = (SoapObject) retObj;
                // An empty response element returns null without notifying the handler.
                if (result.getPropertyCount() > 0) {
                    Object obj = result.getProperty(0);

                    // The child must be a complex SoapObject; a simple value raises a cast error,
                    // which the catch below handles.
                    HoldCallResponseBean resultVariable = new HoldCallResponseBean((SoapObject)obj);

                    return resultVariable;
                }
            }
        } catch (Exception e) {
            // Error path shared by transport failures and cast failures.
            if (eventHandler != null)
                eventHandler.Wsdl2CodeFinishedWithException(e);

            e.printStackTrace();
            return null;
        }
        return null;
    }

    /**
     * Rejects a null handler, then delegates with no headers.
     */
    public void updateSingleCampaignCallBackAsync(final String wsLogin, final String wsPassword, final CampaignCallBackWS campaignCallBackWS) throws Exception {
        if (this.eventHandler == null)
            throw new Exception("Async Methods Requires IWsdl2CodeEvents");

        updateSingleCampaignCallBackAsync(wsLogin, wsPassword, campaignCallBackWS, null);
    }

    /**
     * Task typed to CampaignResponseBean, like the other campaign-changing calls.
     */
    public void updateSingleCampaignCallBackAsync(final String wsLogin, final String wsPassword, final CampaignCallBackWS campaignCallBackWS, final List<HeaderProperty> headers) throws Exception {

        new AsyncTask<Void,Void, CampaignResponseBean>(){
            @Override
            protected void onPreExecute() {
                eventHandler.Wsdl2CodeStartedRequest();
            }

            @Override
            protected CampaignResponseBean doInBackground( Void... params) {
                Object result = null;
                // Worker-thread call; null stands for every failure or empty case.
                result = updateSingleCampaignCallBack(wsLogin,wsPassword,campaignCallBackWS,headers);
                return (CampaignResponseBean) result;
            }

            @Override
            protected void onPostExecute(CampaignResponseBean result) {
                eventHandler.Wsdl2CodeEndedRequest();
                // Finished is tagged updateSingleCampaignCallBack and fires only with a result.
                if (result != null)
                    eventHandler.Wsdl2CodeFinished("updateSingleCampaignCallBack", result);
            }

        }.execute();
    }

    /**
     * Blocking form with no extra headers.
     */
    public CampaignResponseBean updateSingleCampaignCallBack(String wsLogin, String wsPassword, CampaignCallBackWS campaignCallBackWS) {
        return updateSingleCampaignCallBack(wsLogin, wsPassword, campaignCallBackWS,null);
    }

    /**
     * Sends one CampaignCallBackWS with the credentials and returns the first reply child as a
     * CampaignResponseBean, or null.
     */
    public CampaignResponseBean updateSingleCampaignCallBack(String wsLogin, String wsPassword, CampaignCallBackWS campaignCallBackWS, List<HeaderProperty> headers) {
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(110);
        soapEnvelope.implicitTypes = true;
        soapEnvelope.dotNet = true;

        SoapObject soapReq = new SoapObject("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "updateSingleCampaignCallBack");

        // Registers CampaignCallBackWS under the element name campaignCallBackWS, so the single
        // callback is written as that type.
        soapEnvelope.addMapping("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "campaignCallBackWS", new CampaignCallBackWS().getClass());

        soapReq.addProperty("wsLogin", wsLogin);

        soapReq.addProperty("wsPassword", wsPassword);

        soapReq.addProperty("campaignCallBackWS", campaignCallBackWS);

        soapEnvelope.setOutputSoapObject(soapReq);

        HttpTransportSE httpTransport = new HttpTransportSE(url,timeOut);
        try {
            if (headers != null)
                httpTransport.call("urn:updateSingleCampaignCallBack", soapEnvelope, headers);
            else
                httpTransport.call("urn:updateSingleCampaignCallBack", soapEnvelope);

            // The reply is read from bodyIn, not getResponse, so a fault arrives as a value here
            // rather than as an exception.
            Object retObj = soapEnvelope.bodyIn;
            if (retObj instanceof SoapFault) {
                SoapFault fault = (SoapFault) retObj;
                Exception ex = new Exception(fault.faultstring);
                if (eventHandler != null)
                    eventHandler.Wsdl2CodeFinishedWithException(ex);
            } else {
                SoapObject result = (SoapObject) retObj;
                if (result.getPropertyCount() > 0) {
                    Object obj = result.getProperty(0);

                    // Built from the first child, which is cast to SoapObject.
                    CampaignResponseBean resultVariable = new CampaignResponseBean((SoapObject)obj);

                    return resultVariable;
                }
            }
        } catch (Exception e) {
            // Reports and prints the error, then returns null.
            if (eventHandler != null)
                eventHandler.Wsdl2CodeFinishedWithException(e);

            e.printStackTrace();
            return null;
        }
        return null;
    }

    /**
     * Handler guard, then delegation with null headers.
     */
    public void uploadCallBackWithoutCampaignAsync(final String wsLogin, final String wsPassword, final VectorCallBackBean callBackArray) throws Exception {
        if (this.eventHandler == null)
            throw new Exception("Async Methods Requires IWsdl2CodeEvents");

        uploadCallBackWithoutCampaignAsync(wsLogin, wsPassword, callBackArray, null);
    }

    /**
     * Task typed to CampaignResponseBean; the handler must already be set.
     */
    public void uploadCallBackWithoutCampaignAsync(final String wsLogin, final String wsPassword, final VectorCallBackBean callBackArray, final List<HeaderProperty> headers) throws Exception {

        new AsyncTask<Void,Void, CampaignResponseBean>(){
            @Override
            protected void onPreExecute() {
                eventHandler.Wsdl2CodeStartedRequest();
            }

            @Override
            protected CampaignResponseBean doInBackground( Void... params) {
                Object result = null;
                // Runs the upload on the worker thread.
                result = uploadCallBackWithoutCampaign(wsLogin,wsPassword,callBackArray,headers);
                return (CampaignResponseBean) result;
            }

            @Override
            protected void onPostExecute(CampaignResponseBean result) {
                eventHandler.Wsdl2CodeEndedRequest();
                // Finished is tagged uploadCallBackWithoutCampaign and needs a non-null result.
                if (result != null)
                    eventHandler.Wsdl2CodeFinished("uploadCallBackWithoutCampaign", result);
            }

        }.execute();
    }

    /**
     * Blocking form with no extra headers.
     */
    public CampaignResponseBean uploadCallBackWithoutCampaign(String wsLogin, String wsPassword, VectorCallBackBean callBackArray) {
        return uploadCallBackWithoutCampaign(wsLogin, wsPassword, callBackArray,null);
    }

    /**
     * Uploads a list of callbacks with no campaign argument, then returns the first reply child as
     * a CampaignResponseBean, or null.
     */
    public CampaignResponseBean uploadCallBackWithoutCampaign(String wsLogin, String wsPassword, VectorCallBackBean callBackArray, List<HeaderProperty> headers) {
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(110);
        soapEnvelope.implicitTypes = true;
        soapEnvelope.dotNet = true;

        SoapObject soapReq = new SoapObject("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "uploadCallBackWithoutCampaign");

        soapReq.addProperty("wsLogin", wsLogin);

        soapReq.addProperty("wsPassword", wsPassword);

        // The array is added as a single property; this method registers no mapping for
        // VectorCallBackBean.
        soapReq.addProperty("callBackArray", callBackArray);

        soapEnvelope.setOutputSoapObject(soapReq);

        HttpTransportSE httpTransport = new HttpTransportSE(url,timeOut);
        try {
            if (headers != null)
                httpTransport.call("urn:uploadCallBackWithoutCampaign", soapEnvelope, headers);
            else
                httpTransport.call("urn:uploadCallBackWithoutCampaign", soapEnvelope);

            // Faults become handler exceptions and a null return.
            Object retObj = soapEnvelope.bodyIn;
            if (retObj instanceof SoapFault) {
                SoapFault fault = (SoapFault) retObj;
                Exception ex = new Exception(fault.faultstring);
                if (eventHandler != null)
                    eventHandler.Wsdl2CodeFinishedWithException(ex);
            } else {
                SoapObject result = (SoapObject) retObj;
                if (result.getPropertyCount() > 0) {
                    Object obj = result.getProperty(0);

                    // Only property 0 is used; any further children of the response element are
                    // ignored.
                    CampaignResponseBean resultVariable = new CampaignResponseBean((SoapObject)obj);

                    return resultVariable;
                }
            }
        } catch (Exception e) {
            // Catch-all for transport, parse and cast errors.
            if (eventHandler != null)
                eventHandler.Wsdl2CodeFinishedWithException(e);

            e.printStackTrace();
            return null;
        }
        return null;
    }

    /**
     * Checks the handler, then delegates with null headers.
     */
    public void saveCallBackAsync(final CallBackBean webCallBack, final UserBean user) throws Exception {
        if (this.eventHandler == null)
            throw new Exception("Async Methods Requires IWsdl2CodeEvents");

        saveCallBackAsync(webCallBack, user, null);
    }

    /**
     * Task typed to Void, like isCallBackAuthorizedAsync and cancelHoldCallAsync.
     */
    public void saveCallBackAsync(final CallBackBean webCallBack, final UserBean user, final List<HeaderProperty> headers) throws Exception {

        new AsyncTask<Void,Void, Void>(){
            @Override
            protected void onPreExecute() {
                eventHandler.Wsdl2CodeStartedRequest();
            }

            @Override
            protected Void doInBackground( Void... params) {
                // Runs the blocking save on the worker thread; transport exceptions reach the
                // handler from there.
                saveCallBack(webCallBack,user,headers);
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // Ended is reported on the main thread after the save returns.
                eventHandler.Wsdl2CodeEndedRequest();
                if (result != null)
                    eventHandler.Wsdl2CodeFinished("saveCallBack", result);
            }

        }.execute();
    }

    /**
     * Blocking form with no extra headers; returns the int read from the reply.
     */
    public int saveCallBack(CallBackBean webCallBack, UserBean user) {
        return saveCallBack(webCallBack, user,null);
    }

    /**
     * Registers both argument types, sends the callback and the user, and reads the reply through
     * getResponse rather than bodyIn, unlike every bean-returning call.
     */
    public int saveCallBack(CallBackBean webCallBack, UserBean user, List<HeaderProperty> headers) {
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(110);
        soapEnvelope.implicitTypes = true;
        soapEnvelope.dotNet = true;

        SoapObject soapReq = new SoapObject("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "saveCallBack");

        // Binds webCallBack to CallBackBean for this envelope.
        soapEnvelope.addMapping("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "webCallBack", new CallBackBean().getClass());

        // Binds user to UserBean, as isCallBackAuthorized does.
        soapEnvelope.addMapping("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "user", new UserBean().getClass());

        soapReq.addProperty("webCallBack", webCallBack);

        soapReq.addProperty("user", user);

        soapEnvelope.setOutputSoapObject(soapReq);

        HttpTransportSE httpTransport = new HttpTransportSE(url,timeOut);
        try {
            // Makes ksoap2 keep the raw request and response XML on this transport; saveCallBack
            // is the only operation that sets it.
            httpTransport.debug=true;
            if (headers != null)
                httpTransport.call("urn:saveCallBack", soapEnvelope, headers);
            else
                httpTransport.call("urn:saveCallBack", soapEnvelope);
        } catch (Exception e) {
            // There is no early return, so after a transport exception the code still runs the
            // parse below on whatever the envelope holds. The handler may hear of the exception
            // while the method still returns a number.
            if (eventHandler != null)
                eventHandler.Wsdl2CodeFinishedWithException(e);

            e.printStackTrace();
        }
        // Returned when the response holds a SOAP fault, is missing or cannot be read
        int val = 102;
        try{
            // getResponse throws SoapFault when the body is a fault, and the empty catch then
            // leaves the default above. Any other reply is read as text and parsed as a decimal
            // int. A missing reply or one whose text is not a decimal int also leaves the default.
            val = Integer.parseInt(soapEnvelope.getResponse().toString());
        } catch (Exception soapFault) {
        }
        // Example: reply text 3 gives 3, while reply text 3.0 or empty text gives 102.
        return val;
    }

    /**
     * Handler guard, then delegation with null headers.
     */
    public void holdCallWithFolderAsync(final String wsLogin, final String wsPassword, final HoldCallWithFolderBean holdCallBean) throws Exception {
        if (this.eventHandler == null)
            throw new Exception("Async Methods Requires IWsdl2CodeEvents");

        holdCallWithFolderAsync(wsLogin, wsPassword, holdCallBean, null);
    }

    /**
     * Task typed to HoldCallResponseBean; eventHandler must be non-null.
     */
    public void holdCallWithFolderAsync(final String wsLogin, final String wsPassword, final HoldCallWithFolderBean holdCallBean, final List<HeaderProperty> headers) throws Exception {

        new AsyncTask<Void,Void, HoldCallResponseBean>(){
            @Override
            protected void onPreExecute() {
                eventHandler.Wsdl2CodeStartedRequest();
            }

            @Override
            protected HoldCallResponseBean doInBackground( Void... params) {
                Object result = null;
                // Worker-thread call to the folder form of the hold request.
                result = holdCallWithFolder(wsLogin,wsPassword,holdCallBean,headers);
                return (HoldCallResponseBean) result;
            }

            @Override
            protected void onPostExecute(HoldCallResponseBean result) {
                eventHandler.Wsdl2CodeEndedRequest();
                // Finished is tagged holdCallWithFolder and is skipped for null.
                if (result != null)
                    eventHandler.Wsdl2CodeFinished("holdCallWithFolder", result);
            }

        }.execute();
    }

    /**
     * Blocking form with no extra headers.
     */
    public HoldCallResponseBean holdCallWithFolder(String wsLogin, String wsPassword, HoldCallWithFolderBean holdCallBean) {
        return holdCallWithFolder(wsLogin, wsPassword, holdCallBean,null);
    }

    /**
     * Same exchange as holdCall, but the argument is a HoldCallWithFolderBean under the same
     * element name holdCallBean, and the reply maps to the same HoldCallResponseBean type.
     */
    public HoldCallResponseBean holdCallWithFolder(String wsLogin, String wsPassword, HoldCallWithFolderBean holdCallBean, List<HeaderProperty> headers) {
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(110);
        soapEnvelope.implicitTypes = true;
        soapEnvelope.dotNet = true;

        SoapObject soapReq = new SoapObject("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "holdCallWithFolder");

        // Mappings belong to each envelope, so binding holdCallBean to the folder type here does
        // not clash with holdCall's binding of the same name.
        soapEnvelope.addMapping("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "holdCallBean", new HoldCallWithFolderBean().getClass());

        soapReq.addProperty("wsLogin", wsLogin);

        soapReq.addProperty("wsPassword", wsPassword);

        soapReq.addProperty("holdCallBean", holdCallBean);

        soapEnvelope.setOutputSoapObject(soapReq);

        HttpTransportSE httpTransport = new HttpTransportSE(url, timeOut);

        try {
            if (headers != null)
                httpTransport.call("urn:holdCallWithFolder", soapEnvelope, headers);
            else
                httpTransport.call("urn:holdCallWithFolder", soapEnvelope);

            // Fault handling matches holdCall: an Exception from faultstring and a null return.
            Object retObj = soapEnvelope.bodyIn;
            if (retObj instanceof SoapFault) {
                SoapFault fault = (SoapFault) retObj;
                Exception ex = new Exception(fault.faultstring);
                if (eventHandler != null)
                    eventHandler.Wsdl2CodeFinishedWithException(ex);
            } else {
                SoapObject result = (SoapObject) retObj;
                if (result.getPropertyCount() > 0) {
                    Object obj = result.getProperty(0);

                    // Cast to SoapObject before building the bean; a simple-typed child is handled
                    // by the catch below.
                    HoldCallResponseBean resultVariable = new HoldCallResponseBean((SoapObject) obj);

                    return resultVariable;
                }
            }
        } catch (Exception e) {
            // Reports and prints the error, then returns null.
            if (eventHandler != null)
                eventHandler.Wsdl2CodeFinishedWithException(e);

            e.printStackTrace();
            return null;
        }
        return null;
    }
    /**
     * Requires a handler, then delegates with null headers.
     */
    public void gateStatusAsync(final String wsLogin, final String wsPassword, final String skills) throws Exception {
        if (this.eventHandler == null)
            throw new Exception("Async Methods Requires IWsdl2CodeEvents");

        gateStatusAsync(wsLogin, wsPassword, skills, null);
    }

    /**
     * Task typed to GateStatusResponseBean; every callback dereferences eventHandler.
     */
    public void gateStatusAsync(final String wsLogin, final String wsPassword, final String skills, final List<HeaderProperty> headers) throws Exception {

        new AsyncTask<Void,Void, GateStatusResponseBean>(){
            @Override
            protected void onPreExecute() {
                eventHandler.Wsdl2CodeStartedRequest();
            }

            @Override
            protected GateStatusResponseBean doInBackground( Void... params) {
                Object result = null;
                // Runs the status query on the worker thread.
                result = gateStatus(wsLogin,wsPassword,skills,headers);
                return (GateStatusResponseBean) result;
            }

            @Override
            protected void onPostExecute(GateStatusResponseBean result) {
                eventHandler.Wsdl2CodeEndedRequest();
                // Finished is tagged gateStatus and fires only for a built bean.
                if (result != null)
                    eventHandler.Wsdl2CodeFinished("gateStatus", result);
            }

        }.execute();
    }

    /**
     * Blocking form with no extra headers.
     */
    public GateStatusResponseBean gateStatus(String wsLogin, String wsPassword, String skills) {
        return gateStatus(wsLogin, wsPassword, skills,null);
    }

    /**
     * Sends the credentials and skills as one string element, then maps the first reply child to a
     * GateStatusResponseBean.
     */
    public GateStatusResponseBean gateStatus(String wsLogin, String wsPassword, String skills, List<HeaderProperty> headers) {
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(110);
        soapEnvelope.implicitTypes = true;
        soapEnvelope.dotNet = true;

        SoapObject soapReq = new SoapObject("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "gateStatus");

        soapReq.addProperty("wsLogin", wsLogin);

        soapReq.addProperty("wsPassword", wsPassword);

        soapReq.addProperty("skills", skills);

        soapEnvelope.setOutputSoapObject(soapReq);

        HttpTransportSE httpTransport = new HttpTransportSE(url,timeOut);
        try {
            if (headers != null)
                httpTransport.call("urn:gateStatus", soapEnvelope, headers);
            else
                httpTransport.call("urn:gateStatus", soapEnvelope);

            // A fault body results in a handler exception and a null return.
            Object retObj = soapEnvelope.bodyIn;
            if (retObj instanceof SoapFault) {
                SoapFault fault = (SoapFault) retObj;
                Exception ex = new Exception(fault.faultstring);
                if (eventHandler != null)
                    eventHandler.Wsdl2CodeFinishedWithException(ex);
            } else {
                SoapObject result = (SoapObject) retObj;
                if (result.getPropertyCount() > 0) {
                    Object obj = result.getProperty(0);

                    // The first child is cast to SoapObject before it is handed to
                    // GateStatusResponseBean.
                    GateStatusResponseBean resultVariable = new GateStatusResponseBean((SoapObject)obj);

                    return resultVariable;
                }
            }
        } catch (Exception e) {
            // Reports and prints the error, then returns null.
            if (eventHandler != null)
                eventHandler.Wsdl2CodeFinishedWithException(e);

            e.printStackTrace();
            return null;
        }
        return null;
    }

    /**
     * Handler guard, then delegation with null headers.
     */
    public void getCampaignDuplicateCallbackAsync(final String wsLogin, final String wsPassword, final int campaignId, final boolean campaignIdSpecified) throws Exception {
        if (this.eventHandler == null)
            throw new Exception("Async Methods Requires IWsdl2CodeEvents");

        getCampaignDuplicateCallbackAsync(wsLogin, wsPassword, campaignId, campaignIdSpecified, null);
    }

    /**
     * Task typed to CampaignCallBackResponseBean; the handler must be set.
     */
    public void getCampaignDuplicateCallbackAsync(final String wsLogin, final String wsPassword, final int campaignId, final boolean campaignIdSpecified, final List<HeaderProperty> headers) throws Exception {

        new AsyncTask<Void,Void, CampaignCallBackResponseBean>(){
            @Override
            protected void onPreExecute() {
                eventHandler.Wsdl2CodeStartedRequest();
            }

            @Override
            protected CampaignCallBackResponseBean doInBackground( Void... params) {
                Object result = null;
                // Worker-thread call; null covers faults, empty replies and exceptions.
                result = getCampaignDuplicateCallback(wsLogin,wsPassword,campaignId,campaignIdSpecified,headers);
                return (CampaignCallBackResponseBean) result;
            }

            @Override
            protected void onPostExecute(CampaignCallBackResponseBean result) {
                eventHandler.Wsdl2CodeEndedRequest();
                // Finished is tagged getCampaignDuplicateCallback and needs a non-null result.
                if (result != null)
                    eventHandler.Wsdl2CodeFinished("getCampaignDuplicateCallback", result);
            }

        }.execute();
    }

    /**
     * Blocking form with no extra headers.
     */
    public CampaignCallBackResponseBean getCampaignDuplicateCallback(String wsLogin, String wsPassword, int campaignId, boolean campaignIdSpecified) {
        return getCampaignDuplicateCallback(wsLogin, wsPassword, campaignId, campaignIdSpecified,null);
    }

    /**
     * Sends the credentials and a campaign id with its flag, both unconditionally, then returns
     * the first reply child as a CampaignCallBackResponseBean.
     */
    public CampaignCallBackResponseBean getCampaignDuplicateCallback(String wsLogin, String wsPassword, int campaignId, boolean campaignIdSpecified, List<HeaderProperty> headers) {
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(110);
        soapEnvelope.implicitTypes = true;
        soapEnvelope.dotNet = true;

        SoapObject soapReq = new SoapObject("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "getCampaignDuplicateCallback");

        soapReq.addProperty("wsLogin", wsLogin);

        soapReq.addProperty("wsPassword", wsPassword);

        soapReq.addProperty("campaignId", campaignId);

        soapReq.addProperty("campaignIdSpecified", campaignIdSpecified);

        soapEnvelope.setOutputSoapObject(soapReq);

        HttpTransportSE httpTransport = new HttpTransportSE(url,timeOut);
        try {
            if (headers != null)
                httpTransport.call("urn:getCampaignDuplicateCallback", soapEnvelope, headers);
            else
                httpTransport.call("urn:getCampaignDuplicateCallback", soapEnvelope);

            // bodyIn is either a SoapFault or the response SoapObject.
            Object retObj = soapEnvelope.bodyIn;
            if (retObj instanceof SoapFault) {
                SoapFault fault = (SoapFault) retObj;
                Exception ex = new Exception(fault.faultstring);
                if (eventHandler != null)
                    eventHandler.Wsdl2CodeFinishedWithException(ex);
            } else {
                SoapObject result = (SoapObject) retObj;
                if (result.getPropertyCount() > 0) {
                    Object obj = result.getProperty(0);

                    // Passes the uncast child together with a fresh
                    // ExtendedSoapSerializationEnvelope, the same form changeStatus uses.
                    CampaignCallBackResponseBean resultVariable = new CampaignCallBackResponseBean(obj, new ExtendedSoapSerializationEnvelope());

                    return resultVariable;
                }
            }
        } catch (Exception e) {
            // Reports and prints the error, then returns null.
            if (eventHandler != null)
                eventHandler.Wsdl2CodeFinishedWithException(e);

            e.printStackTrace();
            return null;
        }
        return null;
    }

    /**
     * Rejects a null handler, then delegates with null headers.
     */
    public void getCampaignIdByCampaignLabelAsync(final String wsLogin, final String wsPassword, final String campaignLabel) throws Exception {
        if (this.eventHandler == null)
            throw new Exception("Async Methods Requires IWsdl2CodeEvents");

        getCampaignIdByCampaignLabelAsync(wsLogin, wsPassword, campaignLabel, null);
    }

    /**
     * Task typed to GetCampaignIdResponseBean.
     */
    public void getCampaignIdByCampaignLabelAsync(final String wsLogin, final String wsPassword, final String campaignLabel, final List<HeaderProperty> headers) throws Exception {

        new AsyncTask<Void,Void, GetCampaignIdResponseBean>(){
            @Override
            protected void onPreExecute() {
                eventHandler.Wsdl2CodeStartedRequest();
            }

            @Override
            protected GetCampaignIdResponseBean doInBackground( Void... params) {
                Object result = null;
                // Runs the label lookup on the worker thread.
                result = getCampaignIdByCampaignLabel(wsLogin,wsPassword,campaignLabel,headers);
                return (GetCampaignIdResponseBean) result;
            }

            @Override
            protected void onPostExecute(GetCampaignIdResponseBean result) {
                eventHandler.Wsdl2CodeEndedRequest();
                // Finished is tagged getCampaignIdByCampaignLabel and fires only with a result.
                if (result != null)
                    eventHandler.Wsdl2CodeFinished("getCampaignIdByCampaignLabel", result);
            }

        }.execute();
    }

    /**
     * Blocking form with no extra headers.
     */
    public GetCampaignIdResponseBean getCampaignIdByCampaignLabel(String wsLogin, String wsPassword, String campaignLabel) {
        return getCampaignIdByCampaignLabel(wsLogin, wsPassword, campaignLabel,null);
    }

    /**
     * Looks up by campaignLabel, sent as a plain string element, and returns the first reply child
     * as a GetCampaignIdResponseBean, or null.
     */
    public GetCampaignIdResponseBean getCampaignIdByCampaignLabel(String wsLogin, String wsPassword, String campaignLabel, List<HeaderProperty> headers) {
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(110);
        soapEnvelope.implicitTypes = true;
        soapEnvelope.dotNet = true;

        SoapObject soapReq = new SoapObject("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "getCampaignIdByCampaignLabel");

        soapReq.addProperty("wsLogin", wsLogin);

        soapReq.addProperty("wsPassword", wsPassword);

        soapReq.addProperty("campaignLabel", campaignLabel);

        soapEnvelope.setOutputSoapObject(soapReq);

        HttpTransportSE httpTransport = new HttpTransportSE(url,timeOut);
        try {
            if (headers != null)
                httpTransport.call("urn:getCampaignIdByCampaignLabel", soapEnvelope, headers);
            else
                httpTransport.call("urn:getCampaignIdByCampaignLabel", soapEnvelope);

            // A fault is reported and the method then returns null.
            Object retObj = soapEnvelope.bodyIn;
            if (retObj instanceof SoapFault) {
                SoapFault fault = (SoapFault) retObj;
                Exception ex = new Exception(fault.faultstring);
                if (eventHandler != null)
                    eventHandler.Wsdl2CodeFinishedWithException(ex);
            } else {
                SoapObject result = (SoapObject) retObj;
                if (result.getPropertyCount() > 0) {
                    Object obj = result.getProperty(0);

                    // Built from the uncast child plus a new ExtendedSoapSerializationEnvelope.
                    GetCampaignIdResponseBean resultVariable = new GetCampaignIdResponseBean(obj, new ExtendedSoapSerializationEnvelope());

                    return resultVariable;
                }
            }
        } catch (Exception e) {
            // Reports and prints the error, then returns null.
            if (eventHandler != null)
                eventHandler.Wsdl2CodeFinishedWithException(e);

            e.printStackTrace();
            return null;
        }
        return null;
    }

    /**
     * Handler guard, then delegation with null headers.
     */
    public void updateSingleCallBackAsync(final String wsLogin, final String wsPassword, final CallBackWS callBackWS) throws Exception {
        if (this.eventHandler == null)
            throw new Exception("Async Methods Requires IWsdl2CodeEvents");

        updateSingleCallBackAsync(wsLogin, wsPassword, callBackWS, null);
    }

    /**
     * Task typed to UpdateCallBackResponseBean, the same result type updateCallBack uses.
     */
    public void updateSingleCallBackAsync(final String wsLogin, final String wsPassword, final CallBackWS callBackWS, final List<HeaderProperty> headers) throws Exception {

        new AsyncTask<Void,Void, UpdateCallBackResponseBean>(){
            @Override
            protected void onPreExecute() {
                eventHandler.Wsdl2CodeStartedRequest();
            }

            @Override
            protected UpdateCallBackResponseBean doInBackground( Void... params) {
                Object result = null;
                // Runs the single update on the worker thread.
                result = updateSingleCallBack(wsLogin,wsPassword,callBackWS,headers);
                return (UpdateCallBackResponseBean) result;
            }

            @Override
            protected void onPostExecute(UpdateCallBackResponseBean result) {
                eventHandler.Wsdl2CodeEndedRequest();
                // Finished is tagged updateSingleCallBack and is skipped for null.
                if (result != null)
                    eventHandler.Wsdl2CodeFinished("updateSingleCallBack", result);
            }

        }.execute();
    }

    /**
     * Blocking form with no extra headers.
     */
    public UpdateCallBackResponseBean updateSingleCallBack(String wsLogin, String wsPassword, CallBackWS callBackWS) {
        return updateSingleCallBack(wsLogin, wsPassword, callBackWS,null);
    }

    /**
     * Sends one CallBackWS with the credentials and returns the first reply child as an
     * UpdateCallBackResponseBean.
     */
    public UpdateCallBackResponseBean updateSingleCallBack(String wsLogin, String wsPassword, CallBackWS callBackWS, List<HeaderProperty> headers) {
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(110);
        soapEnvelope.implicitTypes = true;
        soapEnvelope.dotNet = true;

        SoapObject soapReq = new SoapObject("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "updateSingleCallBack");

        // Binds callBackWS to CallBackWS for this envelope.
        soapEnvelope.addMapping("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "callBackWS", new CallBackWS().getClass());

        soapReq.addProperty("wsLogin", wsLogin);

        soapReq.addProperty("wsPassword", wsPassword);

        soapReq.addProperty("callBackWS", callBackWS);

        soapEnvelope.setOutputSoapObject(soapReq);

        HttpTransportSE httpTransport = new HttpTransportSE(url,timeOut);
        try {
            if (headers != null)
                httpTransport.call("urn:updateSingleCallBack", soapEnvelope, headers);
            else
                httpTransport.call("urn:updateSingleCallBack", soapEnvelope);

            // A SoapFault body becomes a handler exception and a null return.
            Object retObj = soapEnvelope.bodyIn;
            if (retObj instanceof SoapFault) {
                SoapFault fault = (SoapFault) retObj;
                Exception ex = new Exception(fault.faultstring);
                if (eventHandler != null)
                    eventHandler.Wsdl2CodeFinishedWithException(ex);
            } else {
                SoapObject result = (SoapObject) retObj;
                if (result.getPropertyCount() > 0) {
                    Object obj = result.getProperty(0);

                    // Uses the uncast-child constructor with a fresh
                    // ExtendedSoapSerializationEnvelope.
                    UpdateCallBackResponseBean resultVariable = new UpdateCallBackResponseBean(obj, new ExtendedSoapSerializationEnvelope());

                    return resultVariable;
                }
            }
        } catch (Exception e) {
            // Reports and prints the error, then returns null.
            if (eventHandler != null)
                eventHandler.Wsdl2CodeFinishedWithException(e);

            e.printStackTrace();
            return null;
        }
        return null;
    }

    /**
     * Requires a handler, then delegates with null headers.
     */
    public void updateCampaignAsync(final String wsLogin, final String wsPassword, final CampaignVO campaign, final VectorCampaignCallBackWS callBackList, final boolean deleteAll, final boolean deleteAllSpecified) throws Exception {
        if (this.eventHandler == null)
            throw new Exception("Async Methods Requires IWsdl2CodeEvents");

        updateCampaignAsync(wsLogin, wsPassword, campaign, callBackList, deleteAll, deleteAllSpecified, null);
    }

    /**
     * Task typed to CampaignResponseBean; eventHandler must be non-null.
     */
    public void updateCampaignAsync(final String wsLogin, final String wsPassword, final CampaignVO campaign, final VectorCampaignCallBackWS callBackList, final boolean deleteAll, final boolean deleteAllSpecified, final List<HeaderProperty> headers) throws Exception {

        new AsyncTask<Void,Void, CampaignResponseBean>(){
            @Override
            protected void onPreExecute() {
                eventHandler.Wsdl2CodeStartedRequest();
            }

            @Override
            protected CampaignResponseBean doInBackground( Void... params) {
                Object result = null;
                // Forwards the campaign, its callback list and both delete flags to the
                // worker-thread call.
                result = updateCampaign(wsLogin,wsPassword,campaign,callBackList,deleteAll,deleteAllSpecified,headers);
                return (CampaignResponseBean) result;
            }

            @Override
            protected void onPostExecute(CampaignResponseBean result) {
                eventHandler.Wsdl2CodeEndedRequest();
                // Finished is tagged updateCampaign and needs a result.
                if (result != null)
                    eventHandler.Wsdl2CodeFinished("updateCampaign", result);
            }

        }.execute();
    }

    /**
     * Blocking form with no extra headers.
     */
    public CampaignResponseBean updateCampaign(String wsLogin, String wsPassword, CampaignVO campaign, VectorCampaignCallBackWS callBackList, boolean deleteAll, boolean deleteAllSpecified) {
        return updateCampaign(wsLogin, wsPassword, campaign, callBackList, deleteAll, deleteAllSpecified,null);
    }

    /**
     * Sends a CampaignVO, a callback list and the deleteAll pair, then returns the first reply
     * child as a CampaignResponseBean, or null.
     */
    public CampaignResponseBean updateCampaign(String wsLogin, String wsPassword, CampaignVO campaign, VectorCampaignCallBackWS callBackList, boolean deleteAll, boolean deleteAllSpecified, List<HeaderProperty> headers) {
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(110);
        soapEnvelope.implicitTypes = true;
        soapEnvelope.dotNet = true;

        SoapObject soapReq = new SoapObject("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "updateCampaign");

        // Binds campaign to CampaignVO, as createCampaign does.
        soapEnvelope.addMapping("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "campaign", new CampaignVO().getClass());

        soapReq.addProperty("wsLogin", wsLogin);

        soapReq.addProperty("wsPassword", wsPassword);

        soapReq.addProperty("campaign", campaign);

        soapReq.addProperty("callBackList", callBackList);

        // deleteAll is sent even when deleteAllSpecified is false; both booleans are added
        // unconditionally.
        soapReq.addProperty("deleteAll", deleteAll);

        soapReq.addProperty("deleteAllSpecified", deleteAllSpecified);

        soapEnvelope.setOutputSoapObject(soapReq);

        HttpTransportSE httpTransport = new HttpTransportSE(url,timeOut);
        try {
            if (headers != null)
                httpTransport.call("urn:updateCampaign", soapEnvelope, headers);
            else
                httpTransport.call("urn:updateCampaign", soapEnvelope);

            // A fault leads to a handler exception and a null return.
            Object retObj = soapEnvelope.bodyIn;
            if (retObj instanceof SoapFault) {
                SoapFault fault = (SoapFault) retObj;
                Exception ex = new Exception(fault.faultstring);
                if (eventHandler != null)
                    eventHandler.Wsdl2CodeFinishedWithException(ex);
            } else {
                SoapObject result = (SoapObject) retObj;
                if (result.getPropertyCount() > 0) {
                    Object obj = result.getProperty(0);

                    // The first child is cast to SoapObject; a cast failure is handled by the
                    // catch.
                    CampaignResponseBean resultVariable = new CampaignResponseBean((SoapObject)obj);

                    return resultVariable;
                }
            }
        } catch (Exception e) {
            // Reports and prints the error, then returns null.
            if (eventHandler != null)
                eventHandler.Wsdl2CodeFinishedWithException(e);

            e.printStackTrace();
            return null;
        }
        return null;
    }

    /**
     * Handler guard, then delegation with null headers.
     */
    public void deleteCampaignAsync(final String wsLogin, final String wsPassword, final String campaignLabel) throws Exception {
        if (this.eventHandler == null)
            throw new Exception("Async Methods Requires IWsdl2CodeEvents");

        deleteCampaignAsync(wsLogin, wsPassword, campaignLabel, null);
    }

    /**
     * Task typed to CampaignResponseBean.
     */
    public void deleteCampaignAsync(final String wsLogin, final String wsPassword, final String campaignLabel, final List<HeaderProperty> headers) throws Exception {

        new AsyncTask<Void,Void, CampaignResponseBean>(){
            @Override
            protected void onPreExecute() {
                eventHandler.Wsdl2CodeStartedRequest();
            }

            @Override
            protected CampaignResponseBean doInBackground( Void... params) {
                Object result = null;
                // Runs the delete on the worker thread.
                result = deleteCampaign(wsLogin,wsPassword,campaignLabel,headers);
                return (CampaignResponseBean) result;
            }

            @Override
            protected void onPostExecute(CampaignResponseBean result) {
                eventHandler.Wsdl2CodeEndedRequest();
                // Finished is tagged deleteCampaign and fires only with a result.
                if (result != null)
                    eventHandler.Wsdl2CodeFinished("deleteCampaign", result);
            }

        }.execute();
    }

    /**
     * Blocking form with no extra headers.
     */
    public CampaignResponseBean deleteCampaign(String wsLogin, String wsPassword, String campaignLabel) {
        return deleteCampaign(wsLogin, wsPassword, campaignLabel,null);
    }

    /**
     * Identifies the campaign only by campaignLabel, then returns the first reply child as a
     * CampaignResponseBean.
     */
    public CampaignResponseBean deleteCampaign(String wsLogin, String wsPassword, String campaignLabel, List<HeaderProperty> headers) {
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(110);
        soapEnvelope.implicitTypes = true;
        soapEnvelope.dotNet = true;

        SoapObject soapReq = new SoapObject("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "deleteCampaign");

        soapReq.addProperty("wsLogin", wsLogin);

        soapReq.addProperty("wsPassword", wsPassword);

        soapReq.addProperty("campaignLabel", campaignLabel);

        soapEnvelope.setOutputSoapObject(soapReq);

        HttpTransportSE httpTransport = new HttpTransportSE(url,timeOut);
        try {
            if (headers != null)
                httpTransport.call("urn:deleteCampaign", soapEnvelope, headers);
            else
                httpTransport.call("urn:deleteCampaign", soapEnvelope);

            // A fault body gives a handler exception and a null return.
            Object retObj = soapEnvelope.bodyIn;
            if (retObj instanceof SoapFault) {
                SoapFault fault = (SoapFault) retObj;
                Exception ex = new Exception(fault.faultstring);
                if (eventHandler != null)
                    eventHandler.Wsdl2CodeFinishedWithException(ex);
            } else {
                SoapObject result = (SoapObject) retObj;
                if (result.getPropertyCount() > 0) {
                    Object obj = result.getProperty(0);

                    // Built from property 0, cast to SoapObject.
                    CampaignResponseBean resultVariable = new CampaignResponseBean((SoapObject)obj);

                    return resultVariable;
                }
            }
        } catch (Exception e) {
            // Reports and prints the error, then returns null.
            if (eventHandler != null)
                eventHandler.Wsdl2CodeFinishedWithException(e);

            e.printStackTrace();
            return null;
        }
        return null;
    }

    /**
     * Rejects a null handler, then delegates with null headers.
     */
    public void getInfoCampaignAsync(final String wsLogin, final String wsPassword, final String campaignLabel) throws Exception {
        if (this.eventHandler == null)
            throw new Exception("Async Methods Requires IWsdl2CodeEvents");

        getInfoCampaignAsync(wsLogin, wsPassword, campaignLabel, null);
    }

    /**
     * Task typed to CampaignInfoResponseBean.
     */
    public void getInfoCampaignAsync(final String wsLogin, final String wsPassword, final String campaignLabel, final List<HeaderProperty> headers) throws Exception {

        new AsyncTask<Void,Void, CampaignInfoResponseBean>(){
            @Override
            protected void onPreExecute() {
                eventHandler.Wsdl2CodeStartedRequest();
            }

            @Override
            protected CampaignInfoResponseBean doInBackground( Void... params) {
                Object result = null;
                // Runs the info query on the worker thread.
                result = getInfoCampaign(wsLogin,wsPassword,campaignLabel,headers);
                return (CampaignInfoResponseBean) result;
            }

            @Override
            protected void onPostExecute(CampaignInfoResponseBean result) {
                eventHandler.Wsdl2CodeEndedRequest();
                // Finished is tagged getInfoCampaign and needs a non-null result.
                if (result != null)
                    eventHandler.Wsdl2CodeFinished("getInfoCampaign", result);
            }

        }.execute();
    }

    /**
     * Blocking form with no extra headers.
     */
    public CampaignInfoResponseBean getInfoCampaign(String wsLogin, String wsPassword, String campaignLabel) {
        return getInfoCampaign(wsLogin, wsPassword, campaignLabel,null);
    }

    /**
     * Queries by campaignLabel and returns the first reply child as a CampaignInfoResponseBean, or
     * null.
     */
    public CampaignInfoResponseBean getInfoCampaign(String wsLogin, String wsPassword, String campaignLabel, List<HeaderProperty> headers) {
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(110);
        soapEnvelope.implicitTypes = true;
        soapEnvelope.dotNet = true;

        SoapObject soapReq = new SoapObject("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "getInfoCampaign");

        soapReq.addProperty("wsLogin", wsLogin);

        soapReq.addProperty("wsPassword", wsPassword);

        soapReq.addProperty("campaignLabel", campaignLabel);

        soapEnvelope.setOutputSoapObject(soapReq);

        HttpTransportSE httpTransport = new HttpTransportSE(url,timeOut);
        try {
            if (headers != null)
                httpTransport.call("urn:getInfoCampaign", soapEnvelope, headers);
            else
                httpTransport.call("urn:getInfoCampaign", soapEnvelope);

            // A fault is reported and the method returns null.
            Object retObj = soapEnvelope.bodyIn;
            if (retObj instanceof SoapFault) {
                SoapFault fault = (SoapFault) retObj;
                Exception ex = new Exception(fault.faultstring);
                if (eventHandler != null)
                    eventHandler.Wsdl2CodeFinishedWithException(ex);
            } else {
                SoapObject result = (SoapObject) retObj;
                if (result.getPropertyCount() > 0) {
                    Object obj = result.getProperty(0);

                    // Uses the uncast child with a new ExtendedSoapSerializationEnvelope.
                    CampaignInfoResponseBean resultVariable = new CampaignInfoResponseBean(obj, new ExtendedSoapSerializationEnvelope());

                    return resultVariable;
                }
            }
        } catch (Exception e) {
            // Reports and prints the error, then returns null.
            if (eventHandler != null)
                eventHandler.Wsdl2CodeFinishedWithException(e);

            e.printStackTrace();
            return null;
        }
        return null;
    }

    /**
     * Handler guard, then delegation with null headers.
     */
    public void updateCallBackAsync(final String wsLogin, final String wsPassword, final VectorUpdateCallBackBean updateCallBackBeanList) throws Exception {
        if (this.eventHandler == null)
            throw new Exception("Async Methods Requires IWsdl2CodeEvents");

        updateCallBackAsync(wsLogin, wsPassword, updateCallBackBeanList, null);
    }

    /**
     * Task typed to UpdateCallBackResponseBean.
     */
    public void updateCallBackAsync(final String wsLogin, final String wsPassword, final VectorUpdateCallBackBean updateCallBackBeanList, final List<HeaderProperty> headers) throws Exception {

        new AsyncTask<Void,Void, UpdateCallBackResponseBean>(){
            @Override
            protected void onPreExecute() {
                eventHandler.Wsdl2CodeStartedRequest();
            }

            @Override
            protected UpdateCallBackResponseBean doInBackground( Void... params) {
                Object result = null;
                // Runs the batch update on the worker thread.
                result = updateCallBack(wsLogin,wsPassword,updateCallBackBeanList,headers);
                return (UpdateCallBackResponseBean) result;
            }

            @Override
            protected void onPostExecute(UpdateCallBackResponseBean result) {
                eventHandler.Wsdl2CodeEndedRequest();
                // Finished is tagged updateCallBack and fires only with a result.
                if (result != null)
                    eventHandler.Wsdl2CodeFinished("updateCallBack", result);
            }

        }.execute();
    }

    /**
     * Blocking form with no extra headers.
     */
    public UpdateCallBackResponseBean updateCallBack(String wsLogin, String wsPassword, VectorUpdateCallBackBean updateCallBackBeanList) {
        return updateCallBack(wsLogin, wsPassword, updateCallBackBeanList,null);
    }

    /**
     * Batch form of updateSingleCallBack. It takes a VectorUpdateCallBackBean and returns the same
     * UpdateCallBackResponseBean type built from the first reply child.
     */
    public UpdateCallBackResponseBean updateCallBack(String wsLogin, String wsPassword, VectorUpdateCallBackBean updateCallBackBeanList, List<HeaderProperty> headers) {
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(110);
        soapEnvelope.implicitTypes = true;
        soapEnvelope.dotNet = true;

        SoapObject soapReq = new SoapObject("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "updateCallBack");

        soapReq.addProperty("wsLogin", wsLogin);

        soapReq.addProperty("wsPassword", wsPassword);

        soapReq.addProperty("updateCallBackBeanList", updateCallBackBeanList);

        soapEnvelope.setOutputSoapObject(soapReq);

        HttpTransportSE httpTransport = new HttpTransportSE(url,timeOut);
        try {
            if (headers != null)
                httpTransport.call("urn:updateCallBack", soapEnvelope, headers);
            else
                httpTransport.call("urn:updateCallBack", soapEnvelope);

            // A fault body becomes a handler exception and a null return.
            Object retObj = soapEnvelope.bodyIn;
            if (retObj instanceof SoapFault) {
                SoapFault fault = (SoapFault) retObj;
                Exception ex = new Exception(fault.faultstring);
                if (eventHandler != null)
                    eventHandler.Wsdl2CodeFinishedWithException(ex);
            } else {
                SoapObject result = (SoapObject) retObj;
                if (result.getPropertyCount() > 0) {
                    Object obj = result.getProperty(0);

                    // Uncast child plus a fresh ExtendedSoapSerializationEnvelope, as in
                    // updateSingleCallBack.
                    UpdateCallBackResponseBean resultVariable = new UpdateCallBackResponseBean(obj, new ExtendedSoapSerializationEnvelope());

                    return resultVariable;
                }
            }
        } catch (Exception e) {
            // Reports and prints the error, then returns null.
            if (eventHandler != null)
                eventHandler.Wsdl2CodeFinishedWithException(e);

            e.printStackTrace();
            return null;
        }
        return null;
    }

    /**
     * Requires a handler, then delegates with null headers.
     */
    public void getCallStatusAsync(final String wsLogin, final String wsPassword, final String cliId) throws Exception {
        if (this.eventHandler == null)
            throw new Exception("Async Methods Requires IWsdl2CodeEvents");

        getCallStatusAsync(wsLogin, wsPassword, cliId, null);
    }

    /**
     * Task typed to IntIntBean.
     */
    public void getCallStatusAsync(final String wsLogin, final String wsPassword, final String cliId, final List<HeaderProperty> headers) throws Exception {

        new AsyncTask<Void,Void, IntIntBean>(){
            @Override
            protected void onPreExecute() {
                eventHandler.Wsdl2CodeStartedRequest();
            }

            @Override
            protected IntIntBean doInBackground( Void... params) {
                Object result = null;
                // Runs the status lookup on the worker thread.
                result = getCallStatus(wsLogin,wsPassword,cliId,headers);
                return (IntIntBean) result;
            }

            @Override
            protected void onPostExecute(IntIntBean result) {
                eventHandler.Wsdl2CodeEndedRequest();
                // Finished is tagged getCallStatus and is skipped for null.
                if (result != null)
                    eventHandler.Wsdl2CodeFinished("getCallStatus", result);
            }

        }.execute();
    }

    /**
     * Blocking form with no extra headers.
     */
    public IntIntBean getCallStatus(String wsLogin, String wsPassword, String cliId) {
        return getCallStatus(wsLogin, wsPassword, cliId,null);
    }

    /**
     * Sends the credentials and cliId as a string element, then maps the first reply child to an
     * IntIntBean.
     */
    public IntIntBean getCallStatus(String wsLogin, String wsPassword, String cliId, List<HeaderProperty> headers) {
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(110);
        soapEnvelope.implicitTypes = true;
        soapEnvelope.dotNet = true;

        SoapObject soapReq = new SoapObject("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "getCallStatus");

        soapReq.addProperty("wsLogin", wsLogin);

        soapReq.addProperty("wsPassword", wsPassword);

        soapReq.addProperty("cliId", cliId);

        soapEnvelope.setOutputSoapObject(soapReq);

        HttpTransportSE httpTransport = new HttpTransportSE(url,timeOut);
        try {
            if (headers != null)
                httpTransport.call("urn:getCallStatus", soapEnvelope, headers);
            else
                httpTransport.call("urn:getCallStatus", soapEnvelope);

            // A fault leads to a handler exception and a null return.
            Object retObj = soapEnvelope.bodyIn;
            if (retObj instanceof SoapFault) {
                SoapFault fault = (SoapFault) retObj;
                Exception ex = new Exception(fault.faultstring);
                if (eventHandler != null)
                    eventHandler.Wsdl2CodeFinishedWithException(ex);
            } else {
                SoapObject result = (SoapObject) retObj;
                if (result.getPropertyCount() > 0) {
                    Object obj = result.getProperty(0);

                    // The child is cast to SoapObject; a simple-typed child is handled by the
                    // catch.
                    IntIntBean resultVariable = new IntIntBean((SoapObject)obj);

                    return resultVariable;
                }
            }
        } catch (Exception e) {
            // Reports and prints the error, then returns null.
            if (eventHandler != null)
                eventHandler.Wsdl2CodeFinishedWithException(e);

            e.printStackTrace();
            return null;
        }
        return null;
    }

    /**
     * Handler guard, then delegation with null headers.
     */
    public void uploadCallBackCampaignAsync(final String wsLogin, final String wsPassword, final CampaignBean campaignBean, final VectorCallBackBean callBackBeanList) throws Exception {
        if (this.eventHandler == null)
            throw new Exception("Async Methods Requires IWsdl2CodeEvents");

        uploadCallBackCampaignAsync(wsLogin, wsPassword, campaignBean, callBackBeanList, null);
    }

    /**
     * Task typed to CampaignResponseBean.
     */
    public void uploadCallBackCampaignAsync(final String wsLogin, final String wsPassword, final CampaignBean campaignBean, final VectorCallBackBean callBackBeanList, final List<HeaderProperty> headers) throws Exception {

        new AsyncTask<Void,Void, CampaignResponseBean>(){
            @Override
            protected void onPreExecute() {
                eventHandler.Wsdl2CodeStartedRequest();
            }

            @Override
            protected CampaignResponseBean doInBackground( Void... params) {
                Object result = null;
                // Runs the campaign upload on the worker thread.
                result = uploadCallBackCampaign(wsLogin,wsPassword,campaignBean,callBackBeanList,headers);
                return (CampaignResponseBean) result;
            }

            @Override
            protected void onPostExecute(CampaignResponseBean result) {
                eventHandler.Wsdl2CodeEndedRequest();
                // Finished is tagged uploadCallBackCampaign and needs a result.
                if (result != null)
                    eventHandler.Wsdl2CodeFinished("uploadCallBackCampaign", result);
            }

        }.execute();
    }

    /**
     * Blocking form with no extra headers.
     */
    public CampaignResponseBean uploadCallBackCampaign(String wsLogin, String wsPassword, CampaignBean campaignBean, VectorCallBackBean callBackBeanList) {
        return uploadCallBackCampaign(wsLogin, wsPassword, campaignBean, callBackBeanList,null);
    }

    /**
     * Sends a CampaignBean together with a list of callbacks, then returns the first reply child
     * as a CampaignResponseBean, or null.
     */
    public CampaignResponseBean uploadCallBackCampaign(String wsLogin, String wsPassword, CampaignBean campaignBean, VectorCallBackBean callBackBeanList, List<HeaderProperty> headers) {
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(110);
        soapEnvelope.implicitTypes = true;
        soapEnvelope.dotNet = true;

        SoapObject soapReq = new SoapObject("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "uploadCallBackCampaign");

        // Binds campaignBean to CampaignBean; the callback list gets no mapping in this method.
        soapEnvelope.addMapping("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "campaignBean", new CampaignBean().getClass());

        soapReq.addProperty("wsLogin", wsLogin);

        soapReq.addProperty("wsPassword", wsPassword);

        soapReq.addProperty("campaignBean", campaignBean);

        soapReq.addProperty("callBackBeanList", callBackBeanList);

        soapEnvelope.setOutputSoapObject(soapReq);

        HttpTransportSE httpTransport = new HttpTransportSE(url,timeOut);
        try {
            if (headers != null)
                httpTransport.call("urn:uploadCallBackCampaign", soapEnvelope, headers);
            else
                httpTransport.call("urn:uploadCallBackCampaign", soapEnvelope);

            // A fault is reported and the method returns null.
            Object retObj = soapEnvelope.bodyIn;
            if (retObj instanceof SoapFault) {
                SoapFault fault = (SoapFault) retObj;
                Exception ex = new Exception(fault.faultstring);
                if (eventHandler != null)
                    eventHandler.Wsdl2CodeFinishedWithException(ex);
            } else {
                SoapObject result = (SoapObject) retObj;
                if (result.getPropertyCount() > 0) {
                    Object obj = result.getProperty(0);

                    // Built from property 0, cast to SoapObject.
                    CampaignResponseBean resultVariable = new CampaignResponseBean((SoapObject)obj);

                    return resultVariable;
                }
            }
        } catch (Exception e) {
            // Reports and prints the error, then returns null.
            if (eventHandler != null)
                eventHandler.Wsdl2CodeFinishedWithException(e);

            e.printStackTrace();
            return null;
        }
        return null;
    }

    /**
     * Rejects a null handler, then delegates with null headers.
     */
    public void findCampaignAsync(final String wsLogin, final String wsPassword, final CampaignWsBean searchCriteria) throws Exception {
        if (this.eventHandler == null)
            throw new Exception("Async Methods Requires IWsdl2CodeEvents");

        findCampaignAsync(wsLogin, wsPassword, searchCriteria, null);
    }

    /**
     * Task typed to CampaignSearchResponseBean.
     */
    public void findCampaignAsync(final String wsLogin, final String wsPassword, final CampaignWsBean searchCriteria, final List<HeaderProperty> headers) throws Exception {

        new AsyncTask<Void,Void, CampaignSearchResponseBean>(){
            @Override
            protected void onPreExecute() {
                eventHandler.Wsdl2CodeStartedRequest();
            }

            @Override
            protected CampaignSearchResponseBean doInBackground( Void... params) {
                Object result = null;
                // Runs the search on the worker thread.
                result = findCampaign(wsLogin,wsPassword,searchCriteria,headers);
                return (CampaignSearchResponseBean) result;
            }

            @Override
            protected void onPostExecute(CampaignSearchResponseBean result) {
                eventHandler.Wsdl2CodeEndedRequest();
                // Finished is tagged findCampaign and fires only with a result.
                if (result != null)
                    eventHandler.Wsdl2CodeFinished("findCampaign", result);
            }

        }.execute();
    }

    /**
     * Blocking form with no extra headers.
     */
    public CampaignSearchResponseBean findCampaign(String wsLogin, String wsPassword, CampaignWsBean searchCriteria) {
        return findCampaign(wsLogin, wsPassword, searchCriteria,null);
    }

    /**
     * Sends the search criteria with the credentials and returns the first reply child as a
     * CampaignSearchResponseBean, or null.
     */
    public CampaignSearchResponseBean findCampaign(String wsLogin, String wsPassword, CampaignWsBean searchCriteria, List<HeaderProperty> headers) {
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(110);
        soapEnvelope.implicitTypes = true;
        soapEnvelope.dotNet = true;

        SoapObject soapReq = new SoapObject("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "findCampaign");

        // Binds the element name searchCriteria to CampaignWsBean for this envelope.
        soapEnvelope.addMapping("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "searchCriteria", new CampaignWsBean().getClass());

        soapReq.addProperty("wsLogin", wsLogin);

        soapReq.addProperty("wsPassword", wsPassword);

        soapReq.addProperty("searchCriteria", searchCriteria);

        soapEnvelope.setOutputSoapObject(soapReq);

        HttpTransportSE httpTransport = new HttpTransportSE(url,timeOut);
        try {
            if (headers != null)
                httpTransport.call("urn:findCampaign", soapEnvelope, headers);
            else
                httpTransport.call("urn:findCampaign", soapEnvelope);

            // A SoapFault body becomes a handler exception and a null return.
            Object retObj = soapEnvelope.bodyIn;
            if (retObj instanceof SoapFault) {
                SoapFault fault = (SoapFault) retObj;
                Exception ex = new Exception(fault.faultstring);
                if (eventHandler != null)
                    eventHandler.Wsdl2CodeFinishedWithException(ex);
            } else {
                SoapObject result = (SoapObject) retObj;
                if (result.getPropertyCount() > 0) {
                    Object obj = result.getProperty(0);

                    // Uncast child plus a new ExtendedSoapSerializationEnvelope.
                    CampaignSearchResponseBean resultVariable = new CampaignSearchResponseBean(obj, new ExtendedSoapSerializationEnvelope());

                    return resultVariable;
                }
            }
        } catch (Exception e) {
            // Reports and prints the error, then returns null.
            if (eventHandler != null)
                eventHandler.Wsdl2CodeFinishedWithException(e);

            e.printStackTrace();
            return null;
        }
        return null;
    }

    /**
     * Handler guard, then delegation with null headers.
     */
    public void findCallBackAsync(final String wsLogin, final String wsPassword, final CallBackSearchCriteriaBean criteria) throws Exception {
        if (this.eventHandler == null)
            throw new Exception("Async Methods Requires IWsdl2CodeEvents");

        findCallBackAsync(wsLogin, wsPassword, criteria, null);
    }

    /**
     * Task typed to CallBackSearchResponseBean.
     */
    public void findCallBackAsync(final String wsLogin, final String wsPassword, final CallBackSearchCriteriaBean criteria, final List<HeaderProperty> headers) throws Exception {

        new AsyncTask<Void,Void, CallBackSearchResponseBean>(){
            @Override
            protected void onPreExecute() {
                eventHandler.Wsdl2CodeStartedRequest();
            }

            @Override
            protected CallBackSearchResponseBean doInBackground( Void... params) {
                Object result = null;
                // Runs the callback search on the worker thread.
                result = findCallBack(wsLogin,wsPassword,criteria,headers);
                return (CallBackSearchResponseBean) result;
            }

            @Override
            protected void onPostExecute(CallBackSearchResponseBean result) {
                eventHandler.Wsdl2CodeEndedRequest();
                // Finished is tagged findCallBack and needs a non-null result.
                if (result != null)
                    eventHandler.Wsdl2CodeFinished("findCallBack", result);
            }

        }.execute();
    }

    /**
     * Blocking form with no extra headers.
     */
    public CallBackSearchResponseBean findCallBack(String wsLogin, String wsPassword, CallBackSearchCriteriaBean criteria) {
        return findCallBack(wsLogin, wsPassword, criteria,null);
    }

    /**
     * Sends CallBackSearchCriteriaBean criteria and returns the first reply child as a
     * CallBackSearchResponseBean, or null.
     */
    public CallBackSearchResponseBean findCallBack(String wsLogin, String wsPassword, CallBackSearchCriteriaBean criteria, List<HeaderProperty> headers) {
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(110);
        soapEnvelope.implicitTypes = true;
        soapEnvelope.dotNet = true;

        SoapObject soapReq = new SoapObject("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "findCallBack");

        // Binds criteria to CallBackSearchCriteriaBean in this envelope.
        soapEnvelope.addMapping("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "criteria", new CallBackSearchCriteriaBean().getClass());

        soapReq.addProperty("wsLogin", wsLogin);

        soapReq.addProperty("wsPassword", wsPassword);

        soapReq.addProperty("criteria", criteria);

        soapEnvelope.setOutputSoapObject(soapReq);

        HttpTransportSE httpTransport = new HttpTransportSE(url,timeOut);
        try {
            if (headers != null)
                httpTransport.call("urn:findCallBack", soapEnvelope, headers);
            else
                httpTransport.call("urn:findCallBack", soapEnvelope);

            // A fault is reported and the method returns null.
            Object retObj = soapEnvelope.bodyIn;
            if (retObj instanceof SoapFault) {
                SoapFault fault = (SoapFault) retObj;
                Exception ex = new Exception(fault.faultstring);
                if (eventHandler != null)
                    eventHandler.Wsdl2CodeFinishedWithException(ex);
            } else {
                SoapObject result = (SoapObject) retObj;
                if (result.getPropertyCount() > 0) {
                    Object obj = result.getProperty(0);

                    // Built from the uncast child with a fresh ExtendedSoapSerializationEnvelope.
                    CallBackSearchResponseBean resultVariable = new CallBackSearchResponseBean(obj, new ExtendedSoapSerializationEnvelope());

                    return resultVariable;
                }
            }
        } catch (Exception e) {
            // Reports and prints the error, then returns null.
            if (eventHandler != null)
                eventHandler.Wsdl2CodeFinishedWithException(e);

            e.printStackTrace();
            return null;
        }
        return null;
    }

    /**
     * Requires a handler, then delegates with null headers.
     */
    public void cancelHoldCallAsync(final String wsLogin, final String wsPassword, final String callerNumber) throws Exception {
        if (this.eventHandler == null)
            throw new Exception("Async Methods Requires IWsdl2CodeEvents");

        cancelHoldCallAsync(wsLogin, wsPassword, callerNumber, null);
    }

    /**
     * Void task, like saveCallBackAsync and isCallBackAuthorizedAsync.
     */
    public void cancelHoldCallAsync(final String wsLogin, final String wsPassword, final String callerNumber, final List<HeaderProperty> headers) throws Exception {

        new AsyncTask<Void,Void, Void>(){
            @Override
            protected void onPreExecute() {
                eventHandler.Wsdl2CodeStartedRequest();
            }

            @Override
            protected Void doInBackground( Void... params) {
                // Runs the cancel request on the worker thread; it returns nothing.
                cancelHoldCall(wsLogin,wsPassword,callerNumber,headers);
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // Ended is reported on the main thread once the request has returned.
                eventHandler.Wsdl2CodeEndedRequest();
                if (result != null)
                    eventHandler.Wsdl2CodeFinished("cancelHoldCall", result);
            }

        }.execute();
    }

    /**
     * Blocking form with no extra headers.
     */
    public void cancelHoldCall(String wsLogin, String wsPassword, String callerNumber) {
        cancelHoldCall(wsLogin, wsPassword, callerNumber,null);
    }

    /**
     * Like isCallBackAuthorized, sends the request and reads no reply. callerNumber goes out as a
     * plain string element alongside the credentials.
     */
    public void cancelHoldCall(String wsLogin, String wsPassword, String callerNumber, List<HeaderProperty> headers) {
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(110);
        soapEnvelope.implicitTypes = true;
        soapEnvelope.dotNet = true;

        SoapObject soapReq = new SoapObject("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "cancelHoldCall");

        soapReq.addProperty("wsLogin", wsLogin);

        soapReq.addProperty("wsPassword", wsPassword);

        soapReq.addProperty("callerNumber", callerNumber);

        soapEnvelope.setOutputSoapObject(soapReq);

        HttpTransportSE httpTransport = new HttpTransportSE(url,timeOut);
        try {
            if (headers != null)
                httpTransport.call("urn:cancelHoldCall", soapEnvelope, headers);
            else
                httpTransport.call("urn:cancelHoldCall", soapEnvelope);

        } catch (Exception e) {
            // The only feedback from this operation: the exception goes to the handler if one is
            // set and is then printed.
            if (eventHandler != null)
                eventHandler.Wsdl2CodeFinishedWithException(e);

            e.printStackTrace();
            return;
        }

    }

    /**
     * Handler guard, then delegation with null headers.
     */
    public void createCampaignAsync(final String wsLogin, final String wsPassword, final CampaignVO campaign, final VectorCampaignCallBackWS callBackList) throws Exception {
        if (this.eventHandler == null)
            throw new Exception("Async Methods Requires IWsdl2CodeEvents");

        createCampaignAsync(wsLogin, wsPassword, campaign, callBackList, null);
    }

    /**
     * Task typed to CampaignResponseBean.
     */
    public void createCampaignAsync(final String wsLogin, final String wsPassword, final CampaignVO campaign, final VectorCampaignCallBackWS callBackList, final List<HeaderProperty> headers) throws Exception {

        new AsyncTask<Void,Void, CampaignResponseBean>(){
            @Override
            protected void onPreExecute() {
                eventHandler.Wsdl2CodeStartedRequest();
            }

            @Override
            protected CampaignResponseBean doInBackground( Void... params) {
                Object result = null;
                // Runs the creation on the worker thread.
                result = createCampaign(wsLogin,wsPassword,campaign,callBackList,headers);
                return (CampaignResponseBean) result;
            }

            @Override
            protected void onPostExecute(CampaignResponseBean result) {
                eventHandler.Wsdl2CodeEndedRequest();
                // Finished is tagged createCampaign and fires only with a result.
                if (result != null)
                    eventHandler.Wsdl2CodeFinished("createCampaign", result);
            }

        }.execute();
    }

    /**
     * Blocking form with no extra headers.
     */
    public CampaignResponseBean createCampaign(String wsLogin, String wsPassword, CampaignVO campaign, VectorCampaignCallBackWS callBackList) {
        return createCampaign(wsLogin, wsPassword, campaign, callBackList,null);
    }

    /**
     * Sends a CampaignVO and its callback list, with no delete flags, unlike updateCampaign, then
     * returns the first reply child as a CampaignResponseBean, or null.
     */
    public CampaignResponseBean createCampaign(String wsLogin, String wsPassword, CampaignVO campaign, VectorCampaignCallBackWS callBackList, List<HeaderProperty> headers) {
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(110);
        soapEnvelope.implicitTypes = true;
        soapEnvelope.dotNet = true;

        SoapObject soapReq = new SoapObject("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "createCampaign");

        // Binds campaign to CampaignVO, the same binding updateCampaign registers.
        soapEnvelope.addMapping("http://odigo.welvalin.com/2009/09/21/webcallback.xsd", "campaign", new CampaignVO().getClass());

        soapReq.addProperty("wsLogin", wsLogin);

        soapReq.addProperty("wsPassword", wsPassword);

        soapReq.addProperty("campaign", campaign);

        // The callback list is added without a mapping in this method.
        soapReq.addProperty("callBackList", callBackList);

        soapEnvelope.setOutputSoapObject(soapReq);

        HttpTransportSE httpTransport = new HttpTransportSE(url,timeOut);
        try {
            if (headers != null)
                httpTransport.call("urn:createCampaign", soapEnvelope, headers);
            else
                httpTransport.call("urn:createCampaign", soapEnvelope);

            // A fault body becomes a handler exception and a null return.
            Object retObj = soapEnvelope.bodyIn;
            if (retObj instanceof SoapFault) {
                SoapFault fault = (SoapFault) retObj;
                Exception ex = new Exception(fault.faultstring);
                if (eventHandler != null)
                    eventHandler.Wsdl2CodeFinishedWithException(ex);
            } else {
                SoapObject result = (SoapObject) retObj;
                if (result.getPropertyCount() > 0) {
                    Object obj = result.getProperty(0);

                    // The first child is cast to SoapObject before the bean is built.
                    CampaignResponseBean resultVariable = new CampaignResponseBean((SoapObject)obj);

                    return resultVariable;
                }
            }
        } catch (Exception e) {
            // Reports and prints the error, then returns null.
            if (eventHandler != null)
                eventHandler.Wsdl2CodeFinishedWithException(e);

            e.printStackTrace();
            return null;
        }
        // Reached after a fault or a reply with no children.
        return null;
    }

}
