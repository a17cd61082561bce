/*
 * Stand-in for the payment-instrument prefetch service (server side, not part of the app): a small
 * HTTP server on 127.0.0.1. POST /instruments/details takes
 * {"useCase":..., "instruments":[{"type":"UPI","vpa":"name@handle"} | {"type":"WALLET","walletId":...}]}
 * and answers each instrument's status worked out from the request and its own small tables
 * (known UPI handles and their banks; wallets and balances it holds).
 * POST /eligibility/instruments (header x-amz-access-token) answers which of the customer's UPI
 * handles may pay: every handle of a bank it knows, with the device signature it was registered
 * from; a customer without an Amazon Pay handle (@apl) gets the rule violation
 * NO_AMAZON_PAY_UPI_HANDLE. Without a token it redirects to the sign-in page.
 * Run alone: java -cp target/classes:<gson> com.amazon.mShop.kuber.server.PrefetchServer [port]
 */
package com.amazon.mShop.kuber.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class PrefetchServer {

    public static final int DEFAULT_PORT = 18094;

    private static final Map<String, String> UPI_HANDLE_BANKS = new HashMap<>();
    static {
        UPI_HANDLE_BANKS.put("okaxis", "Axis Bank");
        UPI_HANDLE_BANKS.put("okhdfcbank", "HDFC Bank");
        UPI_HANDLE_BANKS.put("oksbi", "State Bank of India");
        UPI_HANDLE_BANKS.put("ybl", "Yes Bank");
        UPI_HANDLE_BANKS.put("apl", "Axis Bank");
    }

    private final Map<String, Long> mWalletBalancesPaise = new HashMap<>();
    /** Customer (directed id) -> the customer's UPI handles: {vpa, device signature, creation time}. */
    private final Map<String, java.util.List<String[]>> mUpiHandles = new HashMap<>();
    private final HttpServer mServer;

    public PrefetchServer(int port) throws IOException {
        mWalletBalancesPaise.put("wallet-1001", 125050L);
        mWalletBalancesPaise.put("wallet-1002", 0L);
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.createContext("/instruments/details", this::details);
        mServer.createContext("/eligibility/instruments", this::eligibility);
    }

    /** Registers a UPI handle the customer created from the device deviceSignature. */
    public synchronized void addUpiHandle(String customerId, String vpa, String deviceSignature, long creationTime) {
        mUpiHandles.computeIfAbsent(customerId, k -> new java.util.ArrayList<>())
                .add(new String[] {vpa, deviceSignature, String.valueOf(creationTime)});
    }

    private synchronized void eligibility(HttpExchange exchange) throws IOException {
        final String token = exchange.getRequestHeaders().getFirst("x-amz-access-token");
        if (token == null) {
            exchange.getResponseHeaders().set("Location", "/ap/signin");
            final byte[] page = "<html><body>Sign in</body></html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(302, page.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(page);
            }
            return;
        }
        final JsonArray eligible = new JsonArray();
        boolean hasAmazonPayHandle = false;
        for (String[] handle : mUpiHandles.getOrDefault(customerOf(token), java.util.Collections.emptyList())) {
            final String bankHandle = handle[0].substring(handle[0].indexOf('@') + 1).toLowerCase(Locale.ROOT);
            hasAmazonPayHandle |= "apl".equals(bankHandle);
            final String bank = UPI_HANDLE_BANKS.get(bankHandle);
            if (bank == null) {
                continue;
            }
            final JsonObject details = new JsonObject();
            details.addProperty("deviceSignature", handle[1]);
            details.addProperty("creationTime", handle[2]);
            details.addProperty("issuingPsp", bank);
            final JsonObject instrument = new JsonObject();
            instrument.addProperty("vpa", handle[0]);
            instrument.add("upiInstrumentDetails", details);
            eligible.add(instrument);
        }
        final JsonObject upi = new JsonObject();
        upi.add("eligibleInstruments", eligible);
        if (!hasAmazonPayHandle) {
            final JsonObject violation = new JsonObject();
            violation.addProperty("ruleViolationType", "NO_AMAZON_PAY_UPI_HANDLE");
            upi.add("ruleViolation", violation);
        }
        final JsonObject map = new JsonObject();
        map.add("UPI", upi);
        final JsonObject response = new JsonObject();
        response.add("eligibleInstrumentsResponseMap", map);
        reply(exchange, 200, response.toString());
    }

    public void start() {
        mServer.start();
    }

    public void stop() {
        mServer.stop(0);
    }

    public String getUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    private void details(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            reply(exchange, 405, error("METHOD_NOT_ALLOWED"));
            return;
        }
        final JsonObject request;
        try (InputStream in = exchange.getRequestBody()) {
            final JsonElement parsed = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            if (!parsed.isJsonObject()) {
                reply(exchange, 400, error("INVALID_REQUEST"));
                return;
            }
            request = parsed.getAsJsonObject();
        } catch (RuntimeException e) {
            reply(exchange, 400, error("INVALID_REQUEST"));
            return;
        }
        final JsonArray instruments = request.has("instruments") && request.get("instruments").isJsonArray()
                ? request.getAsJsonArray("instruments") : new JsonArray();
        final JsonObject response = new JsonObject();
        response.addProperty("responseCode", instruments.size() == 0 ? "NO_INSTRUMENTS" : "SUCCESS");
        if (request.has("useCase")) {
            response.add("useCase", request.get("useCase"));
        }
        final JsonArray details = new JsonArray();
        for (JsonElement element : instruments) {
            details.add(detail(element.isJsonObject() ? element.getAsJsonObject() : new JsonObject()));
        }
        response.add("instruments", details);
        reply(exchange, 200, response.toString());
    }

    private JsonObject detail(JsonObject instrument) {
        final String type = string(instrument, "type").toUpperCase(Locale.ROOT);
        final JsonObject detail = new JsonObject();
        detail.addProperty("type", type);
        if ("UPI".equals(type)) {
            final String vpa = string(instrument, "vpa");
            detail.addProperty("vpa", vpa);
            final int at = vpa.indexOf('@');
            final String bank = at > 0 ? UPI_HANDLE_BANKS.get(vpa.substring(at + 1).toLowerCase(Locale.ROOT)) : null;
            detail.addProperty("status", at <= 0 ? "INVALID_VPA" : bank == null ? "UNSUPPORTED_HANDLE" : "ACTIVE");
            if (bank != null) {
                detail.addProperty("bankName", bank);
            }
        } else if ("WALLET".equals(type)) {
            final String walletId = string(instrument, "walletId");
            detail.addProperty("walletId", walletId);
            final Long balance = mWalletBalancesPaise.get(walletId);
            detail.addProperty("status", balance == null ? "NOT_FOUND" : balance > 0 ? "ACTIVE" : "INSUFFICIENT_BALANCE");
            if (balance != null) {
                detail.addProperty("balance", String.format(Locale.ROOT, "%d.%02d", balance / 100, balance % 100));
            }
        } else {
            detail.addProperty("status", "UNSUPPORTED");
        }
        return detail;
    }

    /** The customer an access token ("Atna|" + base64 of "directedId|key|expiry") was issued to; null if unreadable. */
    private static String customerOf(String token) {
        try {
            final String claims = new String(java.util.Base64.getUrlDecoder().decode(token.substring(token.indexOf('|') + 1)),
                    StandardCharsets.UTF_8);
            return claims.substring(0, claims.indexOf('|'));
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String string(JsonObject object, String name) {
        final JsonElement value = object.get(name);
        return value != null && value.isJsonPrimitive() ? value.getAsString() : "";
    }

    private static String error(String code) {
        final JsonObject error = new JsonObject();
        error.addProperty("responseCode", code);
        return error.toString();
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        final byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        final PrefetchServer server = new PrefetchServer(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        server.start();
        System.out.println("Prefetch stand-in on " + server.getUrl());
    }
}
