// Stand-in routing for hard-coded https service URLs: while a local server stand-in runs, https
// requests whose URL starts with a routed prefix go to that server over http on 127.0.0.1.
// Any other https URL is refused, so no run or test reaches a real host. Routes live in system
// properties ("localroutes.route.<prefix>" = "<local base>"), so every Robolectric sandbox of the
// JVM shares them with the one handler the JVM allows.
package com.amazon.vsearch.stubs;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

public final class LocalRoutes {
    private static final String PREFIX = "localroutes.route.";
    private static final String INSTALLED = "localroutes.installed";

    private LocalRoutes() {
    }

    /** Sends https requests starting with {@code from} to {@code to} (the rest of the URL is kept). */
    public static synchronized void route(String from, String to) {
        System.setProperty(PREFIX + from, to);
        if (System.getProperty(INSTALLED) == null) {
            URL.setURLStreamHandlerFactory(protocol -> "https".equals(protocol) ? new Handler() : null);
            System.setProperty(INSTALLED, "true");
        }
    }

    public static void unroute(String from) {
        System.clearProperty(PREFIX + from);
    }

    static String target(String url) {
        for (String key : System.getProperties().stringPropertyNames()) {
            if (key.startsWith(PREFIX) && url.startsWith(key.substring(PREFIX.length()))) {
                return System.getProperty(key) + url.substring(key.length() - PREFIX.length());
            }
        }
        return null;
    }

    static final class Handler extends URLStreamHandler {
        @Override
        protected URLConnection openConnection(URL url) throws IOException {
            String target = target(url.toString());
            if (target == null) {
                throw new IOException("no local stand-in for " + url + " (real hosts are not reached)");
            }
            return new URL(target).openConnection();
        }
    }
}
