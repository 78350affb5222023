// Stand-in for the servers of the bundled analytics/push/in-app SDK (com.dorbevex.android) and of the smartpush
// push server (com.welvalin.pcs.smartpush): a small HTTP server on 127.0.0.1. It gives the SDK its service domain
// and session ids, keeps the logs, user attributes, push tokens and test devices it is sent, serves the campaigns
// of its data file (sdk/data.json on the class path) with their in-app pages and archives, and
// keeps the smartpush registrations and pushes. Tests read what was sent through the getters.
//
// Pointing the SDK here is a setting: SharedPreferences "dorbevex_pending", key "com.dorbevex.prefs.key_protocol"
// = "http" and "com.dorbevex.prefs.key_host" = getSdkHost() (e.g. "@127.0.0.1:8765"), or
// UrlManager.setCustomURL(context, "http", getSdkHost()). The SDK builds "{protocol}://auth{host}/api/deployment",
// "{protocol}://{domain}{host}/api/..." and "{protocol}://sor-{domain}{host}/api/attribute_values": with a host
// starting with "@", "auth", the domain and "sor-{domain}" become the URL's user-info and every call reaches
// 127.0.0.1:<port>. Smartpush: withServerUrl(getSmartPushUrl()).
package stubs.sdk;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class SdkServer {

	private static final String SMARTPUSH = "/smartpush/";

	private final ObjectMapper mapper = new ObjectMapper();
	private final ObjectNode data;
	private HttpServer server;

	// What the app sent, in arrival order
	private final List<ObjectNode> sessions = new ArrayList<>();
	private final List<ObjectNode> logs = new ArrayList<>();
	private final List<ObjectNode> attributes = new ArrayList<>();
	private final Map<String, ObjectNode> pushTokens = new LinkedHashMap<>();
	private final List<ObjectNode> testDevices = new ArrayList<>();
	private final Map<String, Map<String, String>> smartPushRegistrations = new LinkedHashMap<>();
	private final List<Map<String, String>> smartPushes = new ArrayList<>();

	public SdkServer(InputStream dataFile) throws IOException {
		data = (ObjectNode) mapper.readTree(dataFile);
	}

	/** Starts a server on sdk/data.json; port 0 takes a free port. */
	public static SdkServer start(int port) throws IOException {
		try (InputStream in = SdkServer.class.getResourceAsStream("/sdk/data.json")) {
			return new SdkServer(in).listen(port);
		}
	}

	public SdkServer listen(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::serve);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		return this;
	}

	public void stop() {
		server.stop(0);
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/** The value of the SDK's host setting (key "com.dorbevex.prefs.key_host", protocol "http"). */
	public String getSdkHost() {
		return "@127.0.0.1:" + getPort();
	}

	/** The server URL to give SmartPush.getBuilder(...).withServerUrl(...). */
	public String getSmartPushUrl() {
		return "http://127.0.0.1:" + getPort() + SMARTPUSH;
	}

	/** The sessions given an id: {"sessionId", "FAID", "sessionData": {deviceId, bundleId, ...}}. */
	public synchronized List<ObjectNode> getSessions() {
		return new ArrayList<>(sessions);
	}

	/** The logs received, each as sent ({logName, logType, logDate, logDetails, logUserId}) plus its "sessionId". */
	public synchronized List<ObjectNode> getLogs() {
		return new ArrayList<>(logs);
	}

	/** The names of the logs received, in order. */
	public synchronized List<String> getLogNames() {
		List<String> names = new ArrayList<>();
		for (ObjectNode log : logs) {
			names.add(log.path("logName").asText());
		}
		return names;
	}

	/** The user attribute values received, each as sent plus the upload's "device_id". */
	public synchronized List<ObjectNode> getAttributes() {
		return new ArrayList<>(attributes);
	}

	/** The last push token request of each device id: {FAID, deviceId, deviceToken, bundleId, acceptAlert, ...}. */
	public synchronized Map<String, ObjectNode> getPushTokens() {
		return new LinkedHashMap<>(pushTokens);
	}

	/** The test devices registered: {"token", "dvId", "name"}. */
	public synchronized List<ObjectNode> getRegisteredDevices() {
		return new ArrayList<>(testDevices);
	}

	/** Smartpush registrations by "deviceId/applicationId": the form sent (os, osVersion, customData). */
	public synchronized Map<String, Map<String, String>> getSmartPushRegistrations() {
		return new LinkedHashMap<>(smartPushRegistrations);
	}

	/** Smartpush pushes received: the form sent (deviceId, text, data). */
	public synchronized List<Map<String, String>> getSmartPushes() {
		return new ArrayList<>(smartPushes);
	}

	private void serve(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String method = exchange.getRequestMethod();
		byte[] body = readAll(exchange.getRequestBody());
		Reply reply;
		try {
			synchronized (this) {
				if (path.startsWith("/api/")) {
					reply = Reply.json(200, api(path, method, exchange.getRequestURI().getRawQuery(), body));
				} else if (path.startsWith("/inapp/") && path.endsWith(".zip")) {
					reply = inAppArchive(path.substring("/inapp/".length(), path.length() - ".zip".length()));
				} else if (path.startsWith(SMARTPUSH)) {
					reply = smartPush(exchange, path.substring(SMARTPUSH.length()), method, body);
				} else {
					reply = page(path.substring(1));
				}
			}
		} catch (RuntimeException e) {
			reply = Reply.json(400, failure(0, "Bad request: " + e));
		}
		exchange.getResponseHeaders().set("Content-Type", reply.contentType);
		exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(reply.body);
		}
	}

	// ---- SDK server

	/** Every call answers {"success": true, "result": ...} or {"success": false, "error_message": ...}. */
	private ObjectNode api(String path, String method, String query, byte[] body) throws IOException {
		switch (path) {
			case "/api/deployment": {
				String faid = form(new String(body, StandardCharsets.UTF_8)).get("FAID");
				JsonNode application = data.path("applications").path(faid == null ? "" : faid);
				if (application.isMissingNode()) {
					return failure(1, "Unknown FAID");
				}
				ObjectNode result = mapper.createObjectNode().put("service_domain", application.path("service_domain").asText());
				return success(result);
			}
			case "/api/sessionId": {
				ObjectNode request = (ObjectNode) mapper.readTree(body);
				if (!knownFaid(request)) {
					return failure(1, "Unknown FAID");
				}
				String sessionId = "S-" + (sessions.size() + 1);
				ObjectNode session = mapper.createObjectNode().put("sessionId", sessionId).put("FAID", request.path("FAID").asText());
				session.set("sessionData", request.path("sessionData"));
				sessions.add(session);
				return success(mapper.createObjectNode().put("sessionId", sessionId));
			}
			case "/api/logs": {
				ObjectNode request = (ObjectNode) mapper.readTree(body);
				if (!knownFaid(request)) {
					return failure(1, "Unknown FAID");
				}
				for (JsonNode session : request.path("sessions")) {
					if (!knownSession(session.path("sessionId").asText())) {
						return failure(2, "Unknown session " + session.path("sessionId").asText());
					}
				}
				for (JsonNode session : request.path("sessions")) {
					for (JsonNode log : session.path("logs")) {
						logs.add(((ObjectNode) log.deepCopy()).put("sessionId", session.path("sessionId").asText()));
					}
				}
				return success(mapper.createObjectNode());
			}
			case "/api/campaigns": {
				Map<String, String> params = form(query == null ? "" : query);
				if (!data.path("applications").has(String.valueOf(params.get("FAID")))) {
					return failure(1, "Unknown FAID");
				}
				return success(campaigns());
			}
			case "/api/notification": {
				ObjectNode request = (ObjectNode) mapper.readTree(body);
				if (!knownFaid(request)) {
					return failure(1, "Unknown FAID");
				}
				pushTokens.put(request.path("deviceId").asText(), request);
				return success(mapper.createObjectNode());
			}
			case "/api/attribute_values": {
				ObjectNode request = (ObjectNode) mapper.readTree(body);
				if (!data.path("applications").has(request.path("api_key").asText())) {
					return failure(1, "Unknown api_key");
				}
				for (JsonNode attribute : request.path("customer_attribute_values")) {
					attributes.add(((ObjectNode) attribute.deepCopy()).put("device_id", request.path("device_id").asText()));
				}
				return success(mapper.createObjectNode());
			}
			case "/api/user_test_devices/register_device_id": {
				JsonNode device = mapper.readTree(body).path("user_test_device");
				String token = device.path("token").asText();
				JsonNode name = data.path("test_devices").path(token);
				if (name.isMissingNode()) {
					return failure(3, "This registration link is not valid any more.");
				}
				testDevices.add(mapper.createObjectNode().put("token", token).put("dvId", device.path("dvId").asText()).put("name", name.asText()));
				ObjectNode result = mapper.createObjectNode();
				result.putObject("device").put("name", name.asText());
				return success(result);
			}
			default:
				return failure(0, "Unknown service " + method + " " + path);
		}
	}

	/** The campaigns of the data file, keyed by identifier, with {base} replaced by this server's URL. */
	private ObjectNode campaigns() throws IOException {
		String text = mapper.writeValueAsString(data.path("campaigns"));
		return (ObjectNode) mapper.readTree(text.replace("{base}", "http://127.0.0.1:" + getPort()));
	}

	/** The in-app template of a campaign as a zip of its files (index.html, ...). */
	private Reply inAppArchive(String campaignId) throws IOException {
		JsonNode files = data.path("inapp").path(campaignId);
		if (files.isMissingNode()) {
			return Reply.text(404, "No in-app template " + campaignId);
		}
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		try (ZipOutputStream out = new ZipOutputStream(zip)) {
			Iterator<Map.Entry<String, JsonNode>> entries = files.fields();
			while (entries.hasNext()) {
				Map.Entry<String, JsonNode> file = entries.next();
				out.putNextEntry(new ZipEntry(file.getKey()));
				out.write(file.getValue().asText().getBytes(StandardCharsets.UTF_8));
				out.closeEntry();
			}
		}
		return new Reply(200, "application/zip", zip.toByteArray());
	}

	private Reply page(String name) {
		JsonNode page = data.path("pages").path(name);
		if (page.isMissingNode()) {
			return Reply.text(404, "Not found: " + name);
		}
		return new Reply(200, "text/html; charset=utf-8", page.asText().getBytes(StandardCharsets.UTF_8));
	}

	private boolean knownFaid(JsonNode request) {
		return data.path("applications").has(request.path("FAID").asText());
	}

	private boolean knownSession(String sessionId) {
		for (ObjectNode session : sessions) {
			if (session.path("sessionId").asText().equals(sessionId)) {
				return true;
			}
		}
		return false;
	}

	private ObjectNode success(JsonNode result) {
		ObjectNode reply = mapper.createObjectNode().put("success", true);
		reply.set("result", result);
		return reply;
	}

	private ObjectNode failure(int errorId, String message) {
		return mapper.createObjectNode().put("success", false).put("errorId", errorId).put("error_message", message);
	}

	// ---- Smartpush push server

	/**
	 * devices/{deviceId}/applications/{appId}?key=sha1(url before '?' + application token): POST registers (form os,
	 * osVersion, customData), DELETE unregisters. push?token={application token}: POST sends (form deviceId, text,
	 * data) to a registered device.
	 */
	private Reply smartPush(HttpExchange exchange, String path, String method, byte[] body) {
		Map<String, String> query = form(exchange.getRequestURI().getRawQuery() == null ? "" : exchange.getRequestURI().getRawQuery());
		String[] parts = path.split("/");
		if (parts.length == 4 && parts[0].equals("devices") && parts[2].equals("applications")) {
			String token = data.path("smartpush_applications").path(parts[3]).asText(null);
			String url = "http://" + exchange.getRequestHeaders().getFirst("Host") + exchange.getRequestURI().getRawPath();
			if (token == null || !sha1(url + token).equals(query.get("key"))) {
				return Reply.text(403, "Bad application or key");
			}
			String registration = parts[1] + "/" + parts[3];
			if ("POST".equals(method)) {
				smartPushRegistrations.put(registration, form(new String(body, StandardCharsets.UTF_8)));
				return Reply.text(200, "registered");
			}
			if ("DELETE".equals(method)) {
				return smartPushRegistrations.remove(registration) != null ? Reply.text(200, "unregistered") : Reply.text(404, "Not registered");
			}
		} else if (path.equals("push") && "POST".equals(method)) {
			String application = null;
			Iterator<Map.Entry<String, JsonNode>> applications = data.path("smartpush_applications").fields();
			while (applications.hasNext()) {
				Map.Entry<String, JsonNode> entry = applications.next();
				if (entry.getValue().asText().equals(query.get("token"))) {
					application = entry.getKey();
				}
			}
			if (application == null) {
				return Reply.text(403, "Bad application token");
			}
			Map<String, String> push = form(new String(body, StandardCharsets.UTF_8));
			if (!smartPushRegistrations.containsKey(push.get("deviceId") + "/" + application)) {
				return Reply.text(404, "Device not registered");
			}
			smartPushes.add(push);
			return Reply.text(200, "sent");
		}
		return Reply.text(404, "Unknown service " + method + " " + path);
	}

	// ---- helpers

	private static Map<String, String> form(String text) {
		Map<String, String> params = new LinkedHashMap<>();
		for (String pair : text.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
		return params;
	}

	private static String sha1(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		return in.readAllBytes();
	}

	private static final class Reply {
		final int status;
		final String contentType;
		final byte[] body;

		Reply(int status, String contentType, byte[] body) {
			this.status = status;
			this.contentType = contentType;
			this.body = body;
		}

		static Reply json(int status, JsonNode json) {
			return new Reply(status, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
		}

		static Reply text(int status, String text) {
			return new Reply(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
		}
	}
}
