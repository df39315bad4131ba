/*
 * Runs RegexScraper against a local HTTP server that serves an XML settings document at /settings
 * and a fixed page everywhere else. The tests check how the five pattern results fill the stream
 * template, and how the trim and backslash settings change them.
 */
package com.vellafen.scraper;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegexScraperTest {

	private String settings = "";
	private final String page = "<p>id:  \\/a1</p><p>id: \\/b2</p>";

	private final HttpHandler handler = new HttpHandler() {
		public void handle(HttpExchange exchange) {
			try {
				boolean xml = exchange.getRequestURI().getPath().equals("/settings");
				byte[] body = (xml ? settings : page).getBytes("UTF-8");
				exchange.sendResponseHeaders(200, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	};

	private String scrape(HttpServer server, String backslash, String trim) {
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		settings = "<REGEXES><REGEX><url>" + base + "/page</url><referer>" + base + "</referer>"
				+ "<pattern1>id: (\\S\\S\\S\\S)</pattern1><pattern2>(zzz)</pattern2><pattern3>p>(i)</pattern3>"
				+ "<pattern4>(a)1</pattern4><pattern5>(b)2</pattern5>"
				+ "<stream>[$regex1|$regex2|$regex3|$regex4|$regex5]</stream>"
				+ "<backslash>" + backslash + "</backslash><trim>" + trim + "</trim></REGEX></REGEXES>";
		return RegexScraper.scrape(base + "/settings");
	}

	@Test
	public void joinsEveryMatchAndAppliesTrimAndBackslashSettings() throws Exception {
		// Port 0 picks a free port, and scrape reads it back for the addresses in the settings.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", handler);
		server.start();
		try {
			// Without trim the double space keeps the first id from matching.
			assertEquals("[\\/b2||ii|a|b]", scrape(server, "keep", "keep"));
			// With trim set to replace, the first id matches too, and both ids are joined with no
			// separator.
			assertEquals("[\\/a1\\/b2||ii|a|b]", scrape(server, "keep", "replace"));
			// With backslash set to replace, each \/ in the result becomes /.
			assertEquals("[/a1/b2||ii|a|b]", scrape(server, "replace", "replace"));
		} finally {
			server.stop(0);
		}
	}
}
