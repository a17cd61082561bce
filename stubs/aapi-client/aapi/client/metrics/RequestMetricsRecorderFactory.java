/* API client stand-in (aapi.client): a small untyped client for the app's JSON resource API over HTTP. */
package aapi.client.metrics;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Keeps one record (verb, path, status, latency) per request, and logs it. */
public class RequestMetricsRecorderFactory {
    private static final String TAG = "AAPIRequestMetrics";
    private final List<String> records = Collections.synchronizedList(new ArrayList<>());

    public void record(String verb, String path, int status, long latencyMs) {
        String record = verb + " " + path + " " + status + " " + latencyMs + "ms";
        records.add(record);
        Log.d(TAG, record);
    }

    public List<String> records() {
        synchronized (records) {
            return new ArrayList<>(records);
        }
    }
}
