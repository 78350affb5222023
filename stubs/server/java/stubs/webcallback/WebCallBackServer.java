// Stand-in for the customer-service call-back web service (WebCallBack, SOAP 1.1, and SOAP 1.2 for the Soap12
// binding): a small HTTP server on 127.0.0.1 that answers the operations the app calls (gateStatus,
// holdCallWithFolder, saveCallBack, findCallBack, changeStatusCallBack) from a data file (webcallback/data.json on
// the class path): the service's accounts, and per gate (skill) its opening hours, its call-back hours, its advisers,
// its queue and the mean length of a call. The hours are written as the app reads them: entries split by commas,
// "<days>:<hhmm-hhmm>/<hhmm-hhmm>" with the days l m M j v s d (Monday to Sunday), "F<yyyyMMdd>" a closed day and
// "S<yyyyMMdd>:<ranges>" a day with other hours. It keeps the calls held and the call-backs asked for, with their
// ids, skill, number, slot and status (1 pending, 2 done, 3 cancelled). Its answers:
//   gateStatus: status 0 open now, 1 closed; queuesate 1 when the queue is full; the waiting time of the next caller
//   holdCallWithFolder: status 90 put through to a free adviser, 91 queued, 93 queue full, 94 closed
//   saveCallBack: 1 kept, 3 no call-back place left on that skill, 4 outside the call-back hours (now, date 0) or
//     the slot hours (a date, in seconds), of the gate HOR_3932_Cren_rap_VI
//   findCallBack: status 0 and the call-backs of the skills and origins asked (those saved here have origin 2)
//   changeStatusCallBack: operation 2 cancels pending call-backs; status 0 done, 1 a call-back was not pending
// A wrong account, an unknown skill or operation is a SOAP fault. Tests change the data and read the state live.
package stubs.webcallback;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;

public class WebCallBackServer {

	static final String NS = "http://odigo.welvalin.com/2009/09/21/webcallback.xsd";
	static final String XSD = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
	static final String SOAP11 = "http://schemas.xmlsoap.org/soap/envelope/";
	static final String SOAP12 = "http://www.w3.org/2003/05/soap-envelope";
	/** The gate whose opening hours are the slots a call-back may be booked at. */
	static final String CRENEAUX = "HOR_3932_Cren_rap_VI";
	static final int EN_ATTENTE = 1;
	static final int ANNULE = 3;
	/** The origin of the call-backs asked through this web service. */
	static final int ORIGINE_WEB = 2;

	/** A request refused with a SOAP fault. */
	static class Fault extends Exception {
		Fault(String message) {
			super(message);
		}
	}

	/** One request: the operation and the texts of its elements without children, by local name. */
	static class Call {
		String operation;
		final Map<String, List<String>> values = new HashMap<>();

		String value(String name) {
			List<String> found = values.get(name);
			return found == null || found.get(0).isEmpty() ? null : found.get(0);
		}

		List<String> all(String name) {
			return values.getOrDefault(name, new ArrayList<>());
		}

		long number(String name) {
			String text = value(name);
			return text == null ? 0 : Long.parseLong(text);
		}
	}

	private final ObjectMapper mapper = new ObjectMapper();
	private final ObjectNode data;
	private final ArrayNode callBacks = mapper.createArrayNode();
	private final ArrayNode heldCalls = mapper.createArrayNode();
	private final HttpServer server;

	private WebCallBackServer(int port) throws IOException {
		try (InputStream in = WebCallBackServer.class.getResourceAsStream("/webcallback/data.json")) {
			data = (ObjectNode) mapper.readTree(in);
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::serve);
		server.start();
	}

	/** Starts a server on webcallback/data.json; port 0 takes a free port. */
	public static WebCallBackServer start(int port) throws IOException {
		return new WebCallBackServer(port);
	}

	public void stop() {
		server.stop(0);
	}

