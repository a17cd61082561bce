/*
 * Stand-in for the store's product API (server side, not part of the app): a small HTTP server on
 * 127.0.0.1. GET /products/{asin}?locale=<language_COUNTRY> answers {"asin", "price", "currency",
 * "primeType"} from its own small catalogue (list prices in US dollars, Prime or not), the price
 * converted to the currency of the locale's country by its own rate table (rounded to the
 * currency's digits). A country it sells nothing in gets an empty currency and price 0; an ASIN
 * it does not know answers 404. The app's product data service is pointed at it with the system
 * property "contextualActions.productApi.endpoint".
 */
package com.amazon.mShop.contextualActions.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class ProductApiServer implements AutoCloseable {
    private static final Map<String, Object[]> CATALOGUE = new HashMap<>();
    private static final Map<String, Object[]> CURRENCIES = new HashMap<>();

    static {
        CATALOGUE.put("B00KETTLE1", new Object[]{"12.99", "PRIME"});
        CATALOGUE.put("B0000LAMP1", new Object[]{"8.49", ""});
        CATALOGUE.put("B0000DESK1", new Object[]{"149.00", "PRIME_FRESH"});
        CURRENCIES.put("US", new Object[]{"USD", "1", 2});
        CURRENCIES.put("GB", new Object[]{"GBP", "0.79", 2});
        CURRENCIES.put("DE", new Object[]{"EUR", "0.92", 2});
        CURRENCIES.put("FR", new Object[]{"EUR", "0.92", 2});
        CURRENCIES.put("IN", new Object[]{"INR", "83.2", 2});
        CURRENCIES.put("JP", new Object[]{"JPY", "151", 0});
    }

    private final HttpServer server;

    public ProductApiServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/products/", this::handle);
        server.start();
    }

    public String endpoint() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String asin = exchange.getRequestURI().getPath().substring("/products/".length());
        Object[] product = CATALOGUE.get(asin);
        if (!"GET".equals(exchange.getRequestMethod()) || product == null) {
            send(exchange, 404, "{\"message\":\"No product " + asin.replace("\"", "") + "\"}");
            return;
        }
        String country = "";
        String query = exchange.getRequestURI().getQuery();
        if (query != null && query.startsWith("locale=")) {
            String locale = query.substring("locale=".length());
            country = locale.contains("_") ? locale.substring(locale.indexOf('_') + 1) : "";
        }
        Object[] currency = CURRENCIES.get(country);
        String price = "0";
        String code = "";
        if (currency != null) {
            code = (String) currency[0];
            price = new BigDecimal((String) product[0]).multiply(new BigDecimal((String) currency[1]))
                    .setScale((Integer) currency[2], RoundingMode.HALF_UP).toPlainString();
        }
        send(exchange, 200, "{\"asin\":\"" + asin + "\",\"price\":" + price + ",\"currency\":\"" + code
                + "\",\"primeType\":\"" + product[1] + "\"}");
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
