/*
 * Local stand-in of the miniTV video origin on 127.0.0.1: for each title of its small catalogue it
 * answers GET /minitv/{title}/manifest.mpd with a DASH manifest computed from the title (duration,
 * two video qualities, audio in English and Hindi, WebVTT subtitles in both). Media segments are
 * not held: the host's players here have no decoders, so they read the manifest only. Unknown
 * titles answer 404.
 */
package com.amazon.stubs.minitv;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MiniTVStreamServer implements AutoCloseable {
    private static final Pattern MANIFEST = Pattern.compile("/minitv/([a-z0-9-]+)/manifest\\.mpd");
    private static final Map<String, Integer> CATALOGUE = new LinkedHashMap<>();

    static {
        // Title and its length in seconds.
        CATALOGUE.put("trailer-1", 30);
        CATALOGUE.put("episode-42", 95);
    }

    private final HttpServer server;

    public MiniTVStreamServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** URL of a title's manifest. */
    public String manifestUrl(String title) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/minitv/" + title + "/manifest.mpd";
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Matcher matcher = MANIFEST.matcher(exchange.getRequestURI().getPath());
        Integer seconds = matcher.matches() ? CATALOGUE.get(matcher.group(1)) : null;
        if (seconds == null || !"GET".equals(exchange.getRequestMethod())) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = manifest(seconds).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/dash+xml");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static String manifest(int seconds) {
        StringBuilder mpd = new StringBuilder()
                .append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n")
                .append("<MPD xmlns=\"urn:mpeg:dash:schema:mpd:2011\" type=\"static\" minBufferTime=\"PT2S\"")
                .append(" profiles=\"urn:mpeg:dash:profile:isoff-on-demand:2011\" mediaPresentationDuration=\"PT")
                .append(seconds).append("S\">\n<Period id=\"0\" start=\"PT0S\">\n")
                .append("<AdaptationSet id=\"0\" contentType=\"video\" mimeType=\"video/mp4\" segmentAlignment=\"true\">\n");
        int[][] qualities = {{640, 360, 800000}, {1280, 720, 2400000}};
        for (int[] quality : qualities) {
            mpd.append("<Representation id=\"video-").append(quality[1]).append("p\" codecs=\"avc1.64001f\" width=\"")
                    .append(quality[0]).append("\" height=\"").append(quality[1]).append("\" bandwidth=\"")
                    .append(quality[2]).append("\"><SegmentTemplate timescale=\"1000\" duration=\"4000\"")
                    .append(" initialization=\"video-").append(quality[1]).append("p/init.mp4\" media=\"video-")
                    .append(quality[1]).append("p/$Number$.m4s\" startNumber=\"1\"/></Representation>\n");
        }
        mpd.append("</AdaptationSet>\n");
        int id = 1;
        for (String language : new String[]{"en", "hi"}) {
            mpd.append("<AdaptationSet id=\"").append(id++).append("\" contentType=\"audio\" mimeType=\"audio/mp4\" lang=\"")
                    .append(language).append("\"><Representation id=\"audio-").append(language)
                    .append("\" codecs=\"mp4a.40.2\" audioSamplingRate=\"48000\" bandwidth=\"128000\">")
                    .append("<SegmentTemplate timescale=\"1000\" duration=\"4000\" initialization=\"audio-")
                    .append(language).append("/init.mp4\" media=\"audio-").append(language)
                    .append("/$Number$.m4s\" startNumber=\"1\"/></Representation></AdaptationSet>\n");
        }
        for (String language : new String[]{"en", "hi"}) {
            mpd.append("<AdaptationSet id=\"").append(id++).append("\" contentType=\"text\" mimeType=\"text/vtt\" lang=\"")
                    .append(language).append("\"><Representation id=\"subtitles-").append(language)
                    .append("\" bandwidth=\"256\"><BaseURL>subtitles-").append(language)
                    .append(".vtt</BaseURL></Representation></AdaptationSet>\n");
        }
        return mpd.append("</Period>\n</MPD>\n").toString();
    }
}
