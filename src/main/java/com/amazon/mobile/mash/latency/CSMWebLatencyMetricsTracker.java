package com.amazon.mobile.mash.latency;

import android.net.Uri;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Debug-only tracker of the page's client-side latency beacons: it reads the timing parameters
 * the page sends to its metrics endpoint.
 */
public class CSMWebLatencyMetricsTracker {
    private static final String TAG = "CSMWebLatency";
    private final Map<String, String> mMetrics = new LinkedHashMap<>();

    /**
     * Keeps the timing parameters (t0, ctb, cf, af, pc, ld...) of a beacon URL loaded by the page.
     */
    public void readCSMLatencyMetric(String resourceUrl, String pageUrl) {
        if (resourceUrl == null || !resourceUrl.contains("/uedata")) {
            return;
        }
        final Uri uri = Uri.parse(resourceUrl);
        for (String name : uri.getQueryParameterNames()) {
            mMetrics.put(name, uri.getQueryParameter(name));
        }
        Log.d(TAG, pageUrl + " " + mMetrics);
    }

    public Map<String, String> getMetrics() {
        return mMetrics;
    }
}
