package com.amazon.mShop.crm;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * State of crash recovery in this process: whether CRMv2 (session-based recovery) runs, the
 * tracker of a successful session that ends crash-loop detection, and the Minerva migration
 * treatment its metrics follow.
 */
public final class CrashRecoveryModule {
    private static final CrashRecoveryModule INSTANCE = new CrashRecoveryModule();

    private volatile boolean crmV2Enabled;
    private volatile String minervaMetricsReporterTreatment = "C";
    private final SuccessfulSessionTracker successfulSessionTracker = new SuccessfulSessionTracker();
    private volatile SafeMode safeModeInfo = new SafeMode(SafeMode.SafeModeStage.SAFE);

    private CrashRecoveryModule() {
    }

    public static CrashRecoveryModule getInstance() {
        return INSTANCE;
    }

    public boolean isCRMv2Enabled() {
        return crmV2Enabled;
    }

    public void setCRMv2Enabled(final boolean enabled) {
        crmV2Enabled = enabled;
    }

    /** The safe-mode stage this start runs in (SAFE until crash recovery moves it on). */
    public SafeMode getSafeModeInfo() {
        return safeModeInfo;
    }

    public SuccessfulSessionTracker getSuccessfulSessionTracker() {
        return successfulSessionTracker;
    }

    public String getMinervaMetricsReporterTreatment() {
        return minervaMetricsReporterTreatment;
    }

    public void setMinervaMetricsReporterTreatment(final String treatment) {
        minervaMetricsReporterTreatment = treatment;
    }

    /**
     * Tells its subscribers once that the session got far enough to count as successful.
     */
    public static final class SuccessfulSessionTracker {
        private final List<Runnable> subscribers = new CopyOnWriteArrayList<>();
        private volatile boolean successful;

        public synchronized void subscribe(final Runnable subscriber) {
            if (successful) {
                subscriber.run();
            } else {
                subscribers.add(subscriber);
            }
        }

        public synchronized void markSessionSuccessful() {
            if (successful) {
                return;
            }
            successful = true;
            for (final Runnable subscriber : subscribers) {
                subscriber.run();
            }
            subscribers.clear();
        }
    }
}
