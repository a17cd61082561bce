/*
 * Records Minerva metric events in group startuplatency. The five-argument call records the
 * latency schema together with the launch descriptors, and the no-argument call records only the
 * latency under the cold-start schema. Both compute the latency at the moment of the call from the
 * main start time in AppStartInformationInstance. If that time was never set it is 0, and the
 * latency becomes the whole current epoch time.
 */
package com.amazon.mshop.startup.latency;

import com.amazon.mShop.minerva.api.MinervaWrapperMetricEvent;
import com.amazon.mShop.minerva.api.MinervaWrapperService;
import com.amazon.mshop.core.features.applicationinformation.AppStartInformationInstance;
import com.amazon.platform.service.ShopKitProvider;

/**
 * Sends the start-up latency (ms since the application was created) to Minerva: with the launch's kinds, or
 * alone for a normal cold start on the home page.
 */
public class StartupLatencyMinervaReporter {
    static final String GROUP_ID = "startuplatency";
    static final String SCHEMA_ID = "startuplatency/1/latency";
    static final String SCHEMA_ID_COLD_START = "startuplatency/1/coldstart";

    public void reportLatencyToCloudWatch(String launchType, String startType, String startMode, String page,
            String startupComponent) {
        final MinervaWrapperService minerva = ShopKitProvider.getService(MinervaWrapperService.class);
        final MinervaWrapperMetricEvent event = minerva.createMetricEvent(GROUP_ID, SCHEMA_ID);
        event.addLong("latency", getLatency());
        event.addString("launchType", launchType);
        event.addString("startType", startType);
        event.addString("startMode", startMode);
        event.addString("page", page);
        event.addString("startupComponent", startupComponent);
        minerva.recordMetricEvent(event);
    }

    public void reportLatencyToCloudWatch() {
        final MinervaWrapperService minerva = ShopKitProvider.getService(MinervaWrapperService.class);
        final MinervaWrapperMetricEvent event = minerva.createMetricEvent(GROUP_ID, SCHEMA_ID_COLD_START);
        event.addLong("latency", getLatency());
        minerva.recordMetricEvent(event);
    }

    private static long getLatency() {
        // For example, a main start at 1,000,000 ms and a call at 1,002,500 ms give a latency of
        // 2,500 ms.
        return System.currentTimeMillis() - AppStartInformationInstance.INSTANCE.getAppMainStartTimeSince1970();
    }
}
