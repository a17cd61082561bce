// Stand-in for the scan-code resolve service (POST /eps/kcg/scan/code/resolve): decodes the code
// (base64url) and maps it to the page that handles it, or to an error for the user.
//   - UPI payment intent (upi://pay?pa=..&pn=..&am=..): the enter-amount page for that payee
//   - store short link (https://amzn.in/d/<id>): the store page https://www.amazon.in/d/<id>
//   - store page (https on amazon.in): the page itself
//   - anything else: errorCode UNSUPPORTED_CODE; no access token: errorCode UNAUTHORIZED (401)
// Every answer is computed from the request; the server keeps the requests it got.
package com.amazon.vsearch.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CodeResolveServer {
    public static final String SERVICE_PREFIX = "https://www.amazon.in/eps/kcg";
    private final HttpServer http;
    private final List<JSONObject> requests = Collections.synchronizedList(new ArrayList<>());

    private CodeResolveServer(HttpServer http) {
        this.http = http;
    }

    /** Starts on a free port of 127.0.0.1 and routes the service's https URL to it. */
    public static CodeResolveServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        CodeResolveServer server = new CodeResolveServer(http);
        http.createContext("/eps/kcg/scan/code/resolve", server::handle);
        http.start();
        LocalRoutes.route(SERVICE_PREFIX, "http://127.0.0.1:" + http.getAddress().getPort() + "/eps/kcg");
        return server;
    }

    public void stop() {
        LocalRoutes.unroute(SERVICE_PREFIX);
        http.stop(0);
    }

    /** The request bodies received so far. */
    public List<JSONObject> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                reply(exchange, 405, "{\"errorCode\":\"METHOD_NOT_ALLOWED\"}");
                return;
            }
            JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            requests.add(request);
            String token = exchange.getRequestHeaders().getFirst("x-amz-access-token");
            if (token == null || token.isEmpty()) {
                reply(exchange, 401, error("UNAUTHORIZED", "Please sign in and scan again.").toString());
                return;
            }
            String code = new String(Base64.getUrlDecoder().decode(request.optString("scanCodeValue").trim()), StandardCharsets.UTF_8);
            reply(exchange, 200, resolve(request.optString("scanCodeType"), code).toString());
        } catch (JSONException | IllegalArgumentException e) {
            reply(exchange, 400, "{\"errorCode\":\"BAD_REQUEST\"}");
        }
    }

    static JSONObject resolve(String codeType, String code) throws JSONException {
        String text = code.trim();
        URI uri;
        try {
            uri = new URI(text);
        } catch (Exception e) {
            uri = null;
        }
        String scheme = uri == null || uri.getScheme() == null ? "" : uri.getScheme().toLowerCase();
        String host = uri == null || uri.getHost() == null ? "" : uri.getHost().toLowerCase();
        if ("upi".equals(scheme) && text.startsWith("upi://pay?")) {
            Map<String, String> query = query(text.substring("upi://pay?".length()));
            if (query.containsKey("pa")) {
                StringBuilder page = new StringBuilder("https://amazonpay.amazon.in/scan-and-pay/enter-amount?payeeVpa=")
                        .append(encode(query.get("pa")));
                if (query.containsKey("pn")) {
                    page.append("&payeeName=").append(encode(query.get("pn")));
                }
                if (query.containsKey("am")) {
                    page.append("&amount=").append(encode(query.get("am")));
                }
                return new JSONObject().put("redirectUrl", page.toString());
            }
        }
        if ("https".equals(scheme) && "amzn.in".equals(host) && uri.getPath() != null && uri.getPath().length() > 1) {
            return new JSONObject().put("redirectUrl", "https://www.amazon.in" + uri.getPath());
        }
        if ("https".equals(scheme) && (host.equals("amazon.in") || host.endsWith(".amazon.in"))) {
            return new JSONObject().put("redirectUrl", text);
        }
        return error("UNSUPPORTED_CODE", "This " + ("SMILE_CODE".equals(codeType) ? "Smile code" : "QR code")
                + " is not supported. Please scan a payment QR code.");
    }

    private static Map<String, String> query(String query) {
        Map<String, String> values = new HashMap<>();
        for (String pair : query.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                values.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    private static String encode(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8).replace("+", "%20");
    }

    private static JSONObject error(String code, String message) throws JSONException {
        return new JSONObject().put("errorCode", code).put("errorMessageForUser", message);
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
