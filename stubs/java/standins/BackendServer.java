/*
 * Stand-in for the app's own backend, on loopback. It answers the splash screen's
 * Apps_list/movies.php with the settings of stubs/data/config.json (a flat object a user edits:
 * ad platform, check, wall, version, server prefixes) in the shape SplashScreenActivity.loadData
 * parses: {"check":[{"check":…}],"apps":[{every other key}]}. POST /config merges a JSON object
 * into the settings and POST /config/reset reads the file again, so tests can vary them.
 */
package standins;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

/**
 * Serves the settings from stubs/data/config.json as JSON on loopback, whatever the request
 * method: /Apps_list/movies.php splits them into a one-element check array (the check key only)
 * and a one-element apps array (every other key). POST /config merges keys in, POST /config/reset
 * rereads the file, and any other path gets 404. If the port is already bound, start returns
 * without serving.
 */
public class BackendServer {
    private static final String CONFIG_FILE = "stubs/data/config.json";
    private static HttpServer server;
    private static JsonObject settings;

    public static synchronized void start(int port) throws IOException {
        if (server != null) return;
        settings = readFile();
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (BindException alreadyRunning) {
            return;
        }
        server.createContext("/", BackendServer::handle);
        server.start();
    }

    private static JsonObject readFile() throws IOException {
        return new Gson().fromJson(new String(Files.readAllBytes(Paths.get(CONFIG_FILE)), StandardCharsets.UTF_8), JsonObject.class);
    }

    private static synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        String body;
        if (path.equals("/Apps_list/movies.php")) {
            JsonObject check = new JsonObject();
            JsonObject apps = new JsonObject();
            for (Map.Entry<String, com.google.gson.JsonElement> e : settings.entrySet()) {
                (e.getKey().equals("check") ? check : apps).add(e.getKey(), e.getValue());
            }
            JsonObject answer = new JsonObject();
            JsonArray checkList = new JsonArray();
            checkList.add(check);
            JsonArray appsList = new JsonArray();
            appsList.add(apps);
            answer.add("check", checkList);
            answer.add("apps", appsList);
            body = answer.toString();
        } else if (path.equals("/config") && exchange.getRequestMethod().equals("POST")) {
            JsonObject changes = new Gson().fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
            for (Map.Entry<String, com.google.gson.JsonElement> e : changes.entrySet()) settings.add(e.getKey(), e.getValue());
            body = settings.toString();
        } else if (path.equals("/config/reset") && exchange.getRequestMethod().equals("POST")) {
            settings = readFile();
            body = settings.toString();
        } else {
            status = 404;
            body = "{\"error\":\"not found\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
