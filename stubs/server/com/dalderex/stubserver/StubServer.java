package com.dalderex.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Stand-in for the app's two servers (the ad/promo config server and the caller-tune server),
 * not the real services. It listens on a free loopback port and is made the JVM's HTTP proxy
 * (http.proxyHost/http.proxyPort), so the app's fixed http:// URLs reach it unchanged.
 * It serves the files under its data folder by path, and answers
 * .../JustCallTuneData.php?catname=C with {"data":[...]}: the URL of each file in tunes/C.
 */
public final class StubServer {

    private final HttpServer server;
    private final File root;

    private StubServer(File root) throws IOException {
        this.root = root;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts serving root and points the JVM's HTTP proxy at this server. */
    public static StubServer start(File root) throws IOException {
        StubServer stub = new StubServer(root);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(stub.server.getAddress().getPort()));
        System.setProperty("http.nonProxyHosts", "");
        return stub;
    }

    public void stop() {
        server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        byte[] body;
        int status = 200;
        if (path.endsWith("/JustCallTuneData.php") && query != null && query.startsWith("catname=")) {
            String category = query.substring("catname=".length());
            String host = exchange.getRequestHeaders().getFirst("Host");
            String[] names = new File(root, "tunes/" + category).list();
            StringBuilder json = new StringBuilder("{\"data\":[");
            if (names != null) {
                Arrays.sort(names);
                for (int i = 0; i < names.length; i++) {
                    json.append(i == 0 ? "" : ",").append("\"http://").append(host)
                            .append("/tunes/").append(category).append('/').append(names[i]).append('"');
                }
            }
            body = json.append("]}").toString().getBytes(StandardCharsets.UTF_8);
        } else {
            File file = new File(root, path);
            if (file.isFile() && file.getCanonicalPath().startsWith(root.getCanonicalPath())) {
                body = Files.readAllBytes(file.toPath());
            } else {
                status = 404;
                body = "not found".getBytes(StandardCharsets.UTF_8);
            }
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
