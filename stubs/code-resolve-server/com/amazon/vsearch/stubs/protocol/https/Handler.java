// Stand-in routing for hard-coded https service URLs (no real host is reached): an https URL that
// starts with a routed prefix is sent over http to the local stand-in server for it; the
// code-resolve stand-in is started on its first request. Any other https URL goes to the JDK's own
// https handler when one was given (tests: other parts' local https servers), else is refused.
// Routes are system properties ("localroutes.route.<prefix>" = "<local base URL>").
// A run selects this handler with -Djava.protocol.handler.pkgs=com.amazon.vsearch.stubs.protocol;
// tests install it through LocalRoutes.
package com.amazon.vsearch.stubs.protocol.https;

import com.amazon.vsearch.stubs.CodeResolveServer;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

public class Handler extends URLStreamHandler {
    public static final String ROUTE = "localroutes.route.";
    private final URL fallback;

    public Handler() {
        this(null);
    }

    /** @param fallback an https URL made with the JDK's handler, which unrouted URLs then use */
    public Handler(URL fallback) {
        this.fallback = fallback;
    }

    @Override
    protected URLConnection openConnection(URL url) throws IOException {
        String spec = url.toString();
        String target = target(spec);
        if (target == null && spec.startsWith(CodeResolveServer.SERVICE_PREFIX)) {
            synchronized (Handler.class) {
                if (target(spec) == null) {
                    CodeResolveServer.start();
                }
            }
            target = target(spec);
        }
        if (target == null && fallback != null) {
            return new URL(fallback, spec).openConnection();
        }
        if (target == null) {
            throw new IOException("no local stand-in for " + url + " (real hosts are not reached)");
        }
        return new URL(target).openConnection();
    }

    static String target(String url) {
        for (String key : System.getProperties().stringPropertyNames()) {
            if (key.startsWith(ROUTE) && url.startsWith(key.substring(ROUTE.length()))) {
                return System.getProperty(key) + url.substring(key.length() - ROUTE.length());
            }
        }
        return null;
    }
}
