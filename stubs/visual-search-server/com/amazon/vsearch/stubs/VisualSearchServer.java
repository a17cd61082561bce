// Stand-in for the visual-search service (POST <server>/search/<service>, JSON with the picture as
// base64 JPEG and the client account): finds the object in the picture (the pixels that differ
// from the border colour), names its main colour and answers
//   {"query": "<colour>", "color": "<colour>", "boxes": [{"x","y","w","h"}], "decryptionKey": ""}
// (no protected parts, so the key is empty); a picture with no object gets an empty query. A
// request without an account is refused (401). It listens on the address of the setting the app
// reads, "vsearch.server.url" (default http://127.0.0.1:8089), and keeps the requests it got.
package com.amazon.vsearch.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

public final class VisualSearchServer {
    private static final String[] NAMES = {"black", "white", "grey", "red", "orange", "yellow", "green", "blue", "purple", "pink"};
    private final HttpServer http;
    private final List<JSONObject> requests = Collections.synchronizedList(new ArrayList<>());

    private VisualSearchServer(HttpServer http) {
        this.http = http;
    }

    public static VisualSearchServer start() throws IOException {
        URI address = URI.create(System.getProperty("vsearch.server.url", "http://127.0.0.1:8089"));
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", address.getPort()), 0);
        VisualSearchServer server = new VisualSearchServer(http);
        http.createContext("/search/", server::handle);
        http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    /** The request bodies received so far, by service path, e.g. "stylesnap". */
    public List<JSONObject> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            request.put("service", exchange.getRequestURI().getPath().substring("/search/".length()));
            requests.add(request);
            if (request.optString("username").isEmpty()) {
                reply(exchange, 401, "{\"error\":\"UNAUTHORIZED\"}");
                return;
            }
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(request.getString("image"))));
            if (image == null) {
                reply(exchange, 400, "{\"error\":\"BAD_IMAGE\"}");
                return;
            }
            reply(exchange, 200, answer(image).toString());
        } catch (JSONException | IllegalArgumentException e) {
            reply(exchange, 400, "{\"error\":\"BAD_REQUEST\"}");
        }
    }

    static JSONObject answer(BufferedImage image) throws JSONException {
        int background = image.getRGB(0, 0);
        long r = 0, g = 0, b = 0, n = 0;
        int left = image.getWidth(), top = image.getHeight(), right = -1, bottom = -1;
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int rgb = image.getRGB(x, y);
                if (distance(rgb, background) < 60) {
                    continue;
                }
                r += (rgb >> 16) & 0xff;
                g += (rgb >> 8) & 0xff;
                b += rgb & 0xff;
                n++;
                left = Math.min(left, x);
                top = Math.min(top, y);
                right = Math.max(right, x);
                bottom = Math.max(bottom, y);
            }
        }
        JSONObject answer = new JSONObject().put("decryptionKey", "");
        JSONArray boxes = new JSONArray();
        if (n == 0) {
            return answer.put("query", "").put("boxes", boxes);
        }
        String colour = name((int) (r / n), (int) (g / n), (int) (b / n));
        boxes.put(new JSONObject().put("x", left).put("y", top).put("w", right - left + 1).put("h", bottom - top + 1));
        return answer.put("query", colour).put("color", colour).put("boxes", boxes);
    }

    private static int distance(int a, int b) {
        return Math.abs(((a >> 16) & 0xff) - ((b >> 16) & 0xff)) + Math.abs(((a >> 8) & 0xff) - ((b >> 8) & 0xff))
                + Math.abs((a & 0xff) - (b & 0xff));
    }

    /** The name of the nearest of a few reference colours. */
    static String name(int r, int g, int b) {
        int[][] refs = {{0, 0, 0}, {255, 255, 255}, {128, 128, 128}, {220, 30, 30}, {255, 140, 0}, {240, 220, 30},
                {30, 160, 50}, {30, 60, 220}, {130, 40, 160}, {255, 150, 200}};
        int best = 0;
        long bestDistance = Long.MAX_VALUE;
        for (int i = 0; i < refs.length; i++) {
            long d = (long) (r - refs[i][0]) * (r - refs[i][0]) + (long) (g - refs[i][1]) * (g - refs[i][1])
                    + (long) (b - refs[i][2]) * (b - refs[i][2]);
            if (d < bestDistance) {
                bestDistance = d;
                best = i;
            }
        }
        return NAMES[best];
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
