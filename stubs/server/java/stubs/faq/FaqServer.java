// Stand-in for the FAQ search service that the app calls at https://faq-mobile.example/ (CommonActivity,
// services/InbentaService): an HTTPS server on 127.0.0.1 with a self-signed certificate for faq-mobile.example
// (faq/faq-mobile.p12, which the test JVM also takes as its trust store; its hosts file maps the name to 127.0.0.1).
// It answers from faq/data.json, by the action asked: search (the answers that share the most words with the
// question, those of the profiles flagged "oui" weighing double), categories, category (its sub-categories or its
// answers), popular (the most viewed and clicked answers), click (keeps the click, returns its log id),
// rating-content (keeps the rating of a click) and search-audio (multipart PCM recording). Speech recognition is not
// rebuilt: the question heard is picked by a plain rule, the seconds of sound in the recording (16 kHz, 16 bits):
// 1 s is the first of "questionsVocales", 2 s the second..., no sound or more seconds than questions, none.
package stubs.faq;

import com.fasterxml.jackson.core.json.JsonWriteFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.json.JsonMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class FaqServer {

	/** Password of faq/faq-mobile.p12 (also given to the test JVM as its trust store's). */
	static final String STORE_PASSWORD = "standin";
	/** Sound: a sample at least this loud (of 32767); 16000 samples a second. */
	static final int SOUND_LEVEL = 1000;
	static final int SAMPLE_RATE = 16000;
	static final int MAX_ANSWERS = 5;
	static final String[] PROFILS = {"cotisant", "plus55ans", "allocataire", "santeindiv", "santetous", "prevoyancetous"};

	/** A refused call: answered 400. */
	static class Refusal extends Exception {
		Refusal(String message) {
			super(message);
		}
	}

	interface Handler {
		JsonNode handle(Map<String, String> params) throws Refusal;
	}

	private final ObjectMapper mapper = JsonMapper.builder().enable(JsonWriteFeature.ESCAPE_NON_ASCII).build();
	private final ObjectNode data;
	private final Map<String, Handler> actions = new HashMap<>();
	private HttpsServer server;

	public FaqServer(InputStream dataFile) throws IOException {
		data = (ObjectNode) mapper.readTree(dataFile);
		actions.put("search", params -> answers(param(params, "q"), params));
		actions.put("categories", this::categories);
		actions.put("category", this::category);
		actions.put("popular", this::popular);
		actions.put("click", this::click);
		actions.put("rating-content", this::rating);
	}

	/** Starts a server on faq/data.json; 443 is the port that the app's https URL implies. */
	public static FaqServer start(int port) throws IOException {
		try (InputStream in = FaqServer.class.getResourceAsStream("/faq/data.json")) {
			return new FaqServer(in).listen(port);
		}
	}

	public FaqServer listen(int port) throws IOException {
		server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
		server.createContext("/", this::serve);
		server.start();
		return this;
	}

	public void stop() {
		server.stop(0);
	}

	/** The data served, live, with the clicks ("clics") and ratings ("avis") kept. */
	public ObjectNode getData() {
		return data;
	}

	private static SSLContext sslContext() throws IOException {
		try (InputStream in = FaqServer.class.getResourceAsStream("/faq/faq-mobile.p12")) {
			KeyStore keys = KeyStore.getInstance("PKCS12");
			keys.load(in, STORE_PASSWORD.toCharArray());
			KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			factory.init(keys, STORE_PASSWORD.toCharArray());
			SSLContext context = SSLContext.getInstance("TLS");
			context.init(factory.getKeyManagers(), null, null);
			return context;
		} catch (GeneralSecurityException e) {
			throw new IOException(e);
		}
	}

	private void serve(HttpExchange exchange) throws IOException {
		int status = 200;
		JsonNode body;
		byte[] request = exchange.getRequestBody().readAllBytes();
		synchronized (this) {
			try {
				Map<String, String> params = query(exchange.getRequestURI().getRawQuery());
				if (exchange.getRequestMethod().equals("POST")) {
					body = searchAudio(params, multipart(exchange.getRequestHeaders().getFirst("Content-Type"), request));
				} else {
					Handler handler = actions.get(param(params, "action"));
					if (handler == null) {
						throw new Refusal("Action inconnue : " + params.get("action"));
					}
					if (!"mobile".equals(param(params, "profil"))) {
						throw new Refusal("Profil inconnu : " + params.get("profil"));
					}
					body = handler.handle(params);
				}
			} catch (Refusal refusal) {
				status = 400;
				body = mapper.createObjectNode().put("erreur", refusal.getMessage());
			}
		}
		if (body == null) {
			exchange.sendResponseHeaders(204, -1);
			exchange.close();
			return;
		}
		byte[] bytes = mapper.writeValueAsBytes(body);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	// ---- actions

	/** The question and its answers: those sharing the most words with it first, at most MAX_ANSWERS. */
	private ObjectNode answers(String question, Map<String, String> params) {
		List<String> roots = new ArrayList<>();
		for (String root : roots(question)) {
			if (!roots.contains(root) && entriesWith(root) * 2 <= data.path("faq").size()) {
				roots.add(root);
			}
		}
		Map<JsonNode, Integer> scores = new HashMap<>();
		for (JsonNode entry : data.path("faq")) {
			List<String> title = roots(entry.path("title").asText());
			List<String> answer = roots(entry.path("answer").asText());
			int score = 0;
			for (String root : roots) {
				score += (title.contains(root) ? 2 : 0) + (answer.contains(root) ? 1 : 0);
			}
			for (JsonNode profil : entry.path("profils")) {
				if ("oui".equals(params.get("custom[" + profil.asText() + "]"))) {
					score *= 2;
					break;
				}
			}
			if (score > 0) {
				scores.put(entry, score);
			}
		}
		List<JsonNode> found = new ArrayList<>(scores.keySet());
		found.sort(Comparator.comparing((JsonNode entry) -> -scores.get(entry)).thenComparing(this::rank));
		ObjectNode response = mapper.createObjectNode().put("question", question);
		response.putObject("contents").set("faq", list(found));
		return response;
	}

	private JsonNode categories(Map<String, String> params) {
		ArrayNode categories = mapper.createArrayNode();
		for (JsonNode category : data.path("categories")) {
			categories.add(describe(category, 0));
		}
		return versioned().set("categories", categories);
	}

	/** A category (c=): its sub-categories, or its answers when it has none. */
	private JsonNode category(Map<String, String> params) throws Refusal {
		String id = param(params, "c");
		for (JsonNode top : data.path("categories")) {
			for (JsonNode category : withChildren(top)) {
				if (category.path("idCat").asText().equals(id)) {
					int parent = category == top ? 0 : top.path("idCat").asInt();
					ObjectNode found = describe(category, parent);
					if (category.has("children")) {
						ArrayNode children = found.putArray("children");
						category.path("children").forEach(child -> children.add(describe(child, category.path("idCat").asInt())));
					} else {
						found.set("contents", list(contents(id)));
					}
					return versioned().set("category", found);
				}
			}
		}
		throw new Refusal("Catégorie inconnue : " + id);
	}

	/** The answers most viewed and clicked, at most MAX_ANSWERS. */
	private JsonNode popular(Map<String, String> params) {
		List<JsonNode> entries = new ArrayList<>();
		data.path("faq").forEach(entries::add);
		entries.sort(Comparator.comparing(this::rank));
		return versioned().set("popular", list(entries));
	}

	/** Keeps a click on an answer (idata=<its id>) and returns its log id, which its rating will carry. */
	private JsonNode click(Map<String, String> params) throws Refusal {
		String id = param(params, "idata");
		if (entry(id) == null) {
			throw new Refusal("Réponse inconnue : " + id);
		}
		ArrayNode clicks = data.withArray("clics");
		String logid = String.valueOf(clicks.size() + 1);
		clicks.addObject().put("logid", logid).put("id", id).put("userid", params.get("userid"));
		return mapper.createObjectNode().put("logid_content", logid);
	}

	/** Keeps the rating (idata=<log id>;;<answer id>;;<1 useful, 0 not>) of a click. */
	private JsonNode rating(Map<String, String> params) throws Refusal {
		String[] parts = param(params, "idata").split(";;");
		if (parts.length == 3 && parts[2].matches("[01]")) {
			for (JsonNode click : data.path("clics")) {
				if (click.path("logid").asText().equals(parts[0]) && click.path("id").asText().equals(parts[1])) {
					data.withArray("avis").addObject().put("logid", parts[0]).put("id", parts[1])
							.put("utile", parts[2].equals("1")).put("userid", params.get("userid"));
					return null;
				}
			}
		}
		throw new Refusal("Avis sans clic : " + params.get("idata"));
	}

	/** The question heard in the recording (see the top of this file) and its answers. */
	private JsonNode searchAudio(Map<String, String> params, Map<String, byte[]> parts) throws Refusal {
		if (!"search-audio".equals(text(parts, "action")) || !"1".equals(text(parts, "format"))
				|| !"mobile".equals(text(parts, "profil")) || !parts.containsKey("audio")) {
			throw new Refusal("Envoi vocal incomplet");
		}
		byte[] pcm = parts.get("audio");
		int loud = 0;
		for (int i = 0; i + 1 < pcm.length; i += 2) {
			if (Math.abs((short) ((pcm[i] & 0xFF) | (pcm[i + 1] << 8))) >= SOUND_LEVEL) {
				loud++;
			}
		}
		int seconds = Math.round((float) loud / SAMPLE_RATE);
		JsonNode heard = data.path("questionsVocales").path(seconds - 1);
		return answers(heard.asText(""), params);
	}

	// ---- helpers

	private ObjectNode versioned() {
		return mapper.createObjectNode().put("dataversion", data.path("dataversion").asText());
	}

	private ObjectNode describe(JsonNode category, int parent) {
		ObjectNode described = mapper.createObjectNode().put("idCat", category.path("idCat").asText())
				.put("name", category.path("name").asText()).put("parent", parent);
		described.put("num_children", category.path("children").size());
		described.put("num_contents", contents(category.path("idCat").asText()).size());
		return described;
	}

	private static List<JsonNode> withChildren(JsonNode top) {
		List<JsonNode> nodes = new ArrayList<>(List.of(top));
		top.path("children").forEach(nodes::add);
		return nodes;
	}

	private List<JsonNode> contents(String idCat) {
		List<JsonNode> entries = new ArrayList<>();
		for (JsonNode entry : data.path("faq")) {
			if (entry.path("categorie").asText().equals(idCat)) {
				entries.add(entry);
			}
		}
		return entries;
	}

	private JsonNode entry(String id) {
		for (JsonNode entry : data.path("faq")) {
			if (entry.path("id").asText().equals(id)) {
				return entry;
			}
		}
		return null;
	}

	/** Orders the answers by views and clicks, the most first. */
	private int rank(JsonNode entry) {
		int clicks = 0;
		for (JsonNode click : data.path("clics")) {
			if (click.path("id").equals(entry.path("id"))) {
				clicks++;
			}
		}
		return -(entry.path("vues").asInt() + clicks);
	}

	/** The answers as the app reads them (InbentaReponse), their rating ids to be completed with a click's log id. */
	private ArrayNode list(List<JsonNode> entries) {
		ArrayNode list = mapper.createArrayNode();
		for (JsonNode entry : entries.subList(0, Math.min(entries.size(), MAX_ANSWERS))) {
			String id = entry.path("id").asText();
			ObjectNode answer = list.addObject().put("id", id).put("title", entry.path("title").asText())
					.put("answer", entry.path("answer").asText());
			if (entry.has("link")) {
				answer.put("link", entry.path("link").asText());
			}
			answer.putObject("rating").put("yes", "0;;" + id + ";;1").put("no", "0;;" + id + ";;0");
		}
		return list;
	}

	private int entriesWith(String root) {
		int count = 0;
		for (JsonNode entry : data.path("faq")) {
			if (roots(entry.path("title").asText() + " " + entry.path("answer").asText()).contains(root)) {
				count++;
			}
		}
		return count;
	}

	/** The words of a text of 4 letters or more, without tags or accents, cut to their first 6 letters. */
	static List<String> roots(String text) {
		String plain = Normalizer.normalize(text.replaceAll("<[^>]*>", " "), Normalizer.Form.NFD)
				.replaceAll("\\p{M}", "").toLowerCase();
		List<String> roots = new ArrayList<>();
		for (String word : plain.split("[^a-z0-9]+")) {
			if (word.length() >= 4) {
				roots.add(word.substring(0, Math.min(6, word.length())));
			}
		}
		return roots;
	}

	private static String param(Map<String, String> params, String name) throws Refusal {
		String value = params.get(name);
		if (value == null || value.trim().isEmpty()) {
			throw new Refusal("Paramètre manquant : " + name);
		}
		return value;
	}

	private static Map<String, String> query(String query) {
		Map<String, String> params = new HashMap<>();
		if (query != null) {
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				params.putIfAbsent(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
			}
		}
		return params;
	}

	/** The parts of a multipart/form-data body, by name. */
	private static Map<String, byte[]> multipart(String contentType, byte[] body) throws Refusal {
		int at = contentType == null || !contentType.startsWith("multipart/form-data") ? -1 : contentType.indexOf("boundary=");
		if (at < 0) {
			throw new Refusal("Envoi multipart attendu");
		}
		String delimiter = "--" + contentType.substring(at + 9).replace("\"", "");
		// Latin-1 keeps each byte as one char, so the binary parts come back whole
		String text = new String(body, StandardCharsets.ISO_8859_1);
		Map<String, byte[]> parts = new HashMap<>();
		for (String part : text.split(delimiter)) {
			int headersEnd = part.indexOf("\r\n\r\n");
			int name = part.indexOf("name=\"");
			if (headersEnd < 0 || name < 0 || name > headersEnd) {
				continue;
			}
			String content = part.substring(headersEnd + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
			parts.put(part.substring(name + 6, part.indexOf('"', name + 6)), content.getBytes(StandardCharsets.ISO_8859_1));
		}
		return parts;
	}

	private static String text(Map<String, byte[]> parts, String name) {
		return parts.containsKey(name) ? new String(parts.get(name), StandardCharsets.UTF_8) : null;
	}

	private static String decode(String text) {
		return URLDecoder.decode(text, StandardCharsets.UTF_8);
	}
}
