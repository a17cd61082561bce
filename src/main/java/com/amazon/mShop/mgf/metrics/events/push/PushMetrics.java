/*
 * Shared sender for this package's push metrics. Each call makes one pushmgf event with one string
 * attribute, a count of 1 and the app-version marker.
 */
package com.amazon.mShop.mgf.metrics.events.push;

import com.amazon.mShop.minerva.api.MinervaWrapperMetricEvent;
import com.amazon.mShop.minerva.api.MinervaWrapperPredefinedKeys;
import com.amazon.mShop.minerva.api.MinervaWrapperService;
import com.amazon.platform.service.ShopKitProvider;

/**
 * Sends one push event to Minerva (group "pushmgf", schema per event kind).
 */
final class PushMetrics {
    static final String GROUP_ID = "pushmgf";

    private PushMetrics() {
    }

    static void record(final String schema, final String key, final String value) {
        // Without a registered service the event is dropped rather than raising an error.
        final MinervaWrapperService minerva = ShopKitProvider.getServiceOrNull(MinervaWrapperService.class);
        if (minerva == null) {
            return;
        }
        // Example: record("delivery", "received", "none") uses schema "pushmgf/2/delivery".
        final MinervaWrapperMetricEvent event = minerva.createMetricEvent(GROUP_ID, GROUP_ID + "/2/" + schema);
        event.addString(key, value);
        event.addLong("count", 1);
        event.addPredefined(MinervaWrapperPredefinedKeys.APP_VERSION);
        minerva.recordMetricEvent(event);
    }
}
