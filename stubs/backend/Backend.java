/*
 * Backend stand-in for the app's operator server, which can't be had here.
 * It serves the files in data/ (version plist, android.xml, pages, pictures) and
 * answers the two form posts: /login (phoneNum, password, clientType), checked
 * against accounts.txt, and /autologin (desmobile, loginPath), which accepts a
 * token that /login issued. Sign-in is a plain stand-in: tokens are random and
 * live only as long as the server.
 *
 * Run: java stubs/backend/Backend.java [port] [folder]   (default 8090 stubs/backend)
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Backend {

	private final File folder;
	private final Map<String, String> tokens = new ConcurrentHashMap<String, String>();
	private final SecureRandom random = new SecureRandom();

	private Backend(File folder) {
		this.folder = folder;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
		start(port, new File(args.length > 1 ? args[1] : "stubs/backend"));
		System.out.println("backend stand-in on http://127.0.0.1:" + port + "/");
	}

	public static HttpServer start(int port, File folder) throws IOException {
		final Backend backend = new Backend(folder);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", backend::serveFile);
		server.createContext("/login", backend::login);
		server.createContext("/autologin", backend::autoLogin);
		server.start();
		return server;
	}

	private void serveFile(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		File file = new File(new File(folder, "data"), path);
		if (path.contains("..") || !file.isFile()) {
			send(exchange, 404, "text/plain; charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
			return;
		}
		String type = path.endsWith(".png") ? "image/png"
				: path.endsWith(".html") ? "text/html; charset=UTF-8" : "text/xml; charset=UTF-8";
		send(exchange, 200, type, Files.readAllBytes(file.toPath()));
	}

	private void login(HttpExchange exchange) throws IOException {
		Map<String, String> form = readForm(exchange);
		String phone = form.get("phoneNum");
		String password = form.get("password");
		for (String line : Files.readAllLines(new File(folder, "accounts.txt").toPath(), StandardCharsets.UTF_8)) {
			String[] account = line.trim().split("\\s+");
			if (account.length == 2 && account[0].equals(phone) && account[1].equals(password)) {
				byte[] bytes = new byte[16];
				random.nextBytes(bytes);
				StringBuilder token = new StringBuilder();
				for (byte b : bytes) {
					token.append(String.format("%02X", b & 0xff));
				}
				tokens.put(token.toString(), phone);
				answer(exchange, token.toString());
				return;
			}
		}
		answer(exchange, "error手机号码或服务密码错误");
	}

	private void autoLogin(HttpExchange exchange) throws IOException {
		String desmobile = readForm(exchange).get("desmobile");
		answer(exchange, desmobile != null && tokens.containsKey(desmobile) ? desmobile : "error登录已失效，请重新登录");
	}

	private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return form;
	}

	private static void answer(HttpExchange exchange, String text) throws IOException {
		send(exchange, 200, "text/plain; charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
