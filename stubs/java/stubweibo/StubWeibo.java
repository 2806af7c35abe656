// Stand-in for Sina Weibo's OAuth 1.0a provider and API (api.t.sina.com.cn, not available): issues request and
// access tokens, answers the authorize page with the callback and a verifier (signing in a new account), and keeps
// accounts, statuses and follows in memory. Reached as the JVM's HTTP proxy (-Dhttp.proxyHost/-Dhttp.proxyPort).
package stubweibo;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubWeibo {
	static final long OFFICIAL_ID = 2270570770L;
	private static HttpServer server;
	private static long nextId = 1000000001L, nextStatus = 1;
	private static final Map<Long, Account> accounts = new HashMap<>();
	private static final Map<String, String[]> requestTokens = new HashMap<>(); // token -> {secret, callback, verifier, userId}
	private static final Map<String, Long> accessTokens = new HashMap<>();

	static class Account {
		long id;
		String name;
		Date created = new Date();
		List<String> statuses = new ArrayList<>();
		Set<Long> friends = new LinkedHashSet<>();
	}

	public static void main(String[] args) throws IOException {
		int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 9024);
		System.out.println("stub weibo: HTTP proxy on 127.0.0.1:" + port);
	}

	public static int start() throws IOException {
		return start(0);
	}

	public static synchronized int start(int port) throws IOException {
		if (server == null) {
			account(OFFICIAL_ID, "official");
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
			server.createContext("/", StubWeibo::handle);
			server.start();
		}
		return server.getAddress().getPort();
	}

	private static Account account(long id, String name) {
		Account a = new Account();
		a.id = id;
		a.name = name;
		accounts.put(id, a);
		return a;
	}

	private static void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		Map<String, String> p = new HashMap<>();
		params(ex.getRequestURI().getRawQuery(), p);
		String auth = ex.getRequestHeaders().getFirst("Authorization");
		if (auth != null) {
			Matcher m = Pattern.compile("(\\w+)=\"([^\"]*)\"").matcher(auth);
			while (m.find())
				p.put(m.group(1), URLDecoder.decode(m.group(2), "UTF-8"));
		}
		byte[] body = ex.getRequestBody().readAllBytes();
		String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		byte[] pic = null;
		if (type.startsWith("application/x-www-form-urlencoded"))
			params(new String(body, StandardCharsets.UTF_8), p);
		else if (type.startsWith("multipart/form-data")) {
			String all = new String(body, StandardCharsets.ISO_8859_1);
			for (String part : all.split("--" + type.substring(type.indexOf("boundary=") + 9))) {
				int i = part.indexOf("\r\n\r\n");
				if (i < 0) continue;
				String value = part.substring(i + 4, part.length() - 2);
				if (part.contains("name=\"status\"")) // the app URL-encodes non-ASCII status text
					p.put("status", URLDecoder.decode(new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8), "UTF-8"));
				else if (part.contains("name=\"pic\""))
					pic = value.getBytes(StandardCharsets.ISO_8859_1);
			}
		}
		String token = p.get("oauth_token");
		if (path.equals("/oauth/request_token")) {
			String t = random(), s = random();
			requestTokens.put(t, new String[] {s, p.get("oauth_callback"), null, null});
			reply(ex, 200, "oauth_token=" + t + "&oauth_token_secret=" + s + "&oauth_callback_confirmed=true");
		} else if (path.equals("/oauth/authorize")) {
			String[] rt = requestTokens.get(token);
			if (rt == null) {
				reply(ex, 401, "invalid oauth_token");
				return;
			}
			Account a = account(nextId, "user" + nextId++);
			rt[2] = random();
			rt[3] = String.valueOf(a.id);
			System.out.println("stub weibo: " + a.name + " (" + a.id + ") signed in");
			ex.getResponseHeaders().set("Location", rt[1] + (rt[1].contains("?") ? "&" : "?") + "oauth_token=" + token + "&oauth_verifier=" + rt[2]);
			reply(ex, 302, "");
		} else if (path.equals("/oauth/access_token")) {
			String[] rt = requestTokens.get(token);
			if (rt == null || rt[2] == null || !rt[2].equals(p.get("oauth_verifier"))) {
				reply(ex, 401, "invalid oauth_token or oauth_verifier");
				return;
			}
			requestTokens.remove(token);
			String t = random(), s = random();
			accessTokens.put(t, Long.valueOf(rt[3]));
			reply(ex, 200, "oauth_token=" + t + "&oauth_token_secret=" + s + "&user_id=" + rt[3]);
		} else {
			Account me = accounts.get(accessTokens.get(token));
			if (me == null) {
				error(ex, 401, "invalid access token");
				return;
			}
			if (path.equals("/users/show.json")) {
				Account a = accounts.get(Long.valueOf(p.get("user_id")));
				if (a == null)
					error(ex, 400, "user does not exist");
				else
					reply(ex, 200, user(a));
			} else if (path.equals("/statuses/update.json") || path.equals("/statuses/upload.json")) {
				if (p.get("status") == null || path.endsWith("upload.json") && pic == null) {
					error(ex, 400, "status or pic missing");
					return;
				}
				me.statuses.add(p.get("status"));
				System.out.println("stub weibo: " + me.name + " posted " + p.get("status") + (pic == null ? "" : " with a picture of " + pic.length + " bytes"));
				reply(ex, 200, "{\"id\":" + nextStatus++ + ",\"user\":" + user(me) + "}");
			} else if (path.equals("/friendships/create.json")) {
				Account a = accounts.get(Long.valueOf(p.get("user_id")));
				if (a == null)
					error(ex, 400, "user does not exist");
				else if (!me.friends.add(a.id))
					error(ex, 403, "already followed");
				else {
					System.out.println("stub weibo: " + me.name + " follows " + a.name);
					reply(ex, 200, user(a));
				}
			} else
				error(ex, 404, "not found");
		}
	}

	private static String user(Account a) {
		int followers = 0;
		for (Account o : accounts.values())
			if (o.friends.contains(a.id))
				followers++;
		return "{\"id\":" + a.id + ",\"screen_name\":\"" + a.name + "\",\"location\":\"\",\"description\":\"\",\"url\":\"\""
				+ ",\"profile_image_url\":\"http://tp1.sinaimg.cn/" + a.id + "/50/0/1\",\"followers_count\":" + followers
				+ ",\"friends_count\":" + a.friends.size() + ",\"statuses_count\":" + a.statuses.size()
				+ ",\"favourites_count\":0,\"verified\":false,\"created_at\":\""
				+ new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US).format(a.created) + "\"}";
	}

	private static void params(String s, Map<String, String> p) throws UnsupportedEncodingException {
		if (s != null)
			for (String kv : s.split("&"))
				if (kv.contains("="))
					p.put(URLDecoder.decode(kv.substring(0, kv.indexOf('=')), "UTF-8"), URLDecoder.decode(kv.substring(kv.indexOf('=') + 1), "UTF-8"));
	}

	private static String random() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	private static void error(HttpExchange ex, int code, String msg) throws IOException {
		reply(ex, code, "{\"error\":\"" + msg + "\",\"error_code\":" + code + "}");
	}

	private static void reply(HttpExchange ex, int code, String body) throws IOException {
		byte[] b = body.getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
		ex.getResponseBody().write(b);
		ex.close();
	}
}
