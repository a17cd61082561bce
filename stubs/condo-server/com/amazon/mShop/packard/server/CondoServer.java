/*
 * Stand-in for the condo (customer delivery location) service (server side, not part of the app):
 * a small HTTP server on 127.0.0.1 that keeps, per customer (header x-amz-customer-id; none is a
 * guest), an address book and the address chosen for deliveries. Without a chosen address the
 * location is the one it guesses from the network (its default zip code).
 * GET  /glow/label?pageType=&storeContext=&pageURL=  the location label of the page: delivery lines
 *      from its zip-code table, the customer's location intent, whether the bar shows on the page
 *      (not on CHECKOUT) and whether a toaster may show (a saved address that is not chosen and
 *      whose suggestion was not dismissed).
 * POST /glow/toaster          the toaster for such a customer: suggests the first saved address,
 *      with a token that the dismiss and change-address calls must send (header anti-csrftoken).
 * POST /glow/toaster/dismiss  {stateKey}: the suggestion is not made again.
 * POST /glow/address/change   {addressId}: makes the saved address the delivery address (404 for
 *      an address the customer has not saved).
 * Run alone: java -cp target/classes:<gson> com.amazon.mShop.packard.server.CondoServer [port]
 */
package com.amazon.mShop.packard.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CondoServer implements AutoCloseable {
    public static final String CUSTOMER_HEADER = "x-amz-customer-id";
    public static final String CSRF_HEADER = "anti-csrftoken";
    static final String NETWORK_ZIP = "98109";
    static final String SUGGESTION_TOASTER = "ADDRESS_SUGGESTION";

    /** zip code -> {city, country code} */
    private static final Map<String, String[]> ZIPS = new HashMap<>();
    static {
        ZIPS.put("98109", new String[] {"Seattle", "US"});
        ZIPS.put("10001", new String[] {"New York", "US"});
        ZIPS.put("94103", new String[] {"San Francisco", "US"});
        ZIPS.put("10115", new String[] {"Berlin", "DE"});
    }

    private static final class Customer {
        final Map<String, String[]> addresses = new LinkedHashMap<>(); // id -> {name, zip}
        final Set<String> dismissed = new HashSet<>();
        String chosenAddressId;
        String csrfToken;
    }

    private final Map<String, Customer> customers = new HashMap<>();
    private final HttpServer server;

    /** Port 0 takes a free port. */
    public CondoServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/glow/label", this::label);
        server.createContext("/glow/toaster", this::toaster);
        server.createContext("/glow/address/change", this::changeAddress);
        server.start();
    }

    public String endpoint() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Saves an address (the addressee's name and a zip code of its table) in the customer's book. */
    public synchronized void addAddress(String customerId, String addressId, String name, String zip) {
        customer(customerId).addresses.put(addressId, new String[] {name, zip});
    }

    private Customer customer(String customerId) {
        return customers.computeIfAbsent(customerId == null ? "" : customerId, id -> new Customer());
    }

    private synchronized void label(HttpExchange exchange) throws IOException {
        if (!"GET".equals(exchange.getRequestMethod())) {
            send(exchange, 405, new JsonObject());
            return;
        }
        final Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        final Customer customer = customer(exchange.getRequestHeaders().getFirst(CUSTOMER_HEADER));
        final String[] chosen = customer.chosenAddressId == null ? null : customer.addresses.get(customer.chosenAddressId);
        final String zip = chosen == null ? NETWORK_ZIP : chosen[1];
        final String[] place = ZIPS.getOrDefault(zip, new String[] {zip, "US"});
        final String pageType = query.get("pageType");

        final JsonObject intent = new JsonObject();
        intent.addProperty("locationType", chosen == null ? "IP2LOCATION" : "ACCOUNT_ADDRESS");
        intent.addProperty("addressId", customer.chosenAddressId);
        intent.addProperty("zipCode", zip);
        intent.addProperty("countryCode", place[1]);

        final JsonObject label = new JsonObject();
        label.addProperty("deliveryShortLine", chosen == null
                ? "Deliver to " + place[0] + " " + zip
                : "Deliver to " + chosen[0] + " - " + place[0] + " " + zip);
        label.addProperty("deliveryLine1", "Deliver to " + (chosen == null ? place[0] : chosen[0]));
        label.addProperty("deliveryLine2", place[0] + " " + zip);
        label.add("customerIntent", intent);
        label.addProperty("storeContext", query.get("storeContext"));
        label.addProperty("pageURL", query.get("pageURL"));
        label.addProperty("validationToken", Integer.toHexString((customer.hashCode() + zip).hashCode()));
        label.addProperty("glowShouldBeVisible", !"CHECKOUT".equals(pageType));
        label.addProperty("blacklistedPage", "CHECKOUT".equals(pageType));
        label.addProperty("toasterEligible", suggestion(customer) != null);
        label.addProperty("launchAutoGPSFlow", false);
        label.addProperty("launchAutoGPSFlowTimeExpirationByHour", 24);
        send(exchange, 200, label);
    }

    /** The saved address to suggest: the first one, when none is chosen and the suggestion was not dismissed. */
    private static String suggestion(Customer customer) {
        if (customer.chosenAddressId != null || customer.addresses.isEmpty()
                || customer.dismissed.contains(SUGGESTION_TOASTER)) {
            return null;
        }
        return customer.addresses.keySet().iterator().next();
    }

    private synchronized void toaster(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            send(exchange, 405, new JsonObject());
            return;
        }
        final Customer customer = customer(exchange.getRequestHeaders().getFirst(CUSTOMER_HEADER));
        if ("/glow/toaster/dismiss".equals(exchange.getRequestURI().getPath())) {
            final JsonObject body = body(exchange);
            if (!validToken(exchange, customer)) {
                send(exchange, 403, new JsonObject());
                return;
            }
            customer.dismissed.add(body.has("stateKey") ? body.get("stateKey").getAsString() : SUGGESTION_TOASTER);
            final JsonObject answer = new JsonObject();
            answer.addProperty("dismissed", body.has("toasterType") ? body.get("toasterType").getAsString() : null);
            send(exchange, 200, answer);
            return;
        }
        final JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        final String addressId = suggestion(customer);
        if (addressId != null) {
            if (customer.csrfToken == null) {
                customer.csrfToken = UUID.randomUUID().toString();
            }
            final String[] address = customer.addresses.get(addressId);
            final String[] place = ZIPS.getOrDefault(address[1], new String[] {address[1], "US"});
            final JsonObject toaster = new JsonObject();
            toaster.addProperty("type", SUGGESTION_TOASTER);
            toaster.addProperty("message", "Deliver to your saved address: " + address[0] + ", " + place[0] + " " + address[1] + "?");
            toaster.addProperty("blocking", false);
            toaster.addProperty("csrfToken", customer.csrfToken);
            toaster.add("dismissAction", action("DISMISS", "Not now", null));
            toaster.add("submitAction", action("SET_ADDRESS", "Change address", addressId));
            answer.add("toaster", toaster);
        }
        send(exchange, 200, answer);
    }

    private static JsonObject action(String type, String text, String addressId) {
        final JsonObject params = new JsonObject();
        params.addProperty("stateKey", SUGGESTION_TOASTER);
        if (addressId != null) {
            params.addProperty("addressID", addressId);
        }
        final JsonObject action = new JsonObject();
        action.addProperty("type", type);
        action.addProperty("text", text);
        action.add("params", params);
        return action;
    }

    private synchronized void changeAddress(HttpExchange exchange) throws IOException {
        final Customer customer = customer(exchange.getRequestHeaders().getFirst(CUSTOMER_HEADER));
        final JsonObject body = body(exchange);
        if (!"POST".equals(exchange.getRequestMethod()) || !validToken(exchange, customer)) {
            send(exchange, 403, new JsonObject());
            return;
        }
        final String addressId = body.has("addressId") ? body.get("addressId").getAsString() : null;
        if (addressId == null || !customer.addresses.containsKey(addressId)) {
            send(exchange, 404, new JsonObject());
            return;
        }
        customer.chosenAddressId = addressId;
        final JsonObject answer = new JsonObject();
        answer.addProperty("addressId", addressId);
        send(exchange, 200, answer);
    }

    private static boolean validToken(HttpExchange exchange, Customer customer) {
        return customer.csrfToken != null && customer.csrfToken.equals(exchange.getRequestHeaders().getFirst(CSRF_HEADER));
    }

    private static JsonObject body(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            final String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        }
    }

    private static Map<String, String> query(String rawQuery) {
        final Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                final int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, JsonObject body) throws IOException {
        final byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        final CondoServer server = new CondoServer(args.length > 0 ? Integer.parseInt(args[0]) : 18470);
        System.out.println("condo server on " + server.endpoint());
    }
}
