/*
 * Records Minerva metric events for discovery navigation tiles through one lazily created shared
 * instance, which fetches the Minerva service and the DCM metrics factory when first requested.
 * Ref-marker calls build a count-of-one event under the tiles group. When clickstream is
 * requested, they first build a clickstream event whose request id is copied into a separate,
 * richer Minerva event. Timer calls add a single long value under a caller-chosen key. Every event
 * is tagged with predefined device and app keys before being handed to the service for recording.
 */
package com.amazon.mShop.discovery;

import android.util.Log;

import com.amazon.client.metrics.thirdparty.ClickStreamMetricsEvent;
import com.amazon.client.metrics.thirdparty.MetricsFactory;
import com.amazon.mShop.metrics.dcm.DcmUtil;
import com.amazon.mShop.minerva.api.MinervaWrapperMetricEvent;
import com.amazon.mShop.minerva.api.MinervaWrapperPredefinedKeys;
import com.amazon.mShop.minerva.api.MinervaWrapperService;
import com.amazon.mShop.net.CookieBridge;
import com.amazon.platform.service.ShopKitProvider;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

/**
 * This class manage recording user initiated metrics into Minerva
 */

public class MinervaMetricsRecorder {
    public static final String REF_MARKER_KEY = "refmarker";
    public static final String COUNT_KEY = "count";
    public static final String METHOD_NAME_HIGHWAY = "Highway";
    private static final String TAG = "MinervaMetricsRecorder";

    // Supported TopNav Tiles Metrics
    public static final String TILES_NAV_CLICKSTREAM_METRIC_SCHEMA_ID = "wjsc/2/02330460";
    /**
     * Tiles events share TILES_NAV_METRIC_GROUP_ID and differ by schema: ref-marker counts, timers
     * and clickstream records each use their own schema id.
     */
    public static final String TILES_NAV_METRIC_REF_SCHEMA_ID = "v3h6/2/04330460";
    private static final String TILES_NAV_METRIC_TIMER_SCHEMA_ID = "dz5w/2/03330460";
    public static final String TILES_NAV_METRIC_GROUP_ID = "yt7eq0jv";

    private static final String QUERY_STRING = "queryString";
    // Metrics related
    private static final String MINERVA_TIMER_SCHEMA_ID = "0qlc/2/02330400";
    /**
     * Group used only by recordTimerMetric, paired with MINERVA_TIMER_SCHEMA_ID and separate from
     * the tiles group.
     */
    private static final String MINERVA_GROUP_ID = "jpp2j3rj";

    public static final String SERVICE_NAME = "AmazonAppAndroid";

    // Line of business
    private static final String LOB_KEY = "LineOfBusiness";
    private static final String LOB_VALUE = "1:discoveryHighway";

    /**
     * Both collaborators are fetched once in the constructor and reused for every event this
     * instance records.
     */
    private final MinervaWrapperService minervaWrapperService;

    private final MetricsFactory mMetricsFactory;

    /**
     * Holder idiom: the JVM initializes this nested class, and so constructs the recorder, only
     * when getInstance first reads INSTANCE; class initialization runs once, so all callers get
     * the same object.
     */
    private static class MinervaMetricsRecorderHolder
    {
        public static final MinervaMetricsRecorder INSTANCE = new MinervaMetricsRecorder();
    }

    public static MinervaMetricsRecorder getInstance()
    {
        return MinervaMetricsRecorderHolder.INSTANCE;
    }

    /**
     * Package-private: code in this package can create separate instances, while getInstance
     * callers all share the holder's one.
     */
    MinervaMetricsRecorder() {
      minervaWrapperService = ShopKitProvider.getService(MinervaWrapperService.class);
      mMetricsFactory = DcmUtil.getDcmMetricsFactory();
    }

