/*
 * Stand-in for the app's data and news servers (data.example, feeds.example), which can't be
 * reached here: a static file server on 127.0.0.1 that answers each request with the file
 * stubs/data/<host>/<path>, or 404 when there is none. start() points the JVM's HTTP proxy at it,
 * so the app's own URLs reach it unchanged; stop() clears that setting again.
 */
package com.bellalia.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;

public class StubDataServer {

	private static final File ROOT = new File("stubs/data");
	private static HttpServer server;

	public static void start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				// Through a proxy the request line holds the whole URL, host included.
				URI uri = exchange.getRequestURI();
				File file = new File(ROOT, uri.getHost() + uri.getPath());
				if (file.isFile()) {
					byte[] body = Files.readAllBytes(file.toPath());
					exchange.sendResponseHeaders(200, body.length);
					exchange.getResponseBody().write(body);
				} else {
					exchange.sendResponseHeaders(404, -1);
				}
				exchange.close();
			}
		});
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", Integer.toString(server.getAddress().getPort()));
	}

	public static void stop() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.stop(0);
	}
}
