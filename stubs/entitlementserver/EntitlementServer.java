// Stand-in for the entitlement service, a sign-in service that is not rebuilt here: a small HTTP
// server on this machine. It signs in the readers listed in users.txt beside it, refusing wrong
// passwords, and answers each reader's entitlements from that file.
//
//   POST /signIn        form userName, password -> 200 {"token": ..., "userName": ...}, or 401
//   GET  /entitlements  [?token=...]            -> 200 [{"productId", "type", "subscriberId",
//                       "subscriberType"}, ...]: those of every reader ("*"), and the signed-in
//                       reader's; 401 for an unknown token
//
// Start: java -cp target/classes entitlementserver.EntitlementServer [port] [data file]
package entitlementserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class EntitlementServer {

    public static final int DEFAULT_PORT = 8089;
    public static final String DEFAULT_DATA = "stubs/entitlementserver/users.txt";
    private static final String EVERY_READER = "*";

    private final Map<String, String> _passwords = new HashMap<String, String>();
    private final Map<String, List<String[]>> _entitlements = new HashMap<String, List<String[]>>();
    private final Map<String, String> _signedIn = new ConcurrentHashMap<String, String>();
    private final HttpServer _server;

    public EntitlementServer(int port, Path data) throws IOException {
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            String[] fields = line.trim().split("\\s+");
            if (fields.length < 2 || fields[0].startsWith("#")) {
                continue;
            }
            _passwords.put(fields[0], fields[1]);
            List<String[]> entitlements = new ArrayList<String[]>();
            if (fields.length > 2) {
                for (String entitlement : fields[2].split(",")) {
                    entitlements.add((entitlement + "///").split("/", -1));
                }
            }
            _entitlements.put(fields[0], entitlements);
        }
        _server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        _server.createContext("/signIn", this::signIn);
        _server.createContext("/entitlements", this::entitlements);
    }

    public void start() {
        _server.start();
    }

    public void stop() {
        _server.stop(0);
    }

    private void signIn(HttpExchange exchange) throws IOException {
        Map<String, String> form = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String userName = form.get("userName");
        String password = _passwords.get(userName);
        if (userName == null || EVERY_READER.equals(userName) || password == null || !password.equals(form.get("password"))) {
            answer(exchange, 401, "Wrong user name or password");
            return;
        }
        String token = UUID.randomUUID().toString();
        _signedIn.put(token, userName);
        answer(exchange, 200, "{\"token\":\"" + token + "\",\"userName\":\"" + userName + "\"}");
    }

    private void entitlements(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String token = parse(query == null ? "" : query).get("token");
        List<String[]> entitlements = new ArrayList<String[]>(_entitlements.getOrDefault(EVERY_READER, List.of()));
        if (token != null) {
            String userName = _signedIn.get(token);
            if (userName == null) {
                answer(exchange, 401, "Not signed in");
                return;
            }
            entitlements.addAll(_entitlements.get(userName));
        }
        StringBuilder json = new StringBuilder("[");
        for (String[] entitlement : entitlements) {
            json.append(json.length() > 1 ? "," : "").append(String.format(
                    "{\"productId\":\"%s\",\"type\":\"%s\",\"subscriberId\":\"%s\",\"subscriberType\":\"%s\"}",
                    entitlement[0], entitlement[1], entitlement[2], entitlement[3]));
        }
        answer(exchange, 200, json.append("]").toString());
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> fields = new HashMap<String, String>();
        for (String field : form.split("&")) {
            int equals = field.indexOf('=');
            if (equals > 0) {
                fields.put(URLDecoder.decode(field.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(field.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        Path data = Paths.get(args.length > 1 ? args[1] : DEFAULT_DATA);
        new EntitlementServer(port, data).start();
        System.out.println("Entitlement service on http://localhost:" + port + "/ with " + data);
    }
}
