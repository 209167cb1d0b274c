/*
 * The item XML lives in a static string read on every request, so tests may change it after the
 * server starts.
 */
package drasarex.aachen.android.app;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Serves an indented RSS feed of the given items on 127.0.0.1 and points ReadRssBackgroundDrasarex.adress at it.
 */
class TestFeed {
    static String items = "";

    static HttpServer serve() throws IOException {
        // Port 0 lets the system pick a free port, read back below to build adress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/rss.xml", exchange -> {
            byte[] body = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss version=\"2.0\">\n  <channel>\n"
                    + "    <title>Test</title>\n" + items + "  </channel>\n</rss>\n").getBytes(StandardCharsets.UTF_8);
            // The length counts UTF-8 bytes, so non-ASCII titles still get a correct
            // Content-Length.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        ReadRssBackgroundDrasarex.adress = "http://127.0.0.1:" + server.getAddress().getPort() + "/rss.xml";
        return server;
    }

    static String item(String title, String link) {
        // Title and link go in unescaped; each item has the same pubDate and category, with no
        // description or enclosure.
        return "    <item>\n      <title>" + title + "</title>\n      <link>" + link + "</link>\n"
                + "      <pubDate>Mon, 14 Dec 2026 10:00:00 +0100</pubDate>\n      <category>Stadt</category>\n    </item>\n";
    }
}
