/*
 * Local stand-in of the client-metrics log endpoint (Katal) on 127.0.0.1: accepts POST
 * /prod/v1/log with a {"logs": [...]} body, answers 400 to anything else, and keeps each accepted
 * log entry for reading back.
 */
package com.amazon.stubs.katal;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class KatalSink implements AutoCloseable {
    private final ObjectMapper mapper = new ObjectMapper();
    private final HttpServer server;
    private final List<JsonNode> logs = Collections.synchronizedList(new ArrayList<>());

    public KatalSink() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** scheme://host:port of the sink, for the app's host setting. */
    public String endpoint() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The log entries received so far. */
    public List<JsonNode> logs() {
        synchronized (logs) {
            return new ArrayList<>(logs);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 400;
        String answer = "{\"message\":\"expected POST /prod/v1/log with logs\"}";
        if ("POST".equals(exchange.getRequestMethod()) && "/prod/v1/log".equals(exchange.getRequestURI().getPath())) {
            try {
                JsonNode body = mapper.readTree(exchange.getRequestBody().readAllBytes());
                if (body.path("logs").isArray()) {
                    body.path("logs").forEach(logs::add);
                    status = 200;
                    answer = "{\"accepted\":" + body.path("logs").size() + "}";
                }
            } catch (IOException e) {
                answer = "{\"message\":\"not JSON\"}";
            }
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
