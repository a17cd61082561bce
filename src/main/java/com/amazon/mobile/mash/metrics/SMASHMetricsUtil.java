/*
 * Records page latencies and counters through SMASHMetricsRecorder and tracks which markers each
 * page load has received. Latencies are measured from the most recent PageUrlIngress. The ingress
 * time and the marker map are shared static state, and the methods that touch them are
 * synchronized.
 */
package com.amazon.mobile.mash.metrics;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Page metrics of the web container: latencies from the URL ingress, counters, and the markers
 * of each page load's evaluation.
 */
public final class SMASHMetricsUtil {
    static final String PAGE_TYPE = "PageType";
    static final String MARKER = "Marker";
    private static final int MAX_TRACKED_PAGES = 50;
    /**
     * Starts at class load, so latencies recorded before the first ingress are measured from that
     * moment.
     */
    private static long sIngressTime = System.currentTimeMillis();
    /**
     * Kept in insertion order and capped at 50 page loads; adding a 51st id drops the oldest. A
     * marker added later for a dropped id is counted again.
     */
    private static final Map<String, Set<SMASHMarkers>> MARKERS = new LinkedHashMap<String, Set<SMASHMarkers>>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Set<SMASHMarkers>> eldest) {
            return size() > MAX_TRACKED_PAGES;
        }
    };

    private SMASHMetricsUtil() {
    }

    /**
     * Records the time since the last URL ingress; an ingress restarts the clock.
     */
    public static synchronized void recordPageLatencyMetrics(String pageType, SMASHMetricEnum metric) {
        final long now = System.currentTimeMillis();
        // An ingress resets the clock before the timer is computed, so the ingress itself always
        // records 0 and later metrics record milliseconds since it.
        if (metric == SMASHMetricEnum.PageUrlIngress) {
            sIngressTime = now;
        }
        final SMASHMetricsRecorder recorder = SMASHMetricsRecorder.getInstance();
        recorder.recordTimerMetricToMinerva(recorder.createEvent(metric, Collections.singletonMap(PAGE_TYPE, pageType)), now - sIngressTime);
    }

    public static void recordPageCounterMetrics(String pageType, SMASHMetricEnum metric) {
        SMASHMetricsRecorder.getInstance().recordCounterMetricToMinerva(metric, Collections.singletonMap(PAGE_TYPE, pageType));
    }

    /**
     * Puts the marker on the page load named by id, once, and counts it.
     */
    public static synchronized void addMarker(String id, SMASHMarkers marker, String pageType) {
        Set<SMASHMarkers> markers = MARKERS.get(id);
        if (markers == null) {
            markers = new LinkedHashSet<>();
            MARKERS.put(id, markers);
        }
        // add returns false for a marker the id already has, so each marker is counted at most
        // once per tracked page load.
        if (markers.add(marker)) {
            final Map<String, String> dimensions = new HashMap<>();
            dimensions.put(PAGE_TYPE, pageType);
            dimensions.put(MARKER, marker.name());
            SMASHMetricsRecorder.getInstance().recordCounterMetricToMinerva(marker, dimensions);
        }
    }

    public static synchronized Set<SMASHMarkers> getMarkers(String id) {
        final Set<SMASHMarkers> markers = MARKERS.get(id);
        // Returns a copy, so callers cannot change the tracked set, and the snapshot does not
        // change under later addMarker calls.
        return markers == null ? Collections.emptySet() : Collections.unmodifiableSet(new LinkedHashSet<>(markers));
    }
}
