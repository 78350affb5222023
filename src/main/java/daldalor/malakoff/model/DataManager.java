/*
 * Client for the app's back-end web services, kept as one shared instance. Each service method
 * builds a GET URL from one of four base paths with its API version and, for account services, the
 * trimmed login and enciphered password, then runs it through execute and maps the JSON reply onto
 * a response type with Jackson. execute shares an Apache HttpClient held per thread and a static
 * cookie store bound to a static context, so every call, download and upload uses the same server
 * session. setLoginDetail must run before any method that reads login or passw. HTTP 400 replies
 * become MobileException and other non-200 statuses become IOException, while a reply that cannot
 * be mapped is logged and turns into null.
 */
package daldalor.malakoff.model;

import android.app.Activity;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import daldalor.malakoff.PdfActivity;
import daldalor.malakoff.SviCategories;
import daldalor.model.json.AppStartMobileResponse;
import daldalor.model.json.ApplicationsResponse;
import daldalor.model.json.BoutiquesResponse;
import daldalor.model.json.CguResponse;
import daldalor.model.json.ConfirmationInscription;
import daldalor.model.json.DDSListResponse;
import daldalor.model.json.DetailBoutiqueResponse;
import daldalor.model.json.FPARResponse;
import daldalor.model.json.Filtre.SousSpecialite;
import daldalor.model.json.GeoCodingResponse;
import daldalor.model.json.LiensVideoReponse;
import daldalor.model.json.MdpCheckResponse;
import daldalor.model.json.PRIResponse;
import daldalor.model.json.QRFicheDetailResponse;
import daldalor.model.json.QRIResponse;
import daldalor.model.json.QRThemeResponse;
import daldalor.model.json.RBDResponse;
import daldalor.model.json.RISResponse;
import daldalor.model.json.RPDResponse;
import daldalor.model.json.RRDResponse;
import daldalor.model.json.RREResponse;
import daldalor.model.json.RTIResponse;
import daldalor.model.json.RTPResponse;
import daldalor.model.json.SCOTResponse;
import daldalor.model.json.SLIResponse;
import daldalor.model.json.STIResponse;
import daldalor.model.json.STPResponse;
import daldalor.model.json.STRResponse;
import daldalor.model.json.SousSpecialitesResponse;
import daldalor.model.json.StartResponse;
import daldalor.model.json.SuiviDemandes;
import daldalor.model.json.SuiviMailContenu;
import daldalor.model.json.SuiviMailsListe;
import daldalor.model.json.TBSADResponse;
import daldalor.model.json.TBSGDRResponse;
import daldalor.model.json.TBSPREVResponse;
import daldalor.model.json.TBSREMBResponse;
import daldalor.model.json.VigiResponse;
import daldalor.model.json.exceptions.MobileException;
import daldalor.model.json.objects.CheckVersion;
import daldalor.model.json.objects.Confirmation;
import daldalor.model.json.objects.GeoCodingResult;
import daldalor.model.json.objects.TemporaryLog;
import daldalor.model.json.utils.FPARBody;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One shared instance, created by init or lazily by getInstance, holds the credentials, base URLs
 * and versions. The HTTP client is held per thread, and the cookie store and context are static,
 * so they outlive removeInstance and a fresh init.
 */
public class DataManager {

	/**
	 * Instance de la classe
	 */
	private static DataManager instance = null;

	/**
	 * Chaine contenant le nom d'utilisateur de connexion
	 */
	private String login;

	/**
	 * Chaine contenant le mot de passe chiffré de connexion
	 */
	private String passw;

	/**
	 * Cookie de connexion
	 */
	private static Cookie cookieJson;

	/**
	 * Version de l'API
	 */
	private String version;

	/**
	 * Root of the main servlet, hostname + "/servlets/m". Most account services use it with
	 * version sent as the v parameter.
	 */
	private String BASEURL;

	/**
	 * Root of the client-area servlet on the mobile host. It is paired with versionEc for the
	 * edito, checkversion, appstart and svi calls, none of which send credentials.
	 */
	private String BASEURLEC;

	/**
	 * Root for the shop list and shop detail calls on the mobile host, paired with versionSos.
	 */
	private String BASEURLSOS;

	/**
	 * Root on the main host for sendMail, inscription and eligibilite, paired with versionTmr.
	 */
	private String BASEURLTMR;

	private String versionEc;

	private String versionSos;

	private String versionTmr;

	/**
	 * Host given to init. BASEURL, BASEURLTMR and the upload form URL in uploadFiles are built on
	 * it.
	 */
	private String hostname;

	/**
	 * Host on which BASEURLEC and BASEURLSOS are built. init() with no arguments sets it equal to
	 * hostname.
	 */
	private String hostnameMobile;

	/**
	 * Client HTTP
	 */
	private DefaultHttpClient httpclient = null;

	/**
	 * Les clients https.
	 */
	private static ThreadLocal<DefaultHttpClient> clients = new ThreadLocal<DefaultHttpClient>();

	/**
	 * Requête HTTP GET
	 */
	private HttpGet httpGet;

	/**
	 * Requête HTTP GET avec corps
	 */
	private HttpGetWithEntity httpGetWithEntity;

	/** Limit des résultats pour les réponses avec des tableaux */
	private int lim = -1;

	/** offset des résultats pour les réponses avec des tableaux */
	private int off = -1;

	/**
	 * Created on the first call to getDrawableManager and kept for the life of this instance; a
	 * new instance from init starts without one.
	 */
	private DrawableManager drawableManager;

	/** {@link BasicHttpContext} */
	private static BasicHttpContext localContext;

	/** Objet stockant les cookies */
	private static BasicCookieStore cookieStore;

	/**
	 * Returns the current instance. If none exists yet, or removeInstance cleared it, it first
	 * builds one with the default hosts through init().
	 */
	public static DataManager getInstance() {
		if (instance == null) {
			init();
		}
		return instance;
	}

	/**
	 * Only the reference is dropped. The static cookie store, context and session cookie stay, so
	 * the next instance carries on with the same cookies.
	 */
	public static void removeInstance() {
		instance = null;
	}

	public static boolean isInitialised() {
		return (instance != null);
	}

	public String getHostname() {
		return hostname;
	}

	public String getHostnameMobile() {
		return hostnameMobile;
	}

	public DrawableManager getDrawableManager() {
		if (drawableManager == null) {
			drawableManager = new DrawableManager();
		}
		return drawableManager;
	}

	public static DataManager init() {
		return init("https://extranet.insurer.example",
				"https://extranet.insurer.example");
	}

	public static DataManager init(String hostname, String hostnameMobile) {
		instance = new DataManager();
		instance.hostname = hostname;
		instance.hostnameMobile = hostnameMobile;
		instance.BASEURL = instance.hostname + "/servlets/m";
		instance.BASEURLEC = instance.hostnameMobile
				+ "/cbxMobile/servlets/espaceClient";
		instance.BASEURLSOS = instance.hostnameMobile
				+ "/cbxMobile/servlets/sosurgences";
		instance.BASEURLTMR = instance.hostname + "/servlets/touteMaRetraite";
		instance.version = "1.9";
		instance.versionEc = "1.0";
		instance.versionSos = "1.0";
		instance.versionTmr = "1.1";
		return instance;
	}

	/**
	 * Keeps the login as given and the password only in the form returned by
	 * CryptoHelper.getEncipheredPassword; that form is what the services send as p. The plain
	 * password is handed only to the keystore step.
	 */
	public void setLoginDetail(Activity activity, String login, String password) {
		this.login = login;
		passw = CryptoHelper.getEncipheredPassword(password);
		storePasswordInKeystore(activity, password);
	}

