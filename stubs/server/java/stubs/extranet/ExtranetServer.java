// Stand-in for the insurer's extranet back-end (/servlets/m/*, /cbxMobile/servlets/espaceClient/*): a small HTTP
// server on 127.0.0.1 that answers the app's calls from a JSON file of a few members (extranet/data.json on the
// class path). It checks the login and the AES-enciphered password as the app sends them, keeps
// the sessions (JSESSIONID cookie) and the members' changes in memory, and refuses bad calls with a 400 whose body
// is the MobileException JSON the app reads. The documents it serves are one-page PDFs it writes from the data.
package stubs.extranet;

import com.fasterxml.jackson.core.json.JsonWriteFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.json.JsonMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.BinaryNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.Collator;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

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
	/** The paths called, in order: the tests read which calls a screen made. */
	public final List<String> called = Collections.synchronizedList(new ArrayList<>());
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
		// registration and password reset
		routes.put(TMR + "/elig", call -> mapper.getNodeFactory().textNode(eligibilite(call)));
		routes.put(TMR + "/ins", this::ins);
		routes.put(TMR + "/supel", this::supel);
		routes.put(M + "/mdpcheck", this::mdpcheck);
		routes.put(M + "/mdpchange", this::mdpchange);
		// health: contracts and rights, reimbursements, statements, requests' mails, the third-party-payment card
		routes.put(M + "/sti", this::sti);
		routes.put(M + "/scot", this::scot);
		routes.put(M + "/sli", call -> mapper.createObjectNode().put("identifiant", call.param("ib"))
				.set("etatNoemie", beneficiaire(call, "identifiant", "ib").get("etatNoemie")));
		routes.put(M + "/stp", call -> mapper.createObjectNode().set("etatTP", beneficiaire(call, "niSs", "niss").get("etatTP")));
		routes.put(M + "/tbsremb", this::tbsremb);
		routes.put(M + "/ddslist", call -> mapper.createObjectNode().set("releves", newestFirst(call.connected().withArray("releves"), "dateCreation")));
		routes.put(M + "/ddspdf", this::ddspdf);
		routes.put(M + "/svdlistm", this::svdlistm);
		routes.put(M + "/svdmail", this::svdmail);
		routes.put(M + "/ctp", this::ctp);
		routes.put(EC + "/datamatrix", this::datamatrix);
		// information, help, apps and shops
		routes.put(SOS + "/list_boutiques", this::listBoutiques);
		routes.put(SOS + "/boutique", this::boutique);
		// provident and pension
		routes.put(M + "/pri", this::pri);
		routes.put(M + "/rtp", this::rtp);
		routes.put(M + "/rti", this::rti);
		routes.put(M + "/rise", this::rise);
		routes.put(M + "/dmri", this::dmri);
		routes.put(M + "/reml", this::reml);
		routes.put(M + "/dlri", this::dlri);
		routes.put(M + "/rap", this::rap);
		// health partners
		routes.put(M + "/sspec", call -> sousSpecialites(call, null));
		routes.put(M + "/sspecca", call -> sousSpecialites(call, call.param("ca")));
		routes.put(M + "/par", this::par);
		// customer-service call and call-back
		routes.put(EC + "/svi", this::svi);
		// settings (/rmdp: the same change as /initmdp, p the old password and mdp the new one, under the same rules)
		routes.put(M + "/ddsabo", this::ddsabo);
		routes.put(M + "/rmdp", this::initmdp);
		routes.put(M + "/raeml", this::raeml);
		// health: spending analysis, budget solutions, prevention memo, online reimbursement request, simulator, Q&A
		routes.put(M + "/tbsad", this::tbsad);
		routes.put(M + "/tbsmgdr", this::tbsmgdr);
		routes.put(M + "/tbsmprev", this::tbsmprev);
		routes.put(M + "/tmplog", this::tmplog);
		routes.put(FORMS + "/remboursement/sendFormDemandeRemb.do", this::sendFormDemandeRemb);
		routes.put(M + "/rbd", this::rbd);
		routes.put(M + "/rpcs", this::rpcs);
		routes.put(M + "/rpa", call -> sansTaux(poste(call)));
		routes.put(M + "/rre", this::rre);
		routes.put(M + "/qri", this::qri);
		// dashboard
		routes.put(M + "/str", this::str);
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
		server.createContext(IMAGES, this::image);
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
			called.add(exchange.getRequestURI().getPath());
			Call call = new Call(exchange);
			if (handler == null) {
				status = 404;
				body = mobileException("Service inconnu.", exchange.getRequestURI().getPath());
			} else {
				try {
					if (!exchange.getRequestURI().getPath().startsWith(FORMS)) {
						call.param("v");
						if (!"AND".equals(call.param("codeDevice"))) {
							throw new Refusal("Requête invalide.", "codeDevice inconnu");
						}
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
		byte[] bytes = body.isBinary() ? body.binaryValue()
				: body.isTextual() ? body.asText().getBytes(StandardCharsets.UTF_8) : mapper.writeValueAsBytes(body);
		if (!body.isBinary()) {
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		}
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
		return key.equals("article_liens_videos") ? liensVideos(call, content) : content;
	}

	// ---- health

	static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy");
	/** The text encoding of the PDFs made here (their Helvetica font's WinAnsiEncoding). */
	static final Charset WIN_ANSI = Charset.forName("windows-1252");

	/** The member's health contracts; a member with none has no health space to show. */
	private JsonNode sti(Call call) throws Refusal {
		ArrayNode contrats = call.connected().withArray("contratsSante");
		if (contrats.isEmpty()) {
			throw new Refusal("Vous n'avez pas de contrat santé.", "Aucun contrat santé");
		}
		return contrats;
	}

	/** The contributions of each individual contract, the latest call first. */
	private JsonNode scot(Call call) throws Refusal {
		ArrayNode response = mapper.createArrayNode();
		for (JsonNode contrat : call.connected().withArray("contratsSante")) {
			JsonNode cotisations = contrat.path("cotisations");
			if (!cotisations.isMissingNode()) {
				response.addObject().put("numAffiliation", contrat.path("numAffiliation").asText())
						.put("libelleContrat", contrat.path("libelleContrat").asText())
						.put("nomContratSip", cotisations.path("nomContratSip").asText())
						.put("modePaiementCotiz", cotisations.path("modePaiementCotiz").asText())
						.put("periodicite", cotisations.path("periodicite").asText())
						.set("listCotisationIndividuelle", newestFirst(cotisations.path("appels"), "datePrelevement"));
			}
		}
		return response;
	}

	/** The beneficiary of the member's contracts whose field equals the call's parameter. */
	private JsonNode beneficiaire(Call call, String field, String param) throws Refusal {
		String value = call.param(param);
		for (JsonNode beneficiaire : beneficiaires(call.connected()).values()) {
			if (value.equals(beneficiaire.path(field).asText())) {
				return beneficiaire;
			}
		}
		throw new Refusal("Bénéficiaire inconnu.", "Aucun bénéficiaire " + param + "=" + value);
	}

	/** Each beneficiary of the member's health contracts, by identifier: the principal members, then the dependants. */
	private Map<String, JsonNode> beneficiaires(ObjectNode member) {
		Map<String, JsonNode> found = new LinkedHashMap<>();
		for (JsonNode contrat : member.withArray("contratsSante")) {
			found.putIfAbsent(contrat.path("adherentPrincipalJson").path("identifiant").asText(), contrat.path("adherentPrincipalJson"));
			contrat.path("listeAyantsDroitsJson").forEach(ayantDroit -> found.putIfAbsent(ayantDroit.path("identifiant").asText(), ayantDroit));
		}
		return found;
	}

	/**
	 * The member's reimbursements, the latest first, with their dates as the app reads them, each care's total
	 * reimbursed, whether a top-up payment or another payer's part is present, and the total left to pay.
	 */
	private JsonNode tbsremb(Call call) throws Refusal {
		ObjectNode member = call.connected();
		ObjectNode response = mapper.createObjectNode();
		BigDecimal racTotal = BigDecimal.ZERO;
		ArrayNode remboursements = response.putArray("remboursements");
		for (JsonNode remboursement : newestFirst(member.withArray("remboursements"), "date")) {
			ObjectNode copie = remboursement.deepCopy();
			copie.set("date", calendar(remboursement.path("date").asText()));
			copie.put("viamedis", remboursement.path("viamedis").asBoolean());
			boolean surco = false;
			for (JsonNode paiement : copie.withArray("paiements")) {
				((ObjectNode) paiement).set("date", calendar(paiement.path("date").asText()));
				surco |= paiement.path("typePaiement").asText().equals("SURCO");
			}
			boolean autre = false;
			for (JsonNode prestation : copie.withArray("prestations")) {
				((ObjectNode) prestation).set("date", calendar(prestation.path("date").asText()));
				ObjectNode montant = (ObjectNode) prestation.path("montant");
				montant.put("rembTotal", montant.path("rembSecu").decimalValue().add(montant.path("rembMmPrev").decimalValue())
						.add(montant.path("rembMmSurco").decimalValue()).add(montant.path("rembAutre").decimalValue()));
				autre |= montant.path("rembAutre").decimalValue().signum() != 0;
				racTotal = racTotal.add(montant.path("rac").decimalValue());
			}
			remboursements.add(copie.put("montantSurcoPresent", surco).put("montantAutrePresent", autre));
		}
		response.put("racTotal", racTotal);
		ArrayNode referentiel = response.putArray("referentielBeneficiaire");
		beneficiaires(member).forEach((id, beneficiaire) -> referentiel.addObject().put("id", id).put("prenom", beneficiaire.path("libellePrenom").asText()));
		return response;
	}

	/** The statement of that date as a PDF: the payments made since the member's previous statement. */
	private JsonNode ddspdf(Call call) throws Refusal {
		ObjectNode member = call.connected();
		String dateCreation = call.param("dateCreation");
		LocalDate fin = null;
		LocalDate debut = LocalDate.MIN;
		for (JsonNode releve : member.withArray("releves")) {
			LocalDate date = date(releve.path("dateCreation").asText());
			if (releve.path("dateCreation").asText().equals(dateCreation)) {
				fin = date;
			} else if (date.isAfter(debut) && date.isBefore(date(dateCreation))) {
				debut = date;
			}
		}
		if (fin == null) {
			throw new Refusal("Relevé introuvable.", "Aucun relevé du " + dateCreation);
		}
		List<String> lignes = new ArrayList<>(List.of("Relevé de remboursements du " + dateCreation, nom(member), ""));
		for (JsonNode remboursement : newestFirst(member.withArray("remboursements"), "date")) {
			for (JsonNode paiement : remboursement.path("paiements")) {
				LocalDate date = date(paiement.path("date").asText());
				if (date.isAfter(debut) && !date.isAfter(fin)) {
					lignes.add(paiement.path("date").asText() + "  virement n° " + paiement.path("numeroVirement").asText() + "  "
							+ euros(paiement.path("montant").decimalValue()));
				}
			}
		}
		return file(call, "application/pdf", pdf(List.of(lignes)));
	}

	/** The mails of one of the member's requests (its contact number), the oldest first. */
	private JsonNode svdlistm(Call call) throws Refusal {
		ArrayNode response = mapper.createArrayNode();
		ArrayNode mails = newestFirst(courriers(call), "date");
		for (int i = mails.size() - 1; i >= 0; i--) {
			response.addObject().put("date", mails.get(i).path("date").asText()).put("noEvenement", mails.get(i).path("noEvenement").asText())
					.put("canaux", mails.get(i).path("canaux").asText());
		}
		return response;
	}

	private JsonNode svdmail(Call call) throws Refusal {
		String evenement = call.param("noEvenement");
		for (JsonNode mail : courriers(call)) {
			if (mail.path("noEvenement").asText().equals(evenement)) {
				return mapper.createObjectNode().put("destinataire", mail.path("destinataire").asText()).put("contenu", mail.path("contenu").asText());
			}
		}
		throw new Refusal("Courrier introuvable.", "Aucun courrier " + evenement);
	}

	/** The mails of the member's request whose contact number is noContrat. */
	private JsonNode courriers(Call call) throws Refusal {
		ObjectNode member = call.connected();
		String contact = call.param("noContrat");
		for (JsonNode demande : member.withArray("demandes")) {
			if (demande.path("numeroContact").asText().equals(contact)) {
				return member.path("courriersDemandes").path(contact);
			}
		}
		throw new Refusal("Demande introuvable.", "Aucune demande de contact " + contact);
	}

	/**
	 * The third-party-payment card as a PDF, a page per health contract: its front (ctpf=recto: the beneficiaries) or
	 * its back (ctpf=verso: the management centre); without ctpf, the certificate of all the member's beneficiaries.
	 */
	private JsonNode ctp(Call call) throws Refusal {
		ObjectNode member = call.connected();
		ArrayNode contrats = member.withArray("contratsSante");
		if (contrats.isEmpty()) {
			throw new Refusal("Vous n'avez pas de carte de tiers payant.", "Aucun contrat santé");
		}
		String face = call.params.getOrDefault("ctpf", "");
		List<List<String>> pages = new ArrayList<>();
		if (face.isEmpty()) {
			List<String> lignes = new ArrayList<>(List.of("Attestation de tiers payant", "Délivrée le "
					+ LocalDate.now().format(DATE) + " à " + nom(member), ""));
			beneficiaires(member).values().forEach(beneficiaire -> lignes.add(beneficiaire.path("libellePrenom").asText() + " "
					+ beneficiaire.path("libelleNom").asText() + "  NIR " + beneficiaire.path("niSs").asText()));
			pages.add(lignes);
		}
		for (JsonNode contrat : face.isEmpty() ? mapper.createArrayNode() : contrats) {
			List<String> lignes = new ArrayList<>();
			if (face.equals("recto")) {
				lignes.addAll(List.of("Carte de tiers payant", contrat.path("libelleContrat").asText(),
						"AMC " + member.path("internaute").path("AMC").asText("-"), "Éditée le " + contrat.path("dateEditionCarteTP").asText(), ""));
				lignes.add(contrat.path("adherentPrincipalJson").path("libellePrenom").asText() + " "
						+ contrat.path("adherentPrincipalJson").path("libelleNom").asText() + "  NIR " + contrat.path("adherentPrincipalJson").path("niSs").asText());
				contrat.path("listeAyantsDroitsJson").forEach(ayantDroit -> lignes.add(ayantDroit.path("libellePrenom").asText() + " "
						+ ayantDroit.path("libelleNom").asText() + "  NIR " + ayantDroit.path("niSs").asText()));
			} else if (face.equals("verso")) {
				lignes.addAll(List.of("Centre de gestion", contrat.path("libelleCg").asText(), contrat.path("voieCg").asText(),
						contrat.path("cpCg").asText() + " " + contrat.path("communeCg").asText(), "Caisse : " + contrat.path("centreSs").asText()));
			} else {
				throw new Refusal("Requête invalide.", "Face inconnue : " + face);
			}
			pages.add(lignes);
		}
		return file(call, "application/pdf", pdf(pages));
	}

	/** The article of the card's code images, its links made absolute on this server. */
	private JsonNode liensVideos(Call call, JsonNode article) {
		ObjectNode copie = article.deepCopy();
		for (JsonNode lien : copie.withArray("mapping")) {
			((ObjectNode) lien).put("url", "http://" + call.exchange.getRequestHeaders().getFirst("Host") + lien.path("url").asText());
		}
		return copie;
	}

	/**
	 * A code image for an insurer's code (code=): a PNG square with the solid left and bottom edges and the dotted
	 * top and right edges of a data matrix, the code's bits filling the inside.
	 */
	private JsonNode datamatrix(Call call) throws Refusal {
		byte[] bits = call.param("code").getBytes(StandardCharsets.UTF_8);
		int inside = (int) Math.ceil(Math.sqrt(bits.length * 8));
		int side = inside + 2;
		int module = 10;
		BufferedImage image = new BufferedImage(side * module, side * module, BufferedImage.TYPE_BYTE_BINARY);
		Graphics2D graphics = image.createGraphics();
		graphics.setColor(Color.WHITE);
		graphics.fillRect(0, 0, side * module, side * module);
		graphics.setColor(Color.BLACK);
		for (int y = 0; y < side; y++) {
			for (int x = 0; x < side; x++) {
				int bit = (y - 1) * inside + x - 1;
				boolean dark = x == 0 || y == side - 1 || (y == 0 && x % 2 == 0) || (x == side - 1 && y % 2 == 1)
						|| (x > 0 && x < side - 1 && y > 0 && y < side - 1 && bit < bits.length * 8 && (bits[bit / 8] >> (7 - bit % 8) & 1) == 1);
				if (dark) {
					graphics.fillRect(x * module, y * module, module, module);
				}
			}
		}
		graphics.dispose();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "png", png);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return file(call, "image/png", png.toByteArray());
	}

	/** A file answered as is, with its type. */
	private static JsonNode file(Call call, String type, byte[] bytes) {
		call.exchange.getResponseHeaders().set("Content-Type", type);
		return BinaryNode.valueOf(bytes);
	}

	/**
	 * A PDF of those pages (A4), each a list of lines written in Helvetica: a catalog, the page tree, the font, then a
	 * page and its content stream per page, with their cross-reference table.
	 */
	static byte[] pdf(List<List<String>> pages) {
		List<String> objects = new ArrayList<>();
		StringBuilder kids = new StringBuilder();
		for (int i = 0; i < pages.size(); i++) {
			kids.append(4 + 2 * i).append(" 0 R ");
		}
		objects.add("<< /Type /Catalog /Pages 2 0 R >>");
		objects.add("<< /Type /Pages /Kids [" + kids + "] /Count " + pages.size() + " >>");
		objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>");
		for (int i = 0; i < pages.size(); i++) {
			StringBuilder text = new StringBuilder("BT /F1 11 Tf 16 TL 50 800 Td");
			for (String line : pages.get(i)) {
				text.append(" (").append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") '");
			}
			text.append(" ET");
			objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R >> >> /Contents "
					+ (5 + 2 * i) + " 0 R >>");
			objects.add("<< /Length " + text.toString().getBytes(WIN_ANSI).length + " >>\nstream\n" + text + "\nendstream");
		}
		StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
		List<Integer> offsets = new ArrayList<>();
		for (int i = 0; i < objects.size(); i++) {
			offsets.add(pdf.toString().getBytes(WIN_ANSI).length);
			pdf.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
		}
		int xref = pdf.toString().getBytes(WIN_ANSI).length;
		pdf.append("xref\n0 ").append(objects.size() + 1).append("\n0000000000 65535 f \n");
		offsets.forEach(offset -> pdf.append(String.format("%010d 00000 n \n", offset)));
		pdf.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
		return pdf.toString().getBytes(WIN_ANSI);
	}

	/** Those dated items (dd/MM/yyyy in that field), the latest first. */
	private ArrayNode newestFirst(JsonNode items, String field) {
		List<JsonNode> sorted = new ArrayList<>();
		items.forEach(sorted::add);
		sorted.sort(Comparator.comparing((JsonNode item) -> date(item.path(field).asText())).reversed());
		return mapper.createArrayNode().addAll(sorted);
	}

	/** A date as the app's CalendarJsonDeserializer reads it (month from 0). */
	private ObjectNode calendar(String text) {
		LocalDate date = date(text);
		return mapper.createObjectNode().put("dayOfMonth", date.getDayOfMonth()).put("month", date.getMonthValue() - 1).put("year", date.getYear());
	}

	private static LocalDate date(String text) {
		return LocalDate.parse(text, DATE);
	}

	private static String nom(ObjectNode member) {
		return member.path("internaute").path("libellePrenom").asText() + " " + member.path("internaute").path("libelleNom").asText();
	}

	private static String euros(BigDecimal amount) {
		return amount.setScale(2, RoundingMode.HALF_UP).toPlainString().replace('.', ',') + " €";
	}

	// ---- registration (/servlets/touteMaRetraite) and password reset

	static final String TMR = "/servlets/touteMaRetraite";
	/** Wrong tries (key, names, secret answer) after which a member's password reset is blocked. */
	static final int ESSAIS_MAX = 3;
	/** Numbers whose member /mdpcheck has identified, waiting for /mdpchange. */
	private final Set<String> reinits = new HashSet<>();
	private final Random random = new Random();

	/** The eligibility of the person named, as a plain text that the app compares with its server_egi_* texts. */
	private String eligibilite(Call call) throws Refusal {
		ObjectNode membre = membre(call.param("numSecu"));
		JsonNode personne = membre != null ? membre.path("internaute") : personne(call.param("numSecu"));
		if (personne == null) {
			return "NISS_INCONNU";
		} else if (!personne.path("cleNiss").asText().equals(call.param("cleSecu"))) {
			return "NISS_KO";
		} else if (!memeNom(personne, call)) {
			return "NOM_KO";
		} else if (personne.has("statut")) {
			return personne.path("statut").asText();
		}
		return membre != null ? "DEJA_INSCRIT" : "OK";
	}

	/** Registers an eligible person: a member whose login is the person's id, and whose codes are sent by e-mail. */
	private JsonNode ins(Call call) throws Refusal {
		String eligibilite = eligibilite(call);
		String question = data.path("questionsSecretes").path(call.param("question")).asText(null);
		if (!eligibilite.equals("OK") || question == null || call.param("reponse").length() < 3) {
			throw new Refusal("Votre inscription n'a pas pu être enregistrée.", "Inscription refusée : " + eligibilite);
		}
		ObjectNode internaute = personne(call.param("numSecu")).deepCopy();
		String login = internaute.remove("id").asText();
		internaute.put("codeLogin", login).put("libelleEmail", call.param("mail"))
				.put("utilisationEmail", Boolean.parseBoolean(call.param("flagMail"))).put("acceptationCG", true).put("passwordValide", true);
		ObjectNode membre = data.withArray("membres").addObject().put("login", login);
		membre.set("internaute", internaute);
		membre.putArray("demandes");
		membre.put("question", question).put("reponse", call.param("reponse"));
		nouveauMotDePasse(membre);
		return confirmation("Votre compte est activé.");
	}

	/** Forwards to the pension service the e-mail of a person whose names don't match its files. */
	private JsonNode supel(Call call) throws Refusal {
		envoyer(data.path("emailServiceRetraite").asText(), "Inscription : nom à vérifier",
				"Numéro de sécurité sociale : " + call.param("numSecu") + " " + call.param("cleSecu") + "\nNom : " + call.param("nom")
						+ "\nPrénom : " + call.param("prenom") + "\nE-mail : " + call.param("mail"));
		return confirmation("Votre demande a été transmise au service retraite.");
	}

	/** Identifies the member who forgot the password: a statut that the app compares with its server_reinit_* texts. */
	private JsonNode mdpcheck(Call call) throws Refusal {
		String niss = call.param("numSecu");
		ObjectNode membre = membre(niss);
		ObjectNode response = mapper.createObjectNode();
		if (membre == null) {
			return response.put("statut", personne(niss) == null ? "NISS_KO" : "INTERNAUTE_NULL");
		}
		JsonNode internaute = membre.path("internaute");
		if (membre.path("essaisReinit").asInt() >= ESSAIS_MAX) {
			response.put("statut", "BLOQUE");
		} else if (!internaute.path("cleNiss").asText().equals(call.param("cleSecu"))) {
			response.put("statut", essaiManque(membre, "ID_KO"));
		} else if (!memeNom(internaute, call)) {
			response.put("statut", essaiManque(membre, "NOM_KO"));
		} else if (internaute.has("statut")) {
			response.put("statut", internaute.path("statut").asText());
		} else {
			reinits.add(niss);
			response.put("statut", "OK").putObject("internaute")
					.put("email", internaute.path("libelleEmail").asText()).put("question", membre.path("question").asText());
		}
		return response;
	}

	/** Sends a new password to the member /mdpcheck identified: to the e-mail on file, or to a new one given with the secret answer. */
	private JsonNode mdpchange(Call call) throws Refusal {
		String niss = call.param("numSecu");
		ObjectNode membre = membre(niss);
		if (!reinits.contains(niss) || !membre.path("internaute").path("cleNiss").asText().equals(call.param("cleSecu"))) {
			throw new Refusal("Votre demande a expiré, veuillez recommencer.", "Identité non vérifiée : " + niss);
		}
		ObjectNode response = mapper.createObjectNode();
		if (Boolean.parseBoolean(call.param("changementEmail"))) {
			if (!call.param("reponse").trim().equalsIgnoreCase(membre.path("reponse").asText())) {
				if (essaiManque(membre, "REPONSE_KO").equals("BLOQUE")) {
					reinits.remove(niss);
				}
				return response.put("statut", "REPONSE_KO");
			}
			((ObjectNode) membre.path("internaute")).put("libelleEmail", call.param("email"));
		}
		reinits.remove(niss);
		membre.put("essaisReinit", 0);
		nouveauMotDePasse(membre);
		return response.put("statut", "OK");
	}

	/** Counts a wrong try of the member; the statut to answer: the one given, or BLOQUE at the last try. */
	private static String essaiManque(ObjectNode membre, String statut) {
		int essais = membre.path("essaisReinit").asInt() + 1;
		membre.put("essaisReinit", essais);
		return essais >= ESSAIS_MAX ? "BLOQUE" : statut;
	}

	/** Gives the member a new provisional password, to change at the next login, and e-mails the codes. */
	private void nouveauMotDePasse(ObjectNode membre) {
		String motDePasse = "Code" + (100000 + random.nextInt(900000));
		membre.put("motDePasse", motDePasse);
		ObjectNode internaute = ((ObjectNode) membre.path("internaute")).put("flagInitPassword", true);
		envoyer(internaute.path("libelleEmail").asText(), "Vos codes d'accès",
				"Identifiant : " + membre.path("login").asText() + "\nMot de passe : " + motDePasse);
	}

	/** Sends an e-mail: kept, for the tests to read, under "emailsEnvoyes". */
	private void envoyer(String a, String objet, String texte) {
		data.withArray("emailsEnvoyes").addObject().put("a", a).put("objet", objet).put("texte", texte);
	}

	/** The member of that social security number, or null. */
	private ObjectNode membre(String niss) {
		for (JsonNode member : data.path("membres")) {
			if (member.path("internaute").path("niss").asText().equals(niss)) {
				return (ObjectNode) member;
			}
		}
		return null;
	}

	/** The person of that social security number in the pension files ("personnes"), registered or not, or null. */
	private ObjectNode personne(String niss) {
		for (JsonNode personne : data.path("personnes")) {
			if (personne.path("niss").asText().equals(niss)) {
				return (ObjectNode) personne;
			}
		}
		return null;
	}

	private static boolean memeNom(JsonNode personne, Call call) throws Refusal {
		return personne.path("libelleNom").asText().equalsIgnoreCase(call.param("nom").trim())
				&& personne.path("libellePrenom").asText().equalsIgnoreCase(call.param("prenom").trim());
	}

	// ---- information, help, apps and shops (/cbxMobile/servlets/sosurgences, and the images that the content names)

	static final String SOS = "/cbxMobile/servlets/sosurgences";
	/** Where the images that the data names are served: "images" gives each one's colour. */
	static final String IMAGES = "/images/";

	/** The shops of a folder (etiquette), by zone (categorie) then by name, in French order, without their detail. */
	private JsonNode listBoutiques(Call call) throws Refusal {
		String etiquette = call.param("etiquette");
		JsonNode dossier = data.path("boutiques").get(etiquette);
		if (dossier == null) {
			throw new Refusal("Contenu indisponible.", "Dossier inconnu : " + etiquette);
		}
		Collator francais = Collator.getInstance(Locale.FRANCE);
		List<JsonNode> boutiques = new ArrayList<>();
		dossier.forEach(boutiques::add);
		boutiques.sort(Comparator.comparing((JsonNode boutique) -> boutique.path("categorie").asText(), francais)
				.thenComparing(boutique -> boutique.path("nom").asText(), francais));
		ObjectNode response = mapper.createObjectNode();
		ArrayNode liste = response.putArray("list_boutiques");
		for (JsonNode boutique : boutiques) {
			liste.add(((ObjectNode) boutique).deepCopy().retain("boutiqueID", "nom", "adresse", "categorie"));
		}
		return response;
	}

	/** A shop's detail, its position and its images included, whatever its folder. */
	private JsonNode boutique(Call call) throws Refusal {
		String id = call.param("boutiqueID");
		for (JsonNode dossier : data.path("boutiques")) {
			for (JsonNode boutique : dossier) {
				if (boutique.path("boutiqueID").asText().equals(id)) {
					return mapper.createObjectNode().set("details_boutique", boutique);
				}
			}
		}
		throw new Refusal("Cette boutique n'existe plus.", "Boutique inconnue : " + id);
	}

	/** An image that the data names, drawn here as a PNG of its colour; 404 for any other. */
	private void image(HttpExchange exchange) throws IOException {
		String couleur;
		synchronized (this) {
			couleur = data.path("images").path(exchange.getRequestURI().getPath()).asText(null);
		}
		if (couleur == null) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		Graphics2D dessin = image.createGraphics();
		dessin.setColor(Color.decode(couleur));
		dessin.fillRect(0, 0, 64, 64);
		dessin.dispose();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		exchange.getResponseHeaders().set("Content-Type", "image/png");
		exchange.sendResponseHeaders(200, png.size());
		try (OutputStream out = exchange.getResponseBody()) {
			png.writeTo(out);
		}
	}

	// ---- provident and pension

	/** The member's provident contracts. */
	private JsonNode pri(Call call) throws Refusal {
		ObjectNode member = profil(call.connected(), "profilPrevoyance");
		return mapper.createObjectNode().set("affiliations", member.withArray("contratsPrevoyance"));
	}

	/** The pension payments of this year (up to this month) and of last year, most recent first. */
	private JsonNode rtp(Call call) throws Refusal {
		ObjectNode member = profil(call.connected(), "profilRetraite");
		LocalDate today = LocalDate.now();
		ObjectNode response = mapper.createObjectNode();
		response.set("paiementsThisYear", paiements(member, today.getYear(), today.getMonthValue()));
		response.set("paiementsLastYear", paiements(member, today.getYear() - 1, 12));
		return response;
	}

	/**
	 * The payments of a year from its month lastMonth back to January, from the member's pensions: on the 1st of
	 * each month a "Mensuel" pension pays that month, a "Trimestriel" one pays the quarter that begins.
	 */
	private ArrayNode paiements(ObjectNode member, int year, int lastMonth) {
		ArrayNode paiements = mapper.createArrayNode();
		for (int month = lastMonth; month >= 1; month--) {
			LocalDate date = LocalDate.of(year, month, 1);
			ArrayNode items = mapper.createArrayNode();
			BigDecimal total = BigDecimal.ZERO;
			for (JsonNode pension : member.path("pensions")) {
				int months = "Trimestriel".equals(pension.path("typePaiement").asText()) ? 3 : 1;
				if ((month - 1) % months == 0) {
					items.addObject().put("numeroDossier", pension.path("numeroDossier").asText())
							.put("nomCaisse", pension.path("nomCaisse").asText())
							.put("typePaiement", pension.path("typePaiement").asText())
							.put("montantBrut", pension.path("montantBrut").asText())
							.put("montantNet", pension.path("montantNet").asText())
							.put("debutPeriode", DATE.format(date))
							.put("finPeriode", DATE.format(date.plusMonths(months).minusDays(1)));
					total = total.add(amount(pension.path("montantNet").asText()));
				}
			}
			if (items.size() > 0) {
				ObjectNode paiement = paiements.addObject().put("annee", String.valueOf(year))
						.put("montantTotal", amount(total)).put("dateVirement", DATE.format(date));
				paiement.set("paiementsList", items);
			}
		}
		return paiements;
	}

	/** The member's pension rights, one per scheme, with the IBAN cut into the seven parts the app shows. */
	private JsonNode rti(Call call) throws Refusal {
		ObjectNode member = profil(call.connected(), "profilRetraite", "profilCotisantRetraite");
		ArrayNode droits = mapper.createArrayNode();
		for (JsonNode droit : member.path("droitsRetraite")) {
			ObjectNode item = droits.addObject().put("libelleCaisse", droit.path("libelleCaisse").asText())
					.put("statut", droit.path("statut").asText())
					.put("libelleModePaiement", droit.path("libelleModePaiement").asText());
			String iban = droit.path("iban").asText().replace(" ", "");
			for (int i = 0; i < 7; i++) {
				item.put("iban" + (i + 1), iban.substring(Math.min(4 * i, iban.length()), Math.min(4 * i + 4, iban.length())));
			}
		}
		return droits;
	}

	/** The state of the member's RIS request: the last one /dmri recorded, or null. */
	private JsonNode rise(Call call) throws Refusal {
		ObjectNode member = profil(call.connected(), "profilCotisantRetraite");
		return mapper.createObjectNode().set("demandeRis", member.get("demandeRis"));
	}

	/** Records a RIS request, sent to the member's e-mail address; code 1 when the member has no statement yet. */
	private JsonNode dmri(Call call) throws Refusal {
		ObjectNode member = profil(call.connected(), "profilCotisantRetraite");
		ObjectNode response = mapper.createObjectNode();
		if (member.path("releveSituation").isEmpty()) {
			return response.put("code", 1).put("libelleMessage", "Votre relevé individuel de situation n'est pas encore disponible.");
		}
		String email = member.path("internaute").path("libelleEmail").asText();
		String date = DATE.format(LocalDate.now());
		member.putObject("demandeRis").put("dateDemande", date).put("email", email);
		return response.put("code", 0).put("libelleMessage",
				"Votre demande du " + date + " est enregistrée : votre relevé individuel de situation est envoyé à " + email + ".");
	}

	/** Keeps the member's new e-mail address (eml), so that the next login shows it. */
	private JsonNode reml(Call call) throws Refusal {
		ObjectNode member = call.connected();
		String email = call.param("eml").trim();
		if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
			throw new Refusal("L'adresse e-mail saisie n'est pas valide.", "eml invalide : " + email);
		}
		((ObjectNode) member.path("internaute")).put("libelleEmail", email);
		return confirmation("Votre adresse e-mail a été modifiée.");
	}

	/** The statement of the RIS request recorded, as a PDF. */
	private JsonNode dlri(Call call) throws Refusal {
		ObjectNode member = profil(call.connected(), "profilCotisantRetraite");
		JsonNode demande = member.get("demandeRis");
		if (demande == null) {
			throw new Refusal("Aucune demande de relevé en cours.", "Pas de demandeRis");
		}
		List<String> lines = identity(member, "Relevé individuel de situation au " + demande.path("dateDemande").asText());
		for (JsonNode regime : member.path("releveSituation")) {
			lines.add(regime.path("regime").asText() + " : " + regime.path("acquis").asText());
		}
		lines.add("Relevé envoyé à " + demande.path("email").asText());
		return file(call, "application/pdf", pdf(List.of(lines)));
	}

	/** The statement of last year's pension payments, per fund and in all, as a PDF. */
	private JsonNode rap(Call call) throws Refusal {
		ObjectNode member = profil(call.connected(), "profilRetraite");
		int year = LocalDate.now().getYear() - 1;
		List<String> lines = identity(member, "Relevé annuel des paiements " + year);
		BigDecimal brut = BigDecimal.ZERO;
		BigDecimal net = BigDecimal.ZERO;
		for (JsonNode pension : member.path("pensions")) {
			BigDecimal pensionBrut = BigDecimal.ZERO;
			BigDecimal pensionNet = BigDecimal.ZERO;
			for (JsonNode paiement : paiements(member, year, 12)) {
				for (JsonNode item : paiement.path("paiementsList")) {
					if (item.path("numeroDossier").equals(pension.path("numeroDossier"))) {
						pensionBrut = pensionBrut.add(amount(item.path("montantBrut").asText()));
						pensionNet = pensionNet.add(amount(item.path("montantNet").asText()));
					}
				}
			}
			lines.add(pension.path("nomCaisse").asText() + " (dossier " + pension.path("numeroDossier").asText() + ") : brut "
					+ amount(pensionBrut) + " €, net " + amount(pensionNet) + " €");
			brut = brut.add(pensionBrut);
			net = net.add(pensionNet);
		}
		lines.add("Total " + year + " : brut " + amount(brut) + " €, net " + amount(net) + " €");
		return file(call, "application/pdf", pdf(List.of(lines)));
	}

	/** The member, if its profile has one of these flags; else refused. */
	private static ObjectNode profil(ObjectNode member, String... flags) throws Refusal {
		for (String flag : flags) {
			if (member.path("internaute").path("profil").path(flag).asBoolean()) {
				return member;
			}
		}
		throw new Refusal("Ce service n'est pas ouvert à votre contrat.", "Profil sans " + String.join(" ni ", flags));
	}

	/** A document's first lines: its title, the member's name and social security number. */
	private static List<String> identity(ObjectNode member, String title) {
		JsonNode internaute = member.path("internaute");
		List<String> lines = new ArrayList<>();
		lines.add(title);
		lines.add(internaute.path("libellePrenom").asText() + " " + internaute.path("libelleNom").asText());
		lines.add("N° de sécurité sociale : " + internaute.path("niss").asText() + " " + internaute.path("cleNiss").asText());
		return lines;
	}

	/** "1 234,56" as a number. */
	static BigDecimal amount(String text) {
		return new BigDecimal(text.replace(" ", "").replace(',', '.'));
	}

	/** A number as "1 234,56". */
	static String amount(BigDecimal value) {
		DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.FRANCE);
		symbols.setGroupingSeparator(' ');
		return new DecimalFormat("#,##0.00", symbols).format(value);
	}

	// ---- health partners

	/** The sub-specialities of a domain (cd), or of one of its activities (ca). */
	private JsonNode sousSpecialites(Call call, String activite) throws Refusal {
		call.connected();
		String domaine = call.param("cd");
		ArrayNode list = mapper.createArrayNode();
		for (JsonNode sousSpecialite : data.path("sousSpecialites")) {
			if (domaine.equalsIgnoreCase(sousSpecialite.path("domaine").asText())
					&& (activite == null || activite.equals(sousSpecialite.path("activite").asText()))) {
				list.addObject().put("code", sousSpecialite.path("code").asText()).put("label", sousSpecialite.path("label").asText());
			}
		}
		return list;
	}

	/**
	 * The partners of a domain (cd), of one activity (ca) or sub-speciality (sousSpec), nearest first from (la, lo),
	 * from rank ild to ilf; the filters that they offer, and only those that have every filter of the body.
	 */
	private JsonNode par(Call call) throws Refusal {
		call.connected();
		double latitude = coordinate(call, "la");
		double longitude = coordinate(call, "lo");
		String domaine = call.param("cd");
		String activite = libelleActivite(call.params.getOrDefault("ca", ""));
		String sousSpecialite = call.params.getOrDefault("sousSpec", "");
		int debut = rang(call, "ild");
		int fin = rang(call, "ilf");
		JsonNode choix;
		try {
			byte[] body = call.exchange.getRequestBody().readAllBytes();
			choix = body.length == 0 ? mapper.createObjectNode() : mapper.readTree(body).path("filtres");
		} catch (IOException e) {
			throw new Refusal("Requête invalide.", "Filtres illisibles : " + e.getMessage());
		}
		Map<String, Set<String>> offerts = new HashMap<>();
		for (String[] filtre : FILTRES) {
			offerts.put(filtre[0], new TreeSet<>());
		}
		List<ObjectNode> trouves = new ArrayList<>();
		for (JsonNode partenaire : data.path("partenaires")) {
			if (!domaine.equalsIgnoreCase(partenaire.path("domaine").asText())
					|| (activite != null && !labels(partenaire.path("activites")).contains(activite))
					|| (!sousSpecialite.isEmpty() && !codes(partenaire.path("sousSpecialitesList")).contains(sousSpecialite))) {
				continue;
			}
			boolean retenu = true;
			for (String[] filtre : FILTRES) {
				Set<String> labels = labels(partenaire.path(filtre[1]));
				offerts.get(filtre[0]).addAll(labels);
				for (JsonNode choisi : choix.path(filtre[0])) {
					retenu &= labels.contains(choisi.path("label").asText());
				}
			}
			if (retenu) {
				ObjectNode trouve = partenaire.deepCopy();
				trouve.put("distance", (float) distance(latitude, longitude, partenaire.path("latitude").asDouble(), partenaire.path("longitude").asDouble()));
				trouves.add(trouve);
			}
		}
		trouves.sort(Comparator.comparingDouble(p -> p.path("distance").asDouble()));
		ObjectNode response = mapper.createObjectNode();
		response.put("nbParPage", fin - debut).put("numeroPage", fin > debut ? debut / (fin - debut) : 0);
		ObjectNode filtres = response.putObject("filtres");
		for (String[] filtre : FILTRES) {
			ArrayNode labels = filtres.putArray(filtre[0]);
			offerts.get(filtre[0]).forEach(label -> labels.addObject().put("label", label));
		}
		response.putArray("professionnelSante").addAll(trouves.subList(Math.min(debut, trouves.size()), Math.min(fin, trouves.size())));
		return response;
	}

	/** Each filter of the request and the partner's list that it is checked against. */
	private static final String[][] FILTRES = { { "prestations", "prestations" }, { "accessibilites", "accessibilites" }, { "autres", "services" } };

	/** The label of the activity of that code, null for none (""). */
	private String libelleActivite(String code) throws Refusal {
		if (code.isEmpty()) {
			return null;
		}
		for (JsonNode activite : data.path("activitesCentreDeSante")) {
			if (code.equals(activite.path("code").asText())) {
				return activite.path("label").asText();
			}
		}
		throw new Refusal("Activité inconnue.", "Code activité inconnu : " + code);
	}

	private static double coordinate(Call call, String name) throws Refusal {
		try {
			return Double.parseDouble(call.param(name));
		} catch (NumberFormatException e) {
			throw new Refusal("Position invalide.", "Coordonnée invalide : " + name);
		}
	}

	private static int rang(Call call, String name) throws Refusal {
		try {
			return Math.max(0, Integer.parseInt(call.param(name)));
		} catch (NumberFormatException e) {
			throw new Refusal("Requête invalide.", "Rang invalide : " + name);
		}
	}

	private static Set<String> labels(JsonNode list) {
		Set<String> labels = new HashSet<>();
		list.forEach(item -> labels.add(item.isTextual() ? item.asText() : item.path("label").asText()));
		return labels;
	}

	private static Set<String> codes(JsonNode list) {
		Set<String> codes = new HashSet<>();
		list.forEach(item -> codes.add(item.path("code").asText()));
		return codes;
	}

	/** Metres between two points on the Earth (haversine formula). */
	static double distance(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLon = Math.toRadians(lon2 - lon1);
		double a = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(a));
	}

	// ---- customer-service call and call-back

	/** The topics of the call tree ("svi" in the data), each pointing at the call-back service ("sviUrl", set by the host). */
	private JsonNode svi(Call call) {
		ObjectNode svi = data.path("svi").deepCopy();
		if (svi.has("arborescence")) {
			pointAtCallBack((ArrayNode) svi.get("arborescence"));
		}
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

	// ---- settings

	/**
	 * The member's subscription to the e-mail on new statements ("abonnementReleves"), set first to abo when it is
	 * given; a member without health cover has none (no "releves").
	 */
	private JsonNode ddsabo(Call call) throws Refusal {
		ObjectNode member = call.connected();
		boolean sante = member.path("internaute").path("profil").path("profilSante").asBoolean();
		String abo = call.params.get("abo");
		if (abo != null) {
			if (!sante || !abo.matches("true|false")) {
				throw new Refusal("Votre abonnement aux relevés n'a pas pu être modifié.", "abo refusé : " + abo);
			}
			member.put("abonnementReleves", Boolean.parseBoolean(abo));
		}
		ObjectNode response = mapper.createObjectNode();
		return sante ? response.put("releves", member.path("abonnementReleves").asBoolean()) : response;
	}

	/** The e-mail alert on reimbursement: aeml ASS turns it on, DAB off; the next /start gives it (internaute.alerteEmail). */
	private JsonNode raeml(Call call) throws Refusal {
		ObjectNode internaute = (ObjectNode) call.connected().path("internaute");
		String aeml = call.param("aeml");
		if (!aeml.matches("ASS|DAB")) {
			throw new Refusal("Votre alerte e-mail n'a pas pu être modifiée.", "aeml inconnu : " + aeml);
		}
		internaute.put("alerteEmail", aeml.equals("ASS"));
		return confirmation(aeml.equals("ASS") ? "Vous recevrez un e-mail à chaque remboursement."
				: "Vous ne recevrez plus d'e-mail à chaque remboursement.");
	}

	// ---- health: spending analysis, budget solutions, prevention memo, online reimbursement request, simulator, Q&A

	/** The extranet site's forms, posted as multipart without v and codeDevice. */
	static final String FORMS = "/contact/forms";
	/** The kinds of care that a reimbursement request may name (natureRemb), with their labels. */
	static final Map<String, String> NATURES_REMB = Map.of("dentaire", "Dentaire", "hospitalisation", "Hospitalisation",
			"optique", "Optique", "fraisMedicaux", "Frais médicaux");
	/** The most pieces that a reimbursement request may hold. */
	static final int PIECES_MAX = 10;
	/** The sessions that /tmplog has opened to one reimbursement request. */
	private final Set<String> logsTemporaires = new HashSet<>();

	/**
	 * The member's spending on its care: "Toutes" (a sub-category per kind of care), then each kind of care (a
	 * sub-category per care, the largest spending first), each with its sums and those of each beneficiary.
	 */
	private JsonNode tbsad(Call call) throws Refusal {
		ObjectNode member = call.connected();
		Map<String, List<JsonNode>> parNature = parNature(member);
		List<JsonNode> tous = new ArrayList<>();
		parNature.values().forEach(tous::addAll);
		ObjectNode toutes = categorie("Toutes", tous);
		ArrayNode categories = mapper.createArrayNode().add(toutes);
		parNature.forEach((nature, soins) -> {
			ObjectNode categorie = categorie(nature, soins);
			toutes.withArray("sousCategorie").add(categorie.deepCopy());
			categories.add(categorie);
			ArrayNode parSoin = categorie.putArray("sousCategorie");
			soins.stream().collect(Collectors.groupingBy(soin -> soin.path("libelle").asText(), LinkedHashMap::new, Collectors.toList()))
					.entrySet().stream().sorted(Comparator.comparing((Map.Entry<String, List<JsonNode>> soin) -> somme(soin.getValue(), "depense")).reversed())
					.forEach(soin -> parSoin.add(categorie(soin.getKey(), soin.getValue())));
		});
		ObjectNode response = mapper.createObjectNode();
		response.putObject("analyseDepense").set("categories", categories);
		response.set("referentielBeneficiaire", referentielBeneficiaires(member));
		return response;
	}

	/** The member's care (the prestations of its reimbursements) by kind of care, in the order of categoriesSoins. */
	private Map<String, List<JsonNode>> parNature(ObjectNode member) {
		Map<String, List<JsonNode>> parNature = new LinkedHashMap<>();
		for (JsonNode nature : data.path("categoriesSoins")) {
			List<JsonNode> soins = new ArrayList<>();
			for (JsonNode remboursement : member.withArray("remboursements")) {
				for (JsonNode soin : remboursement.path("prestations")) {
					if (contient(nature.path("soins"), soin.path("libelle").asText())) {
						soins.add(soin);
					}
				}
			}
			if (!soins.isEmpty()) {
				parNature.put(nature.path("libelle").asText(), soins);
			}
		}
		return parNature;
	}

	/** A category of spending: its label, the sums of its care's amounts, and those of each beneficiary. */
	private ObjectNode categorie(String libelle, List<JsonNode> soins) {
		ObjectNode categorie = mapper.createObjectNode().put("libelle", libelle);
		categorie.set("total", montants(soins));
		ArrayNode parBeneficiaire = categorie.putArray("montantBeneficiaire");
		soins.stream().collect(Collectors.groupingBy(soin -> soin.path("idBeneficiaire").asText(), LinkedHashMap::new, Collectors.toList()))
				.forEach((id, siens) -> parBeneficiaire.addObject().put("idBeneficiaire", id).set("montant", montants(siens)));
		return categorie;
	}

	/** The sums of the care's amounts (spent, reimbursed by each payer, left to pay) and of all that it reimbursed. */
	private ObjectNode montants(List<JsonNode> soins) {
		ObjectNode montants = mapper.createObjectNode();
		for (String champ : List.of("depense", "rembSecu", "rembMmPrev", "rembMmSurco", "rembAutre", "rac")) {
			montants.put(champ, somme(soins, champ));
		}
		return montants.put("rembTotal", somme(soins, "rembSecu").add(somme(soins, "rembMmPrev")).add(somme(soins, "rembMmSurco"))
				.add(somme(soins, "rembAutre")));
	}

	private static BigDecimal somme(List<JsonNode> soins, String champ) {
		BigDecimal somme = BigDecimal.ZERO;
		for (JsonNode soin : soins) {
			somme = somme.add(soin.path("montant").path(champ).decimalValue());
		}
		return somme.setScale(2, RoundingMode.HALF_UP);
	}

	/** The beneficiaries of the member's health contracts as the screens list them: id and first name. */
	private ArrayNode referentielBeneficiaires(ObjectNode member) {
		ArrayNode referentiel = mapper.createArrayNode();
		beneficiaires(member).forEach((id, beneficiaire) -> referentiel.addObject().put("id", id).put("prenom", beneficiaire.path("libellePrenom").asText()));
		return referentiel;
	}

	/** The budget advice on the kinds of care that the member spends on: the codes by kind of care, then the messages. */
	private JsonNode tbsmgdr(Call call) throws Refusal {
		ObjectNode response = mapper.createObjectNode();
		ArrayNode categories = response.putObject("messagesGdr").putArray("categories");
		ArrayNode referentiel = response.putArray("referentielMessageGdr");
		for (String nature : parNature(call.connected()).keySet()) {
			ArrayNode codes = categories.addObject().put("libelle", nature).putObject("codeMessages").putArray("code");
			for (JsonNode conseil : data.path("conseilsBudget")) {
				if (conseil.path("categorie").asText().equals(nature)) {
					codes.add(conseil.path("codeMessage").asText());
					referentiel.add(message(conseil));
				}
			}
		}
		return response;
	}

	/**
	 * The prevention memos of each beneficiary of the member that some memo concerns, by its age and sex (from its social
	 * security number): their codes by theme; then the beneficiaries and the memos.
	 */
	private JsonNode tbsmprev(Call call) throws Refusal {
		ObjectNode member = call.connected();
		ObjectNode response = mapper.createObjectNode();
		ArrayNode parBeneficiaire = response.putObject("messagesPrev").putArray("beneficiaires");
		beneficiaires(member).forEach((id, beneficiaire) -> {
			int age = Period.between(date(beneficiaire.path("dateNaissance").asText()), LocalDate.now()).getYears();
			String sexe = beneficiaire.path("niSs").asText().startsWith("2") ? "F" : "M";
			List<JsonNode> memos = new ArrayList<>();
			for (JsonNode memo : data.path("memosPrevention")) {
				if (age >= memo.path("ageMin").asInt() && age <= memo.path("ageMax").asInt() && memo.path("sexe").asText(sexe).equals(sexe)) {
					memos.add(memo);
				}
			}
			if (!memos.isEmpty()) {
				ArrayNode categories = parBeneficiaire.addObject().put("idBeneficiaire", id).putArray("categories");
				memos.stream().collect(Collectors.groupingBy(memo -> memo.path("categorie").asText(), LinkedHashMap::new, Collectors.toList()))
						.forEach((theme, siens) -> {
							ArrayNode codes = categories.addObject().put("libelle", theme).putObject("codeMessages").putArray("code");
							siens.forEach(memo -> codes.add(memo.path("codeMessage").asText()));
						});
			}
		});
		response.set("referentielBeneficiaire", referentielBeneficiaires(member));
		ArrayNode referentiel = response.putArray("referentielMessagePrev");
		data.path("memosPrevention").forEach(memo -> referentiel.add(message(memo)));
		return response;
	}

	/** An advice or memo as the app reads it (Message), without the rules that choose it. */
	private static ObjectNode message(JsonNode message) {
		return ((ObjectNode) message.deepCopy()).retain("codeMessage", "accroche", "paragraphes", "rebond");
	}

	/** Opens the member's session to one reimbursement request: the temporary log that the upload then requires. */
	private JsonNode tmplog(Call call) throws Refusal {
		call.connected();
		logsTemporaires.add(call.sessionId);
		return mapper.createObjectNode().put("temporaryLog", true);
	}

	/**
	 * A reimbursement request (multipart: natureRemb, the kinds of care; files, the pieces), from a session that /tmplog
	 * opened, naming known kinds of care and holding 1 to 10 pieces, each a JPEG picture or a PDF document. It keeps the
	 * pieces under the member's "demandesRemboursement" and records the request in its "demandes", which /svd shows.
	 */
	private JsonNode sendFormDemandeRemb(Call call) throws Refusal {
		ObjectNode member = member(String.valueOf(sessions.get(call.sessionId)));
		if (member == null || !logsTemporaires.remove(call.sessionId)) {
			throw new Refusal(SESSION_EXPIRED, "Aucun log temporaire pour cette session");
		}
		List<String> natures = new ArrayList<>();
		ArrayNode pieces = mapper.createArrayNode();
		for (Map.Entry<String, byte[]> part : parts(call.exchange)) {
			String nature = NATURES_REMB.get(new String(part.getValue(), StandardCharsets.UTF_8));
			String type = typePiece(part.getValue());
			if (part.getKey().equals("natureRemb") && nature != null) {
				natures.add(nature);
			} else if (part.getKey().equals("files") && type != null) {
				pieces.addObject().put("type", type).put("contenu", part.getValue());
			} else {
				throw new Refusal("Votre demande n'a pas pu être transmise.", "Partie refusée : " + part.getKey());
			}
		}
		if (natures.isEmpty() || pieces.isEmpty() || pieces.size() > PIECES_MAX) {
			throw new Refusal("Votre demande n'a pas pu être transmise.", natures.size() + " nature(s), " + pieces.size() + " pièce(s)");
		}
		ArrayNode demandesRemboursement = member.withArray("demandesRemboursement");
		String reference = "DR" + member.path("login").asText() + "-" + (demandesRemboursement.size() + 1);
		demandesRemboursement.addObject().put("niReference", reference).set("pieces", pieces);
		String date = LocalDate.now().format(DATE);
		member.withArray("demandes").addObject().put("dateCreation", date).put("niReference", reference).put("canal", "Application mobile")
				.put("motif", "Demande de remboursement").put("domaine", "Santé").put("theme", String.join(", ", natures))
				.put("nbJourDelai", "10").put("nbJourEcart", "0").put("codeStatut", "@ENR").put("dateStatut", date).put("statut", "Enregistrée")
				.put("libelleStatut", "Votre demande est enregistrée").put("codeSousObjet", "REMB").put("numeroContact", reference)
				.put("explicationPageSuivi", pieces.size() + " pièce(s) reçue(s). Votre demande sera traitée sous 10 jours.");
		return confirmation("Votre demande de remboursement a été transmise.");
	}

	/** The parts of a multipart/form-data body, in order: each one's name and content. */
	private static List<Map.Entry<String, byte[]>> parts(HttpExchange exchange) throws Refusal {
		String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
		int boundary = type.indexOf("boundary=");
		if (!type.startsWith("multipart/form-data") || boundary < 0) {
			throw new Refusal("Requête invalide.", "Formulaire multipart attendu");
		}
		String body;
		try {
			body = "\r\n" + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		List<Map.Entry<String, byte[]>> parts = new ArrayList<>();
		String[] sections = body.split(Pattern.quote("\r\n--" + type.substring(boundary + 9).split(";")[0].replace("\"", "")));
		for (int i = 1; i < sections.length && !sections[i].startsWith("--"); i++) {
			int headersEnd = sections[i].indexOf("\r\n\r\n");
			Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(sections[i].substring(0, Math.max(headersEnd, 0)));
			if (headersEnd < 0 || !name.find()) {
				throw new Refusal("Requête invalide.", "Partie sans nom");
			}
			parts.add(Map.entry(name.group(1), sections[i].substring(headersEnd + 4).getBytes(StandardCharsets.ISO_8859_1)));
		}
		return parts;
	}

	/** The type of a piece by its content: a JPEG picture, a PDF document, or null. */
	private static String typePiece(byte[] contenu) {
		if (contenu.length > 3 && (contenu[0] & 0xFF) == 0xFF && (contenu[1] & 0xFF) == 0xD8 && (contenu[2] & 0xFF) == 0xFF) {
			return "image/jpeg";
		}
		return new String(contenu, 0, Math.min(contenu.length, 5), StandardCharsets.ISO_8859_1).equals("%PDF-") ? "application/pdf" : null;
	}

	/** The beneficiaries of the member's health contracts, whose reimbursements the simulator computes. */
	private JsonNode rbd(Call call) throws Refusal {
		ObjectNode response = mapper.createObjectNode();
		ArrayNode beneficiaires = response.putArray("beneficiaires");
		beneficiaires(call.connected()).forEach((id, beneficiaire) -> beneficiaires.addObject().put("identifiant", id)
				.put("nom", beneficiaire.path("libelleNom").asText()).put("prenom", beneficiaire.path("libellePrenom").asText())
				.put("dateNaissance", beneficiaire.path("dateNaissance").asText()));
		return response;
	}

	/** The kinds of care (postes) that the simulator offers for a beneficiary of the member, known by its id and birth date. */
	private JsonNode rpcs(Call call) throws Refusal {
		if (!beneficiaire(call, "identifiant", "ib").path("dateNaissance").asText().equals(call.param("dtn"))) {
			throw new Refusal("Bénéficiaire inconnu.", "Date de naissance erronée pour " + call.param("ib"));
		}
		ObjectNode response = mapper.createObjectNode();
		ArrayNode postes = response.putArray("postes");
		data.path("simulateur").forEach(poste -> postes.addObject().put("code", poste.path("code").asText()).put("libelle", poste.path("libelle").asText()));
		return response;
	}

	/** The simulator's kind of care cp, with the rates of its acts. */
	private JsonNode poste(Call call) throws Refusal {
		call.connected();
		for (JsonNode poste : data.path("simulateur")) {
			if (poste.path("code").asText().equals(call.param("cp"))) {
				return poste;
			}
		}
		throw new Refusal("Aucune simulation n'est disponible pour ces soins.", "Poste inconnu : " + call.param("cp"));
	}

	/** A kind of care as the app reads it (RRDResponse): its sub-kinds and their acts, without the rates kept here. */
	private JsonNode sansTaux(JsonNode poste) {
		ObjectNode rrd = mapper.createObjectNode().put("codePoste", poste.path("code").asText()).put("libellePoste", poste.path("libelle").asText());
		rrd.setAll(((ObjectNode) poste.deepCopy()).retain("texteExplicatif", "texteConsomme", "consomme", "sousPostes"));
		rrd.findParents("taux").forEach(acte -> ((ObjectNode) acte).remove("taux"));
		return rrd;
	}

	/**
	 * The reimbursement of the acts given (act= and dep= in pairs) of the sub-kind cat of the kind of care cp, from
	 * their rates: Social Security pays its rate of the act's base, less the flat participation; the contract tops it
	 * up to its guarantee (a percentage of the base) within the amount spent; the rest is left to pay.
	 */
	private JsonNode rre(Call call) throws Refusal {
		beneficiaire(call, "identifiant", "ib");
		JsonNode sousPoste = null;
		for (JsonNode candidat : poste(call).path("sousPostes")) {
			if (candidat.path("libelle").asText().equals(call.param("cat"))) {
				sousPoste = candidat;
			}
		}
		List<String> actes = valeurs(call, "act");
		List<String> depenses = valeurs(call, "dep");
		if (sousPoste == null || actes.isEmpty() || actes.size() != depenses.size()) {
			throw new Refusal("Requête invalide.", "Actes ou catégorie inconnus");
		}
		BigDecimal depense = BigDecimal.ZERO;
		BigDecimal secu = BigDecimal.ZERO;
		BigDecimal garantie = BigDecimal.ZERO;
		BigDecimal plafond = BigDecimal.ZERO;
		for (int i = 0; i < actes.size(); i++) {
			JsonNode taux = null;
			for (JsonNode acte : sousPoste.path("actes")) {
				taux = acte.path("codeActe").asText().equals(actes.get(i)) ? acte.path("taux") : taux;
			}
			if (taux == null) {
				throw new Refusal("Requête invalide.", "Acte inconnu : " + actes.get(i));
			}
			BigDecimal montant;
			try {
				montant = new BigDecimal(depenses.get(i).trim().replace(',', '.'));
			} catch (NumberFormatException e) {
				montant = BigDecimal.ZERO;
			}
			if (montant.signum() <= 0) {
				throw new Refusal("Veuillez saisir un montant supérieur à 0 €.", "Montant refusé : " + depenses.get(i));
			}
			BigDecimal secuBrute = montant.min(taux.path("base").decimalValue()).multiply(taux.path("secu").decimalValue());
			BigDecimal maximum = taux.path("base").decimalValue().multiply(taux.path("garantie").decimalValue()).movePointLeft(2);
			depense = depense.add(montant);
			secu = secu.add(secuBrute.subtract(taux.path("participationForfaitaire").decimalValue()).max(BigDecimal.ZERO));
			garantie = garantie.add(montant.min(maximum).subtract(secuBrute).max(BigDecimal.ZERO));
			plafond = plafond.add(maximum);
		}
		ObjectNode response = mapper.createObjectNode().put("montantDepense", decimal(depense)).put("montantRemboursementSS", decimal(secu))
				.put("montantRemboursementMM", decimal(garantie)).put("montantRemboursementRAC", decimal(depense.subtract(secu).subtract(garantie)));
		if (depense.compareTo(plafond) > 0) {
			response.put("limiteAtteinte", "Le montant saisi dépasse la garantie de votre contrat (" + euros(plafond) + ") : le dépassement reste à votre charge.");
		}
		return response;
	}

	/** Every value of that query parameter, in order (the call's parameters keep the first one). */
	private static List<String> valeurs(Call call, String name) {
		List<String> valeurs = new ArrayList<>();
		for (String pair : String.valueOf(call.exchange.getRequestURI().getRawQuery()).split("&")) {
			if (pair.startsWith(name + "=")) {
				valeurs.add(decode(pair.substring(name.length() + 1)));
			}
		}
		return valeurs;
	}

	/** The questions and answers of that label; no login needed. */
	private JsonNode qri(Call call) throws Refusal {
		JsonNode qr = data.path("questionsReponses").get(call.param("etiquette"));
		if (qr == null) {
			throw new Refusal("Aucune question n'est disponible.", "Étiquette inconnue : " + call.param("etiquette"));
		}
		return mapper.createObjectNode().set("qr", qr);
	}

	private static boolean contient(JsonNode items, String text) {
		for (JsonNode item : items) {
			if (item.asText().equals(text)) {
				return true;
			}
		}
		return false;
	}

	private static String decimal(BigDecimal amount) {
		return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	// ---- dashboard

	/**
	 * The member's health reimbursements of this month and of this year, the latest first: each with the total and the
	 * first transfer of its payments, and its cares per beneficiary.
	 */
	private JsonNode str(Call call) throws Refusal {
		ObjectNode member = call.connected();
		Map<String, JsonNode> beneficiaires = beneficiaires(member);
		LocalDate today = LocalDate.now();
		ObjectNode response = mapper.createObjectNode();
		ArrayNode thisMonth = response.putArray("remboursementsThisMonth");
		ArrayNode thisYear = response.putArray("remboursementsThisYear");
		for (JsonNode remboursement : newestFirst(member.withArray("remboursements"), "date")) {
			LocalDate date = date(remboursement.path("date").asText());
			if (date.getYear() != today.getYear()) {
				break;
			}
			BigDecimal total = BigDecimal.ZERO;
			for (JsonNode paiement : remboursement.path("paiements")) {
				total = total.add(paiement.path("montant").decimalValue());
			}
			ObjectNode item = thisYear.addObject().put("libelleDatePaiement", remboursement.path("date").asText())
					.put("montant", amount(total)).put("codeOrigine", remboursement.path("paiements").path(0).path("typePaiement").asText())
					.put("reference", remboursement.path("paiements").path(0).path("numeroVirement").asText());
			Map<String, ObjectNode> parBeneficiaire = new LinkedHashMap<>();
			for (JsonNode prestation : remboursement.path("prestations")) {
				JsonNode beneficiaire = beneficiaires.get(prestation.path("idBeneficiaire").asText());
				JsonNode montant = prestation.path("montant");
				BigDecimal secu = montant.path("rembSecu").decimalValue();
				BigDecimal mederic = montant.path("rembMmPrev").decimalValue().add(montant.path("rembMmSurco").decimalValue());
				BigDecimal autre = montant.path("rembAutre").decimalValue();
				parBeneficiaire.computeIfAbsent(beneficiaire.path("identifiant").asText(), id -> mapper.createObjectNode().put("identifiant", id)
						.put("nom", beneficiaire.path("libelleNom").asText()).put("prenom", beneficiaire.path("libellePrenom").asText())
						.put("dateNaissance", beneficiaire.path("dateNaissance").asText())).withArray("prestations").addObject()
						.put("datePrestation", prestation.path("date").asText()).put("naturePrestation", prestation.path("libelle").asText())
						.put("montantDepense", amount(montant.path("depense").decimalValue())).put("montantSs", amount(secu))
						.put("montantMederic", amount(mederic)).put("montantAutre", amount(autre))
						.put("montantTotal", amount(secu.add(mederic).add(autre)));
			}
			item.putArray("beneficiairesList").addAll(parBeneficiaire.values());
			if (date.getMonth() == today.getMonth()) {
				thisMonth.add(item);
			}
		}
		return response;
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

	/** A parameter as the app encodes it: in ISO-8859-1, but for one in UTF-8 (the simulator's category). */
	private static String decode(String text) {
		String utf8 = URLDecoder.decode(text, StandardCharsets.UTF_8);
		return utf8.indexOf('\uFFFD') < 0 ? utf8 : URLDecoder.decode(text, StandardCharsets.ISO_8859_1);
	}
}
