/*
 * Sends one-count Minerva events for the Lens screens. Each event carries the page action, app
 * version and marketplace id, and also the camera mode and ingress origin when these are known.
 * The helper log methods and other classes all go through record. record drops the event without
 * an error when the Minerva service is not available.
 */
package com.amazon.vsearch.lens.mshop.metrics;

import com.a9.metrics.A9VSMetricsIngressHelper;
import com.amazon.mShop.minerva.api.MinervaWrapperMetricEvent;
import com.amazon.mShop.minerva.api.MinervaWrapperPredefinedKeys;
import com.amazon.mShop.minerva.api.MinervaWrapperService;
import com.amazon.platform.service.ShopKitProvider;

/**
 * Counts of what happens on the Lens screens, recorded through Minerva with the page action, the
 * camera mode and the ingress origin.
 */
public class ModesMetrics {
    /**
     * Group and schema ids passed together to createMetricEvent.
     */
    private static final String MINERVA_GROUP_ID = "6udexmsm";
    private static final String MINERVA_SCHEME_ID = "zuap/2/07330403";
    /**
     * Built eagerly as the single instance; the class has no fields that change.
     */
    private static final ModesMetrics INSTANCE = new ModesMetrics();

    public static ModesMetrics getInstance() {
        return INSTANCE;
    }

    public void logCameraSearchSessionStarted() {
        record("CameraSearchSessionStarted", null);
    }

    public void logCameraSearchUserActivated() {
        record("CameraSearchUserActivated", null);
    }

    public void logHelpBackSelected() {
        record("HelpBackSelected", null);
    }

    /**
     * The two keys are joined into one action; for example "Camera" and "StyleSnap" give
     * "ModesMenuTappedCameraToStyleSnap".
     */
    public void logModesMenuTappedFromTo(String fromKey, String toKey) {
        record("ModesMenuTapped" + fromKey + "To" + toKey, null);
    }

    /** Records one count of a page action, for a camera mode when given. */
    public void record(String pageAction, String modeKey) {
        MinervaWrapperService minerva = ShopKitProvider.getServiceOrNull(MinervaWrapperService.class);
        // No Minerva service means no event, and the caller gets no error.
        if (minerva == null) {
            return;
        }
        MinervaWrapperMetricEvent event = minerva.createMetricEvent(MINERVA_GROUP_ID, MINERVA_SCHEME_ID);
        event.addPredefined(MinervaWrapperPredefinedKeys.APP_VERSION);
        event.addPredefined(MinervaWrapperPredefinedKeys.MARKETPLACE_ID);
        event.addString("pageAction", pageAction);
        if (modeKey != null) {
            event.addString("subPageType", modeKey);
        }
        String origin = A9VSMetricsIngressHelper.getInstance().getIngressOrigin();
        if (origin != null) {
            event.addString("ingressOrigin", origin);
        }
        // Each call counts as one; totals come from summing the events.
        event.addDouble("count", 1.0);
        minerva.recordMetricEvent(event);
    }
}