	public void storePasswordInKeystore(Activity activity, String password) {
		// The keystore step runs only on API level 23 and above; on older devices nothing is
		// stored and no error is raised.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			try {
				CryptoHelper.cryptPass(activity.getBaseContext(), password);
			} catch (NoSuchPaddingException | NoSuchAlgorithmException
					| NoSuchProviderException | InvalidAlgorithmParameterException
					| BadPaddingException | IllegalBlockSizeException | IOException
					| CertificateException | UnrecoverableEntryException
					| KeyStoreException | InvalidKeyException e) {
				// Any crypto, keystore or I/O failure is printed and swallowed, so login and the
				// password-change methods still succeed without a stored copy.
				e.printStackTrace();
			}
		}
	}

	/**
	 * On the first call, creates the static cookie store and binds it to the static context that
	 * execute, uploadFiles, downloadFile and getHTML rely on. On later calls it inspects only the
	 * first stored cookie: if its name is JSESSIONID (any case), it is kept as the session cookie
	 * returned by getCookieSession.
	 */
	public void setContext() {
		if (cookieStore == null) {
			cookieStore = new BasicCookieStore();
			localContext = new BasicHttpContext();
			localContext.setAttribute(ClientContext.COOKIE_STORE, cookieStore);
		} else {
			List<Cookie> listCookies = cookieStore.getCookies();

			if ((listCookies.size() > 0)
					&& listCookies.get(0).getName().equalsIgnoreCase("JSESSIONID")) {
				cookieJson = listCookies.get(0);
				localContext.setAttribute(ClientContext.COOKIE_STORE, cookieStore);
			}
		}
		// Runs on every path, so the context always refers to the current store whichever branch
		// ran.
		localContext.setAttribute(ClientContext.COOKIE_STORE, cookieStore);
	}

	/**
	 * Sends a plain GET with no body; the two-argument form does the work.
	 */
	public String execute(String url) throws IOException, MobileException {
		return execute(url, null);
	}

	/**
	 * Envoi la requête GET sur l'URL et renvoi le résultat
	 * 
	 * @param url L'URL à laquelle envoyer la requête GET
	 */
	public String execute(String url, String jsonBody) throws IOException,
			MobileException {

		// Returns the body of a 200 reply as a string. The httpclient field is taken from the
		// calling thread's slot, or built once with plain HTTP on port 80 and the default SSL
		// socket factory on 443 under a thread-safe connection manager. Once set on this instance
		// it is reused by later calls, whatever thread makes them.
		try {
			// On initialise la connection https si besoin
			if (httpclient == null) {

				httpclient = clients.get();

				if (httpclient == null) {
					HttpParams params = new BasicHttpParams();
					SchemeRegistry schemeRegistry = new SchemeRegistry();
					schemeRegistry.register(new Scheme("http", PlainSocketFactory
							.getSocketFactory(), 80));
					final SSLSocketFactory sslSocketFactory = SSLSocketFactory
							.getSocketFactory();
					schemeRegistry.register(new Scheme("https", sslSocketFactory,
							443));
					ClientConnectionManager cm = new ThreadSafeClientConnManager(
							params, schemeRegistry);

					httpclient = new DefaultHttpClient(cm, params);

					clients.set(httpclient);
				}

			}

			// Appends with "&", so url must already contain a query string. Example:
			// ".../servlets/m/sti?v=1.9&l=a&p=b" is sent as "...&p=b&codeDevice=AND". The appended
			// form is also the URL quoted in the ClientProtocolException message.
			url += "&codeDevice=" + "AND";
			// Must come before the request so the shared context holds the cookie store. Without
			// it, cookies from earlier calls would be neither sent nor kept.
			setContext();

			// On autorise les redirections circulaires
			httpclient.getParams().setParameter(
					"http.protocol.allow-circular-redirects", true);

			HttpResponse response;

			// With no body a normal GET is sent. With one, the JSON string goes as a UTF-8 entity
			// of a GET through HttpGetWithEntity.
			if (jsonBody == null) {
				httpGet = new HttpGet(url);
				response = httpclient.execute(httpGet, localContext);
			} else {
				httpGetWithEntity = new HttpGetWithEntity(url);

				StringEntity body = new StringEntity(jsonBody, HTTP.UTF_8);
				body.setContentType("application/json");
				body.setContentEncoding(HTTP.UTF_8);
				httpGetWithEntity.setEntity(body);

				Map<String, String> headerParameters = new HashMap<String, String>(3);
				headerParameters.put("Content-Type", "application/json");
				headerParameters.put("Accept", "application/json");
				headerParameters.put("Character-Encoding", HTTP.UTF_8);

				// Adds the three headers in the map's iteration order. HashMap gives no fixed
				// order, which does not matter because the header names are distinct.
				Iterator<String> it = headerParameters.keySet().iterator();

				while (it.hasNext()) {
					String cle = it.next();
					String valeur = headerParameters.get(cle);
					httpGetWithEntity.addHeader(cle, valeur);
				}

				response = httpclient.execute(httpGetWithEntity, localContext);
			}

			// Si le statut est OK, on lit le résultat
			StatusLine statusLine = response.getStatusLine();
			// The body is copied into memory and decoded by ByteArrayOutputStream.toString with
			// the platform default charset. consumeContent lets the connection manager reuse the
			// connection.
			if (statusLine.getStatusCode() == HttpStatus.SC_OK) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				response.getEntity().writeTo(out);
				response.getEntity().consumeContent();
				out.close();

				return out.toString();
			} else if (statusLine.getStatusCode() == 400) {
				// A 400 reply is expected to carry a MobileException as JSON, and that object is
				// thrown to the caller. If the body does not parse or map, the error is logged and
				// an IOException with the HTTP reason phrase is thrown instead.
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				response.getEntity().writeTo(out);
				response.getEntity().consumeContent();
				out.close();

				String json = out.toString();
				ObjectMapper mapper = new ObjectMapper();
				try {
					MobileException exception = mapper.readValue(json, MobileException.class);
					throw exception;
				} catch (JsonParseException e) {
					Log.e("TOUTM", "", e);
				} catch (JsonMappingException e) {
					Log.e("TOUTM", "", e);
				}
				throw new IOException(statusLine.getReasonPhrase());
			} else {

				// Any other status has its body logged at debug level and ends in an IOException
				// carrying the reason phrase, for example "Not Found" for a 404.
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				response.getEntity().writeTo(out);
				response.getEntity().consumeContent();
				out.close();

				String json = out.toString();
				Log.d(this.getClass().getName(), json);
				throw new IOException(statusLine.getReasonPhrase());
			}
		} catch (ClientProtocolException e) {
			// The protocol error is replaced by an IOException whose message is the full request
			// URL, query string included; the original exception is not attached as cause.
			throw new IOException("CLIENTPROTOCOLEXCEPTION:" + url);
		} catch (IOException e) {
			// Other I/O errors, including the IOException thrown for non-200 statuses above, are
			// logged and rethrown unchanged.
			Log.d("IOEXCEPTION", String.valueOf(e.getMessage()), e);
			throw e;
		}
	}

	/**
	 * Créé les dossiers du fichiers si besoin and et télécharge un fichier
	 * @param fileUrl
	 * @param fileName
	 */
	public Boolean downloadFile(String fileUrl, String fileName) {

		// Returns true only when the whole body has been written to the target file. Any
		// IOException, including a rejected file name, is printed and gives false rather than an
		// exception.
		Boolean success;
		try {

			// Called here so the cookie store exists; the cookie loop below reads cookieStore
			// without checking it for null.
			setContext();
			URL url = new URL(fileUrl);

			HttpURLConnection connection = (HttpURLConnection) url.openConnection();

			Log.d(PdfActivity.class.getSimpleName(), "url pdf : " + url);

			connection.setRequestMethod("GET");
			connection.setDoOutput(true);

			// Each stored cookie becomes a separate Cookie request header of the form name=value,
			// so the download runs in the same server session as the execute calls.
			if ((cookieStore.getCookies() != null)
					&& (cookieStore.getCookies().size() > 0)) {

				for (Cookie cookie : cookieStore.getCookies()) {
					connection.addRequestProperty("Cookie",
							cookie.getName() + "=" + cookie.getValue());
				}
			}

			connection.connect();

			// create the pdf directory if needed
			File dir = new File(Environment.getExternalStorageDirectory()
					.getPath() + "/pdf");
			// The pdf folder under external storage is created first, because the check below only
			// accepts targets inside it.
			if (!dir.exists()) {
				dir.mkdirs();
			}
			File target = new File(Environment.getExternalStorageDirectory()
					.getPath() + fileName);
			// fileName is appended to the external storage path, so it must begin with "/pdf/" and
			// still lie inside that folder once resolved. Example: "/pdf/releve.pdf" passes, while
			// "/pdf/../x.pdf" resolves outside and "/pdf" alone lacks the trailing separator, so
			// both throw an IOException.
			if (!target.getCanonicalPath().startsWith(
					dir.getCanonicalPath() + File.separator)) {
				connection.disconnect();
				throw new IOException("Invalid file name: " + fileName);
			}
			InputStream input = null;
			OutputStream output = null;
			try {
				input = connection.getInputStream();
				output = new FileOutputStream(target);
				// Copies in 1024-byte chunks until read returns -1 at end of stream.
				byte[] data = new byte[1024];

				int count;
				while ((count = input.read(data)) != -1) {
					// writing data to file
					output.write(data, 0, count);
				}
				// flushing output
				output.flush();

				// closing streams
				output.close();
				input.close();
			} finally {
				// Runs even when copying fails. The streams may already be closed at this point;
				// closeQuietly only logs a failing close, so cleanup cannot throw.
				closeQuietly(output);
				closeQuietly(input);
				connection.disconnect();
			}

			success = true;
		} catch (IOException e) {
			e.printStackTrace();
			success = false;
		}
		return success;
	}

	/**
	 * Null is ignored and a failing close is logged, so cleanup in a finally block never throws.
	 */
	private static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				Log.e("TOUTM", "", e);
			}
		}
	}

	public String uploadFiles(ArrayList<String> mRemboursementsList,
			ArrayList<File> mListePieces) {

		// Posts a multipart form to the refund form URL on hostname. It returns the reply body on
		// 200, or null on any other status or on an I/O error, which is logged rather than thrown.
		// A client created here by the no-argument DefaultHttpClient constructor is stored in the
		// thread slot, and execute then uses it on that thread.
		String url = hostname + "/contact/forms/remboursement/sendFormDemandeRemb.do";

		// On initialise la connection https si besoin
		if (httpclient == null) {

			httpclient = clients.get();

			if (httpclient == null) {
				httpclient = new DefaultHttpClient();

				clients.set(httpclient);
			}

		}

		HttpPost httpPost = new HttpPost(url);

		setContext();

		// On autorise les redirections circulaires
		httpclient.getParams().setParameter("http.protocol.allow-circular-redirects",
				true);

		MultipartEntity entity;
		StringBody natureRemb;
		HttpResponse response;
		String json = null;

		try {

			entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);

			// Each entry becomes its own "natureRemb" part, so the field is sent once per element;
			// an empty list sends none.
			for (String remboursement : mRemboursementsList) {
				natureRemb = new StringBody(remboursement);
				entity.addPart("natureRemb", natureRemb);
			}

			// Files are sent as "files" parts named by position, so the third file goes as
			// "photo_2.jpg". All parts are labelled image/jpeg whatever their content.
			for (int i = 0; i < mListePieces.size(); i++) {
				FileBody fPhoto = new FileBody(mListePieces.get(i), "photo_" + i
						+ ".jpg", "image/jpeg", "UTF-8");
				entity.addPart("files", fPhoto);
			}

			httpPost.setEntity(entity);
			response = httpclient.execute(httpPost, localContext);

			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				json = EntityUtils.toString(response.getEntity());
			} else {
				Log.e("TOUTM", "uploadFiles: " + response.getStatusLine());
				// The body of a failed reply is consumed so its connection is released.
				if (response.getEntity() != null) {
					response.getEntity().consumeContent();
				}
			}

		} catch (IOException e) {
			Log.e("TOUTM", "", e);
		}

		return json;
	}

	/**
	 * Returns the JSESSIONID cookie noted by setContext. It is null until a later setContext call
	 * has found that cookie first in the store.
	 */
	public static Cookie getCookieSession() {
		return cookieJson;
	}

	/**
	 * Service qui retourne un code temporaire
	 * 
	 * @return TemporaryLog
	 * @throws IOException
	 * @throws MobileException
	 */

	public TemporaryLog tempLog() throws IOException, MobileException {

		// The pattern shared by the service methods: build the URL, run it through execute, then
		// map the JSON. Unknown fields are ignored because FAIL_ON_UNKNOWN_PROPERTIES is off. JSON
		// that cannot be parsed or mapped is logged and yields null, while HTTP and network errors
		// propagate from execute. login and passw must be set, or trim throws
		// NullPointerException.
		String json = execute(BASEURL + "/tmplog?p=" + passw.trim() + "&l="
				+ login.trim() + "&v=" + version);

		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

		TemporaryLog result = null;
		try {
			result = mapper.readValue(json, TemporaryLog.class);
		} catch (JsonParseException e) {
			Log.e("TOUTM", "", e);
		} catch (JsonMappingException e) {
			Log.e("TOUTM", "", e);
		}
		return result;
	}

	public static Map<String, String> getCookieSessionHashMap() {

		// Builds a one-entry header map: "Cookie" is mapped to "name=value; domain=d" from the
		// first stored cookie only, or to "" when the store is empty. Some call must have created
		// the store first, since cookieStore is read without a null check.
		Map<String, String> hashMap = new HashMap<String, String>();
		String cookieString = "";

		List<Cookie> listCookies = cookieStore.getCookies();
		if (listCookies.size() > 0) {
			Cookie cookie = listCookies.get(0);
			cookieString = cookie.getName() + "=" + cookie.getValue() + "; domain="
					+ cookie.getDomain();
		}

		hashMap.put("Cookie", cookieString);
		return hashMap;
	}

	public StartResponse getStart() throws IOException, MobileException {

		String json = execute(BASEURL + "/start?v=" + version + "&l="
				+ login.trim() + "&p=" + passw.trim());

		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

		StartResponse result = null;
		// The raw reply is logged at debug level before mapping, even when mapping later fails.
		Log.d("/start", json);
		try {
			result = mapper.readValue(json, StartResponse.class);
		} catch (JsonParseException e) {
			Log.e("TOUTM", "", e);
		} catch (JsonMappingException e) {
			Log.e("TOUTM", "", e);
		}
		return result;

	}

	public Confirmation getAPNSToken(String token) throws IOException,
			MobileException {

		Confirmation confirmation = null;

		// A null token sends no request and returns null. Otherwise the token is trimmed and sent
		// with type=GCM.
		if (token != null) {
			String json = execute(BASEURL + "/apnst?v=" + version + "&l="
					+ login.trim() + "&p=" + passw.trim() + "&to=" + token.trim()
					+ "&type=GCM");

			ObjectMapper mapper = new ObjectMapper();
			mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,
					false);

			confirmation = null;
			try {
				confirmation = mapper.readValue(json, Confirmation.class);
			} catch (JsonParseException e) {
				Log.e("TOUTM", "", e);
			} catch (JsonMappingException e) {
				Log.e("TOUTM", "", e);
			}

		}

		return confirmation;
	}

	/**
	 * Service qui retourne le contenu de la page d'acceptation des CGU.
	 * 
	 * @return Confirmation
	 * @throws IOException
	 * @throws MobileException
	 */

	public Confirmation getACGU() throws IOException, MobileException {

		String json = execute(BASEURL + "/acgu?v=" + version + "&l="
				+ login.trim() + "&p=" + passw.trim());

		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

		Confirmation result = null;
		try {
			result = mapper.readValue(json, Confirmation.class);
		} catch (JsonParseException e) {
			Log.e("TOUTM", "", e);
		} catch (JsonMappingException e) {
			Log.e("TOUTM", "", e);
		}
		return result;
	}

	/**
	 * Service qui retourne la liste des personnes assurée par la complémentaire
	 * santé.
	 * 
	 * @return STIResponse[]
	 * @throws IOException
	 * @throws MobileException
	 */

	public STIResponse[] getSTI() throws IOException, MobileException {
		// The reply must be a top-level JSON array; an object fails mapping and the method returns
		// null.
		String json = execute(BASEURL + "/sti?v=" + version + "&l=" + login.trim()
				+ "&p=" + passw.trim());

		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

		STIResponse[] result = null;
		try {
			result = mapper.readValue(json, STIResponse[].class);
		} catch (JsonParseException e) {
			Log.e("TOUTM", "", e);
		} catch (JsonMappingException e) {
			Log.e("TOUTM", "", e);
		}
		return result;
	}

	/**
	 * Service qui renvoie les attestations de paiement (compléméntaire santé).
	 * 
	 * @param identifiantBeneficiaire
	 * @return SLIResponse
	 * @throws IOException
	 * @throws MobileException
	 */

	public SLIResponse getSLI(String identifiantBeneficiaire) throws IOException,
			MobileException {
		String json = execute(BASEURL + "/sli?v=" + version + "&l=" + login.trim()
				+ "&p=" + passw.trim() + "&ib=" + identifiantBeneficiaire);

		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

		SLIResponse result = null;
		try {
			result = mapper.readValue(json, SLIResponse.class);
		} catch (JsonParseException e) {
			Log.e("TOUTM", "", e);
		} catch (JsonMappingException e) {
			Log.e("TOUTM", "", e);
		}
		return result;
	}

	/**
	 * Service qui renvoie les attestations de paiement (assurance vie).
	 * 
	 * @param nissBeneficiaire
	 * @return STPResponse
	 * @throws IOException
	 * @throws MobileException
	 */

	public STPResponse getSTP(String nissBeneficiaire) throws IOException,
			MobileException {
		String json = execute(BASEURL + "/stp?v=" + version + "&l=" + login.trim()
				+ "&p=" + passw.trim() + "&niss=" + nissBeneficiaire);

		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

		STPResponse result = null;
		try {
			result = mapper.readValue(json, STPResponse.class);
		} catch (JsonParseException e) {
			Log.e("TOUTM", "", e);
		} catch (JsonMappingException e) {
			Log.e("TOUTM", "", e);
		}
		return result;
	}

	/**
	 * Service qui renvoie la liste des attestations de paiement (complémentaire
	 * santé).
	 * 
	 * @return SCOTResponse[]
	 * @throws IOException
	 * @throws MobileException
	 */

	public SCOTResponse[] getSCOT() throws IOException, MobileException {
		String json = execute(BASEURL + "/scot?v=" + version + "&l=" + login.trim()
				+ "&p=" + passw.trim());

		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

		SCOTResponse[] result = null;
		try {
			result = mapper.readValue(json, SCOTResponse[].class);
		} catch (JsonParseException e) {
			Log.e("TOUTM", "", e);
		} catch (JsonMappingException e) {
			Log.e("TOUTM", "", e);
		}
		return result;
	}

	/**
	 * Service qui retourne les garanties souscrites par le client.
	 * 
	 * @return STRResponse
	 * @throws IOException
	 * @throws MobileException
	 */

	public STRResponse getSTR() throws IOException, MobileException {
		String json = execute(BASEURL + "/str?v=" + version + "&l=" + login.trim()
				+ "&p=" + passw.trim());

		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

		STRResponse result = null;
		try {
			result = mapper.readValue(json, STRResponse.class);
		} catch (JsonParseException e) {
			Log.e("TOUTM", "", e);
		} catch (JsonMappingException e) {
			Log.e("TOUTM", "", e);
		}
		return result;
	}

	/**
	 * Service qui retourne les données de consultation de la tbs : activité
	 * déclarée.
	 *
	 * @return TBSADResponse
	 * @throws IOException
	 * @throws MobileException
	 */

	public TBSADResponse getTBSAAD() throws IOException, MobileException {
		// The TBS calls add typeDevice=MOBILE and typeOS=AND to the query, on top of the
		// codeDevice that execute appends.
		String json = execute(BASEURL + "/tbsad?v=" + version + "&l=" + login.trim()
				+ "&p=" + passw.trim() + "&typeDevice=MOBILE&typeOS=AND");

		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

		TBSADResponse result = null;
		try {
			result = mapper.readValue(json, TBSADResponse.class);
		} catch (JsonParseException e) {
			Log.e("TOUTM", "", e);
		} catch (JsonMappingException e) {
			Log.e("TOUTM", "", e);
		}
		return result;
	}

	/**
	 * Service qui retourne les données de consultation de la tbs : remboursements.
	 *
	 * @return TBSREMBResponse
	 * @throws IOException
	 * @throws MobileException
	 */

	public TBSREMBResponse getTBSREMB() throws IOException, MobileException {
		String json = execute(BASEURL + "/tbsremb?v=" + version + "&l=" + login.trim()
				+ "&p=" + passw.trim() + "&typeDevice=MOBILE&typeOS=AND");

		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

		TBSREMBResponse result = null;
		try {
			result = mapper.readValue(json, TBSREMBResponse.class);
		} catch (JsonParseException e) {
			Log.e("TOUTM", "", e);
		} catch (JsonMappingException e) {
			Log.e("TOUTM", "", e);
		}
		return result;
	}

	/**
	 * Service qui retourne les données de consultation de la tbs : pre diagnostic.
	 *
	 * @return TBSPREVResponse
	 * @throws IOException
	 * @throws MobileException
	 */

	public TBSPREVResponse getTBSPREV() throws IOException, MobileException {
		String json = execute(BASEURL + "/tbsmprev?v=" + version + "&l="
				+ login.trim() + "&p=" + passw.trim() + "&typeDevice=MOBILE&typeOS=AND");

		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

		TBSPREVResponse result = null;
		try {
			result = mapper.readValue(json, TBSPREVResponse.class);
		} catch (JsonParseException e) {
			Log.e("TOUTM", "", e);
		} catch (JsonMappingException e) {
			Log.e("TOUTM", "", e);
		}
		return result;
	}

	public TBSGDRResponse getTBSGDR() throws IOException, MobileException {
		String json = execute(BASEURL + "/tbsmgdr?v=" + version + "&l="
				+ login.trim() + "&p=" + passw.trim() + "&typeDevice=MOBILE&typeOS=AND");

		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

		TBSGDRResponse result = null;
		try {
			result = mapper.readValue(json, TBSGDRResponse.class);
		} catch (JsonParseException e) {
			Log.e("TOUTM", "", e);
		} catch (JsonMappingException e) {
			Log.e("TOUTM", "", e);
		}
		return result;
	}

	/**
	 * Service qui renvoie la liste des relevés de remboursements et consommations
	 * (DDS).
	 * 
	 * @return DDSListResponse[]
	 * @throws IOException
	 * @throws MobileException
	 */

	public DDSListResponse[] getDDSList() throws IOException, MobileException {
		String json = execute(BASEURL + "/ddslist?v=" + version + "&l="
				+ login.trim() + "&p=" + passw.trim());

		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

		DDSListResponse[] result = null;
		try {
			// The list sits under "releves" in a JSON object. org.json extracts that array and
			// Jackson maps its text. A reply without the key gives null, and a body that is not a
			// JSON object raises a JSONException, which is logged and also gives null.
			JSONObject jso = new JSONObject(json);
			if (jso.has("releves")) {
				JSONArray relevesJso = jso.getJSONArray("releves");
				result = mapper.readValue(relevesJso.toString(),
						DDSListResponse[].class);
			}
		} catch (JsonParseException e) {
			Log.e("TOUTM", "", e);
		} catch (JsonMappingException e) {
			Log.e("TOUTM", "", e);
		} catch (JSONException e) {
			Log.e("TOUTM", "", e);
		}
		return result;
	}

	/**
	 * Service qui renvoie la liste des demandes
	 * 
	 * @return SuiviDemandes[]
	 * @throws IOException
	 * @throws MobileException
	 */

	public SuiviDemandes[] suiviDemandesList() throws IOException, MobileException {
		String json = execute(BASEURL + "/svd?v=" + version + "&l=" + login.trim()
				+ "&p=" + passw.trim());

		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

		SuiviDemandes[] result = null;

		try {
			// Parsing with org.json first requires the reply to be a JSON array; any other reply
			// is logged and gives null.
			JSONArray demandesJson = new JSONArray(json);
			result = mapper.readValue(demandesJson.toString(), SuiviDemandes[].class);
		} catch (JsonParseException e) {
			Log.e("TOUTM", "", e);
		} catch (JsonMappingException e) {
			Log.e("TOUTM", "", e);
		} catch (JSONException e) {
			Log.e("TOUTM", "", e);
		}
		return result;
	}

	/**
	 * Service qui renvoie la liste des mails par demande
	 * 
	 * @param noContrat
	 * @return SuiviMailsListe[]
	 * @throws IOException
	 * @throws MobileException
	 */

	public SuiviMailsListe[] suiviMailsList(String noContrat) throws IOException,
			MobileException {
		// noContrat is inserted into the query as given, without URL encoding.
		String json = execute(BASEURL + "/svdlistm?noContrat=" + noContrat + "&v="
				+ version + "&l=" + login.trim() + "&p=" + passw.trim());

		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

		SuiviMailsListe[] result = null;

		try {
			JSONArray mailsJson = new JSONArray(json);
			result = mapper.readValue(mailsJson.toString(), SuiviMailsListe[].class);
		} catch (JsonParseException e) {
			Log.e("TOUTM", "", e);
		} catch (JsonMappingException e) {
			Log.e("TOUTM", "", e);
		} catch (JSONException e) {
			Log.e("TOUTM", "", e);
		}
		return result;
	}

	/**
	 * Service qui le contenu d'un mail
	 * 
	 * @param noContrat
	 * @param noEvenement
	 * @return SuiviMailContenu
	 * @throws IOException
	 * @throws MobileException
	 */

	public SuiviMailContenu suiviMailContenu(String noContrat, String noEvenement)
			throws IOException, MobileException {
		// Both identifiers are inserted as given. The reply must be a JSON object, checked by
		// org.json before Jackson maps it.
		String json = execute(BASEURL + "/svdmail?noContrat=" + noContrat
				+ "&noEvenement=" + noEvenement + "&v=" + version + "&l="
				+ login.trim() + "&p=" + passw.trim());

		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

		SuiviMailContenu result = null;

		try {
			JSONObject mailContenuJson = new JSONObject(json);
			result = mapper.readValue(mailContenuJson.toString(),
					SuiviMailContenu.class);
		} catch (JsonParseException e) {
			Log.e("TOUTM", "", e);
		} catch (JsonMappingException e) {
			Log.e("TOUTM", "", e);
		} catch (JSONException e) {
			Log.e("TOUTM", "", e);
		}
		return result;
	}

	/**
	 * Service qui renvoie l'abonnement du client aux flux (relevés de remboursements
	 * et consommations et RIS).
	 * 
	 * @return Boolean
	 * @throws IOException
	 * @throws MobileException
	 */

	public Boolean getDDSAbo() throws IOException, MobileException {
		String json = execute(BASEURL + "/ddsabo?v=" + version + "&l="
				+ login.trim() + "&p=" + passw.trim());

		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

		Boolean result = null;
		try {
			// Reads the boolean under "releves". It is null when the key is absent or the reply is
			// not a JSON object; org.json also accepts the strings "true" and "false" there.
			JSONObject jso = new JSONObject(json);
			if (jso.has("releves")) {
				result = jso.getBoolean("releves");
			}
		} catch (JSONException e) {
			Log.e("TOUTM", "", e);
		}
		return result;
	}

	/**
	 * Service qui abonne le client aux flux (relevés de remboursements et
	 * consommations et RIS).
	 * 
	 * @return Boolean
	 * @throws IOException
	 * @throws MobileException
	 */

	public Boolean setDDSAbo(Boolean abo) throws IOException, MobileException {
		// Same endpoint as getDDSAbo with abo added. A null Boolean is concatenated as the text
		// "null".
		String json = execute(BASEURL + "/ddsabo?v=" + version + "&l="
				+ login.trim() + "&p=" + passw.trim() + "&abo=" + abo);

		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

		Boolean result = null;
		try {
			JSONObject jso = new JSONObject(json);
			if (jso.has("releves")) {
				result = jso.getBoolean("releves");
			}
		} catch (JSONException e) {
			Log.e("TOUTM", "", e);
		}
		return result;
	}

	/**
	 * Service qui liste les indemnités journalières avant la fin du paiement... .
	 * 
	 * @return RTIResponse[]
	 * @throws IOException
	 * @throws MobileException
	 */

	public RTIResponse[] getRTI() throws IOException, MobileException {

		// The URL is held in a local first, then sent like the other services; the reply must be a
		// JSON array.
		String url = BASEURL + "/rti?v=" + version + "&l=" + login.trim() + "&p="
				+ passw.trim();
		String json = execute(url);

		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

		RTIResponse[] result = null;
		try {
			result = mapper.readValue(json, RTIResponse[].class);
		} catch (JsonParseException e) {
			Log.e("TOUTM", "", e);
		} catch (JsonMappingException e) {
			Log.e("TOUTM", "", e);
		}
		return result;
	}

	/**
	 * Service qui liste les indemnités journalières après la fin du paiement
	 * (consultation multicritère).
	 * 
	 * @return RTPResponse
	 * @throws IOException
	 * @throws MobileException
	 */

	public RTPResponse getRTP() throws IOException, MobileException {
		String json = execute(BASEURL + "/rtp?v=" + version + "&l=" + login.trim()
				+ "&p=" + passw.trim());

		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

		RTPResponse result = null;
		try {
			result = mapper.readValue(json, RTPResponse.class);
		} catch (JsonParseException e) {
			Log.e("TOUTM", "", e);
		} catch (JsonMappingException e) {
			Log.e("TOUTM", "", e);
		}
		return result;
	}

	/**
	 * Service qui enregistre l'abonnement d'un client aux notifications ris.
	 * 
	 * @return Boolean
	 * @throws IOException
	 * @throws MobileException
	 */

	public Boolean getRis() throws IOException, MobileException {
		// The reply body is ignored. If execute returns, the server answered 200, so the method
		// returns true whenever no exception was thrown.
		execute(BASEURL + "/rise?v=" + version + "&l=" + login.trim()
				+ "&p=" + passw.trim());

		return true;
	}

	/**
	 * Service qui renvoie une demande de mise en place du RIS.
	 * 
	 * @return RISResponse
	 * @throws IOException
	 * @throws MobileException
	 */

	public RISResponse getDemandeRis() throws IOException, MobileException {
		String json = execute(BASEURL + "/dmri?v=" + version + "&l=" + login.trim()
				+ "&p=" + passw.trim());

		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

		RISResponse result = null;
		try {
			result = mapper.readValue(json, RISResponse.class);
		} catch (JsonParseException e) {
			Log.e("TOUTM", "", e);
		} catch (JsonMappingException e) {
			Log.e("TOUTM", "", e);
		}
		return result;
	}

	/**
	 * Service qui renvoie un article
	 * 
	 * @param article
	 * @param folder
	 * @param toolbar
	 * @param labelBoutonBack
	 * @return URL
	 */

	public String getEditoURL(String article, String folder, String toolbar,
			String labelBoutonBack, String title) {
		// Only builds the URL: no request is sent and no codeDevice is added, since execute adds
		// it when the URL goes through it. Values are appended as given, not encoded. Example:
		// article "a1", folder "f", title "T", an empty back label and a null toolbar give BASEURL
		// + "/edt?v=1.9&a=a1&f=f&ttl=T".
		StringBuilder url = new StringBuilder(BASEURL);
		url.append("/edt?v=").append(version);
		url.append("&a=").append(article);
		url.append("&f=").append(folder);
		url.append("&ttl=").append(title);

		if ((labelBoutonBack != null) && (labelBoutonBack.length() > 0)) {
			url.append("&bkl=").append(labelBoutonBack);
		}

		if ((toolbar != null) && (toolbar.length() > 0)) {
			url.append("&tlb=").append(toolbar);
		}

		return url.toString();
	}

	/**
	 * Service qui renvoie une liste des offres préconisées (prestataires).
	 * 
	 * @return FPARResponse
	 * @throws IOException
	 * @throws MobileException
	 */

	public FPARResponse getPAR(String longitude, String latitude,
			String sousSpecialite, String codeActivite, String codeDomaine,
			int indexListDebut, int indexListFin, FPARBody filtres)
			throws IOException, MobileException {

		String jsonBody;
		// Filters are serialized with Gson into a JSON body. Without them, execute sends a plain
		// GET.
		if ((filtres == null)) {
			jsonBody = null;
		} else {
			Gson gson = new Gson();
			jsonBody = gson.toJson(filtres);
		}

		// A null sub-speciality is sent empty, and a non-empty one clears codeActivite so that
		// only one of the two narrows the search. Example: sousSpecialite "S1" with codeActivite
		// "A2" sends "sousSpec=S1&ca=", while sousSpecialite "" keeps "ca=A2".
		if (sousSpecialite == null) {
			sousSpecialite = "";
		} else if (!sousSpecialite.equals("")) {
			codeActivite = "";
		}

		// lim and off come from the instance fields; both are -1 as initialized and are sent as
		// "lim=-1&off=-1" in the shown code.
		String json = execute(BASEURL + "/par?lo=" + longitude + "&la=" + latitude
				+ "&sousSpec=" + sousSpecialite + "&ca=" + codeActivite + "&cd="
				+ codeDomaine + "&ild=" + indexListDebut + "&ilf=" + indexListFin
				+ "&v=" + version + "&l=" + login.trim() + "&p=" + passw.trim()
				+ "&lim=" + lim + "&off=" + off, jsonBody);

		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

		FPARResponse result = null;
		try {
			result = mapper.readValue(json, FPARResponse.class);
		} catch (JsonParseException e) {
			Log.e("TOUTM", "", e);
		} catch (JsonMappingException e) {
			Log.e("TOUTM", "", e);
		}
		return result;
	}

	/**
	 * Service qui renvoie la liste des toutes les sous spécialités.
	 * 
	 * @return SousSpecialitesResponse
	 * @throws IOException
	 * @throws MobileException
	 */

	public SousSpecialitesResponse getSousSpecialites(
			boolean allSousSpecialites, String codeActivite, String codeDomaine)
			throws IOException, MobileException {
		String json;
		// allSousSpecialites selects sspec, filtered by domain only. Otherwise sspecca is called,
		// filtered by activity code and domain.
		if (allSousSpecialites) {
			json = execute(BASEURL + "/sspec?v=" + version + "&l=" + login.trim()
					+ "&p=" + passw.trim() + "&cd=" + codeDomaine);
		} else {
			json = execute(BASEURL + "/sspecca?ca=" + codeActivite + "&v=" + version
					+ "&l=" + login.trim() + "&p=" + passw.trim() + "&cd="
					+ codeDomaine);
		}

		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

		SousSpecialite[] result = null;
		try {
			result = mapper.readValue(json, SousSpecialite[].class);
		} catch (JsonParseException e) {
			Log.e("TOUTM", "", e);
		} catch (JsonMappingException e) {
			Log.e("TOUTM", "", e);
		}

		// Always returns a wrapper, even when mapping failed. The list inside is then null, so
		// callers must check the list rather than the wrapper.
		SousSpecialitesResponse sousSpecialitesResponse = new SousSpecialitesResponse();
		sousSpecialitesResponse.setListSousSpecialites(result);

		return sousSpecialitesResponse;

	}

	/**
	 * Service qui renvoie la tbs virtuelle.
	 * 
	 * @return RBDResponse
	 * @throws IOException
	 * @throws MobileException
	 */

	public RBDResponse getRBD() throws IOException, MobileException {
		String json = execute(BASEURL + "/rbd?v=" + version + "&l=" + login.trim()
				+ "&p=" + passw.trim());

		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

		RBDResponse result = null;
		try {
			result = mapper.readValue(json, RBDResponse.class);
		} catch (JsonParseException e) {
			Log.e("TOUTM", "", e);
		} catch (JsonMappingException e) {
			Log.e("TOUTM", "", e);
		}
		return result;
	}

	/**
	 * Service qui procède au changement de mot de passe
	 * 
	 * @param activity
	 * @return Confirmation
	 * @throws IOException
	 * @throws MobileException
	 */

	public Confirmation changePassword(Activity activity, String newPassword)
			throws IOException, MobileException {

		// The new password is enciphered the same way as at login, and both the old and new
		// enciphered forms go in the query.
		String newpassw = CryptoHelper.getEncipheredPassword(newPassword);

		String json = execute(BASEURL + "/rmdp?v=" + version + "&l=" + login.trim()
				+ "&p=" + passw.trim() + "&mdp=" + newpassw);

		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

		Confirmation result = null;
		try {
			result = mapper.readValue(json, Confirmation.class);
			// The keystore copy and passw change only after the reply maps to a Confirmation. A
			// reply that fails to map leaves the old password in use for later calls. The content
			// of the Confirmation is not checked.
			storePasswordInKeystore(activity, newPassword);
			passw = newpassw;
		} catch (JsonParseException e) {
			Log.e("TOUTM", "", e);
		} catch (JsonMappingException e) {
			Log.e("TOUTM", "", e);
		}
		return result;
	}

	/**
	 * Service qui ajoute un e-mail à l'utilisateur.
	 * 
	 * @param email
	 * @return Confirmation
	 * @throws IOException
	 * @throws MobileException
	 */

	public Confirmation registerEmail(String email) throws IOException,
			MobileException {

		String json = execute(BASEURL + "/reml?v=" + version + "&l=" + login.trim()
				+ "&p=" + passw.trim() + "&eml="
				+ URLEncoder.encode(email, "ISO-8859-1"));

		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

		Confirmation result = null;
		try {
			result = mapper.readValue(json, Confirmation.class);
			// The address sent is copied onto the returned Confirmation.
			result.setEmail(email);

		} catch (JsonParseException e) {
			Log.e("TOUTM", "", e);
		} catch (JsonMappingException e) {
			Log.e("TOUTM", "", e);
		}
		return result;
	}

	/**
	 * Service qui active l'alerte sur l'adresse email.
	 * 
	 * @param use
	 * @return Confirmation
	 * @throws IOException
	 * @throws MobileException
	 */

	public Confirmation alerteEmail(boolean use) throws IOException, MobileException {

		String aeml;

		// The flag is sent as a code: true gives aeml=ASS and false gives aeml=DAB.
		if (use) {
			aeml = "ASS";
		} else {
			aeml = "DAB";
		}

		String json = execute(BASEURL + "/raeml?v=" + version + "&l=" + login.trim()
				+ "&p=" + passw.trim() + "&aeml=" + aeml);

		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

		Confirmation result = null;
		try {
			result = mapper.readValue(json, Confirmation.class);
		} catch (JsonParseException e) {
			Log.e("TOUTM", "", e);
		} catch (JsonMappingException e) {
			Log.e("TOUTM", "", e);
		}
		return result;
	}

	/**
	 * Service qui supprime l'objet en session achevant l'application.
	 * 
	 * @return Confirmation
	 * @throws IOException
	 * @throws MobileException
	 */

	public Confirmation deconnexion() throws IOException, MobileException {

		// Uses the same credentials as the other calls. It does not clear the local cookies, login
		// or password.
		String json = execute(BASEURL + "/end?v=" + version + "&l=" + login.trim()
				+ "&p=" + passw.trim());

		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

		Confirmation result = null;
		try {
			result = mapper.readValue(json, Confirmation.class);
		} catch (JsonParseException e) {
			Log.e("TOUTM", "", e);
		} catch (JsonMappingException e) {
			Log.e("TOUTM", "", e);
		}
		return result;
	}

	/**
	 * Service qui permet de debugger les sorties de l'appli.
	 * 
	 * @param message
	 * @return Confirmation
	 * @throws IOException
	 * @throws MobileException
	 */

	public Confirmation log(String message) throws IOException, MobileException {

		// Needs no credentials: only the version and the encoded message go in the query.
		String json = execute(BASEURL + "/log?v=" + version + "&tr="
				+ URLEncoder.encode(message, "ISO-8859-1"));

		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

		Confirmation result = null;
		try {
			result = mapper.readValue(json, Confirmation.class);
		} catch (JsonParseException e) {
			Log.e("TOUTM", "", e);
		} catch (JsonMappingException e) {
			Log.e("TOUTM", "", e);
		}
		return result;
	}

	public GeoCodingResult getGeoCode(String location) throws IOException,
			MobileException {
		GeoCodingResponse result = null;
		try {
			// Sends the location to the Maps geocoding web service through execute. The shared
			// cookies are attached and codeDevice is appended to this URL too. Mapping failures
			// are logged at info level and end in the MobileException below.
			String url = "http://maps.googleapis.com/maps/api/geocode/json?sensor=false&address=";
			url = url + URLEncoder.encode(location);
			String json = execute(url);

			ObjectMapper mapper = new ObjectMapper();
			mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

			result = mapper.readValue(json, GeoCodingResponse.class);
		} catch (JsonParseException e) {
			Log.i("TOUTM", "", e);
		} catch (JsonMappingException e) {
			Log.i("TOUTM", "", e);
		}
		// Any status other than "OK" becomes a MobileException carrying that status, or null when
		// nothing could be mapped. Otherwise the first candidate result is returned.
		if ((result == null) || !"OK".equals(result.status)) {
			throw new MobileException(result != null ? result.status : null);
		}
		return result.results[0];
	}

	/**
	 * Service qui renvoie la rémunération brute d'un soignant.
	 * 
	 * @param identifiantBeneficiaire
	 * @param dateNaissance
	 * @return RPDResponse
	 * @throws IOException
	 * @throws MobileException
	 */

	public RPDResponse simulationPosteCapSante(String identifiantBeneficiaire,
			String dateNaissance) throws IOException, MobileException {
		// identifiantBeneficiaire and dateNaissance are inserted as given.
		String json = execute(BASEURL + "/rpcs?v=" + version + "&l=" + login.trim()
				+ "&p=" + passw.trim() + "&ib=" + identifiantBeneficiaire + "&dtn="
				+ dateNaissance);
		Log.d("rpcs", json);
		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

		RPDResponse result = null;
		try {
			result = mapper.readValue(json, RPDResponse.class);
		} catch (JsonParseException e) {
			Log.e("TOUTM", "", e);
		} catch (JsonMappingException e) {
			Log.e("TOUTM", "", e);
		}
		return result;
	}

	/**
	 * Service qui renvoi la simulation du panier de soins
	 * 
	 * @param codePoste
	 * @return RRDResponse
	 * @throws IOException
	 * @throws MobileException
	 */

	public RRDResponse simulationPanierSoins(String codePoste) throws IOException,
			MobileException {
		// The care-post code is form-encoded in ISO-8859-1 before sending.
		String json = execute(BASEURL + "/rpa?v=" + version + "&l=" + login.trim()
				+ "&p=" + passw.trim() + "&cp="
				+ URLEncoder.encode(codePoste, "ISO-8859-1"));

		Log.d("rpa", json);
		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

		RRDResponse result = null;
		try {
			result = mapper.readValue(json, RRDResponse.class);
		} catch (JsonParseException e) {
			Log.e("TOUTM", "", e);
		} catch (JsonMappingException e) {
			Log.e("TOUTM", "", e);
		}
		return result;
	}

	/**
	 * Service qui renvoi la simulation de remboursements.
	 * 
	 * @param codePoste
	 * @param categorie
	 * @param idActes
	 * @param depenses
	 * @param idBenef
	 * @param casActivated
	 * @return RREResponse
	 * @throws IOException
	 * @throws MobileException
	 */

	public RREResponse simulationRemboursement(String codePoste, String categorie,
			String[] idActes, String[] depenses, String idBenef, Boolean casActivated)
			throws IOException, MobileException {

		// The post code is encoded as ISO-8859-1 and the category as UTF-8; idBenef is inserted as
		// given.
		String url = BASEURL + "/rre?v=" + version + "&l=" + login.trim() + "&p="
				+ passw.trim() + "&cp="
				+ URLEncoder.encode(codePoste, "ISO-8859-1") + "&cat="
				+ URLEncoder.encode(categorie, "utf-8") + "&ib=" + idBenef;

		int i;

		// Adds one act parameter per entry of idActes, then one dep per index of the same range,
		// so depenses needs at least idActes.length entries or ArrayIndexOutOfBoundsException is
		// thrown. Example: acts {"A","B"} with expenses {"10","20"} give
		// "&act=A&act=B&dep=10&dep=20".
		for (i = 0; i < idActes.length; i++) {
			url += "&act=" + idActes[i];
		}

		for (i = 0; i < idActes.length; i++) {
			url += "&dep=" + depenses[i];
		}

		// A null casActivated is sent as "actcas=null".
		url += "&actcas=" + casActivated;

		String json = execute(url);
		Log.d("rre", json);
		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

		RREResponse result = null;
		try {
			result = mapper.readValue(json, RREResponse.class);
		} catch (JsonParseException e) {
			Log.e("TOUTM", "", e);
		} catch (JsonMappingException e) {
			Log.e("TOUTM", "", e);
		}
		return result;
	}

	/**
	 * Service qui renvoie la liste des virements de prestations.
	 * 
	 * @return PRIResponse[]
	 * @throws IOException
	 * @throws MobileException
	 */

	public PRIResponse[] getPRI() throws IOException, MobileException {
		String json = execute(BASEURL + "/pri?v=" + version + "&l=" + login.trim()
				+ "&p=" + passw.trim());

		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

		PRIResponse[] result = null;
		try {
			JSONObject jso = new JSONObject(json);
			// Unwraps the "affiliations" array the same way getDDSList unwraps "releves"; a
			// missing key gives null.
			if (jso.has("affiliations")) {
				JSONArray affiliationsJso = jso.getJSONArray("affiliations");
				result = mapper.readValue(affiliationsJso.toString(),
						PRIResponse[].class);
			}

		} catch (JsonParseException e) {
			Log.e("TOUTM", "", e);
		} catch (JsonMappingException e) {
			Log.e("TOUTM", "", e);
		} catch (JSONException e) {
			Log.e("TOUTM", "", e);
		}
		return result;
	}

	/**
	 * Service qui renvoie les modèles des applications android.
	 * 
	 * @return ApplicationsResponse
	 * @throws IOException
	 * @throws MobileException
	 */

	public ApplicationsResponse getApplications() throws IOException,
			MobileException {
		// The client-area edito calls need no credentials. The f parameter selects a folder and a
		// selects an article.
		String json = execute(BASEURLEC + "/edito?v=" + versionEc
				+ "&f=folder_applications_android_mobile");

		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

		ApplicationsResponse result = null;
		try {
			result = mapper.readValue(json, ApplicationsResponse.class);
		} catch (JsonParseException e) {
			Log.e("TOUTM", "", e);
		} catch (JsonMappingException e) {
			Log.e("TOUTM", "", e);
		}
		return result;
	}

	/**
	 * Service qui renvoie la page des CGU du service.
	 * 
	 * @return CguResponse
	 * @throws IOException
	 * @throws MobileException
	 */

	public CguResponse getCgu() throws IOException, MobileException {
		String json = execute(BASEURLEC + "/edito?v=" + versionEc
				+ "&a=article_cgu_mobile");

		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

		CguResponse result = null;
		try {
			result = mapper.readValue(json, CguResponse.class);
		} catch (JsonParseException e) {
			Log.e("TOUTM", "", e);
		} catch (JsonMappingException e) {
			Log.e("TOUTM", "", e);
		}
		return result;
	}

	/**
	 * Service qui renvoie la liste des boutiques SOS Urgences.
	 * 
	 * @return BoutiquesResponse
	 * @throws IOException
	 * @throws MobileException
	 */

	public BoutiquesResponse getListBoutiques() throws IOException, MobileException {
		// The shop services use BASEURLSOS with versionSos and need no login.
		String json = execute(BASEURLSOS + "/list_boutiques?v=" + versionSos
				+ "&etiquette=folder_boutiques_mobile");

		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

		BoutiquesResponse result = null;
		try {
			result = mapper.readValue(json, BoutiquesResponse.class);
		} catch (JsonParseException e) {
			Log.e("TOUTM", "", e);
		} catch (JsonMappingException e) {
			Log.e("TOUTM", "", e);
		}
		return result;
	}

	/**
	 * Service qui renvoie la liste des liens vidéos.
	 * 
	 * @return LiensVideoReponse
	 * @throws IOException
	 * @throws MobileException
	 */

	public LiensVideoReponse getLiensVideos() throws IOException, MobileException {
		String json = execute(BASEURLEC + "/edito?v=" + versionEc
				+ "&a=article_liens_videos");

		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

		LiensVideoReponse result = null;
		try {
			result = mapper.readValue(json, LiensVideoReponse.class);
		} catch (JsonParseException e) {
			Log.e("TOUTM", "", e);
		} catch (JsonMappingException e) {
			Log.e("TOUTM", "", e);
		}
		return result;
	}

	/**
	 * Service qui revoie le détail d'une boutique SOS Urgences.
	 * 
	 * @param idBoutique
	 * @return DetailBoutiqueResponse
	 * @throws IOException
	 * @throws MobileException
	 */

	public DetailBoutiqueResponse getDetailBoutique(String idBoutique)
			throws IOException, MobileException {
		String json = execute(BASEURLSOS + "/boutique?v=" + versionSos
				+ "&boutiqueID=" + idBoutique);

		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

		DetailBoutiqueResponse result = null;
		try {
			result = mapper.readValue(json, DetailBoutiqueResponse.class);
		} catch (JsonParseException e) {
			Log.e("TOUTM", "", e);
		} catch (JsonMappingException e) {
			Log.e("TOUTM", "", e);
		}
		return result;
	}

	/**
	 * Service qui envoie un mail au service retraite.
	 * 
	 * @param numSecu
	 * @param cleSecu
	 * @param nom
	 * @param prenom
	 * @param mail
	 * @return String
	 * @throws IOException
	 * @throws MobileException
	 */

	public String sendMail(String numSecu, String cleSecu, String nom,
			String prenom, String mail) throws IOException, MobileException {
		// Returns the raw reply text without mapping. numSecu and cleSecu are inserted as given,
		// while the names and email are ISO-8859-1 encoded.
		String json = execute(BASEURLTMR + "/supel?v=" + versionTmr + "&numSecu="
				+ numSecu + "&cleSecu=" + cleSecu + "&nom="
				+ URLEncoder.encode(nom, "ISO-8859-1") + "&prenom="
				+ URLEncoder.encode(prenom, "ISO-8859-1") + "&mail="
				+ URLEncoder.encode(mail, "ISO-8859-1"));

		return json;
	}

	/**
	 * Service qui inscrit le client à tmr.
	 * 
	 * @param numSecu
	 * @param cleSecu
	 * @param nom
	 * @param prenom
	 * @param mail
	 * @param flagMail
	 * @param question
	 * @param reponse
	 * @return ConfirmationInscription
	 * @throws IOException
	 * @throws MobileException
	 */

	public ConfirmationInscription inscription(String numSecu, String cleSecu,
			String nom, String prenom, String mail, Boolean flagMail,
			String question, String reponse) throws IOException, MobileException {
		// question is inserted without encoding while reponse is encoded. provenance is fixed to
		// ECA.
		String json = execute(BASEURLTMR + "/ins?v=" + versionTmr + "&numSecu="
				+ numSecu + "&cleSecu=" + cleSecu + "&nom="
				+ URLEncoder.encode(nom, "ISO-8859-1") + "&prenom="
				+ URLEncoder.encode(prenom, "ISO-8859-1") + "&mail="
				+ URLEncoder.encode(mail, "ISO-8859-1") + "&flagMail=" + flagMail
				+ "&question=" + question + "&reponse="
				+ URLEncoder.encode(reponse, "ISO-8859-1") + "&provenance=ECA");

		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

		ConfirmationInscription result = null;
		try {
			result = mapper.readValue(json, ConfirmationInscription.class);
		} catch (JsonParseException e) {
			Log.e("TOUTM", "", e);
		} catch (JsonMappingException e) {
			Log.e("TOUTM", "", e);
		}
		return result;
	}

	/**
	 * Service qui vérifie l'éligibilité au service retraite.
	 * 
	 * @param numSecu
	 * @param cleSecu
	 * @param nom
	 * @param prenom
	 * @return String
	 * @throws IOException
	 * @throws MobileException
	 */

	public String eligibilite(String numSecu, String cleSecu, String nom,
			String prenom) throws IOException, MobileException {
		// Returns the raw reply text without mapping, so callers interpret it themselves.
		String json = execute(BASEURLTMR + "/elig?v=" + versionTmr + "&numSecu="
				+ numSecu + "&cleSecu=" + cleSecu + "&nom="
				+ URLEncoder.encode(nom, "ISO-8859-1") + "&prenom="
				+ URLEncoder.encode(prenom, "ISO-8859-1"));

		return json;
	}

	/**
	 * Service qui renvoie la liste des thèmes de consultation.
	 * 
	 * @return QRIResponse
	 * @throws IOException
	 * @throws MobileException
	 */

	public QRIResponse getQRI(String etiquette) throws IOException, MobileException {
		// etiquette is appended as given, and no credentials are sent.
		String json = execute(BASEURL + "/qri?v=" + version + "&etiquette="
				+ etiquette);

		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

		QRIResponse result = null;
		try {
			result = mapper.readValue(json, QRIResponse.class);
		} catch (JsonParseException e) {
			Log.e("TOUTM", "", e);
		} catch (JsonMappingException e) {
			Log.e("TOUTM", "", e);
		}
		return result;
	}

	/**
	 * Service qui renvoie la liste des questions pour aide et conseils.
	 * 
	 * @return QRThemeResponse
	 * @throws IOException
	 * @throws MobileException
	 */

	public QRThemeResponse getQRTheme() throws IOException, MobileException {
		String json = execute(BASEURLEC + "/edito?v=" + versionEc
				+ "&f=folder_besoin_aide");

		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

		QRThemeResponse result = null;
		try {
			result = mapper.readValue(json, QRThemeResponse.class);
		} catch (JsonParseException e) {
			Log.e("TOUTM", "", e);
		} catch (JsonMappingException e) {
			Log.e("TOUTM", "", e);
		}
		return result;
	}

	/**
	 * Service qui renvoie le détail d'un article d'aide et conseils.
	 * 
	 * @param shortcut
	 * @return QRFicheDetailResponse
	 * @throws IOException
	 * @throws MobileException
	 */

	public QRFicheDetailResponse getQRFicheDetailsResponse(String shortcut)
			throws IOException, MobileException {
		// shortcut is sent as the article identifier a, without encoding.
		String json = execute(BASEURLEC + "/edito?v=" + versionEc + "&a="
				+ shortcut);

		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

		QRFicheDetailResponse result = null;
		try {
			result = mapper.readValue(json, QRFicheDetailResponse.class);
		} catch (JsonParseException e) {
			Log.e("TOUTM", "", e);
		} catch (JsonMappingException e) {
			Log.e("TOUTM", "", e);
		}
		return result;
	}

	/**
	 * Builds, without sending, a card image URL: recto true gives ctpf=recto and false gives
	 * ctpf=verso. The URL already carries codeDevice=AND, since it is not passed through execute
	 * here.
	 */
	public String getURLCarteTiersPayant(boolean recto) {
		String srecto = "recto";
		if (!recto) {
			srecto = "verso";
		}

		String json = BASEURL + "/ctp?v=" + version + "&l=" + login.trim() + "&p="
				+ passw.trim() + "&ctpf=" + srecto + "&ctpi=false&codeDevice=AND";

		return json;
	}

	public String getURLAttestationCarteTiersPayant() {

		// Same ctp service without the ctpf and ctpi parameters.
		String json = BASEURL + "/ctp?v=" + version + "&l=" + login.trim() + "&p="
				+ passw.trim() + "&codeDevice=AND";

		return json;
	}

	public InputStream getStream(String url) throws IOException, MobileException {

		// Unlike execute, sends url unchanged with nothing appended, and returns the open content
		// stream of a 200 reply instead of reading it. The caller must read and close that stream
		// so the connection is released. It creates the cookie store only when missing and does
		// not call setContext, so the session cookie is not refreshed here.
		try {

			if (cookieStore == null) {
				cookieStore = new BasicCookieStore();
				localContext = new BasicHttpContext();
				localContext.setAttribute(ClientContext.COOKIE_STORE, cookieStore);
			}

			if (httpclient == null) {

				httpclient = clients.get();

				if (httpclient == null) {
					// A client created here uses the default DefaultHttpClient setup rather than
					// the scheme registry built in execute, and is kept in the thread slot for
					// later calls.
					httpclient = new DefaultHttpClient();

					clients.set(httpclient);
				}
			}

			Log.d("APPLICATION_TOUTM", url);
			HttpGet httpGet = new HttpGet(url);

			HttpResponse response = httpclient.execute(httpGet, localContext);

			// Si le statut est OK, on lit le résultat
			StatusLine statusLine = response.getStatusLine();

			if (statusLine.getStatusCode() == HttpStatus.SC_OK) {
				return response.getEntity().getContent();

			} else if (statusLine.getStatusCode() == 400) {
				// Same 400 handling as execute: the mapped MobileException is thrown, or an
				// IOException with the reason phrase if mapping fails.
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				response.getEntity().writeTo(out);
				response.getEntity().consumeContent();
				out.close();

				String json = out.toString();
				ObjectMapper mapper = new ObjectMapper();
				try {
					MobileException exception = mapper.readValue(json, MobileException.class);
					throw exception;
				} catch (JsonParseException e) {
					Log.e("TOUTM", "", e);
				} catch (JsonMappingException e) {
					Log.e("TOUTM", "", e);
				}
				throw new IOException(statusLine.getReasonPhrase());
			} else {

				ByteArrayOutputStream out = new ByteArrayOutputStream();
				response.getEntity().writeTo(out);
				response.getEntity().consumeContent();
				out.close();

				String json = out.toString();
				Log.d(this.getClass().getName(), json);
				throw new IOException(statusLine.getReasonPhrase());
			}
		} catch (ClientProtocolException e) {
			throw new IOException("CLIENTPROTOCOLEXCEPTION:" + url);
		}

	}

	public boolean applicationsEmpty() {

		// Probes the applications edito page. A MobileException means the server reported an error
		// for that page and is taken as empty; success or any IOException gives false.
		boolean empty = false;

		try {
			// The built URL is BASEURL +
			// "/edt?v=1.9&a=&f=android_loggue_decouvrir_nos_applications&ttl=Applications&tlb=false".
			// The empty back label is skipped and the non-empty toolbar "false" is kept; execute
			// then adds codeDevice.
			this.execute(
					this.getEditoURL("", "android_loggue_decouvrir_nos_applications",
							"false", "", "Applications"));
		} catch (IOException e) {
			empty = false;
		} catch (MobileException e) {
			empty = true;
		}

		return empty;
	}

	public String getHTML(String urlConnection) throws MobileException, IOException {

		// First opens a URLConnection with a 3-second connect timeout. Any failure there is only
		// logged, and the HttpGet below runs regardless.
		try {
			URL url = new URL(urlConnection);
			URLConnection conexion = url.openConnection();

			conexion.setConnectTimeout(3000);
			conexion.connect();
		} catch (Exception e) {
			Log.e("TOUTM", "", e);
		}

		String htmlContent = "";
		HttpGet httpGet = new HttpGet(urlConnection);
		if (httpclient == null) {
			httpclient = clients.get();

			if (httpclient == null) {
				httpclient = new DefaultHttpClient();

				clients.set(httpclient);
			}
		}

		// Binds the request to the shared cookie store so it runs in the current session.
		setContext();
		HttpResponse response = httpclient.execute(httpGet, localContext);

		if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {

			HttpEntity entity = response.getEntity();

			if (entity != null) {

				InputStream inputStream = entity.getContent();

				htmlContent = convertToString(inputStream);

			}

			// Text from convertToString ends in "\n", which trim removes. A 200 reply without an
			// entity gives "".
			return htmlContent.trim();
		} else {
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				InputStream inputStream = entity.getContent();
				htmlContent = convertToString(inputStream);
			}

			// A non-200 body is tried as a MobileException JSON and thrown if it maps. Otherwise
			// the error is logged and an IOException with the reason phrase follows.
			ObjectMapper mapper = new ObjectMapper();
			try {
				MobileException exception = mapper.readValue(htmlContent, MobileException.class);
				throw exception;
			} catch (JsonParseException e) {
				Log.e("TOUTM", "", e);
			} catch (JsonMappingException e) {
				Log.e("TOUTM", "", e);
			} catch (IOException e) {
				Log.e("TOUTM", "", e);
			}
			throw new IOException(response.getStatusLine().getReasonPhrase());
		}
	}

	public String convertToString(InputStream inputStream) {

		// Reads the stream line by line as ISO-8859-1 and ends every line with "\n", so "a\r\nb"
		// becomes "a\nb\n". The stream is not closed here.
		StringBuffer string = new StringBuffer();
		BufferedReader reader;
		try {
			reader = new BufferedReader(new InputStreamReader(inputStream,
					"iso-8859-1"));
		} catch (UnsupportedEncodingException e) {
			// ISO-8859-1 is a charset every Java platform must support, so this branch is not
			// expected to run.
			return "";
		}

		String line;
		try {
			while ((line = reader.readLine()) != null) {
				string.append(line + "\n");
			}
		} catch (IOException e) {
			// en cas d'erreur de lecture, on renvoie le contenu déjà lu
		}

		return string.toString();
	}

	public Confirmation initPassword(Activity activity, String newPassword)
			throws IOException, MobileException {

		// Same sequence as changePassword, against the initmdp service. The enciphered new
		// password replaces passw only after the reply maps.
		String newpassw = CryptoHelper.getEncipheredPassword(newPassword);

		String json = execute(BASEURL + "/initmdp?v=" + version + "&l=" + login.trim()
				+ "&p=" + passw.trim() + "&mdp=" + newpassw);

		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

		Confirmation result = null;
		try {
			result = mapper.readValue(json, Confirmation.class);
			storePasswordInKeystore(activity, newPassword);
			passw = newpassw;
		} catch (JsonParseException e) {
			Log.e("TOUTM", "", e);
		} catch (JsonMappingException e) {
			Log.e("TOUTM", "", e);
		}
		return result;
	}

	public static boolean isInitialising() {
		// Reads a static flag kept across instances. It starts false and changes only through
		// setInitialising.
		return initialising;
	}

	public static void setInitialising(boolean initialising) {
		DataManager.initialising = initialising;
	}

	/** Indicates if the app is currently initializing */
	private static boolean initialising = false;

	public CheckVersion getCheckVersion(String versionApp) throws IOException,
			MobileException {

		// Sends the app's own version with the fixed app code ECAndMob to the client-area
		// checkversion service.
		String json = execute(BASEURLEC + "/checkversion?v=" + versionEc + "&version="
				+ versionApp + "&app=ECAndMob");

		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

		CheckVersion result = null;
		try {
			result = mapper.readValue(json, CheckVersion.class);
		} catch (JsonParseException e) {
			Log.e("TOUTM", "", e);
		} catch (JsonMappingException e) {
			Log.e("TOUTM", "", e);
		}
		return result;
	}

	public AppStartMobileResponse getAppStart() throws IOException, MobileException {

		// Sends typeDevice=AND in the query, and execute then adds codeDevice.
		String json = execute(BASEURLEC + "/appstart?v=" + versionEc + "&typeDevice=AND");

		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

		AppStartMobileResponse result = null;
		try {
			result = mapper.readValue(json, AppStartMobileResponse.class);
		} catch (JsonParseException e) {
			Log.e("TOUTM", "", e);
		} catch (JsonMappingException e) {
			Log.e("TOUTM", "", e);
		}
		return result;
	}

	public SviCategories getSviCategories() throws IOException, MobileException {
		// No credentials are sent; only versionEc goes in the query.
		String json = execute(BASEURLEC + "/svi?v=" + versionEc);

		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

		SviCategories result = null;
		try {
			result = mapper.readValue(json, SviCategories.class);
		} catch (JsonParseException e) {
			Log.e("TOUTM", "", e);
		} catch (JsonMappingException e) {
			Log.e("TOUTM", "", e);
		}
		return result;
	}

	/**
	 * Service qui check la demande de réinitalisation de mot de passe.
	 * 
	 * @param numSecu
	 * @param cleSecu
	 * @param nom
	 * @param prenom
	 * @return MdpCheckResponse
	 * @throws IOException
	 * @throws MobileException
	 */

	public MdpCheckResponse reinitMdpCheck(String numSecu, String cleSecu,
			String nom, String prenom) throws IOException, MobileException {
		// Sends no login: the user is identified by numSecu and cleSecu as given, with both names
		// form-encoded.
		String json = execute(BASEURL + "/mdpcheck?v=" + version + "&numSecu="
				+ numSecu + "&cleSecu=" + cleSecu + "&nom="
				+ URLEncoder.encode(nom, "ISO-8859-1") + "&prenom="
				+ URLEncoder.encode(prenom, "ISO-8859-1"));

		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

		MdpCheckResponse result = null;
		try {
			result = mapper.readValue(json, MdpCheckResponse.class);
		} catch (JsonParseException e) {
			Log.e("TOUTM", "", e);
		} catch (JsonMappingException e) {
			Log.e("TOUTM", "", e);
		}

		return result;
	}

	/**
	 * Service qui check la demande de réinitalisation de mot de passe.
	 * 
	 * @param numSecu
	 * @param cleSecu
	 * @param changementEmail
	 * @return MdpCheckResponse
	 * @throws IOException
	 * @throws MobileException
	 */

	public MdpCheckResponse reinitMdpChange(String numSecu, String cleSecu,
			Boolean changementEmail) throws IOException, MobileException {
		// changementEmail is concatenated as "true", "false" or "null".
		String json = execute(BASEURL + "/mdpchange?v=" + version + "&numSecu="
				+ numSecu + "&cleSecu=" + cleSecu + "&changementEmail="
				+ changementEmail);

		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

		MdpCheckResponse result = null;
		try {
			result = mapper.readValue(json, MdpCheckResponse.class);
		} catch (JsonParseException e) {
			Log.e("TOUTM", "", e);
		} catch (JsonMappingException e) {
			Log.e("TOUTM", "", e);
		}

		return result;
	}

	/**
	 * Service qui check la demande de réinitalisation de mot de passe.
	 * 
	 * @param numSecu
	 * @param cleSecu
	 * @param changementEmail
	 * @param email
	 * @param reponse
	 * @return MdpCheckResponse
	 * @throws IOException
	 * @throws MobileException
	 */

	public MdpCheckResponse reinitMdpChange(String numSecu, String cleSecu,
			Boolean changementEmail, String email, String reponse)
			throws IOException, MobileException {
		// This longer form adds the email and the answer, both ISO-8859-1 encoded.
		String json = execute(BASEURL + "/mdpchange?v=" + version + "&numSecu="
				+ numSecu + "&cleSecu=" + cleSecu + "&changementEmail="
				+ changementEmail + "&email=" + URLEncoder.encode(email, "ISO-8859-1")
				+ "&reponse=" + URLEncoder.encode(reponse, "ISO-8859-1"));

		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

		MdpCheckResponse result = null;
		try {
			result = mapper.readValue(json, MdpCheckResponse.class);
		} catch (JsonParseException e) {
			Log.e("TOUTM", "", e);
		} catch (JsonMappingException e) {
			Log.e("TOUTM", "", e);
		}

		return result;
	}

	/**
	 * Service qui retourne l'uRL du service VIGI.
	 * 
	 * @return VigiResponse
	 * @throws IOException
	 * @throws MobileException
	 */

	public VigiResponse getVigiUrl() throws IOException, MobileException {
		// Maps the reply onto VigiResponse like the other account services; network and HTTP
		// errors propagate.
		String json = execute(BASEURL + "/vigi?v=" + version + "&l=" + login.trim()
				+ "&p=" + passw.trim());

		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

		VigiResponse result = null;
		try {
			result = mapper.readValue(json, VigiResponse.class);
		} catch (JsonParseException e) {
			Log.e("TOUTM", "", e);
		} catch (JsonMappingException e) {
			Log.e("TOUTM", "", e);
		}
		return result;
	}

	/**
	 * Builds, without sending, a URL carrying the credentials and codeDevice=AND.
	 */
	public String getRap() {
		return BASEURL + "/rap?v=" + version + "&l=" + login.trim() + "&p="
				+ passw.trim() + "&codeDevice=AND";
	}

	public String getRisPdf() {
		return BASEURL + "/dlri?v=" + version + "&l=" + login.trim() + "&p="
				+ passw.trim() + "&codeDevice=AND";
	}

	/**
	 * dateCreation is appended as given, without encoding.
	 */
	public String getDDSPdf(String dateCreation) {
		return BASEURL + "/ddspdf?v=" + version + "&l=" + login.trim() + "&p="
				+ passw.trim() + "&dateCreation=" + dateCreation + "&codeDevice=AND";
	}

	public String getLogin() {
		// Trims on each call, and throws NullPointerException before setLoginDetail has run.
		return login.trim();
	}

	public String getPassw() {
		// Returns the enciphered form sent to the services, never the plain password.
		return passw.trim();
	}

	public String getVersion() {
		return version.trim();
	}
}
