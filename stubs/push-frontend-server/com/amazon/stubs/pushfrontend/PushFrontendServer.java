// Stand-in for the push frontend (notification subscriptions), which is not reachable here: an
// HTTP server on 127.0.0.1 under /pfe. "SetNotificationSubscriptions" stores the given
// subscription states of an application install id; "GetNotificationSubscriptions" answers all
// states stored for that id. Each call needs a non-empty "x-amz-access-token" header (401
// otherwise) and an application install id (400 otherwise).
package com.amazon.stubs.pushfrontend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class PushFrontendServer implements AutoCloseable {
    private final HttpServer server;
    private final Map<String, Map<String, Boolean>> subscriptions = new HashMap<>();

    public PushFrontendServer(final int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/pfe/GetNotificationSubscriptions", exchange -> handle(exchange, false));
        server.createContext("/pfe/SetNotificationSubscriptions", exchange -> handle(exchange, true));
        server.start();
    }

    /** The endpoint the app's "push.frontend.url" setting takes. */
    public String getEndpoint() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/pfe";
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(final HttpExchange exchange, final boolean set) throws IOException {
        final String token = exchange.getRequestHeaders().getFirst("x-amz-access-token");
        if (token == null || token.isEmpty()) {
            send(exchange, 401, new JsonObject());
            return;
        }
        final JsonObject body = JsonParser.parseReader(
                new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
        final JsonElement installId = body.get("applicationInstallId");
        if (installId == null || installId.isJsonNull() || installId.getAsString().isEmpty()) {
            send(exchange, 400, new JsonObject());
            return;
        }
        final JsonObject answer = new JsonObject();
        synchronized (subscriptions) {
            final Map<String, Boolean> states = subscriptions.computeIfAbsent(installId.getAsString(),
                    id -> new LinkedHashMap<>());
            if (set) {
                for (JsonElement item : body.getAsJsonArray("subscriptions")) {
                    final JsonObject subscription = item.getAsJsonObject();
                    states.put(subscription.get("subscriptionId").getAsString(),
                            subscription.get("subscribed").getAsBoolean());
                }
            } else {
                final JsonArray list = new JsonArray();
                for (Map.Entry<String, Boolean> state : states.entrySet()) {
                    final JsonObject subscription = new JsonObject();
                    subscription.addProperty("subscriptionId", state.getKey());
                    subscription.addProperty("subscribed", state.getValue());
                    list.add(subscription);
                }
                answer.add("subscriptions", list);
            }
        }
        send(exchange, 200, answer);
    }

    private static void send(final HttpExchange exchange, final int status, final JsonObject body) throws IOException {
        final byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
