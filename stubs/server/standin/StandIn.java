/*
 * The servers' stand-in: the app's backend (hosts under *.dictservice.example and the others in
 * UrlConst/Const) can't be had here, so this small HTTP server answers the requests the app's jobs
 * make, computed from the request and the small data folder beside it (stubs/server/data). It is
 * started with the app by the launcher and by the tests that need it, and the JVM's standard proxy
 * settings (http.proxyHost/http.proxyPort) point the app at it: every request arrives with its
 * own host and path. An unknown path gets 404; image urls get one small plain PNG. Nothing is
 * signed and no signature is checked.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class StandIn {

    /** One request: its host, path and parameters (query and url-encoded form together). */
    public static final class Request {
        public final String host;
        public final String path;
        public final Map<String, String> params = new HashMap<>();

        Request(String host, String path) {
            this.host = host;
            this.path = path;
        }

        public String param(String name) {
            return params.get(name);
        }
    }

    /** Computes the body for a request, or null for the API's 404. */
    public interface Answer {
        String answer(Request request) throws Exception;
    }

    private static final Map<String, List<Answer>> ROUTES = new HashMap<>();
    private static HttpServer server;

    private StandIn() {
    }

    /**
     * Answers requests to the host's first name (e.g. "service") and path; a path ending in "*"
     * takes every path it begins. Where several answer one path, the first that answers counts.
     */
    public static void route(String host, String path, Answer answer) {
        ROUTES.computeIfAbsent(host + path, key -> new ArrayList<>()).add(answer);
    }

    /** Starts the stand-in on a free port of this machine and points the proxy settings at it. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        HomeAnswers.register();
        LookupAnswers.register();
        ContentAnswers.register();
        CourseAnswers.register();
        LocalAnswers.register();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", StandIn::handle);
        server.start();
        System.setProperty("http.proxyHost", InetAddress.getLoopbackAddress().getHostAddress());
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    /** The data file stubs/server/data/NAME.json. */
    public static JsonElement data(String name) throws IOException {
        File dir = new File(System.getProperty("standin.data", "stubs/server/data"));
        return JsonParser.parseString(new String(Files.readAllBytes(new File(dir, name + ".json").toPath()),
                StandardCharsets.UTF_8));
    }

    private static void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
        host = host == null ? "" : host.split("[.:]")[0];
        Request request = new Request(host, uri.getPath());
        parse(uri.getRawQuery(), request.params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = exchange.getRequestBody().readAllBytes();
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(body, StandardCharsets.UTF_8), request.params);
        }
        byte[] out;
        String contentType = "application/json; charset=utf-8";
        int status = 200;
        try {
            if (request.path.matches(".*\\.(png|jpg|jpeg|webp|gif)$")) {
                out = Files.readAllBytes(new File(System.getProperty("standin.data", "stubs/server/data"),
                        "image.png").toPath());
                contentType = "image/png";
            } else {
                String text = null;
                for (Map.Entry<String, List<Answer>> route : ROUTES.entrySet()) {
                    String key = route.getKey();
                    if (key.equals(request.host + request.path)
                            || key.endsWith("*") && (request.host + request.path).startsWith(key.substring(0, key.length() - 1))) {
                        for (Answer answer : route.getValue()) {
                            text = text != null ? text : answer.answer(request);
                        }
                    }
                }
                if (text == null) {
                    status = 404;
                    text = "";
                }
                out = text.getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = new byte[0];
        }
        System.out.println("stand-in " + exchange.getRequestMethod() + " " + request.host + request.path + " " + status);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    private static void parse(String text, Map<String, String> into) throws UnsupportedEncodingException {
        if (text == null) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }
}
