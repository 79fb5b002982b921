/*
 * Stand-in for a Nightscout server, which no registry serves: a small HTTPS server on this
 * machine's loopback address, on a port the system picks, that holds the glucose entries it is
 * given and answers the entries API as ReadingsClient queries it: GET /api/v1/entries.json or
 * /api/v1/entries/sgv.json with count (default 10) and the find[dateString][$gte] / [$lt] window,
 * newest first, for a request whose API-SECRET header is the SHA-1 hex of its API secret (else
 * 401). Its key and self-signed certificate (for the loopback address) are made at start with the
 * JDK's keytool; a client trusts it through certificate().
 */
package nightscout;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;

public final class NightscoutServer implements AutoCloseable {
    private final HttpsServer server;
    private final X509Certificate certificate;
    private final String apiSecretHash;
    private final List<JSONObject> entries = new ArrayList<>();
    /** Path and query of every request received, in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    public NightscoutServer(String apiSecret) throws Exception {
        apiSecretHash = sha1Hex(apiSecret);
        InetAddress loopback = InetAddress.getLoopbackAddress();
        char[] password = Long.toHexString(new SecureRandom().nextLong()).toCharArray();
        File dir = Files.createTempDirectory("nightscout").toFile();
        File storeFile = new File(dir, "server.p12");
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool",
                "-genkeypair", "-alias", "nightscout", "-keyalg", "EC", "-groupname", "secp256r1",
                "-dname", "CN=" + loopback.getHostAddress(), "-ext", "SAN=ip:" + loopback.getHostAddress(),
                "-validity", "2", "-storetype", "PKCS12", "-keystore", storeFile.getPath(),
                "-storepass", new String(password), "-keypass", new String(password))
                .redirectErrorStream(true).start();
        byte[] output = keytool.getInputStream().readAllBytes();
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool failed: " + new String(output, StandardCharsets.UTF_8));
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(storeFile)) {
            keyStore.load(in, password);
        }
        storeFile.delete();
        dir.delete();
        certificate = (X509Certificate) keyStore.getCertificate("nightscout");
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(loopback, 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        // Only the entries API is served; Nightscout's other APIs, such as treatments and status,
        // get 404 here.
        server.createContext("/api/v1/entries", this::handle);
        server.start();
    }

    /** The base URL a credential names to reach this server. */
    public String baseUrl() {
        InetAddress address = server.getAddress().getAddress();
        String host = address.getHostAddress();
        return "https://" + (host.contains(":") ? "[" + host + "]" : host) + ":" + server.getAddress().getPort();
    }

    /** The server's self-signed certificate, for a client's trust store. */
    public X509Certificate certificate() {
        return certificate;
    }

    /** Stores one sgv entry, as an uploader would. */
    public synchronized void addEntry(long dateMillis, int sgv, String direction) {
        try {
            // _id is the date in hex, not a database object id as in Nightscout, so two entries
            // stored at the same millisecond share one _id.
            entries.add(new JSONObject().put("_id", Long.toHexString(dateMillis)).put("type", "sgv")
                    .put("sgv", sgv).put("direction", direction).put("date", dateMillis)
                    .put("dateString", Instant.ofEpochMilli(dateMillis).toString()));
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getRawQuery();
            requests.add(path + (query == null ? "" : "?" + query));
            if (!path.equals("/api/v1/entries.json") && !path.equals("/api/v1/entries/sgv.json")) {
                respond(exchange, 404, "{\"status\":404,\"message\":\"Not found\"}");
            } else if (!exchange.getRequestMethod().equals("GET")) {
                respond(exchange, 405, "{\"status\":405,\"message\":\"Method not allowed\"}");
            } else if (!apiSecretHash.equalsIgnoreCase(String.valueOf(exchange.getRequestHeaders().getFirst("API-SECRET")))) {
                respond(exchange, 401, "{\"status\":401,\"message\":\"Unauthorized\"}");
            } else {
                respond(exchange, 200, select(parameters(query)).toString());
            }
        } catch (RuntimeException e) {
            respond(exchange, 400, "{\"status\":400,\"message\":\"Bad request\"}");
        } finally {
            exchange.close();
        }
    }

    private synchronized JSONArray select(Map<String, String> parameters) {
        // Only count and the two dateString bounds are read; any other find filter that Nightscout
        // applies to the entries API, such as find[sgv], is ignored here.
        int count = Integer.parseInt(parameters.getOrDefault("count", "10"));
        String from = parameters.get("find[dateString][$gte]");
        String to = parameters.get("find[dateString][$lt]");
        List<JSONObject> sorted = new ArrayList<>(entries);
        sorted.sort((a, b) -> Long.compare(b.optLong("date"), a.optLong("date")));
        JSONArray answer = new JSONArray();
        for (JSONObject entry : sorted) {
            Instant at = Instant.ofEpochMilli(entry.optLong("date"));
            if (answer.length() < count && (from == null || !at.isBefore(Instant.parse(from)))
                    && (to == null || at.isBefore(Instant.parse(to)))) {
                answer.put(entry);
            }
        }
        return answer;
    }

    private static Map<String, String> parameters(String rawQuery) {
        Map<String, String> parameters = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                parameters.put(URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), StandardCharsets.UTF_8),
                        equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return parameters;
    }

    private static void respond(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String sha1Hex(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b & 255));
        }
        return hex.toString();
    }
}