    /**
     * Unlike the tiles methods, this uses the Minerva timer group and schema and adds only
     * platform, marketplace and build type, not app version.
     */
    public void recordTimerMetric(final String key, final Long value) {
        MinervaWrapperMetricEvent metricEvent = this.minervaWrapperService.createMetricEvent(MINERVA_GROUP_ID,
                MINERVA_TIMER_SCHEMA_ID);
        metricEvent.addPredefined(MinervaWrapperPredefinedKeys.PLATFORM);
        metricEvent.addPredefined(MinervaWrapperPredefinedKeys.MARKETPLACE_ID);
        metricEvent.addPredefined(MinervaWrapperPredefinedKeys.BUILD_TYPE);
        metricEvent.addLong(key, value);
        this.minervaWrapperService.recordMetricEvent(metricEvent);
    }

    /**
     * Record RefMarker Metric
     * @param refMarker reference marker
     */
    public void logRefMarker(String refMarker) {
        this.logRefMarker(refMarker, false);
    }

    /**
     * When isClickStreamNeeded is true, a clickstream event is created and logged first with no
     * link parameters, so no query string is attached; the count event below is recorded in either
     * case.
     */
    public void logRefMarker(String refMarker, boolean isClickStreamNeeded) {
        if (isClickStreamNeeded) {
            final ClickStreamMetricsEvent clickStreamEvent =
                    mMetricsFactory.createClickStreamMetricEvent(
                            SERVICE_NAME, METHOD_NAME_HIGHWAY);

            logClickStreamEvent(clickStreamEvent, refMarker, null);
        }

        MinervaWrapperMetricEvent metricEvent =
                this.minervaWrapperService.createMetricEvent(TILES_NAV_METRIC_GROUP_ID, TILES_NAV_METRIC_REF_SCHEMA_ID);
        // Each call records a count of 1 for this ref marker, so N calls for the same marker yield
        // N separate events.
        metricEvent.addString(REF_MARKER_KEY, refMarker);
        metricEvent.addLong(COUNT_KEY, 1L);
        addCommonFields(metricEvent);
        record(metricEvent);
    }

    /**
     * Record Timer Metrics for TopNav Tiles
     */
    public void logTimerMetricForTilesNav(final String key,
                                          final Long value) {
        // The timer value goes under the caller's key and gets the same common fields as
        // ref-marker events.
        MinervaWrapperMetricEvent metricEvent =
                this.minervaWrapperService.createMetricEvent(TILES_NAV_METRIC_GROUP_ID,
                        TILES_NAV_METRIC_TIMER_SCHEMA_ID);
        metricEvent.addLong(key, value);
        addCommonFields(metricEvent);
        record(metricEvent);
    }


    /**
     * Helper Function to record refmarker metric
     * @param prefix of refMarker
     * @param parts list of refMarker
     */
    public void logMetrics(final String prefix,
                           final Collection<String> parts) {
        this.logMetrics(prefix, parts,false);
    }
    /**
     * The prefix is joined to each part with no separator and each result is logged separately;
     * e.g. prefix "tn_" with parts ["a", "b"] logs "tn_a" then "tn_b" in the collection's
     * iteration order, and an empty collection logs nothing.
     */
    public void logMetrics(final String prefix,
                           final Collection<String> parts,
                           final boolean isClickStreamNeeded) {
        for (final String part : parts) {
            String refMarker = prefix + part;
            logRefMarker(refMarker, isClickStreamNeeded);
        }
    }

    /**
     * Shared tagging for ref-marker and tiles timer events; it adds app version, which
     * recordTimerMetric omits.
     */
    private void addCommonFields(MinervaWrapperMetricEvent metricEvent) {
        metricEvent.addPredefined(MinervaWrapperPredefinedKeys.PLATFORM);
        metricEvent.addPredefined(MinervaWrapperPredefinedKeys.MARKETPLACE_ID);
        metricEvent.addPredefined(MinervaWrapperPredefinedKeys.BUILD_TYPE);
        metricEvent.addPredefined(MinervaWrapperPredefinedKeys.APP_VERSION);
    }

    private void record(MinervaWrapperMetricEvent metricEvent) {
        this.minervaWrapperService.recordMetricEvent(metricEvent);
    }

    protected static final String PAGE_TYPE_HIGHWAY = "Highway";
    protected static final String HIT_TYPE_PAGE_HIT = "pageHit";
    private static final String HIT_TYPE_PAGE_TOUCH = "pageTouch";

