/*
 * Checks where the contextual actions' metrics end up. The first test calls the logger directly
 * and reads the last two events recorded by the registered metrics wrapper service, in the order
 * they were logged. The second goes through the registered event service and then polls the
 * metrics factory's recorded events, because the clickstream events arrive in the background; it
 * keeps only data points whose value contains the marker.
 */
package com.amazon.mShop.contextualActions;

import static org.junit.Assert.assertEquals;

import com.amazon.client.metrics.thirdparty.AndroidMetricsFactoryImpl;
import com.amazon.client.metrics.thirdparty.ClickStreamMetricsEvent;
import com.amazon.client.metrics.thirdparty.DataPoint;
import com.amazon.client.metrics.thirdparty.MetricEvent;
import com.amazon.mShop.contextualActions.utilities.metrics.MinervaLogger;
import com.amazon.mShop.minerva.MinervaWrapperServiceImpl;
import com.amazon.mShop.minerva.api.MinervaWrapperService;
import com.amazon.platform.service.ShopKitProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The contextual actions' registered metrics service: a feature's ref markers and timers go to
 * Minerva with the common keys; clickstream ref markers are posted with the platform prefix, once
 * as given and once with the sign-in state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AXFMetricsTest {

    @Test
    public void refMarkersAndTimersAreRecordedWithTheCommonKeys() {
        final MinervaLogger logger = new MinervaLogger();
        logger.logRefMarker("axf_fab_share");
        logger.logTimerMetrics("axf_dp_load", 420.0);

        final List<Map<String, Object>> recorded = ((MinervaWrapperServiceImpl) ShopKitProvider
                .getService(MinervaWrapperService.class)).getRecordedEvents();
        // The counter was logged first, so it is second from the end and the timer is last.
        final Map<String, Object> counter = recorded.get(recorded.size() - 2);
        assertEquals("r6za/2/02330400", counter.get("schemaId"));
        assertEquals("axf_fab_share", counter.get("refmarker"));
        // The count is one, recorded as a Long.
        assertEquals(1L, counter.get("counter"));
        assertEquals("ap", counter.get("deviceType"));
        assertEquals("Production", counter.get("appDevStage"));
        final Map<String, Object> timer = recorded.get(recorded.size() - 1);
        assertEquals("02zq/2/01330400", timer.get("schemaId"));
        // The timer keeps the double value it was given.
        assertEquals(420.0, timer.get("timer"));
    }

    @Test
    public void clickstreamRefMarkersArePostedWithTheSignInState() throws InterruptedException {
        ShopKitProvider.getService(AXFMetricsEventService.class).logClickstreamMetric("fab_share", true);

        final List<String> markers = new ArrayList<>();
        // Up to 100 polls at 50 ms each; the list is rebuilt on each pass so an event is not
        // counted twice, and the loop stops once two markers are found.
        for (int i = 0; i < 100 && markers.size() < 2; i++) {
            Thread.sleep(50);
            markers.clear();
            for (MetricEvent event : ((AndroidMetricsFactoryImpl) AndroidMetricsFactoryImpl
                    .getInstance(RuntimeEnvironment.getApplication())).getRecordedEvents()) {
                if (event instanceof ClickStreamMetricsEvent) {
                    for (DataPoint point : ((ClickStreamMetricsEvent) event).getAsDataPoints()) {
                        if (point.getValue().contains("fab_share")) {
                            // Each match is stored as its value followed by the event's page
                            // action, so one string checks both.
                            markers.add(point.getValue() + " " + ((ClickStreamMetricsEvent) event).getUsageInfo().getPageAction());
                        }
                    }
                }
            }
        }
        // Exactly two events: the marker as given and the one with the sign-in state.
        assertEquals(2, markers.size());
        assertEquals("msp_andr_fab_share pageTouch", markers.get(0));
        // Signed out: the second event carries "_so", as data only.
        assertEquals("msp_andr_fab_share_so dataOnly", markers.get(1));
    }
}
