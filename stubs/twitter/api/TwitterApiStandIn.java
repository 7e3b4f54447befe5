// Stand-in for Twitter's API server, which cannot be reached from here. It serves, as twitter4j
// 4.0.7 calls them, OAuth 1.0a's request token, authorization page and access token, and posting a
// status with or without media. It listens on 127.0.0.1 at the port it is given; twitter4j is
// pointed at it by its own settings (see the README). OAuth signatures are not checked.
package twitter.api;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import twitter4j.JSONObject;

public class TwitterApiStandIn {
	private static final Pattern QUOTED = Pattern.compile("(\\w+)=\"([^\"]*)\"");
	private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"");

	/** The texts posted, oldest first. */
	public final List<String> statuses = new ArrayList<String>();
	/** Request token to the callback URL it was asked with. */
	private final Map<String, String> callbacks = new HashMap<String, String>();
	/** Request token to the verifier the authorization page gave it. */
	private final Map<String, String> verifiers = new HashMap<String, String>();
	private final Set<String> accessTokens = new HashSet<String>();
	private final HttpServer server;

	public TwitterApiStandIn(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private synchronized void handle(HttpExchange ex) throws IOException {
		Map<String, String> p = params(ex);
		String token = p.get("oauth_token");
		int code = 200;
		String body = "";
		switch (ex.getRequestURI().getPath()) {
		case "/oauth/request_token":
			String requestToken = fresh();
			callbacks.put(requestToken, p.get("oauth_callback"));
			body = "oauth_token=" + requestToken + "&oauth_token_secret=" + fresh() + "&oauth_callback_confirmed=true";
			break;
		case "/oauth/authorize":
			if (!callbacks.containsKey(token)) {
				code = 401;
				break;
			}
			String verifier = fresh();
			verifiers.put(token, verifier);
			// Redirects at once as if the user had allowed; Twitter's authorize page is HTML where
			// the user signs in and approves first.
			ex.getResponseHeaders().set("Location", callbacks.get(token) + "?oauth_token=" + token + "&oauth_verifier=" + verifier);
			code = 302;
			break;
		case "/oauth/access_token":
			if (token == null || p.get("oauth_verifier") == null || !p.get("oauth_verifier").equals(verifiers.get(token))) {
				code = 401;
				break;
			}
			verifiers.remove(token);
			callbacks.remove(token);
			String accessToken = fresh();
			accessTokens.add(accessToken);
			// Twitter's access-token answer also carries user_id and screen_name; this one gives
			// only the token pair.
			body = "oauth_token=" + accessToken + "&oauth_token_secret=" + fresh();
			break;
		case "/1.1/statuses/update.json":
		case "/1.1/statuses/update_with_media.json":
			String text = p.get("status");
			if (!accessTokens.contains(token)) {
				code = 401;
			} else if (statuses.contains(text)) {
				code = 403;
				body = "{\"errors\":[{\"code\":187,\"message\":\"Status is a duplicate.\"}]}";
			} else {
				statuses.add(text);
				// Only id and text come back, where Twitter answers with the whole tweet, user
				// included.
				body = new JSONObject().put("id", statuses.size()).put("text", text).toString();
			}
			break;
		default:
			code = 404;
		}
		if (code >= 400 && body.isEmpty()) {
			// twitter4j reads an error's status only when the answer has a body
			body = "{\"errors\":[{\"message\":\"HTTP " + code + "\"}]}";
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
		ex.getResponseBody().write(bytes);
		ex.close();
	}

	/** The request's parameters from its query, its OAuth header and its form or multipart body. */
	private static Map<String, String> params(HttpExchange ex) throws IOException {
		Map<String, String> p = new HashMap<String, String>();
		form(ex.getRequestURI().getRawQuery(), p);
		String auth = ex.getRequestHeaders().getFirst("Authorization");
		if (auth != null) {
			for (Matcher m = QUOTED.matcher(auth); m.find(); ) {
				p.put(m.group(1), URLDecoder.decode(m.group(2), StandardCharsets.UTF_8));
			}
		}
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/form-data; boundary=")) {
			for (String part : body.split("--" + type.substring(type.indexOf('=') + 1))) {
				int end = part.indexOf("\r\n\r\n");
				Matcher name = PART_NAME.matcher(part);
				if (end > 0 && name.find() && name.start() < end) {
					String value = part.substring(end + 4, Math.max(end + 4, part.length() - 2));
					p.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
				}
			}
		} else {
			form(body, p);
		}
		return p;
	}

	private static void form(String query, Map<String, String> p) {
		if (query == null || query.isEmpty()) {
			return;
		}
		for (String pair : query.split("&")) {
			String[] kv = pair.split("=", 2);
			p.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length < 2 ? "" : URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
		}
	}

	private static String fresh() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
