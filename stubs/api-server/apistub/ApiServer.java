package apistub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's API server, which can't be had here: a small HTTP server on 127.0.0.1
 * that answers the endpoints the app calls from stubs/api-server/data.json. Experts sign in with
 * their e-mail and password; lists are filtered by expert id or order id. Answers are
 * {"status":"success","data":...}, or {"status":"failure"} when a check or look-up fails.
 */
public class ApiServer {

    /** endpoint -> {list in the data file, field of its records, request parameter} */
    private static final Map<String, String[]> LISTS = new HashMap<>();

    static {
        LISTS.put("expert_chatslist", new String[]{"rooms", "expertid", "expertid"});
        LISTS.put("expert_chatdata", new String[]{"messages", "orderid", "orderid"});
        LISTS.put("expert_getratereviews", new String[]{"reviews", "id", "expertid"});
        LISTS.put("expert_orders", new String[]{"orders", "expertid", "expertid"});
    }

    private final JsonObject data;

    private ApiServer(JsonObject data) {
        this.data = data;
    }

    /** Starts the server on the port of the "astro.stub_port" setting, once per JVM. */
    public static void start() throws IOException {
        int port = Integer.parseInt(System.getProperty("astro.stub_port", "18765"));
        File file = new File(System.getProperty("basedir", "."), "stubs/api-server/data.json");
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (BindException alreadyRunning) {
            return; // started by another class loader of this JVM
        }
        try (FileReader reader = new FileReader(file, StandardCharsets.UTF_8)) {
            ApiServer api = new ApiServer(JsonParser.parseReader(reader).getAsJsonObject());
            server.createContext("/", api::handle);
        }
        server.start();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String endpoint = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        JsonElement answer = answer(endpoint, params);

        JsonObject body = new JsonObject();
        body.addProperty("status", answer == null ? "failure" : "success");
        if (answer != null) {
            body.add("data", answer);
        }
        byte[] bytes = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonElement answer(String endpoint, Map<String, String> params) {
        if (endpoint.equals("expert_login_chat") || endpoint.equals("expert_profile")) {
            for (JsonElement e : data.getAsJsonArray("experts")) {
                JsonObject expert = e.getAsJsonObject();
                if (expert.get("email").getAsString().equalsIgnoreCase(params.getOrDefault("email", ""))
                        && expert.get("password").getAsString().equals(params.get("password"))) {
                    JsonObject shown = expert.deepCopy();
                    shown.remove("password");
                    return shown;
                }
            }
            return null;
        }
        if (endpoint.equals("getcatname")) {
            return data.getAsJsonObject("categories").get(params.getOrDefault("cat", ""));
        }
        String[] list = LISTS.get(endpoint);
        if (list == null || !params.containsKey(list[2])) {
            return null;
        }
        JsonArray found = new JsonArray();
        for (JsonElement record : data.getAsJsonArray(list[0])) {
            if (record.getAsJsonObject().get(list[1]).getAsString().equals(params.get(list[2]))) {
                found.add(record);
            }
        }
        return found;
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> params = new HashMap<>();
        if (form != null && !form.isEmpty()) {
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return params;
    }
}
