// Stand-in routing for hard-coded https service URLs, for runs inside one JVM (tests): installs
// the https handler that sends routed URLs to local stand-in servers on 127.0.0.1 (see
// protocol.https.Handler) and keeps the routes in system properties, so every Robolectric
// sandbox of the JVM shares them with the one handler the JVM allows. Unrouted https URLs keep the
// JDK's handler.
package com.amazon.vsearch.stubs;

import com.amazon.vsearch.stubs.protocol.https.Handler;

import java.net.MalformedURLException;
import java.net.URL;

public final class LocalRoutes {
    private static final String INSTALLED = "localroutes.installed";

    private LocalRoutes() {
    }

    /** Sends https requests starting with {@code from} to {@code to} (the rest of the URL is kept). */
    public static synchronized void route(String from, String to) {
        System.setProperty(Handler.ROUTE + from, to);
        if (System.getProperty(INSTALLED) == null && System.getProperty("java.protocol.handler.pkgs") == null) {
            URL jdkHttps;
            try {
                jdkHttps = new URL("https://127.0.0.1/");
            } catch (MalformedURLException e) {
                throw new IllegalStateException(e);
            }
            URL.setURLStreamHandlerFactory(protocol -> "https".equals(protocol) ? new Handler(jdkHttps) : null);
        }
        System.setProperty(INSTALLED, "true");
    }

    public static void unroute(String from) {
        System.clearProperty(Handler.ROUTE + from);
    }
}
