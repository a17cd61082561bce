// Stand-in for the payment-UI network-detector library (not published). Times one GET of the
// ping URL. No run reaches a real host: the request goes to the local web server
// (127.0.0.1, port from the system property "mshop.stub.web.port"), keeping the URL's path;
// with no port set the ping fails.
package com.amazon.mshopap4androidnetworkdetector.provider;

import com.amazon.mshopap4androidnetworkdetector.model.response.PingLatencyData;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class RoundTripLatencyProvider {
    private final String pingUrl;

    public RoundTripLatencyProvider(String pingUrl) {
        this.pingUrl = pingUrl;
    }

    public PingLatencyData ping() throws IOException {
        final URL local = toLocal(pingUrl);
        final long start = System.currentTimeMillis();
        final HttpURLConnection connection = (HttpURLConnection) local.openConnection();
        try {
            connection.setConnectTimeout(2000);
            connection.setReadTimeout(2000);
            try (InputStream in = connection.getInputStream()) {
                while (in.read() >= 0) {
                    // drain
                }
            }
            final long latency = System.currentTimeMillis() - start;
            return new PingLatencyData(latency, new PingLatencyData.CdnParams(
                    connection.getHeaderField("X-Cdn-Name"),
                    connection.getHeaderField("X-Cdn-Ip"),
                    connection.getHeaderField("X-Client-Ip")));
        } finally {
            connection.disconnect();
        }
    }

    public static URL toLocal(String url) throws IOException {
        final String port = System.getProperty("mshop.stub.web.port");
        if (port == null) {
            throw new IOException("No local web server for " + url);
        }
        final URL original = new URL(url);
        final String file = original.getFile().isEmpty() ? "/" : original.getFile();
        return new URL("http", "127.0.0.1", Integer.parseInt(port), file);
    }
}