    void logClickStreamEvent(ClickStreamMetricsEvent clickStreamEvent, String refMarker, Map<String, String> link) {
        MinervaWrapperMetricEvent metricEvent =
                this.minervaWrapperService.createMetricEvent(TILES_NAV_METRIC_GROUP_ID,
                        TILES_NAV_CLICKSTREAM_METRIC_SCHEMA_ID);
        metricEvent.addString("RequestId", clickStreamEvent.getRequestId());
        metricEvent.addString("Session", CookieBridge.getCurrentSessionId());
        // Start time is epoch seconds with three decimals, formatted under Locale.ROOT so the
        // separator is always a dot; e.g. 12345 ms becomes "12.345".
        metricEvent.addString(
                "StartTime", String.format(Locale.ROOT, "%.3f", (double) Instant.now().toEpochMilli() / 1000));
        metricEvent.addPredefined(MinervaWrapperPredefinedKeys.MARKETPLACE_ID);
        String userAgent = DcmUtil.getUserAgent();
        metricEvent.addString("userAgent", userAgent);
        metricEvent.addString("refmarker", refMarker);
        metricEvent.addString("pageType", PAGE_TYPE_HIGHWAY);
        // E.g. "nav_imp_tn_bazaar" is logged as pageTouch and "nav_tn_bazaar" as pageHit; the
        // prefix check is case-sensitive.
        metricEvent.addString("hitType", refMarker.startsWith("nav_imp_tn_") ? HIT_TYPE_PAGE_TOUCH : HIT_TYPE_PAGE_HIT);    // Only valid values of hitType (pageHit and pageTouch) are logged
        addQueryString(metricEvent,link);
        addLOB(metricEvent);
        metricEvent.addPredefined(MinervaWrapperPredefinedKeys.APP_VERSION);
        metricEvent.addPredefined(MinervaWrapperPredefinedKeys.BUILD_TYPE);
        metricEvent.addPredefined(MinervaWrapperPredefinedKeys.COUNTRY_OF_RESIDENCE);
        metricEvent.addPredefined(MinervaWrapperPredefinedKeys.DEVICE_LANGUAGE);
        metricEvent.addPredefined(MinervaWrapperPredefinedKeys.DEVICE_TYPE);
        metricEvent.addPredefined(MinervaWrapperPredefinedKeys.MODEL);
        metricEvent.addPredefined(MinervaWrapperPredefinedKeys.PLATFORM);
        metricEvent.addPredefined(MinervaWrapperPredefinedKeys.SOFTWARE_VERSION);
        record(metricEvent);
        Log.d(TAG,"Clickstream Metrics recorded for " + refMarker + " to Minerva");
    }

    private void addQueryString(MinervaWrapperMetricEvent metricEvent,Map<String, String> link) {
        // A null or empty link map adds no queryString field at all, which is the case for every
        // call made through logRefMarker.
        if (link != null && link.size() != 0) {
            metricEvent.addString(
                    QUERY_STRING,
                    URLEncodedUtils.format(convertLinkParameters(link), "UTF-8"));
        }
    }

    /**
     * Wraps each entry as a NameValuePair that reads the entry directly, in the map's iteration
     * order; e.g. {q=shoes, page=2} formats as "q=shoes&page=2" if iterated in that order, with
     * names and values encoded as UTF-8, while a null or empty map yields an empty list.
     */
    private List<NameValuePair> convertLinkParameters(Map<String, String> linkParameters) {
        final List<NameValuePair> nameValuePairs = new ArrayList<>();
        if ((linkParameters != null) && (linkParameters.size() > 0)) {
            for (final Map.Entry<String, String> entry : linkParameters.entrySet()) {
                nameValuePairs.add(
                        new NameValuePair() {
                            @Override
                            public String getName() {
                                return entry.getKey();
                            }

                            @Override
                            public String getValue() {
                                return entry.getValue();
                            }
                        });
            }
        }
        return nameValuePairs;
    }

    /**
     * Tags clickstream events with a fixed line of business; the ref-marker and timer events do
     * not receive it.
     */
    private void addLOB(MinervaWrapperMetricEvent event) {
            event.addString(LOB_KEY, LOB_VALUE);
    }
}
