/*
 * Stand-in for the runtime config server (server side, not part of the app): a small HTTP server
 * on 127.0.0.1 that the app's setting com.amazon.mShop.runtimeconfig.server points at.
 * GET /<config name> answers the config's JSON text; a name it does not hold gets 404.
 * It holds the store finder's configs (com.amazon.mshop.f3.storefinder.<prod|mbp|dev>.v1), each
 * computed on request from its store table (brand, store region id, latitude, longitude, and a
 * radius where a store has its own) and its finder settings (radius, accuracy threshold and
 * offsets in metres, times in seconds), and the smart intent's config
 * (com.amazon.mshop.kubersmartintent.prod.v1: smart intent on, the app's defaults for the rest),
 * whose settings can be set (setSmartIntentSetting). Every request line is kept for reading back.
 * Run alone: java -cp target/classes:<gson> com.amazon.mShop.runtimeconfig.server.RuntimeConfigServer [port]
 */
package com.amazon.mShop.runtimeconfig.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class RuntimeConfigServer implements AutoCloseable {
    static final Pattern STORE_FINDER_CONFIG = Pattern.compile("com\\.amazon\\.mshop\\.f3\\.storefinder\\.(prod|mbp|dev)\\.v1");
    static final String SMART_INTENT_CONFIG = "com.amazon.mshop.kubersmartintent.prod.v1";

    /** The finder settings the stores share. */
    private static final Map<String, Double> FINDER_SETTINGS = new LinkedHashMap<>();
    static {
        FINDER_SETTINGS.put("defaultRadius", 50.0);
        FINDER_SETTINGS.put("defaultAccuracyThreshold", 30.0);
        FINDER_SETTINGS.put("defaultLowerAccuracyOffset", 40.0);
        FINDER_SETTINGS.put("defaultHighAccuracyOffset", 20.0);
        FINDER_SETTINGS.put("defaultMaxStoreDistance", 500.0);
        FINDER_SETTINGS.put("defaultWaitTimeInSeconds", 1800.0);
        FINDER_SETTINGS.put("secondsToStaleness", 120.0);
        FINDER_SETTINGS.put("reducedSecondsToStaleness", 600.0);
    }

    private static final class Store {
        final String brandId;
        final String storeRegionId;
        final double latitude;
        final double longitude;
        final Double radius;

        Store(String brandId, String storeRegionId, double latitude, double longitude, Double radius) {
            this.brandId = brandId;
            this.storeRegionId = storeRegionId;
            this.latitude = latitude;
            this.longitude = longitude;
            this.radius = radius;
        }
    }

    private final List<Store> stores = new ArrayList<>();
    private final JsonObject smartIntentConfig = new JsonObject();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer server;

    /** Port 0 takes a free port. */
    public RuntimeConfigServer(int port) throws IOException {
        stores.add(new Store("GROCER7", "sea-lake-union", 47.6219, -122.3371, null));
        stores.add(new Store("GROCER7", "sea-capitol-hill", 47.6235, -122.3190, 80.0));
        stores.add(new Store("GROCER7", "nyc-chelsea", 40.7465, -73.9992, null));
        smartIntentConfig.addProperty("smartIntentEnabled", true);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** http://127.0.0.1:port, for the app's setting. */
    public String endpoint() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Request lines received so far ("GET /com.amazon..."). */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /**
     * Sets one setting of the smart intent's config to a JSON value (true, 6, ["Axis Bank"]; other
     * text is taken as a string).
     */
    public void setSmartIntentSetting(String key, String value) {
        JsonElement parsed;
        try {
            parsed = JsonParser.parseString(value);
        } catch (JsonParseException e) {
            parsed = new JsonPrimitive(value);
        }
        synchronized (smartIntentConfig) {
            smartIntentConfig.add(key, parsed);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
        final String name = URLDecoder.decode(exchange.getRequestURI().getPath().substring(1), "UTF-8");
        final boolean smartIntent = SMART_INTENT_CONFIG.equals(name);
        if (!"GET".equals(exchange.getRequestMethod()) || !(smartIntent || STORE_FINDER_CONFIG.matcher(name).matches())) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        final String config;
        synchronized (smartIntentConfig) {
            config = smartIntent ? smartIntentConfig.toString() : storeFinderConfig().toString();
        }
        final byte[] body = config.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject storeFinderConfig() {
        final JsonObject config = new JsonObject();
        for (Map.Entry<String, Double> setting : FINDER_SETTINGS.entrySet()) {
            config.addProperty(setting.getKey(), setting.getValue());
        }
        final JsonArray list = new JsonArray();
        for (Store store : stores) {
            final JsonObject entry = new JsonObject();
            entry.addProperty("brandId", store.brandId);
            entry.addProperty("storeRegionId", store.storeRegionId);
            final JsonArray location = new JsonArray();
            location.add(store.latitude);
            location.add(store.longitude);
            entry.add("location", location);
            if (store.radius != null) {
                entry.addProperty("radius", store.radius);
            }
            list.add(entry);
        }
        config.add("stores", list);
        return config;
    }

    @Override
    public void close() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        final RuntimeConfigServer server = new RuntimeConfigServer(args.length > 0 ? Integer.parseInt(args[0]) : 18490);
        System.out.println("runtime config server on " + server.endpoint());
    }
}
