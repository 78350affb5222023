// Stand-in for the insurer's extranet back-end (/servlets/m/*, /cbxMobile/servlets/espaceClient/*): a small HTTP
// server on 127.0.0.1 that answers the app's calls from a JSON file of a few members (extranet/data.json on the
// class path). It checks the login and the AES-enciphered password as the app sends them, keeps
// the sessions (JSESSIONID cookie) and the members' changes in memory, and refuses bad calls with a 400 whose body
// is the MobileException JSON the app reads.
package stubs.extranet;

import com.fasterxml.jackson.core.json.JsonWriteFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.json.JsonMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ExtranetServer {

	/** AES key the app enciphers passwords with (model/CryptoHelper.getEncipheredPassword). */
	static final String PASSWORD_KEY = "CHANGE_ME_16BYTE";

	static final String M = "/servlets/m";
	static final String EC = "/cbxMobile/servlets/espaceClient";

	static final String WRONG_CREDENTIALS = "Identifiant ou mot de passe incorrect.";
	static final String SESSION_EXPIRED = "Votre session a expiré, veuillez vous reconnecter.";

	/** A refused call: answered 400 with a MobileException body. */
	static class Refusal extends Exception {
		final String technical;

		Refusal(String message, String technical) {
			super(message);
			this.technical = technical;
		}
	}

	interface Handler {
		JsonNode handle(Call call) throws Refusal;
	}

	/** One request: its query parameters, its session cookie and, once authenticated, its member. */
	class Call {
		final HttpExchange exchange;
		final Map<String, String> params = new HashMap<>();
		String sessionId;
		ObjectNode member;

		Call(HttpExchange exchange) {
			this.exchange = exchange;
			String query = exchange.getRequestURI().getRawQuery();
			if (query != null) {
				for (String pair : query.split("&")) {
					int eq = pair.indexOf('=');
					String name = eq < 0 ? pair : pair.substring(0, eq);
					String value = eq < 0 ? "" : pair.substring(eq + 1);
					params.putIfAbsent(decode(name), decode(value));
				}
			}
			List<String> cookies = exchange.getRequestHeaders().get("Cookie");
			if (cookies != null) {
				for (String header : cookies) {
					for (String cookie : header.split(";")) {
						String[] nv = cookie.trim().split("=", 2);
						if (nv.length == 2 && nv[0].equals("JSESSIONID")) {
							sessionId = nv[1];
						}
					}
				}
			}
		}

		String param(String name) throws Refusal {
			String value = params.get(name);
			if (value == null || value.isEmpty()) {
				throw new Refusal("Requête invalide.", "Paramètre manquant : " + name);
			}
			return value;
		}

		/** Checks l and p against the members; p is the hex of the AES-enciphered password. */
		ObjectNode authenticate() throws Refusal {
			String login = param("l");
			String password = decipher(param("p"));
			ObjectNode found = member(login);
			if (found == null || password == null || !password.equals(found.path("motDePasse").asText())) {
				throw new Refusal(WRONG_CREDENTIALS, "Authentification refusée pour " + login);
			}
			member = found;
			return found;
		}

		/** Authenticates, and requires the session opened by /start for the same member. */
		ObjectNode connected() throws Refusal {
			ObjectNode found = authenticate();
			if (sessionId == null || !found.path("login").asText().equals(sessions.get(sessionId))) {
				throw new Refusal(SESSION_EXPIRED, "Session absente ou expirée");
			}
			return found;
		}
	}

	private final ObjectMapper mapper = JsonMapper.builder().enable(JsonWriteFeature.ESCAPE_NON_ASCII).build();
	private final ObjectNode data;
	/** Open sessions: JSESSIONID → member login. */
	private final Map<String, String> sessions = new HashMap<>();
	private final Map<String, Handler> routes = new HashMap<>();
	private HttpServer server;

	public ExtranetServer(InputStream dataFile) throws IOException {
		data = (ObjectNode) mapper.readTree(dataFile);

		routes.put(M + "/start", this::start);
		routes.put(M + "/svd", call -> call.connected().withArray("demandes"));
		routes.put(M + "/vigi", call -> mapper.createObjectNode().set("urlVigisante", call.connected().get("urlVigisante")));
		routes.put(M + "/apnst", this::apnst);
		routes.put(M + "/acgu", this::acgu);
		routes.put(M + "/initmdp", this::initmdp);
		routes.put(M + "/end", this::end);
		routes.put(EC + "/checkversion", this::checkversion);
		routes.put(EC + "/appstart", call -> data.path("appstart"));
		routes.put(EC + "/edito", this::edito);
		// customer-service call and call-back
		routes.put(EC + "/svi", this::svi);
	}

	/** Starts a server on the members of extranet/data.json; port 0 takes a free port. */
	public static ExtranetServer start(int port) throws IOException {
		try (InputStream in = ExtranetServer.class.getResourceAsStream("/extranet/data.json")) {
			return new ExtranetServer(in).listen(port);
		}
	}

	public ExtranetServer listen(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::serve);
		server.start();
		return this;
	}

	public void stop() {
		server.stop(0);
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/** The intent data that points Splash at this server (http for both hosts). */
	public String getLinkData() {
		String host = "127.0.0.1:" + getPort();
		return "extranet://" + host + ";0;" + host + ";0";
	}

	/** From now on refuses the calls to that path, as a back-end whose service is down. */
	public void refuse(String path) {
		routes.put(path, call -> {
			throw new Refusal("Service indisponible.", "Service fermé : " + path);
		});
	}

	/** The data served, live: tests may change it (versions, flags, members). */
	public ObjectNode getData() {
		return data;
	}

	private void serve(HttpExchange exchange) throws IOException {
		int status;
		JsonNode body;
		synchronized (this) {
			Handler handler = routes.get(exchange.getRequestURI().getPath());
			Call call = new Call(exchange);
			if (handler == null) {
				status = 404;
				body = mobileException("Service inconnu.", exchange.getRequestURI().getPath());
			} else {
				try {
					call.param("v");
					if (!"AND".equals(call.param("codeDevice"))) {
						throw new Refusal("Requête invalide.", "codeDevice inconnu");
					}
					body = handler.handle(call);
					status = 200;
				} catch (Refusal refusal) {
					status = 400;
					body = mobileException(refusal.getMessage(), refusal.technical);
				} catch (RuntimeException e) {
					status = 500;
					body = mobileException("Erreur du serveur.", String.valueOf(e));
				}
			}
		}
		byte[] bytes = mapper.writeValueAsBytes(body);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	// ---- /servlets/m

	private JsonNode start(Call call) throws Refusal {
		ObjectNode member = call.authenticate();
		if (call.sessionId != null) {
			sessions.remove(call.sessionId);
		}
		String sessionId = UUID.randomUUID().toString().replace("-", "").toUpperCase();
		sessions.put(sessionId, member.path("login").asText());
		call.exchange.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + sessionId + "; Path=/; HttpOnly");

		ObjectNode response = mapper.createObjectNode();
		response.set("internaute", member.path("internaute"));
		response.set("activitesCentreDeSante", data.path("activitesCentreDeSante"));
		return response;
	}

	private JsonNode apnst(Call call) throws Refusal {
		ObjectNode member = call.connected();
		member.put("tokenPush", call.param("to"));
		member.put("typePush", call.param("type"));
		return confirmation("Jeton enregistré.");
	}

	private JsonNode acgu(Call call) throws Refusal {
		((ObjectNode) call.connected().path("internaute")).put("acceptationCG", true);
		return confirmation("Conditions générales acceptées.");
	}

	/** Sets the new password (mdp, enciphered like p) after checking the rules the app states. */
	private JsonNode initmdp(Call call) throws Refusal {
		ObjectNode member = call.connected();
		String password = decipher(call.param("mdp"));
		if (password == null || !password.matches("\\S{8,12}") || !password.matches(".*[0-9].*")
				|| !password.matches(".*[A-Z].*") || !password.matches(".*[a-z].*")) {
			throw new Refusal("Le nouveau mot de passe doit compter 8 à 12 caractères, dont un chiffre, une majuscule et une minuscule, sans espace.",
					"Mot de passe refusé");
		}
		member.put("motDePasse", password);
		((ObjectNode) member.path("internaute")).put("flagInitPassword", false);
		return confirmation("Votre mot de passe a été modifié.");
	}

	private JsonNode end(Call call) throws Refusal {
		call.connected();
		sessions.remove(call.sessionId);
		return confirmation("Déconnexion effectuée.");
	}

	// ---- /cbxMobile/servlets/espaceClient

	/** Compares the app's version with the latest one and the oldest one still allowed. */
	private JsonNode checkversion(Call call) throws Refusal {
		String version = call.param("version");
		call.param("app");
		JsonNode versions = data.path("checkversion");
		boolean latest = compareVersions(version, versions.path("derniereVersion").asText()) >= 0;
		boolean blocked = compareVersions(version, versions.path("versionMinimale").asText()) < 0;
		ObjectNode response = mapper.createObjectNode();
		response.put("useLatestVersion", latest);
		response.put("blockApp", blocked);
		response.put("majTitle", versions.path(blocked ? "blocageTitle" : "majTitle").asText());
		response.put("majMessage", versions.path(blocked ? "blocageMessage" : "majMessage").asText());
		return response;
	}

	/** An article (a=) or a folder (f=) of the editorial content. */
	private JsonNode edito(Call call) throws Refusal {
		String key = call.params.containsKey("a") ? call.param("a") : call.param("f");
		JsonNode content = data.path("edito").get(key);
		if (content == null) {
			throw new Refusal("Contenu indisponible.", "Contenu inconnu : " + key);
		}
		return content;
	}

	// ---- customer-service call and call-back

	/** The topics of the call tree ("svi" in the data), each pointing at the call-back service ("sviUrl", set by the host). */
	private JsonNode svi(Call call) {
		ObjectNode svi = data.path("svi").deepCopy();
		pointAtCallBack(svi.withArray("arborescence"));
		return svi;
	}

	private void pointAtCallBack(ArrayNode topics) {
		for (JsonNode topic : topics) {
			((ObjectNode) topic).set("sviUrl", data.get("sviUrl"));
			if (topic.has("listCategorie")) {
				pointAtCallBack((ArrayNode) topic.get("listCategorie"));
			}
		}
	}

	// ---- helpers

	/** The member of that login in the data served, or null. */
	public ObjectNode member(String login) {
		for (JsonNode member : (ArrayNode) data.path("membres")) {
			if (member.path("login").asText().equals(login)) {
				return (ObjectNode) member;
			}
		}
		return null;
	}

	/** Reverses CryptoHelper.getEncipheredPassword (AES, key PASSWORD_KEY, hex); null if it is not such a text. */
	static String decipher(String hex) {
		try {
			byte[] bytes = new byte[hex.length() / 2];
			for (int i = 0; i < bytes.length; i++) {
				bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
			}
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(PASSWORD_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
			return new String(cipher.doFinal(bytes), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return null;
		}
	}

	static int compareVersions(String a, String b) {
		String[] x = a.split("\\.");
		String[] y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int diff = number(x, i) - number(y, i);
			if (diff != 0) {
				return diff;
			}
		}
		return 0;
	}

	private static int number(String[] parts, int i) {
		try {
			return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private ObjectNode confirmation(String text) {
		return mapper.createObjectNode().put("infosConfirmation", text);
	}

	private ObjectNode mobileException(String message, String technical) {
		return mapper.createObjectNode().put("infosMetierMobileException", message).put("infosTechniqueMobileException", technical);
	}

	private static String decode(String text) {
		return URLDecoder.decode(text, StandardCharsets.UTF_8);
	}
}
