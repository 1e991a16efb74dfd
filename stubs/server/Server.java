// Stand-in for the app's own servers (every base_* URL, places_url and typeform_url, http://localhost:8080/<service>/),
// which can't be had: one process on the JDK's HTTP server that answers the methods and paths of the app's Retrofit
// interfaces (and of the Places and Typeform client stand-ins) in the JSON shapes of the app's models, 404 for the
// rest. What only a server holds (cities, products, garages, ..., forms, one account) comes from data.json beside this
// file; what the app sends is kept in memory for the run. Payments stand in for a billing service: an order paid by
// card, PIX or bank slip stays pending, and no credit is given unpaid.
// ./start compiles and runs it (java -cp gson.jar ... server.Server [data.json] [port]); the app's build leaves it out.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Server {
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** A handler's answer: a JSON value (or a Reply); null answers 204 with no body. */
    interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** An answer with its status, body and headers. */
    static final class Reply {
        final int code;
        final Object body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int code, Object body) {
            this.code = code;
            this.body = body;
        }

        Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }

        /** The error body the app reads: a title and a message. */
        static Reply error(int code, String title, String message) {
            JsonObject body = new JsonObject();
            body.addProperty("title", title);
            body.addProperty("message", message);
            return new Reply(code, body);
        }
    }

    /** One request: its path's variables, query and form fields, JSON body and the signed-in account. */
    static final class Call {
        final String method;
        final String path;
        final Map<String, String> vars = new HashMap<>();
        final Map<String, String> query = new HashMap<>();
        final Map<String, String> form = new HashMap<>();
        JsonElement json;
        /** The body as it came (a text/plain body is not JSON). */
        String text = "";
        JsonObject account;
        final HttpExchange exchange;

        Call(HttpExchange exchange) {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.path = exchange.getRequestURI().getRawPath();
        }

        /** A path variable, query or form field, or a member of the JSON body, in that order. */
        String get(String name) {
            if (vars.containsKey(name)) return vars.get(name);
            if (query.containsKey(name)) return query.get(name);
            if (form.containsKey(name)) return form.get(name);
            if (json != null && json.isJsonObject()) {
                JsonElement value = json.getAsJsonObject().get(name);
                if (value != null && !value.isJsonNull()) return value.isJsonPrimitive() ? value.getAsString() : value.toString();
            }
            return null;
        }

        String get(String name, String otherwise) {
            String value = get(name);
            return value == null || value.isEmpty() ? otherwise : value;
        }

        long id(String name) {
            return Long.parseLong(get(name));
        }

        JsonObject body() {
            return json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }
    }

    private record Route(String method, Pattern pattern, List<String> names, Handler handler) {
    }

    private final List<Route> routes = new ArrayList<>();
    final Store store;

    Server(Store store) {
        this.store = store;
    }

    /** Serves [method] on [path], whose {name} parts are variables. */
    void on(String method, String path, Handler handler) {
        List<String> names = new ArrayList<>();
        Matcher m = Pattern.compile("\\{(\\w+)}").matcher(path);
        StringBuilder regex = new StringBuilder();
        int last = 0;
        while (m.find()) {
            regex.append(Pattern.quote(path.substring(last, m.start()))).append("([^/]+)");
            names.add(m.group(1));
            last = m.end();
        }
        regex.append(Pattern.quote(path.substring(last)));
        routes.add(new Route(method, Pattern.compile(regex.toString()), names, handler));
    }

    /** Serves a handler that needs a signed-in account (401 without one, as for an expired session). */
    void signedIn(String method, String path, Handler handler) {
        on(method, path, call -> call.account == null ? Reply.error(401, "Sessão expirada", "Entre na sua conta de novo.") : handler.handle(call));
    }

    private void serve(HttpExchange exchange) throws IOException {
        Call call = new Call(exchange);
        Reply reply;
        try {
            readRequest(call);
            reply = answer(call);
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.error(400, "Pedido inválido", String.valueOf(e.getMessage()));
        }
        byte[] bytes = reply.body == null ? new byte[0]
            : (reply.body instanceof String s ? s : GSON.toJson(reply.body)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        reply.headers.forEach((k, v) -> exchange.getResponseHeaders().set(k, v));
        int code = reply.code == 200 && reply.body == null ? 204 : reply.code;
        System.out.println(call.method + " " + call.path + (exchange.getRequestURI().getRawQuery() == null ? "" : "?" + exchange.getRequestURI().getRawQuery()) + " -> " + code);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        exchange.close();
    }

    private Reply answer(Call call) throws Exception {
        // A path without variables comes first: GET /api/order/funds is not GET /api/order/{id}.
        List<Route> ordered = new ArrayList<>(routes);
        ordered.sort(java.util.Comparator.comparingInt(r -> r.names.size()));
        for (Route route : ordered) {
            if (!route.method.equals(call.method)) continue;
            Matcher m = route.pattern.matcher(call.path);
            if (!m.matches()) continue;
            for (int i = 0; i < route.names.size(); i++) call.vars.put(route.names.get(i), decode(m.group(i + 1)));
            Object answer = route.handler.handle(call);
            return answer instanceof Reply r ? r : new Reply(200, answer);
        }
        return Reply.error(404, "Não encontrado", call.method + " " + call.path);
    }

    private void readRequest(Call call) throws IOException {
        parseForm(call.exchange.getRequestURI().getRawQuery(), call.query);
        String body = new String(call.exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String type = String.valueOf(call.exchange.getRequestHeaders().getFirst("Content-Type"));
        call.text = body;
        if (type.startsWith("application/x-www-form-urlencoded")) parseForm(body, call.form);
        else if (!body.isBlank() && !type.startsWith("text/plain")) call.json = JsonParser.parseString(body);
        String authorization = call.header("Authorization");
        if (authorization != null && authorization.startsWith("Bearer ")) call.account = store.accountOfToken(authorization.substring(7));
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) into.put(decode(pair), "");
            else into.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String text) {
        return URLDecoder.decode(text, StandardCharsets.UTF_8);
    }

    public static void main(String[] args) throws Exception {
        Path data = Path.of(args.length > 0 ? args[0] : "stubs/server/data.json");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
        Store store = new Store(JsonParser.parseString(Files.readString(data)).getAsJsonObject());
        Server server = new Server(store);
        Accounts.register(server);
        StreetParking.register(server);
        Payments.register(server);
        Services.register(server);
        Maintenance.register(server);
        Fuel.register(server);
        Vehicles.register(server);
        Garages.register(server);
        MonthlyParking.register(server);
        Tolls.register(server);
        HttpServer http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.createContext("/", server::serve);
        Insurance.register(server, http);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
        System.out.println("stand-in servers on http://localhost:" + port + "/ (data: " + data + ")");
    }

    // JSON helpers for the route files.

    static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) o.add((String) keysAndValues[i], GSON.toJsonTree(keysAndValues[i + 1]));
        return o;
    }

    static JsonArray array(Iterable<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }
}
