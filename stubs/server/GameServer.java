// Stand-in for the game's server, for tests: backup ids and data (id_issue, save_data, load_data),
// the latest version and the minute stamp, over http on 127.0.0.1:80 and https on 127.0.0.1:443.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class GameServer {

	private final Map<String, String> passwords = new HashMap<String, String>();
	private final Map<String, String> saved = new HashMap<String, String>();
	private final Map<String, Integer> failedTries = new HashMap<String, Integer>();
	private int lastId;
	private String latestVersion;
	private HttpServer http;
	private HttpsServer https;

	public static GameServer start(String keystorePath, String keystorePassword) throws Exception {
		GameServer server = new GameServer();
		server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.https = https(keystorePath, keystorePassword);
		server.http.createContext("/", server::handle);
		server.https.createContext("/", server::handle);
		server.http.start();
		server.https.start();
		return server;
	}

	/** An https server on 127.0.0.1:443 with the key in this key store; not started. */
	public static HttpsServer https(String keystorePath, String keystorePassword) throws Exception {
		char[] password = keystorePassword.toCharArray();
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(KeyStore.getInstance(new File(keystorePath), password), password);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		return https;
	}

	public void stop() {
		http.stop(0);
		https.stop(0);
	}

	public synchronized void setLatestVersion(String version) {
		latestVersion = version;
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.US_ASCII);
		for (String pair : body.split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv.length == 2) {
				form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
			}
		}
		String id = form.get("user_id");
		String pw = form.get("user_pw");

		String answer = null;
		switch (exchange.getRequestURI().getPath()) {
		case "/thslg/com/id_issue.html":
			if (pw != null) {
				id = String.valueOf(++lastId);
				passwords.put(id, pw);
				answer = "OK/" + id;
			} else {
				answer = "NG";
			}
			break;
		case "/thslg/com/save_data.html":
			if (pw != null && pw.equals(passwords.get(id)) && form.containsKey("data")) {
				saved.put(id, form.get("data"));
				answer = "OK";
			} else {
				answer = "NG";
			}
			break;
		case "/thslg/com/load_data.html":
			if (pw != null && pw.equals(passwords.get(id)) && saved.containsKey(id)) {
				answer = "OK#" + saved.get(id);
			} else {
				answer = "NG#" + failedTries.merge(String.valueOf(id), 1, Integer::sum);
			}
			break;
		case "/app/lastVersion.php":
			if ("lastVersion".equals(form.get("action"))) {
				answer = latestVersion;
			}
			break;
		case "/com/minuteStamp.html":
			if ("timeStampCheck".equals(form.get("action"))) {
				answer = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm"));
			}
			break;
		}

		if (answer == null) {
			exchange.sendResponseHeaders(404, -1);
		} else {
			byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
			exchange.sendResponseHeaders(200, bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		}
		exchange.close();
	}
}