	/** The service's address, as the extranet hands it out in /svi. */
	public String getUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/servlet/services/WebCallBack";
	}

	/** The data served, live: tests may change the hours and queues. */
	public ObjectNode getData() {
		return data;
	}

	/** The call-backs kept, live: id, skill, number, slot (date, in seconds, 0 for now), status, campaign, data. */
	public ArrayNode getCallBacks() {
		return callBacks;
	}

	/** The calls held: caller, skill, service number, folder, queue position. */
	public ArrayNode getHeldCalls() {
		return heldCalls;
	}

	private void serve(HttpExchange exchange) throws IOException {
		String envelope = SOAP11;
		String body;
		int status = 200;
		synchronized (this) {
			try {
				Call call = new Call();
				envelope = read(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), call);
				body = answer(call);
			} catch (Fault fault) {
				status = 500;
				body = fault(envelope, fault.getMessage());
			} catch (Exception e) {
				status = 500;
				body = fault(envelope, "Requête invalide : " + e);
			}
		}
		byte[] bytes = ("<soapenv:Envelope xmlns:soapenv=\"" + envelope + "\"><soapenv:Body>" + body
				+ "</soapenv:Body></soapenv:Envelope>").getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", (SOAP12.equals(envelope) ? "application/soap+xml" : "text/xml") + ";charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** Reads the envelope into the call; returns the envelope's namespace (its SOAP version). */
	private static String read(String xml, Call call) throws Exception {
		XmlPullParser parser = new KXmlParser();
		parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
		parser.setInput(new StringReader(xml));
		parser.nextTag();
		String envelope = parser.getNamespace();
		boolean body = false;
		String open = null;
		StringBuilder text = new StringBuilder();
		for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
			if (event == XmlPullParser.START_TAG) {
				if (body && call.operation == null) {
					call.operation = parser.getName();
				}
				body |= "Body".equals(parser.getName()) && envelope.equals(parser.getNamespace());
				open = parser.getName();
				text.setLength(0);
			} else if (event == XmlPullParser.TEXT && open != null) {
				text.append(parser.getText());
			} else if (event == XmlPullParser.END_TAG && open != null) {
				call.values.computeIfAbsent(open, name -> new ArrayList<>()).add(text.toString().trim());
				open = null;
			}
		}
		return envelope;
	}

	private String answer(Call call) throws Fault {
		if ("saveCallBack".equals(call.operation)) {
			checkAccount(call.value("login"), call.value("password"));
			return "<ns:saveCallBackResponse xmlns:ns=\"" + NS + "\"><ns:return>" + saveCallBack(call) + "</ns:return></ns:saveCallBackResponse>";
		}
		checkAccount(call.value("wsLogin"), call.value("wsPassword"));
		String content;
		if ("gateStatus".equals(call.operation)) {
			content = gateStatus(call.value("skills"));
		} else if ("holdCallWithFolder".equals(call.operation)) {
			content = holdCallWithFolder(call);
		} else if ("findCallBack".equals(call.operation)) {
			content = findCallBack(call);
		} else if ("changeStatusCallBack".equals(call.operation)) {
			content = changeStatusCallBack(call);
		} else {
			throw new Fault("Opération inconnue : " + call.operation);
		}
		return "<ns:" + call.operation + "Response xmlns:ns=\"" + NS + "\" xmlns:ax=\"" + XSD + "\"><ns:return>" + content
				+ "</ns:return></ns:" + call.operation + "Response>";
	}

	// ---- the operations

	private String gateStatus(String skill) throws Fault {
		JsonNode gate = gate(skill);
		int libres = libres(gate);
		int file = gate.path("file").asInt();
		int enAttente = pending(skill);
		int attente = libres > 0 ? 0 : (int) Math.ceil((file + 1) * gate.path("dureeAppel").asDouble() / Math.max(gate.path("conseillers").asInt(), 1));
		return field("status", ouvert(gate.path("horaires").asText(null), LocalDateTime.now()) ? 0 : 1)
				+ field("queuesate", saturee(gate) ? 1 : 0)
				+ field("queueSize", file)
				+ field("nbAgtAvailable", libres)
				+ field("estimatedWaitingTime", attente)
				+ field("callbackAllowed", gate.path("rappelAutorise").asBoolean() && enAttente < gate.path("rappelsMax").asInt())
				+ field("callBackNumber", enAttente)
				+ field("maxCallbacks", gate.path("rappelsMax").asInt())
				+ field("schedule", gate.path("horaires").asText(""))
				+ field("callBackProcessingCalendar", gate.path("rappel").asText("-"));
	}

	/** Holds the caller's call: put through to a free adviser, or queued behind the callers waiting. */
	private String holdCallWithFolder(Call call) throws Fault {
		String skill = call.value("skills");
		ObjectNode gate = gate(skill);
		int status;
		int position = 0;
		if (!ouvert(gate.path("horaires").asText(null), LocalDateTime.now())) {
			status = 94;
		} else if (saturee(gate)) {
			status = 93;
		} else if (libres(gate) > 0) {
			status = 90;
			gate.put("appelsEnCours", gate.path("appelsEnCours").asInt() + 1);
		} else {
			status = 91;
			position = gate.path("file").asInt() + 1;
			gate.put("file", position);
		}
		if (status < 93) {
			heldCalls.addObject().put("callerNumber", call.value("callerNumber")).put("skill", skill)
					.put("serviceNumber", call.value("serviceNumber")).put("folder", call.value("folder")).put("position", position);
		}
		return field("status", status) + field("position", position)
				+ field("estimatedTime", (int) (position * gate.path("dureeAppel").asDouble() / Math.max(gate.path("conseillers").asInt(), 1)));
	}

	/** Keeps the call-back; date 0 asks for it now, else it is the slot's time in seconds. */
	private int saveCallBack(Call call) throws Fault {
		String skill = call.value("skillKeyWord");
		JsonNode gate = gate(skill);
		long date = call.number("date");
		if (pending(skill) >= gate.path("rappelsMax").asInt()) {
			return 3;
		}
		boolean possible = date == 0 ? ouvert(gate.path("rappel").asText(null), LocalDateTime.now())
				: date * 1000 > System.currentTimeMillis()
						&& ouvert(gate(CRENEAUX).path("horaires").asText(null), LocalDateTime.ofInstant(Instant.ofEpochSecond(date), ZoneId.systemDefault()));
		if (!possible) {
			return 4;
		}
		int id = callBacks.size() + 1;
		callBacks.addObject().put("callBackId", id).put("campaignId", gate.path("campagne").asInt())
				.put("skill", skill).put("phoneNumber", call.value("phoneNumber")).put("date", date)
				.put("requestDate", System.currentTimeMillis()).put("origin", ORIGINE_WEB).put("status", EN_ATTENTE)
				.put("data", call.value("data"));
		return 1;
	}

	private String findCallBack(Call call) {
		List<String> skills = call.all("selectedSkillsArray");
		List<String> origins = call.all("origins");
		long start = call.number("start");
		long startDate = call.number("startDate");
		StringBuilder list = new StringBuilder();
		int total = 0;
		for (JsonNode callBack : callBacks) {
			if ((skills.isEmpty() || skills.contains(callBack.path("skill").asText()))
					&& (origins.isEmpty() || origins.contains(callBack.path("origin").asText()))
					&& callBack.path("requestDate").asLong() >= startDate && total++ >= start) {
				list.append("<ax:callbackList>").append(field("callBackId", callBack.path("callBackId").asInt()))
						.append(field("campaignId", callBack.path("campaignId").asInt()))
						.append(field("origin", callBack.path("origin").asInt()))
						.append(field("phoneNumber", callBack.path("phoneNumber").asText()))
						.append(field("requestDate", callBack.path("requestDate").asLong()))
						.append(field("skillId", callBack.path("skill").asText()))
						.append(field("status", callBack.path("status").asInt()))
						.append(field("wishedCallbackDate", callBack.path("date").asLong() * 1000))
						.append("</ax:callbackList>");
			}
		}
		return list + field("cbTotal", total) + field("start", start) + field("status", 0);
	}

	private String changeStatusCallBack(Call call) throws Fault {
		if (call.number("operation") != 2) {
			throw new Fault("Opération de changement de statut inconnue : " + call.value("operation"));
		}
		int status = 0;
		for (String id : call.all("callbackIdList")) {
			ObjectNode found = null;
			for (JsonNode callBack : callBacks) {
				if (callBack.path("callBackId").asText().equals(id)) {
					found = (ObjectNode) callBack;
				}
			}
			if (found != null && found.path("status").asInt() == EN_ATTENTE) {
				found.put("status", ANNULE);
			} else {
				status = 1;
			}
		}
		return field("status", status);
	}

	// ---- helpers

	private void checkAccount(String login, String password) throws Fault {
		if (login == null || password == null || !password.equals(data.path("comptes").path(login).asText(null))) {
			throw new Fault("Authentification refusée pour " + login);
		}
	}

	private ObjectNode gate(String skill) throws Fault {
		JsonNode gate = data.path("gates").get(skill == null ? "" : skill);
		if (gate == null) {
			throw new Fault("Skill inconnu : " + skill);
		}
		return (ObjectNode) gate;
	}

	private static int libres(JsonNode gate) {
		return Math.max(gate.path("conseillers").asInt() - gate.path("appelsEnCours").asInt(), 0);
	}

	private static boolean saturee(JsonNode gate) {
		return gate.path("file").asInt() >= gate.path("fileMax").asInt();
	}

	/** The call-backs of that skill still pending. */
	private int pending(String skill) {
		int count = 0;
		for (JsonNode callBack : callBacks) {
			if (callBack.path("skill").asText().equals(skill) && callBack.path("status").asInt() == EN_ATTENTE) {
				count++;
			}
		}
		return count;
	}

	/** Whether the hours (as the app reads them) are open at that time; a closed day wins, a special day replaces its weekday. */
	static boolean ouvert(String horaires, LocalDateTime time) {
		if (horaires == null) {
			return false;
		}
		String jour = time.format(DateTimeFormatter.BASIC_ISO_DATE);
		char lettre = "lmMjvsd".charAt(time.getDayOfWeek().getValue() - 1);
		String plages = "";
		String speciales = null;
		for (String entree : horaires.split("\\s*,\\s*")) {
			if (entree.startsWith("F")) {
				if (entree.substring(1).equals(jour)) {
					return false;
				}
			} else if (entree.startsWith("S")) {
				if (entree.substring(1, 9).equals(jour)) {
					speciales = entree.substring(10);
				}
			} else if (entree.contains(":") && entree.split("\\s*:\\s*")[0].indexOf(lettre) >= 0) {
				plages += "/" + entree.split("\\s*:\\s*")[1];
			}
		}
		int heure = time.getHour() * 100 + time.getMinute();
		for (String plage : (speciales != null ? speciales : plages).split("\\s*/\\s*")) {
			String[] bornes = plage.split("\\s*-\\s*");
			if (bornes.length == 2 && Integer.parseInt(bornes[0]) <= heure && heure < Integer.parseInt(bornes[1])) {
				return true;
			}
		}
		return false;
	}

	private static String field(String name, Object value) {
		return "<ax:" + name + ">" + escape(String.valueOf(value)) + "</ax:" + name + ">";
	}

	private static String fault(String envelope, String message) {
		if (SOAP12.equals(envelope)) {
			return "<soapenv:Fault><soapenv:Code><soapenv:Value>soapenv:Receiver</soapenv:Value></soapenv:Code>"
					+ "<soapenv:Reason><soapenv:Text xml:lang=\"fr\">" + escape(message) + "</soapenv:Text></soapenv:Reason></soapenv:Fault>";
		}
		return "<soapenv:Fault><faultcode>soapenv:Server</faultcode><faultstring>" + escape(message) + "</faultstring></soapenv:Fault>";
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
