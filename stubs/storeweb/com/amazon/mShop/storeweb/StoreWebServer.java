// Stand-in for the store's web site and the outside pages the app's jobs open: a small local
// HTTPS server on 127.0.0.1 whose pages are computed from the request (path, query, POST body).
// The app's store host is pointed at it with the system property "mshop.store.host"
// (host:port, set by start()); no run or test reaches a real host.
package com.amazon.mShop.storeweb;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public final class StoreWebServer {
    public static final String STORE_HOST_PROPERTY = "mshop.store.host";
    public static final String PORT_PROPERTY = "mshop.stub.web.port";
    private static final char[] PASSWORD = "storeweb".toCharArray();

    private final HttpsServer server;
    private final SSLContext sslContext;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    private StoreWebServer(HttpsServer server, SSLContext sslContext) {
        this.server = server;
        this.sslContext = sslContext;
    }

    /**
     * Starts the server on a free port with the key in the keystore resource, makes its
     * certificate the JVM's trusted one, and points the store host at it.
     */
    public static StoreWebServer start(String keystoreResource) throws Exception {
        return start(keystoreResource, 0);
    }

    /** Starts the server as above on the given port (0: a free one). */
    public static StoreWebServer start(String keystoreResource, int port) throws Exception {
        final KeyStore keyStore = KeyStore.getInstance("PKCS12");
        final File trustStore = File.createTempFile("storeweb", ".p12");
        trustStore.deleteOnExit();
        try (InputStream in = StoreWebServer.class.getClassLoader().getResourceAsStream(keystoreResource)) {
            if (in == null) {
                throw new IOException("No keystore " + keystoreResource);
            }
            Files.copy(in, trustStore.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        try (InputStream in = new FileInputStream(trustStore)) {
            keyStore.load(in, PASSWORD);
        }
        // Clients that make their own trust manager from the JVM's trust store (OkHttp) trust it too.
        System.setProperty("javax.net.ssl.trustStore", trustStore.getPath());
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty("javax.net.ssl.trustStorePassword", new String(PASSWORD));
        final KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, PASSWORD);
        final TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keyStore);
        final SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        SSLContext.setDefault(context);
        javax.net.ssl.HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());

        final HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(context));
        final StoreWebServer stub = new StoreWebServer(https, context);
        https.createContext("/", stub::handle);
        https.start();
        System.setProperty(STORE_HOST_PROPERTY, "127.0.0.1:" + stub.getPort());
        System.setProperty(PORT_PROPERTY, String.valueOf(stub.getPort()));
        return stub;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String url(String pathAndQuery) {
        return "https://127.0.0.1:" + getPort() + pathAndQuery;
    }

    public SSLContext getSslContext() {
        return sslContext;
    }

    /**
     * @return "METHOD path?query" of each request so far
     */
    public List<String> getRequests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public void stop() {
        server.stop(0);
        System.clearProperty(STORE_HOST_PROPERTY);
        System.clearProperty(PORT_PROPERTY);
        System.clearProperty("javax.net.ssl.trustStore");
        System.clearProperty("javax.net.ssl.trustStoreType");
        System.clearProperty("javax.net.ssl.trustStorePassword");
    }

    private void handle(HttpExchange exchange) throws IOException {
        final URI uri = exchange.getRequestURI();
        final String path = uri.getPath();
        final Map<String, String> query = parse(uri.getRawQuery());
        final String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        requests.add(exchange.getRequestMethod() + " " + uri);
        try {
            if (path.startsWith("/images/") && path.endsWith(".png")) {
                send(exchange, 200, "image/png", image(path.substring(8, path.length() - 4)));
            } else if (path.startsWith("/dp/")) {
                final String asin = segment(path, 1);
                send(exchange, 200, "text/html; charset=utf-8", page("Product " + asin,
                        meta("og:title", "Product " + asin)
                                + meta("og:image", url("/images/" + asin + ".png"))
                                + meta("og:description", "Details of product " + asin),
                        "<h1>Product " + asin + "</h1>"));
            } else if (path.startsWith("/article/")) {
                final String title = words(segment(path, 1));
                send(exchange, 200, "text/html; charset=utf-8", page(title + " | Blog",
                        meta("og:title", title), "<p>" + title + "</p>"));
            } else if (path.startsWith("/titled/")) {
                final String title = words(segment(path, 1));
                send(exchange, 200, "text/html; charset=utf-8", page(title, "", "<p>" + title + "</p>"));
            } else if (path.startsWith("/attr/")) {
                final String asin = segment(path, 1);
                send(exchange, 200, "text/html; charset=utf-8", page("Shared list",
                        meta("og:description", "Seen at https://www.amazon.com/dp/" + asin + " today"), ""));
            } else if (path.equals("/empty")) {
                send(exchange, 200, "text/html; charset=utf-8", page("", "", ""));
            } else if (path.equals("/redirect")) {
                exchange.getResponseHeaders().add("Location", query.getOrDefault("to", url("/")));
                send(exchange, 302, "text/plain", new byte[0]);
            } else if (path.equals("/s")) {
                final String keywords = query.getOrDefault("k", "");
                final StringBuilder results = new StringBuilder("<ul>");
                for (int i = 1; i <= 3; i++) {
                    results.append("<li><a href=\"/dp/").append(asin(keywords, i)).append("\">")
                            .append(escape(keywords)).append(" ").append(i).append("</a></li>");
                }
                send(exchange, 200, "text/html; charset=utf-8", page("Results for " + keywords, "", results.append("</ul>").toString()));
            } else if (path.startsWith("/apay/money-transfer/ping")) {
                exchange.getResponseHeaders().add("X-Cdn-Name", "local");
                exchange.getResponseHeaders().add("X-Cdn-Ip", "127.0.0.1");
                exchange.getResponseHeaders().add("X-Client-Ip", exchange.getRemoteAddress().getAddress().getHostAddress());
                send(exchange, 200, "text/plain", "pong".getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/apay/")) {
                final Map<String, String> form = parse(body);
                final StringBuilder fields = new StringBuilder("<h1>Payment</h1><dl>");
                for (Map.Entry<String, String> e : form.entrySet()) {
                    fields.append("<dt>").append(escape(e.getKey())).append("</dt><dd>").append(escape(e.getValue())).append("</dd>");
                }
                send(exchange, 200, "text/html; charset=utf-8", page("Payment " + path, "", fields.append("</dl>").toString()));
            } else if (path.startsWith("/missing") || path.endsWith("404.html")) {
                send(exchange, 404, "text/html; charset=utf-8", page("Not found", "", "<p>" + escape(path) + "</p>"));
            } else {
                final String title = "/".equals(path) || path.isEmpty() ? "Home" : words(path.substring(1).replace('/', ' '));
                send(exchange, 200, "text/html; charset=utf-8", page(title, "", "<p>" + escape(title) + "</p>"));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String segment(String path, int index) {
        final String[] parts = path.split("/");
        return parts.length > index + 1 ? parts[index + 1] : "";
    }

    private static String words(String slug) {
        return slug.replace('-', ' ').replace('_', ' ').trim();
    }

    /**
     * A stable product id for the i-th result of a search.
     */
    static String asin(String keywords, int i) {
        return String.format("B%09d", Math.abs((keywords + "#" + i).hashCode()) % 1_000_000_000);
    }

    private static String meta(String property, String content) {
        return "<meta property=\"" + property + "\" content=\"" + escape(content) + "\">";
    }

    private static byte[] page(String title, String head, String body) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title>" + head
                + "</head><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /**
     * A 64x64 image in a colour taken from the name.
     */
    static byte[] image(String name) throws IOException {
        final BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        final int rgb = new Color(name.hashCode() & 0xFFFFFF).getRGB();
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    static Map<String, String> parse(String raw) {
        final Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            final int eq = pair.indexOf('=');
            final String key = eq < 0 ? pair : pair.substring(0, eq);
            final String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }
}
