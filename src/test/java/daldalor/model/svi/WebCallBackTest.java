/*
 * Drives the call-back SOAP clients against a local HTTP server and checks both sides of each
 * call. Each test first stores a canned SOAP answer through answer(), then makes one client call.
 * The server's handler saves the SOAPAction header and the request body in static fields. The test
 * then checks that action, reads the elements it sent back through sent(), and compares the bean
 * the client parsed from the reply. Every test shares the one server started before the class and
 * stopped after it.
 */
package daldalor.model.svi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;

import daldalor.model.svi.SoapClientGenerator.CallBackDetailBean;
import daldalor.model.svi.SoapClientGenerator.CallBackSearchCriteriaBean;
import daldalor.model.svi.SoapClientGenerator.CallBackSearchResponseBean;
import daldalor.model.svi.SoapClientGenerator.ChangeStatusCallBackResponseBean;
import daldalor.model.svi.SoapClientGenerator.WebCallBackSoap11Binding;
import daldalor.model.svi.SoapClientGenerator.changeStatusCallBack;

import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.kxml2.io.KXmlParser;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.xmlpull.v1.XmlPullParser;

/**
 * The call-back service calls as CommonActivity makes them (WebCallBack over ksoap2,
 * WebCallBackSoap11Binding over easywsdl), against a local HTTP server that records the request
 * and answers a SOAP 1.1 envelope. Robolectric only because the easywsdl binding logs through
 * android.util.Log.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebCallBackTest {

	/**
	 * This is the namespace of the operation elements and their direct parameters, such as wsLogin
	 * and skills.
	 */
	private static final String NS = "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
	/**
	 * This is the namespace of the fields nested inside beans, both in replies (prefix ax) and in
	 * findCallBack's search criteria.
	 */
	private static final String XSD = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";

	private static HttpServer server;
	private static String url;
	/**
	 * These fields are volatile because the server's thread writes soapAction and request, and
	 * reads answer and answerStatus, while the test thread does the reverse.
	 */
	private static volatile String soapAction;
	private static volatile String request;
	private static volatile int answerStatus;
	private static volatile String answer;

	@BeforeClass
	public static void startServer() throws Exception {
		// Binding to loopback on port 0 lets the system choose a free port, which the url then
		// reads back.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			soapAction = exchange.getRequestHeaders().getFirst("SOAPAction");
			request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			// The handler replies with whatever answer was last stored, so a test must call
			// answer() before its client call.
			byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "text/xml;charset=utf-8");
			// Passing the exact byte count makes the server send a Content-Length that matches the
			// UTF-8 body.
			exchange.sendResponseHeaders(answerStatus, bytes.length);
			OutputStream out = exchange.getResponseBody();
			out.write(bytes);
			out.close();
		});
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort() + "/tenant/servlet/services/WebCallBack";
	}

	@AfterClass
	public static void stopServer() {
		server.stop(0);
	}

	/**
	 * This sets the HTTP status and wraps the given body in a SOAP 1.1 Envelope/Body for the next
	 * request to receive.
	 */
	private static void answer(int status, String body) {
		answerStatus = status;
		answer = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body>"
				+ body + "</soapenv:Body></soapenv:Envelope>";
	}

	/**
	 * This builds the reply element <ns:{operation}Response> holding <ns:return>. The bean fields
	 * inside it use the ax prefix, so reply("gateStatus", "<ax:status>0</ax:status>") produces a
	 * gateStatus response whose return carries status 0.
	 */
	private static String reply(String operation, String content) {
		return "<ns:" + operation + "Response xmlns:ns=\"" + NS + "\" xmlns:ax=\"" + XSD + "\"><ns:return>"
				+ content + "</ns:return></ns:" + operation + "Response>";
	}

	/** The texts of every element of that namespace and name in the last request, in order ("" for one with children). */
	private static List<String> sent(String namespace, String name) throws Exception {
		// Namespace processing is switched on so that getNamespace gives the URI, which lets NS
		// and XSD elements of the same local name be told apart.
		XmlPullParser parser = new KXmlParser();
		parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
		parser.setInput(new StringReader(request));
		List<String> texts = new ArrayList<String>();
		int event = parser.next();
		while (event != XmlPullParser.END_DOCUMENT) {
			boolean found = event == XmlPullParser.START_TAG && namespace.equals(parser.getNamespace()) && name.equals(parser.getName());
			// The parser moves one event past a matching start tag before anything is recorded.
			// For <ns:wsLogin>X</ns:wsLogin> that next event is TEXT, giving "X". For an empty
			// element or one whose next event is a child tag, it gives "".
			event = parser.next();
			if (found) {
				texts.add(event == XmlPullParser.TEXT ? parser.getText() : "");
			}
		}
		return texts;
	}

	private static WebCallBack webCallBack() {
		WebCallBack webCallBack = new WebCallBack();
		webCallBack.setUrl(url);
		return webCallBack;
	}

	private static WebCallBackSoap11Binding binding() {
		WebCallBackSoap11Binding binding = new WebCallBackSoap11Binding();
		binding.setUrl(url);
		return binding;
	}

	@Test
	public void gateStatusSendsTheSkillAndReadsTheGate() throws Exception {
		answer(200, reply("gateStatus", "<ax:callBackProcessingCalendar>lmMjv:0900-1700</ax:callBackProcessingCalendar>"
				+ "<ax:callbackAllowed>true</ax:callbackAllowed><ax:estimatedWaitingTime>180</ax:estimatedWaitingTime>"
				+ "<ax:queuesate>0</ax:queuesate><ax:schedule>lmMjv:0830-1800</ax:schedule><ax:status>0</ax:status>"));

		// The client is built with the local url, so the real endpoint is never contacted.
		GateStatusResponseBean gate = webCallBack().gateStatus("SVI_LOGIN_PLACEHOLDER", "SVI_PASSWORD_PLACEHOLDER", "HOR_3932_Cren_rap_VI");

		assertEquals("urn:gateStatus", soapAction);
		// Exactly one gateStatus wrapper proves that a single operation element was sent.
		assertEquals(1, sent(NS, "gateStatus").size());
		assertEquals("[SVI_LOGIN_PLACEHOLDER]", sent(NS, "wsLogin").toString());
		assertEquals("[HOR_3932_Cren_rap_VI]", sent(NS, "skills").toString());
		// Each field comes from the ax element of the same name in the canned reply. For example,
		// estimatedWaitingTime is 180.
		assertEquals(0, gate.status);
		assertEquals(0, gate.queuesate);
		assertEquals(180, gate.estimatedWaitingTime);
		assertTrue(gate.callbackAllowed);
		assertEquals("lmMjv:0830-1800", gate.schedule);
		assertEquals("lmMjv:0900-1700", gate.callBackProcessingCalendar);
	}

	@Test
	public void holdCallWithFolderSendsTheCallerAndReadsTheCallStatus() throws Exception {
		answer(200, reply("holdCallWithFolder", "<ax:estimatedTime>60</ax:estimatedTime><ax:status>90</ax:status>"));
		HoldCallWithFolderBean hold = new HoldCallWithFolderBean();
		hold.applicationName = "APP_ID_PLACEHOLDER";
		hold.serviceNumber = "3932";
		hold.type = 2;
		hold.callerNumber = "0601020304";
		hold.skills = "SANTE";

		HoldCallResponseBean response = webCallBack().holdCallWithFolder("SVI_LOGIN_PLACEHOLDER", "SVI_PASSWORD_PLACEHOLDER", hold);

		assertEquals("urn:holdCallWithFolder", soapAction);
		assertEquals("[0601020304]", sent(NS, "callerNumber").toString());
		// The int field type = 2 travels as the text "2".
		assertEquals("[2]", sent(NS, "type").toString());
		assertEquals("[SANTE]", sent(NS, "skills").toString());
		assertEquals(90, response.status);
		assertEquals(60, response.estimatedTime);
	}

	@Test
	public void saveCallBackSendsTheCallBackAndTheUserAndReturnsTheCode() throws Exception {
		// This reply has no ax namespace, because saveCallBack's return is a bare number rather
		// than a bean.
		answer(200, "<ns:saveCallBackResponse xmlns:ns=\"" + NS + "\"><ns:return>1</ns:return></ns:saveCallBackResponse>");
		CallBackBean callBack = new CallBackBean();
		callBack.type = 0;
		callBack.phoneNumber = "0601020304";
		callBack.date = 1700000000000L;
		callBack.skillKeyWord = "SANTE";
		callBack.data = "DUPONT Jean~SVI_VI~000000000000000~MSG_VI~Bonjour";
		UserBean user = new UserBean();
		user.login = "SVI_LOGIN_PLACEHOLDER";
		user.password = "SVI_PASSWORD_PLACEHOLDER";

		int code = webCallBack().saveCallBack(callBack, user);

		assertEquals("urn:saveCallBack", soapAction);
		assertEquals("[0601020304]", sent(NS, "phoneNumber").toString());
		// The long millisecond date is sent as its plain decimal text.
		assertEquals("[1700000000000]", sent(NS, "date").toString());
		assertEquals("[DUPONT Jean~SVI_VI~000000000000000~MSG_VI~Bonjour]", sent(NS, "data").toString());
		assertEquals("[SVI_LOGIN_PLACEHOLDER]", sent(NS, "login").toString());
		assertEquals(1, code);
	}

	@Test
	public void findCallBackSendsTheCriteriaAndListsTheCallBacks() throws Exception {
		answer(200, reply("findCallBack", "<ax:callbackList><ax:callBackId>41</ax:callBackId><ax:campaignId>7</ax:campaignId>"
				+ "<ax:phoneNumber>0601020304</ax:phoneNumber><ax:status>1</ax:status></ax:callbackList>"
				+ "<ax:callbackList><ax:callBackId>42</ax:callBackId><ax:campaignId>7</ax:campaignId>"
				+ "<ax:phoneNumber>0699999999</ax:phoneNumber><ax:status>3</ax:status></ax:callbackList>"
				+ "<ax:cbTotal>2</ax:cbTotal><ax:start>0</ax:start><ax:status>0</ax:status>"));
		CallBackSearchCriteriaBean criteria = new CallBackSearchCriteriaBean();
		// Each list item becomes its own repeated element, so one entry gives a one-item list from
		// sent().
		criteria.selectedSkillsArray.add("SANTE");
		criteria.origins.add(2);
		criteria.start = 0;
		criteria.startDate = 0L;

		CallBackSearchResponseBean found = binding().findCallBack("wsSviVisuel", "PASSWORD_PLACEHOLDER", criteria);

		assertEquals("urn:findCallBack", soapAction);
		assertEquals("[wsSviVisuel]", sent(NS, "wsLogin").toString());
		// The criteria fields are looked up under XSD, while wsLogin at 237 is under NS, since the
		// easywsdl binding nests the bean's fields in the bean namespace.
		assertEquals("[SANTE]", sent(XSD, "selectedSkillsArray").toString());
		assertEquals("[2]", sent(XSD, "origins").toString());
		assertEquals("[0]", sent(XSD, "startDate").toString());
		// The binding's beans hold Integer objects, so the values are cast to int to compare them
		// with int literals.
		assertEquals(0, (int) found.status);
		assertEquals(2, found.callbackList.size());
		CallBackDetailBean first = found.callbackList.get(0);
		assertEquals("0601020304", first.phoneNumber);
		assertEquals(1, (int) first.status);
		assertEquals(41, (int) first.callBackId);
		assertEquals(7, (int) first.campaignId);
	}

	@Test
	public void changeStatusCallBackSendsTheIdsAndReadsTheStatus() throws Exception {
		answer(200, reply("changeStatusCallBack", "<ax:status>0</ax:status>"));
		// This operation takes one request object that carries the credentials, instead of
		// separate login and password arguments.
		changeStatusCallBack change = new changeStatusCallBack();
		change.wsLogin = "YOUR_WS_LOGIN";
		change.wsPassword = "YOUR_WS_PASSWORD";
		change.callbackIdList.add(41);
		change.operation = 2;
		change.campaignId = 7;

		ChangeStatusCallBackResponseBean response = binding().changeStatusCallBack(change);

		assertEquals("urn:changeStatusCallBack", soapAction);
		assertEquals(1, sent(NS, "changeStatusCallBack").size());
		assertEquals("[41]", sent(NS, "callbackIdList").toString());
		assertEquals("[2]", sent(NS, "operation").toString());
		assertEquals("[7]", sent(NS, "campaignId").toString());
		assertEquals(0, (int) response.status);
	}

	@Test
	public void aFaultGivesNoResultAndTheFaultString() throws Exception {
		// A 500 status with a SOAP Fault is shared by all three calls below, each of which reads
		// this same answer.
		answer(500, "<soapenv:Fault><faultcode>soapenv:Server</faultcode><faultstring>Skill inconnu</faultstring></soapenv:Fault>");
		final List<Exception> reported = new ArrayList<Exception>();
		WebCallBack webCallBack = webCallBack();
		// The ksoap2 client reports failures through this event handler, and the test keeps them
		// for checking.
		webCallBack.eventHandler = new IWsdl2CodeEvents() {
			public void Wsdl2CodeStartedRequest() {
			}

			public void Wsdl2CodeFinished(String methodName, Object outValues) {
			}

			public void Wsdl2CodeEndedRequest() {
			}

			public void Wsdl2CodeFinishedWithException(Exception ex) {
				reported.add(ex);
			}
		};

		// WebCallBack swallows the fault: gateStatus returns null, and the handler receives an
		// exception whose message is the faultstring.
		assertNull(webCallBack.gateStatus("SVI_LOGIN_PLACEHOLDER", "SVI_PASSWORD_PLACEHOLDER", "INCONNU"));
		assertEquals("Skill inconnu", reported.get(0).getMessage());
		// On the same fault, saveCallBack answers the code 102 instead of the server's code.
		assertEquals(102, webCallBack.saveCallBack(new CallBackBean(), new UserBean()));
		try {
			// The easywsdl binding does not swallow the fault but throws it, with the faultstring
			// as its message, so reaching fail() means no exception came.
			binding().findCallBack("wsSviVisuel", "PASSWORD_PLACEHOLDER", new CallBackSearchCriteriaBean());
			fail();
		} catch (Exception e) {
			assertEquals("Skill inconnu", e.getMessage());
		}
	}
}
