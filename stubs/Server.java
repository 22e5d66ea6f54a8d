/*
 * Stand-in for the two servers that can't be had here, as one small HTTP server on a loopback port:
 * the school's web server (schule.example), which serves /IT/vertretung_S/f1/subst_001.htm and
 * f2/subst_001.htm from the files stubs/f1 and stubs/f2, and the statistics server
 * (statistik.example/index.php), which records and prints each anmeldung=... and
 * aktualisierung=... that it receives. The app reaches it because starten() points the JVM's
 * http.proxyHost and http.proxyPort here; the request line then holds the whole URL.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Server {

	/** Every anmeldung=... and aktualisierung=... received, in order. */
	public static final List<String> empfangen = new CopyOnWriteArrayList<String>();
	private static final String SCHULE = "/IT/vertretung_S/";
	private static HttpServer server;

	public static synchronized void starten() throws IOException {
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			server.createContext("/", Server::antworten);
			server.start();
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
	}

	private static void antworten(HttpExchange exchange) throws IOException {
		String pfad = exchange.getRequestURI().getPath();
		File seite = new File("stubs", pfad.substring(Math.min(pfad.length(), SCHULE.length())));
		byte[] antwort;
		if (pfad.equals("/index.php")) {
			String meldung = exchange.getRequestURI().getQuery();
			empfangen.add(meldung);
			System.out.println("Statistik empfing: " + meldung);
			antwort = "ok".getBytes();
			exchange.getResponseHeaders().set("Content-Type", "text/plain");
		} else if (pfad.startsWith(SCHULE) && seite.isFile()) {
			antwort = Files.readAllBytes(seite.toPath());
			exchange.getResponseHeaders().set("Content-Type", "text/html");
		} else {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		exchange.sendResponseHeaders(200, antwort.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(antwort);
		}
	}
}
