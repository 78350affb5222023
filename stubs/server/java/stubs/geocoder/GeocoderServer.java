// Stand-in for the geocoding service that DataManager.getGeoCode calls (http://maps.googleapis.com/maps/api/geocode/json,
// a host that the test JVM's hosts file maps to this machine): a small HTTP server on 127.0.0.1, port 80 as the URL
// implies, that finds the address asked in a gazetteer of places (geocoder/gazetteer.json on the class path). Each
// place has the names it is known by; an address names a place when one of them stands in it as whole words
// (case and accents aside). It answers status OK with the places named, the most precise (longest name) first, or
// ZERO_RESULTS when none is, and INVALID_REQUEST without an address.
package stubs.geocoder;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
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
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class GeocoderServer {

	private final ObjectMapper mapper = new ObjectMapper();
	private final JsonNode places;
	private HttpServer server;

	public GeocoderServer(InputStream gazetteer) throws IOException {
		places = mapper.readTree(gazetteer);
	}

	/** Starts a server on the places of geocoder/gazetteer.json, on port 80 as the app's URL implies. */
	public static GeocoderServer start() throws IOException {
		try (InputStream in = GeocoderServer.class.getResourceAsStream("/geocoder/gazetteer.json")) {
			GeocoderServer geocoder = new GeocoderServer(in);
			geocoder.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
			geocoder.server.createContext("/maps/api/geocode/json", geocoder::serve);
			geocoder.server.start();
			return geocoder;
		}
	}

	public void stop() {
		server.stop(0);
	}

	private void serve(HttpExchange exchange) throws IOException {
		String address = null;
		String query = exchange.getRequestURI().getRawQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			if (pair.startsWith("address=")) {
				address = URLDecoder.decode(pair.substring("address=".length()), StandardCharsets.UTF_8);
			}
		}
		byte[] bytes = mapper.writeValueAsBytes(geocode(address));
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** The geocoding answer for that address. */
	ObjectNode geocode(String address) {
		ObjectNode response = mapper.createObjectNode();
		ArrayNode results = response.putArray("results");
		if (address == null || words(address).isBlank()) {
			return response.put("status", "INVALID_REQUEST");
		}
		String asked = " " + words(address) + " ";
		// place → length of its longest name found in the address
		Map<Integer, Integer> found = new TreeMap<>();
		for (int i = 0; i < places.size(); i++) {
			for (JsonNode name : places.get(i).path("noms")) {
				String words = words(name.asText());
				if (asked.contains(" " + words + " ")) {
					found.merge(i, words.length(), Math::max);
				}
			}
		}
		List<Integer> named = new ArrayList<>(found.keySet());
		named.sort(Comparator.comparing(found::get).reversed());
		for (int i : named) {
			JsonNode place = places.get(i);
			ObjectNode result = results.addObject();
			result.put("formatted_address", place.path("adresse").asText());
			ObjectNode location = result.putObject("geometry").put("location_type", "APPROXIMATE").putObject("location");
			location.put("lat", place.path("lat").asDouble()).put("lng", place.path("lng").asDouble());
			result.set("types", place.path("types"));
		}
		return response.put("status", named.isEmpty() ? "ZERO_RESULTS" : "OK");
	}

	/** Lower case, no accents, words parted by single spaces. */
	private static String words(String text) {
		String plain = Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
		return plain.toLowerCase().replaceAll("[^a-z0-9]+", " ").trim();
	}
}
