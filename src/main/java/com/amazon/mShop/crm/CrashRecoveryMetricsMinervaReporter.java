package com.amazon.mShop.crm;

import com.amazon.mShop.minerva.api.MinervaWrapperMetricEvent;
import com.amazon.mShop.minerva.api.MinervaWrapperService;
import com.amazon.platform.service.ShopKitProvider;

/**
 * Sends one crash recovery counter to Minerva: the key names the counter, the value is the count.
 */
public class CrashRecoveryMetricsMinervaReporter {
    static final String SCHEMA_GROUP = "m1sj6kut";
    static final String SCHEMA_ID = "m1sj6kut/2/02330410";

    public void report(final String key, final int count) {
        final MinervaWrapperService minerva = ShopKitProvider.getService(MinervaWrapperService.class);
        final MinervaWrapperMetricEvent event = minerva.createMetricEvent(SCHEMA_GROUP, SCHEMA_ID);
        event.addString("metricName", key);
        event.addLong("count", count);
        minerva.recordMetricEvent(event);
    }
}
