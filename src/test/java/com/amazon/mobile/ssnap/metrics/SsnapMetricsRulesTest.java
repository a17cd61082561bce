/*
 * Checks which MetricsDelegate calls SsnapMetricsHelper and SsnapTelemetryLogger make by giving
 * them a recording delegate whose every method appends a one-line entry to the shared posted list.
 * Each test then compares that list with the expected calls, in order. tearDown resets the weblab
 * treatment that the counter test sets, so the next test starts in control.
 */
package com.amazon.mobile.ssnap.metrics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.amazon.mShop.telemetry.api.Telemetry;
import com.amazon.mShop.telemetry.api.Timestamp;
import com.amazon.mobile.ssnap.clientstore.delegate.MetricsDelegate;
import com.amazon.mobile.ssnap.clientstore.delegate.NoOpMarketplaceDelegate;
import com.amazon.mobile.ssnap.telemetry.SsnapTelemetryLogger;
import com.amazon.mshop.testsupport.weblab.WeblabTestSupportProvider;
import com.amazon.platform.service.ShopKitProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The feature host's metrics: counters go to the metrics delegate in control and to Minerva only
 * in T3 (a metric without Minerva keys is then only logged as not recorded), aggregates get an
 * aggregate copy; the registered telemetry turns a user action and the first paint of the same
 * feature into a click-to-first-paint timer, and ignores a first paint of another feature.
 */
@RunWith(RobolectricTestRunner.class)
public class SsnapMetricsRulesTest {
    /**
     * Each entry holds the call kind and the metric name. Entries for plain counters, timers and
     * aggregates also hold the feature, and timers add the value. One assertEquals on this list
     * therefore checks content, count and order together.
     */
    private final List<String> posted = Collections.synchronizedList(new ArrayList<>());

    @After
    public void tearDown() {
        // A null treatment undoes the T3 allocation made in countersFollowTheMinervaWeblab, so
        // that allocation cannot carry over into the telemetry test.
        WeblabTestSupportProvider.setTreatment("SSNAP_ANDROID_MINERVA_605519", null);
    }

    @Test
    public void countersFollowTheMinervaWeblab() {
        SsnapMetricsHelper helper = new SsnapMetricsHelper(recordingDelegate(), new NoOpMarketplaceDelegate());
        // In control, one FEATURE_LAUNCH counter yields two posts: first the aggregate copy under
        // the AGGREGATE_ prefixed name, then the plain counter. The list comparison makes that
        // order part of the expectation.
        helper.logCounter(new SsnapMetricEvent(SsnapMetricName.FEATURE_LAUNCH, "deals"));
        assertEquals(List.of("aggregate AGGREGATE_FEATURE_LAUNCH deals", "counter FEATURE_LAUNCH deals"), posted);

        posted.clear();
        WeblabTestSupportProvider.setTreatment("SSNAP_ANDROID_MINERVA_605519", "T3");
        // Under T3 the plain delegate is expected to be skipped. The recording delegate also logs
        // postMinerva* calls, so an empty list shows that no call was made at all for this metric.
        helper.logCounter(new SsnapMetricEvent(SsnapMetricName.LAUNCH_API_SUCCESS, "deals"));
        assertTrue(posted.isEmpty());
    }

    @Test
    public void telemetryTimesClickToFirstPaintOfTheSameFeature() {
        SsnapTelemetryLogger logger = new SsnapTelemetryLogger(ShopKitProvider.getService(Telemetry.class),
                new SsnapMetricsHelper(recordingDelegate(), new NoOpMarketplaceDelegate()));
        // Both markers share event id 41 and featureName deals. The timer is the difference of the
        // two timestamps, 1350 - 1000 = 350 ms, which is posted as the double 350.0.
        logger.logEvent(SsnapTelemetryLogger.userActionMarker, "41", Timestamp.Companion.getTimestamp(1_000L),
                Collections.singletonMap("featureName", "deals"));
        logger.logEvent(SsnapTelemetryLogger.firstPaintMarker, "41", Timestamp.Companion.getTimestamp(1_350L),
                Collections.singletonMap("featureName", "deals"));
        assertEquals(List.of("timer CLICK_TO_FIRST_CONTENTFUL_PAINT_DURATION deals 350.0"), posted);

        posted.clear();
        // This is a fresh pair with id 42, but the first paint names orders rather than deals. So
        // although the ids match and 100 ms pass, no timer is expected.
        logger.logEvent(SsnapTelemetryLogger.userActionMarker, "42", Timestamp.Companion.getTimestamp(2_000L),
                Collections.singletonMap("featureName", "deals"));
        logger.logEvent(SsnapTelemetryLogger.firstPaintMarker, "42", Timestamp.Companion.getTimestamp(2_100L),
                Collections.singletonMap("featureName", "orders"));
        assertTrue(posted.isEmpty());
    }

    /**
     * Counts and metadata are dropped from every entry. Aggregate counter and aggregate timer
     * posts use the same format, so these tests cannot tell them apart.
     */
    private MetricsDelegate recordingDelegate() {
        return new MetricsDelegate() {
            @Override
            public void postCounterMetric(String name, int count, String featureName, Map<String, String> metadata) {
                posted.add("counter " + name + " " + featureName);
            }

            @Override
            public void postTimerMetric(String name, double value, String featureName, Map<String, String> metadata) {
                posted.add("timer " + name + " " + featureName + " " + value);
            }

            @Override
            public void postAggregateCounterMetric(String name, int count, String featureName, Map<String, String> metadata) {
                posted.add("aggregate " + name + " " + featureName);
            }

            @Override
            public void postAggregateTimerMetric(String name, double value, String featureName, Map<String, String> metadata) {
                posted.add("aggregate " + name + " " + featureName);
            }

            @Override
            public void postMinervaCounterMetric(String name, int count, String featureName, Map<String, String> metadata) {
                posted.add("minerva " + name);
            }

            @Override
            public void postMinervaTimerMetric(String name, double value, String featureName, Map<String, String> metadata) {
                posted.add("minerva " + name);
            }
        };
    }
}
