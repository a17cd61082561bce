// Stand-in for the payment-UI network-detector library (not published). Measures download speed
// by reading the test file from the local web server for up to the given seconds.
package com.amazon.mshopap4androidnetworkdetector.impl;

import com.amazon.mshopap4androidnetworkdetector.model.response.NetworkSpeedData;
import com.amazon.mshopap4androidnetworkdetector.provider.RoundTripLatencyProvider;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

public class NetworkSpeedProviderFactory {
    public NetworkSpeedData measure(String url, int seconds) throws IOException {
        final HttpURLConnection connection = (HttpURLConnection) RoundTripLatencyProvider.toLocal(url).openConnection();
        final List<Long> kbps = new ArrayList<>();
        try (InputStream in = connection.getInputStream()) {
            final byte[] buffer = new byte[8192];
            long windowStart = System.currentTimeMillis();
            long bytes = 0;
            int read;
            while ((read = in.read(buffer)) >= 0 && kbps.size() < seconds) {
                bytes += read;
                final long now = System.currentTimeMillis();
                if (now - windowStart >= 1000) {
                    kbps.add(bytes * 8 / (now - windowStart));
                    windowStart = now;
                    bytes = 0;
                }
            }
            final long elapsed = Math.max(1, System.currentTimeMillis() - windowStart);
            if (bytes > 0 && kbps.size() < seconds) {
                kbps.add(bytes * 8 / elapsed);
            }
        } finally {
            connection.disconnect();
        }
        return new NetworkSpeedData(kbps);
    }
}
