// Stand-in for the app's content backend (the REST API of RetrofitManager and the content files it links to), for
// the start and the tests: a small HTTP server on this machine's loopback. GET <base>/<path> answers with
// stubs/backend/<path>.json, or with the file stubs/backend/<path>; in JSON, {base} stands for the server's own base
// URL, so the content URLs point back at it. Every request must carry the app's Basic credentials (ApiConstants).
// A POST is kept in received(), keyed by its path, and answered with 200.
package standin;

import com.obrobex.obrobex.data.api.ApiConstants;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ContentBackend implements Closeable {
    public static final Path DATA = Paths.get("stubs", "backend");
    private static final String API = "/api/v2/";

    private final HttpServer server;
    private final Map<String, List<String>> received = new LinkedHashMap<>();
    private final List<String> requests = new ArrayList<>();

    private ContentBackend() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server on a free port. */
    public static ContentBackend start() throws IOException {
        return new ContentBackend();
    }

    public String baseUrl() {
        return "http://localhost:" + server.getAddress().getPort() + API;
    }

    /** The bodies POSTed to a path, in the order they came. */
    public synchronized List<String> received(String path) {
        return new ArrayList<>(received.getOrDefault(path, new ArrayList<>()));
    }

    /** The paths of the GET requests so far, in the order they came. */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String credentials = Base64.getEncoder().encodeToString(ApiConstants.CREDENTIALS.getBytes(StandardCharsets.UTF_8));
        String path = exchange.getRequestURI().getPath();
        if (!path.startsWith(API)) {
            send(exchange, 404, new byte[0]);
        } else if (!(ApiConstants.HEADER_AUTHORIZATION_BASIC + credentials)
                .equals(exchange.getRequestHeaders().getFirst(ApiConstants.HEADER_AUTHORIZATION))) {
            send(exchange, 401, new byte[0]);
        } else if ("POST".equals(exchange.getRequestMethod())) {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (this) {
                received.computeIfAbsent(path.substring(API.length()), key -> new ArrayList<>()).add(body);
            }
            send(exchange, 200, new byte[0]);
        } else {
            String relative = path.substring(API.length());
            synchronized (this) {
                requests.add(relative);
            }
            Path json = DATA.resolve(relative + ".json").normalize();
            Path file = DATA.resolve(relative).normalize();
            if (json.startsWith(DATA) && Files.isRegularFile(json)) {
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                String text = new String(Files.readAllBytes(json), StandardCharsets.UTF_8).replace("{base}", baseUrl());
                send(exchange, 200, text.getBytes(StandardCharsets.UTF_8));
            } else if (file.startsWith(DATA) && Files.isRegularFile(file)) {
                send(exchange, 200, Files.readAllBytes(file));
            } else {
                send(exchange, 404, new byte[0]);
            }
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
