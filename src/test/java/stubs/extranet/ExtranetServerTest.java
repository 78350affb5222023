package stubs.extranet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import daldalor.malakoff.model.CryptoHelper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The stand-in's password check, fed with the password enciphered by the app's own CryptoHelper. */
public class ExtranetServerTest {

	private static ExtranetServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = ExtranetServer.start(0);
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	private HttpURLConnection start(String login, String password) throws Exception {
		URL url = new URL("http://127.0.0.1:" + server.getPort() + "/servlets/m/start?v=1.9&l=" + login + "&p="
				+ CryptoHelper.getEncipheredPassword(password) + "&codeDevice=AND");
		return (HttpURLConnection) url.openConnection();
	}

	private static String body(HttpURLConnection connection) throws Exception {
		InputStream in = connection.getResponseCode() == 200 ? connection.getInputStream() : connection.getErrorStream();
		return new String(in.readAllBytes(), StandardCharsets.UTF_8);
	}

	@Test
	public void theRightPasswordOpensASession() throws Exception {
		HttpURLConnection connection = start("1000001", "Sante2020");
		assertEquals(200, connection.getResponseCode());
		assertNotNull(connection.getHeaderField("Set-Cookie"));
		assertTrue(connection.getHeaderField("Set-Cookie").startsWith("JSESSIONID="));
		assertTrue(body(connection).contains("\"codeLogin\":\"1000001\""));
	}

	@Test
	public void aWrongPasswordIsRefusedWithAMobileException() throws Exception {
		HttpURLConnection connection = start("1000001", "Sante2021");
		assertEquals(400, connection.getResponseCode());
		assertTrue(body(connection).contains("\"infosMetierMobileException\":\"Identifiant ou mot de passe incorrect.\""));
	}
}
