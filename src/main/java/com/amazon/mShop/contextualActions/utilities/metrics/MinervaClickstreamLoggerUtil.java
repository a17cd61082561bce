/*
 * A single shared instance records clickstream events through the DCM metrics factory at normal
 * priority. It picks the channel from the event's own anonymous flag.
 */
package com.amazon.mShop.contextualActions.utilities.metrics;

import com.amazon.client.metrics.thirdparty.Channel;
import com.amazon.client.metrics.thirdparty.ClickStreamMetricsEvent;
import com.amazon.client.metrics.thirdparty.Priority;
import com.amazon.mShop.metrics.dcm.DcmUtil;

/**
 * Posts clickstream events: a customer's events on the non-anonymous channel, others on the
 * anonymous one.
 */
public final class MinervaClickstreamLoggerUtil {
    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static final MinervaClickstreamLoggerUtil INSTANCE = new MinervaClickstreamLoggerUtil();

    private MinervaClickstreamLoggerUtil() {
    }

    public static MinervaClickstreamLoggerUtil getInstance() {
        return INSTANCE;
    }

    public void logClickStreamEvent(ClickStreamMetricsEvent event, String refMarker, boolean pageTouch) {
        DcmUtil.getDcmMetricsFactory().record(event, Priority.NORMAL,
                event.getAnonymous() ? Channel.ANONYMOUS : Channel.NON_ANONYMOUS);
    }

    public void logClickStreamEvent(ClickStreamMetricsEvent event, String refMarker, boolean pageTouch,
                                    ClickstreamLogUtil.ClickstreamLoggerFeatures feature) {
        // Forwards to the three-argument overload, so events of every feature go through the same
        // channel choice.
        logClickStreamEvent(event, refMarker, pageTouch);
    }
}
