/*
 * Local stand-in of the app's JSON resource API, on 127.0.0.1 (JDK HTTP server), for the data
 * stream jobs and tests. It keeps a small catalogue and one cart per client id, and answers:
 *   GET  /experiences/home              type home.v1: title, a reference to the cart, and (when
 *                                        "include" names "deals") references to the deals
 *   GET  /experiences/cart              type cart.v1: the caller's items and their count
 *   POST /experiences/cart/items        body {"asin", "quantity"}: adds to the cart, answers cart.v1
 *   GET  /custom/oopaapicontract/deals/{asin}   type deal.v1: the catalogue entry
 * The accepted type comes from the Accept header (type="..."); a wrong type answers 406, an unknown
 * path 404, each with {"message"}. Every answer carries x-amz-rid and x-amzn-entity-type.
 */
package aapi.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LocalApiServer implements AutoCloseable {
    private static final Pattern ACCEPT_TYPE = Pattern.compile("type=\"([^\"]+)\"");
    private static final Map<String, String[]> CATALOGUE = new LinkedHashMap<>();

    static {
        CATALOGUE.put("B0001", new String[]{"Tea kettle", "1299"});
        CATALOGUE.put("B0002", new String[]{"Desk lamp", "849"});
    }

    private final ObjectMapper mapper = new ObjectMapper();
    private final HttpServer server;
    private final AtomicInteger requestIds = new AtomicInteger();
    private final Map<String, Map<String, Integer>> carts = new ConcurrentHashMap<>();
    private final List<String> requestLog = Collections.synchronizedList(new ArrayList<>());

    public LocalApiServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The endpoint to give the app's API session setting. */
    public String endpoint() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** "VERB path client-id" of each request received. */
    public List<String> requests() {
        synchronized (requestLog) {
            return new ArrayList<>(requestLog);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String rid = "RID" + requestIds.incrementAndGet();
        String path = exchange.getRequestURI().getPath();
        String client = exchange.getRequestHeaders().getFirst("x-amzn-client-id");
        requestLog.add(exchange.getRequestMethod() + " " + path + " " + client);
        String accept = exchange.getRequestHeaders().getFirst("Accept");
        Matcher matcher = ACCEPT_TYPE.matcher(accept == null ? "" : accept);
        String acceptType = matcher.find() ? matcher.group(1) : null;
        Set<String> include = param(exchange.getRequestURI().getRawQuery(), "include");
        Map<String, Integer> cart = carts.computeIfAbsent(client == null ? "" : client,
                key -> Collections.synchronizedMap(new LinkedHashMap<>()));
        try {
            String method = exchange.getRequestMethod();
            if ("GET".equals(method) && "/experiences/home".equals(path)) {
                respond(exchange, rid, acceptType, "home.v1", 200, home(include));
            } else if ("GET".equals(method) && "/experiences/cart".equals(path)) {
                respond(exchange, rid, acceptType, "cart.v1", 200, cart(cart));
            } else if ("POST".equals(method) && "/experiences/cart/items".equals(path)) {
                JsonNode body = mapper.readTree(readAll(exchange.getRequestBody()));
                String asin = body.path("asin").asText(null);
                if (asin == null || !CATALOGUE.containsKey(asin)) {
                    respond(exchange, rid, acceptType, "cart.v1", 400, message("Unknown asin " + asin));
                    return;
                }
                cart.merge(asin, Math.max(1, body.path("quantity").asInt(1)), Integer::sum);
                respond(exchange, rid, acceptType, "cart.v1", 200, cart(cart));
            } else if ("GET".equals(method) && path.startsWith("/custom/oopaapicontract/deals/")
                    && CATALOGUE.containsKey(path.substring(path.lastIndexOf('/') + 1))) {
                String asin = path.substring(path.lastIndexOf('/') + 1);
                ObjectNode deal = mapper.createObjectNode().put("identity", asin).put("asin", asin)
                        .put("title", CATALOGUE.get(asin)[0]).put("price", Integer.parseInt(CATALOGUE.get(asin)[1]));
                respond(exchange, rid, acceptType, "deal.v1", 200, deal);
            } else {
                respond(exchange, rid, null, null, 404, message("No resource " + method + " " + path));
            }
        } catch (RuntimeException e) {
            respond(exchange, rid, null, null, 500, message(String.valueOf(e.getMessage())));
        }
    }

    private ObjectNode home(Set<String> include) {
        ObjectNode home = mapper.createObjectNode().put("identity", "home").put("title", "Home");
        home.set("cart", reference("/experiences/cart", "cart.v1", "cart"));
        if (include.contains("deals")) {
            ArrayNode deals = home.putArray("deals");
            for (String asin : CATALOGUE.keySet()) {
                deals.add(reference("/custom/oopaapicontract/deals/" + asin, "deal.v1", asin));
            }
        }
        return home;
    }

    private ObjectNode cart(Map<String, Integer> cart) {
        ObjectNode node = mapper.createObjectNode().put("identity", "cart");
        ArrayNode items = node.putArray("items");
        int count = 0;
        int total = 0;
        synchronized (cart) {
            for (Map.Entry<String, Integer> item : cart.entrySet()) {
                items.addObject().put("asin", item.getKey()).put("quantity", item.getValue());
                count += item.getValue();
                total += item.getValue() * Integer.parseInt(CATALOGUE.get(item.getKey())[1]);
            }
        }
        return node.put("count", count).put("total", total);
    }

    private ObjectNode reference(String url, String type, String identity) {
        ObjectNode ref = mapper.createObjectNode();
        ObjectNode resource = ref.putObject("resource");
        resource.put("url", url);
        resource.putArray("promises").addObject().put("type", type).put("identity", identity);
        return ref;
    }

    private ObjectNode message(String message) {
        return mapper.createObjectNode().put("message", message);
    }

    private void respond(HttpExchange exchange, String rid, String acceptType, String type, int status,
                         JsonNode body) throws IOException {
        if (status < 400 && acceptType != null && !acceptType.equals(type)) {
            status = 406;
            body = message("Resource is " + type + ", not " + acceptType);
            type = null;
        }
        byte[] bytes = mapper.writeValueAsBytes(body);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.getResponseHeaders().add("x-amz-rid", rid);
        if (type != null) {
            exchange.getResponseHeaders().add("x-amzn-entity-type", type);
        }
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Set<String> param(String query, String name) throws IOException {
        Set<String> values = new HashSet<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(name + "=")) {
                    values.addAll(Arrays.asList(URLDecoder.decode(pair.substring(name.length() + 1), "UTF-8").split(",")));
                }
            }
        }
        return values;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        return in.readAllBytes();
    }
}
