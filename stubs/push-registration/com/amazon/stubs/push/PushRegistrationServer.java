// Stand-in for the push registration service, which is not reachable here: an HTTP server on
// 127.0.0.1 under /mShop/service. "register" gives a device an application install id computed
// from its push token and device id (the same device and token get the same id); "update"
// accepts new information for a known install id only, with a sequence number above the last
// one (404 / 409 otherwise). Every accepted request body is kept.
package com.amazon.stubs.push;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PushRegistrationServer implements AutoCloseable {
    private final HttpServer server;
    private final Map<String, Integer> lastSequence = new HashMap<>();
    private final List<JsonObject> registrations = Collections.synchronizedList(new ArrayList<>());
    private final List<JsonObject> updates = Collections.synchronizedList(new ArrayList<>());

    public PushRegistrationServer(final int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/mShop/service/register", this::register);
        server.createContext("/mShop/service/update", this::update);
        server.start();
    }

    /** The base URL the app's "push.registration.url" setting takes. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/mShop/service";
    }

    public List<JsonObject> getRegistrations() {
        synchronized (registrations) {
            return new ArrayList<>(registrations);
        }
    }

    public List<JsonObject> getUpdates() {
        synchronized (updates) {
            return new ArrayList<>(updates);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void register(final HttpExchange exchange) throws IOException {
        final JsonObject body = read(exchange);
        final JsonObject push = body.getAsJsonObject("pushInformation");
        if (push == null || !push.has("deviceToken")) {
            answer(exchange, 400, "{\"error\":\"deviceToken missing\"}");
            return;
        }
        final JsonObject app = body.getAsJsonObject("applicationInformation");
        final String deviceId = app != null && app.has("deviceUniqueId") && app.getAsJsonObject("deviceUniqueId").has("value")
                ? app.getAsJsonObject("deviceUniqueId").get("value").getAsString() : "";
        final String installId = "aid-" + hash(push.get("deviceToken").getAsString() + "|" + deviceId).substring(0, 16);
        synchronized (this) {
            lastSequence.putIfAbsent(installId, 0);
        }
        registrations.add(body);
        answer(exchange, 200, "{\"applicationInstallId\":\"" + installId + "\"}");
    }

    private void update(final HttpExchange exchange) throws IOException {
        final JsonObject body = read(exchange);
        final String installId = body.has("applicationInstallId") ? body.get("applicationInstallId").getAsString() : null;
        final int sequence = body.has("sequenceNumber") ? body.get("sequenceNumber").getAsInt() : 0;
        synchronized (this) {
            final Integer last = installId == null ? null : lastSequence.get(installId);
            if (last == null) {
                answer(exchange, 404, "{\"error\":\"unknown applicationInstallId\"}");
                return;
            }
            if (sequence <= last) {
                answer(exchange, 409, "{\"error\":\"stale sequenceNumber\"}");
                return;
            }
            lastSequence.put(installId, sequence);
        }
        updates.add(body);
        answer(exchange, 200, "{\"status\":\"OK\"}");
    }

    private static JsonObject read(final HttpExchange exchange) throws IOException {
        return JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static void answer(final HttpExchange exchange, final int code, final String json) throws IOException {
        final byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String hash(final String text) {
        try {
            final StringBuilder hex = new StringBuilder();
            for (final byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
