/*
 * Runs the packaged web application in a separate Payara Micro process on a free port, then drives
 * its Compte and NewServlet servlets and beans.jsp over plain HTTP, checking the returned HTML
 * with string and regex matches. Startup and shutdown share the server process, the base URL and a
 * log file: startup waits on a readiness line in the log, and shutdown scans the same log for
 * exceptions. The small helpers fetch pages, post forms, read account ids from listing rows and
 * check balances and forms.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

// Demarre l'application dans Payara Micro (processus a part) et l'utilise par HTTP.
class BanqueIT {

	/**
	 * Server stdout and stderr are both written here, so the readiness wait and the final
	 * exception check read a single file.
	 */
	static final Path JOURNAL = Paths.get("target/payara-micro.log");
	static Process serveur;
	static String base;

	@BeforeAll
	static void demarrer() throws Exception {
		// Binding port 0 lets the OS pick a free port; the socket is closed before the server
		// starts so Payara can bind it.
		int port;
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		// Uses the java binary of the JVM running the tests, and the jar path comes from the
		// payara.micro system property.
		serveur = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(), "-jar",
				System.getProperty("payara.micro"), "--deploy", "target/it/Banque-war", "--port", String.valueOf(port),
				"--nohazelcast", "--disablephonehome").redirectErrorStream(true).redirectOutput(JOURNAL.toFile()).start();
		// Polls at most 600 times every 500 ms (about 300 s), and fails at once if the process has
		// died.
		for (int i = 0; i < 600 && !journal().contains(" ready in "); i++) {
			assertTrue(serveur.isAlive(), "Payara Micro s'est arrêté, voir " + JOURNAL);
			Thread.sleep(500);
		}
		// Checked again because the loop also ends when the count runs out.
		assertTrue(journal().contains(" ready in "), "Payara Micro n'a pas démarré, voir " + JOURNAL);
		base = "http://localhost:" + port + "/Banque-war/";
	}

	// aucune requete n'a leve d'exception dans le serveur
	@AfterAll
	static void arreter() throws Exception {
		// Waiting for exit lets the log be complete before it is scanned, so any server exception
		// fails the suite here.
		serveur.destroy();
		serveur.waitFor();
		assertFalse(journal().contains("Exception"), "voir " + JOURNAL);
	}

	static String journal() throws Exception {
		// Returns an empty string before the file exists, so the first polls do not throw.
		return Files.exists(JOURNAL) ? new String(Files.readAllBytes(JOURNAL), StandardCharsets.UTF_8) : "";
	}

	static String get(String chemin) throws Exception {
		// Any error status makes the read throw, which fails the calling test.
		try (InputStream in = new URL(base + chemin).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	// envoi d'un formulaire, comme le navigateur
	static String post(String servlet, String parametres) throws Exception {
		HttpURLConnection cx = (HttpURLConnection) new URL(base + servlet).openConnection();
		// Enabling output turns the request into a POST carrying the form body.
		cx.setDoOutput(true);
		cx.getOutputStream().write(parametres.getBytes(StandardCharsets.UTF_8));
		try (InputStream in = cx.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	// id du compte "nom" dans la liste de la page
	static String id(String page, String nom) {
		// nom is placed in the pattern unescaped, so callers use names without regex characters;
		// only the first matching row is read.
		Matcher m = Pattern.compile("<tr><td>(\\d+)</td><td>" + nom + "</td>").matcher(page);
		assertTrue(m.find(), nom + " absent de " + page);
		return m.group(1);
	}

	static String creer(String nom, double solde) throws Exception {
		// The name is URL-encoded because names like "Épargne" hold non-ASCII letters; the balance
		// goes through Double.toString, so 10 becomes "10.0".
		return id(post("Compte", "action=creerCompte&nom=" + URLEncoder.encode(nom, StandardCharsets.UTF_8) + "&solde=" + solde), nom);
	}

	static void solde(String page, String nom, String solde) {
		// Compares the exact cell text, so balances must be written as Double.toString prints
		// them, for example "125.0".
		assertTrue(page.contains("<td>" + nom + "</td><td>" + solde + "</td>"), nom + " " + solde + " absent de " + page);
	}

	// la page tient un formulaire envoyant "action" et les champs a la servlet
	static void formulaire(String page, String servlet, String action, String... champs) {
		// DOTALL plus the lazy .*? makes the match span lines but stop at the first closing form
		// tag, so only fields of that one form are checked.
		Matcher m = Pattern.compile("<form method=\"post\" action=\"" + servlet
				+ "\">\\s*<input type=\"hidden\" name=\"action\" value=\"" + action + "\">.*?</form>", Pattern.DOTALL)
				.matcher(page);
		assertTrue(m.find(), action + " vers " + servlet + " absent de " + page);
		for (String champ : champs) {
			assertTrue(m.group().contains("name=\"" + champ + "\""), champ + " absent de " + m.group());
		}
	}

	@Test
	void accueil() throws Exception {
		String page = get("");
		formulaire(page, "Compte", "creerCompte", "nom", "solde");
		for (String action : new String[] { "test", "afficherCompte", "suppCompte", "versementCompte", "retraitCompte",
				"transfertCompteret" }) {
			assertTrue(page.contains("href=\"Compte?action=" + action + "\""), action + " absent de " + page);
		}
		// The page for action test2 must offer a creation form that posts to NewServlet instead of
		// Compte.
		page = get("NewServlet?action=test2");
		formulaire(page, "NewServlet", "creerCompte", "nom", "solde");
		assertTrue(page.contains("href=\"NewServlet?action=transfertCompte\""), page);
		// sans action : l'accueil
		assertTrue(get("Compte").contains("<h1>Banque</h1>") && get("NewServlet").contains("<h1>Banque</h1>"));
	}

	@Test
	void liste() throws Exception {
		creer("Épargne", 10);
		solde(get("Compte?action=afficherCompte"), "Épargne", "10.0");
		solde(get("NewServlet?action=afficherCompte"), "Épargne", "10.0");
		// The transfertCompteres page must also list accounts with their balances.
		solde(get("NewServlet?action=transfertCompteres"), "Épargne", "10.0");
	}

	// versement puis retrait de 25, par Compte puis par NewServlet
	@ParameterizedTest
	@CsvSource({ "Versement, versementCompte, versementCompteretaures, 1", "Retrait, retraitCompte, retraitComptetretaures, -1" })
	void versementEtRetrait(String nom, String action, String actionres, int sens) throws Exception {
		// The account is named after the operation, so the same word serves as the row name and in
		// the "effectué" message.
		String id = creer(nom, 100);
		double solde = 100;
		for (String servlet : new String[] { "Compte", "NewServlet" }) {
			formulaire(get(servlet + "?action=" + action), servlet, actionres, "test6", "sold");
			String page = get(servlet + "?action=" + actionres + "&test6=" + id + "&sold=25");
			// With sens 1 the balance goes 100, 125, 150; with sens -1 it goes 100, 75, 50, one
			// step per servlet.
			solde += sens * 25;
			assertTrue(page.contains(nom + " effectué"), page);
			solde(page, nom, String.valueOf(solde));
			// id inconnu : rien n'est fait
			assertTrue(get(servlet + "?action=" + actionres + "&test6=-1&sold=25").contains("Compte inconnu"));
		}
	}

	@Test
	void suppression() throws Exception {
		String id = creer("Supprime", 1);
		formulaire(get("Compte?action=suppCompte"), "Compte", "suppCompteres", "test6");
		// Deletion through Compte returns the account list, while deletion through NewServlet
		// returns the home page.
		String page = get("Compte?action=suppCompteres&test6=" + id);
		assertTrue(page.contains("Liste des comptes") && !page.contains("<td>Supprime</td>"), page);
		// Creation here goes through a GET to NewServlet and is read back from the returned page.
		id = id(get("NewServlet?action=creerCompte&nom=Supprime2&solde=1"), "Supprime2");
		formulaire(get("NewServlet?action=suppCompte"), "NewServlet", "suppCompteres", "test6");
		page = get("NewServlet?action=suppCompteres&test6=" + id);
		assertTrue(page.contains("<h1>Banque</h1>") && !page.contains("<td>Supprime2</td>"), page);
		// id inconnu : rien n'est supprime
		assertEquals(get("Compte?action=afficherCompte"), get("Compte?action=suppCompteres&test6=-1"));
	}

	@Test
	void transfert() throws Exception {
		String de = creer("Debiteur", 100);
		String vers = creer("Crediteur", 5);
		// Both pages carry a form posting to NewServlet, with test as source, test6 as destination
		// and solde as amount.
		formulaire(get("Compte?action=transfertCompteret"), "NewServlet", "afficherComptes", "test", "test6", "solde");
		formulaire(get("NewServlet?action=transfertCompte"), "NewServlet", "afficherComptes", "test", "test6", "solde");
		String page = get("NewServlet?action=afficherComptes&test=" + de + "&test6=" + vers + "&solde=40");
		assertTrue(page.contains("Transfert effectué"), page);
		// 100 minus 40 gives 60.0 and 5 plus 40 gives 45.0.
		solde(page, "Debiteur", "60.0");
		solde(page, "Crediteur", "45.0");
		page = get("NewServlet?action=afficherComptes&test=" + de + "&test6=-1&solde=40");
		assertTrue(page.contains("Compte inconnu"), page);
		// An unknown destination leaves the source balance unchanged at 60.0.
		solde(page, "Debiteur", "60.0");
	}

	@Test
	void appelsDesBeans() throws Exception {
		String id = creer("Beans", 80);
		String page = get("beans.jsp?id=" + id);
		// beans.jsp prints key=value results; starting from 80 it must report a modified balance
		// of 81.0.
		for (String attendu : new String[] { "trouve=Beans", "operation=Création du compte 80.0", "inconnu=null",
				"modifie=81.0", "operation du compte=Création du compte", "persiste=1" }) {
			assertTrue(page.contains(attendu), attendu + " absent de " + page);
		}
		get("Compte?action=versementCompteretaures&test6=" + id + "&sold=20");
		// After a deposit of 20 the page must report that deposit as the operation.
		assertTrue(get("beans.jsp?id=" + id).contains("operation=versement dans compte 20.0"));
	}

	@Test
	void comptesDeTest() throws Exception {
		String page = get("Compte?action=test");
		for (String compte : new String[] { "la fammille</td><td>3000.0", "MIAGE</td><td>600.0", "NTDP</td><td>70.0",
				"UNICE</td><td>3000.0" }) {
			// (?s) lets .* cross line breaks, and the full row with its numeric id must match.
			assertTrue(page.matches("(?s).*<tr><td>\\d+</td><td>" + compte + "</td></tr>.*"), compte + " absent de " + page);
		}
		assertTrue(get("NewServlet?action=test").contains("<td>UNICE</td>"));
	}
}
