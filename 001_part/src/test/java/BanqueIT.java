import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

// Demarre l'application dans Payara Micro (processus a part) et l'utilise par HTTP.
class BanqueIT {

	static final Path JOURNAL = Paths.get("target/payara-micro.log");
	static Process serveur;
	static String base;

	@BeforeAll
	static void demarrer() throws Exception {
		int port;
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		serveur = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(), "-jar",
				System.getProperty("payara.micro"), "--deploy", "target/Banque-war.war", "--port", String.valueOf(port),
				"--nohazelcast", "--disablephonehome").redirectErrorStream(true).redirectOutput(JOURNAL.toFile()).start();
		for (int i = 0; i < 600 && !journal().contains(" ready in "); i++) {
			assertTrue(serveur.isAlive(), "Payara Micro s'est arrêté, voir " + JOURNAL);
			Thread.sleep(500);
		}
		assertTrue(journal().contains(" ready in "), "Payara Micro n'a pas démarré, voir " + JOURNAL);
		base = "http://localhost:" + port + "/Banque-war/";
	}

	@AfterAll
	static void arreter() {
		if (serveur != null) {
			serveur.destroy();
		}
	}

	static String journal() throws Exception {
		return Files.exists(JOURNAL) ? new String(Files.readAllBytes(JOURNAL), StandardCharsets.UTF_8) : "";
	}

	static String get(String chemin) throws Exception {
		try (InputStream in = new URL(base + chemin).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	@Test
	void comptesDeTest() throws Exception {
		String page = get("Compte?action=test");
		for (String compte : new String[] { "la fammille</td><td>3000.0", "MIAGE</td><td>600.0", "NTDP</td><td>70.0",
				"UNICE</td><td>3000.0" }) {
			assertTrue(page.matches("(?s).*<tr><td>\\d+</td><td>" + compte + "</td></tr>.*"), compte + " absent de " + page);
		}
	}
}
