// A stand-in for the app's API server, which can't be had here. Every answer is worked out from
// stubs/api-data.json (read once, relative to the project root) and the request; the Host header
// is ignored, so all the app's hosts reach it and the path decides.
package com.vellafen.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiServer implements HttpHandler {
	private static final String PREFIX = "/envato/live_tv/";
	// The app's player retries a channel with this text appended to its stream address.
	private static final String FALLBACK = "serverlanjut";

	/** Each email.php report, as "email=..; judul=..; isi=..". */
	public static final List<String> reports = Collections.synchronizedList(new ArrayList<String>());

	private static HttpServer server;
	private static JSONObject data;

	public static synchronized void start() {
		if (server != null) {
			return;
		}
		try {
			byte[] bytes = Files.readAllBytes(new File("stubs/api-data.json").toPath());
			data = new JSONObject(new String(bytes, StandardCharsets.UTF_8));
			HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 16);
			s.createContext("/", new ApiServer());
			s.setExecutor(Executors.newFixedThreadPool(4));
			s.start();
			server = s;
		} catch (Exception e) {
			throw new RuntimeException("The API stand-in could not start", e);
		}
	}

	public void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			Map<String, String> q = parseForm(ex.getRequestURI().getRawQuery());
			String name = path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : "";
			if (name.equals("api.olweb5.php")) {
				listing(ex, q);
			} else if (name.equals("stream.php")) {
				stream(ex, param(q, "id"));
			} else if (name.equals("api.regex.php") || name.equals("page.php")) {
				regex(ex, name.equals("page.php"), param(q, "id"));
			} else if (name.equals("admob.php") || name.equals("version.php")) {
				JSONObject app = data.getJSONObject("apps").optJSONObject(param(q, "package"));
				JSONArray out = new JSONArray();
				if (app != null) {
					String key = name.equals("admob.php") ? "admob" : "version";
					out.put(new JSONObject().put("code", String.valueOf(app.get(key))));
				}
				sendJson(ex, name.equals("admob.php") ? "ADMOB" : "VERSION", out);
			} else if (name.equals("about.php")) {
				send(ex, 200, "text/html; charset=utf-8", "<!DOCTYPE html>\n<html><head><title>About</title></head><body>\n"
						+ "<h1>About</h1>\n<p>Package: " + escape(param(q, "id")) + "</p>\n<p>Version: "
						+ escape(param(q, "version")) + "</p>\n</body></html>\n");
			} else if (name.equals("email.php")) {
				email(ex);
			} else if (name.startsWith("images/thumbs/")) {
				file(ex, "stubs/thumbs", name.substring("images/thumbs/".length()), "image/png");
			} else if (name.startsWith("streams/")) {
				file(ex, "stubs/streams", name.substring("streams/".length()), "video/mp2t");
			} else {
				send(ex, 404, "text/plain", "Not found\n");
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", "Server error: " + e + "\n");
		} finally {
			ex.close();
		}
	}

	// Categories, countries, or the channels of one category or country.
	private void listing(HttpExchange ex, Map<String, String> q) throws Exception {
		JSONArray out = new JSONArray();
		if (q.containsKey("cat_id")) {
			JSONObject group = find(data.getJSONArray("categories"), "cid", param(q, "cat_id"));
			if (group == null) {
				group = find(data.getJSONArray("countries"), "cid", param(q, "cat_id"));
			}
			JSONArray channels = data.getJSONArray("channels");
			for (int i = 0; group != null && i < channels.length(); i++) {
				JSONObject c = channels.getJSONObject(i);
				if (c.getInt("cat_id") == group.getInt("cid")) {
					out.put(new JSONObject().put("id", c.getInt("id")).put("cat_id", c.getInt("cat_id"))
							.put("category_name", group.getString("name")).put("channel_title", c.getString("title"))
							.put("channel_url", "http://cdn.example" + PREFIX + "stream.php?id=" + c.getInt("id"))
							.put("channel_desc2", c.getString("desc")).put("channel_thumbnail", c.getString("thumbnail")));
				}
			}
		} else {
			JSONArray groups = data.getJSONArray(q.containsKey("countries") ? "countries" : "categories");
			for (int i = 0; i < groups.length(); i++) {
				JSONObject g = groups.getJSONObject(i);
				out.put(new JSONObject().put("cid", g.getInt("cid")).put("category_name", g.getString("name"))
						.put("category_image", g.getString("image")));
			}
		}
		sendJson(ex, "LIVETV", out);
	}

	// A channel's first server, or its second when the id carries the fallback text.
	private void stream(HttpExchange ex, String id) throws Exception {
		int index = 0;
		if (id.endsWith(FALLBACK)) {
			id = id.substring(0, id.length() - FALLBACK.length());
			index = 1;
		}
		JSONObject c = find(data.getJSONArray("channels"), "id", id);
		if (c == null) {
			send(ex, 404, "text/plain", "No such channel\n");
			return;
		}
		JSONArray servers = c.getJSONArray("servers");
		JSONObject o = new JSONObject().put("url", servers.getString(Math.min(index, servers.length() - 1)));
		sendJson(ex, "STREAM", new JSONArray().put(o));
	}

	// A regex entry as the XML the app reads, or the page its patterns are run on.
	private void regex(HttpExchange ex, boolean page, String id) throws Exception {
		JSONObject r = find(data.getJSONArray("regexes"), "id", id);
		if (r == null) {
			send(ex, 404, "text/plain", "No such entry\n");
		} else if (page) {
			JSONArray lines = r.getJSONArray("page");
			StringBuilder text = new StringBuilder();
			for (int i = 0; i < lines.length(); i++) {
				text.append(lines.getString(i)).append('\n');
			}
			send(ex, 200, "text/html; charset=utf-8", text.toString());
		} else {
			StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<REGEXES><REGEX>");
			for (String key : new String[] {"id", "url", "referer"}) {
				tag(x, key, String.valueOf(r.get(key)));
			}
			JSONArray patterns = r.getJSONArray("patterns");
			for (int i = 0; i < 5; i++) {
				tag(x, "pattern" + (i + 1), patterns.optString(i, ""));
			}
			for (String key : new String[] {"stream", "backslash", "trim"}) {
				tag(x, key, r.getString(key));
			}
			x.append("</REGEX></REGEXES>\n");
			send(ex, 200, "text/xml; charset=utf-8", x.toString());
		}
	}

	private void email(HttpExchange ex) throws Exception {
		if (!ex.getRequestMethod().equals("POST")) {
			send(ex, 405, "text/plain", "POST only\n");
			return;
		}
		byte[] body = ex.getRequestBody().readAllBytes();
		Map<String, String> f = parseForm(new String(body, StandardCharsets.US_ASCII));
		String report = "email=" + param(f, "email") + "; judul=" + param(f, "judul") + "; isi=" + param(f, "isi");
		reports.add(report);
		System.out.println(report);
		send(ex, 200, "text/plain", "OK");
	}

	private void file(HttpExchange ex, String dir, String name, String type) throws IOException {
		File f = new File(dir, name);
		if (name.length() == 0 || name.contains("/") || name.contains("..") || !f.isFile()) {
			send(ex, 404, "text/plain", "No such file\n");
			return;
		}
		send(ex, 200, type, Files.readAllBytes(f.toPath()));
	}

	private static JSONObject find(JSONArray list, String key, String value) throws Exception {
		for (int i = 0; i < list.length(); i++) {
			JSONObject o = list.getJSONObject(i);
			if (String.valueOf(o.get(key)).equals(value)) {
				return o;
			}
		}
		return null;
	}

	private static Map<String, String> parseForm(String raw) throws IOException {
		Map<String, String> map = new HashMap<String, String>();
		if (raw == null || raw.length() == 0) {
			return map;
		}
		for (String pair : raw.split("&")) {
			String[] kv = pair.split("=", 2);
			map.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
		}
		return map;
	}

	private static String param(Map<String, String> q, String name) {
		String value = q.get(name);
		return value == null ? "" : value;
	}

	private static void tag(StringBuilder x, String name, String text) {
		x.append('<').append(name).append('>').append(escape(text)).append("</").append(name).append('>');
	}

	// Escapes text for HTML and XML alike.
	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
	}

	private static void sendJson(HttpExchange ex, String key, JSONArray list) throws Exception {
		send(ex, 200, "application/json; charset=utf-8", new JSONObject().put(key, list).toString());
	}

	private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
		send(ex, code, type, text.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}
}
