package com.amazon.mShop.crm;

<<<<<<< HEAD
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Crash recovery (version 2): the safe-mode stage of this start and the tracker told when a
 * session succeeds. Version 2 is off unless enabled; the stage is SAFE until a crash loop moves
 * it on.
 */
public final class CrashRecoveryModule {

    private static final CrashRecoveryModule INSTANCE = new CrashRecoveryModule();

    private volatile boolean mCRMv2Enabled;
    private volatile SafeMode mSafeMode = new SafeMode(SafeMode.SafeModeStage.SAFE);
    private final SuccessfulSessionTracker mSuccessfulSessionTracker = new SuccessfulSessionTracker();
=======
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
>>>>>>> main

    private CrashRecoveryModule() {
    }

    public static CrashRecoveryModule getInstance() {
        return INSTANCE;
    }

    public boolean isCRMv2Enabled() {
<<<<<<< HEAD
        return mCRMv2Enabled;
    }

    public void setCRMv2Enabled(boolean enabled) {
        mCRMv2Enabled = enabled;
    }

    public SafeMode getSafeModeInfo() {
        return mSafeMode;
    }

    public void setSafeModeInfo(SafeMode safeMode) {
        mSafeMode = safeMode;
    }

    public SuccessfulSessionTracker getSuccessfulSessionTracker() {
        return mSuccessfulSessionTracker;
    }

    /** Runs its subscribers once a session of the app succeeded. */
    public static final class SuccessfulSessionTracker {
        private final CopyOnWriteArrayList<Runnable> mSubscribers = new CopyOnWriteArrayList<>();

        public void subscribe(Runnable subscriber) {
            mSubscribers.addIfAbsent(subscriber);
        }

        /** The session succeeded: runs and drops the subscribers. */
        public void onSessionSucceeded() {
            for (Runnable subscriber : mSubscribers) {
                mSubscribers.remove(subscriber);
                subscriber.run();
            }
=======
        return crmV2Enabled;
    }

    public void setCRMv2Enabled(final boolean enabled) {
        crmV2Enabled = enabled;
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

        public void subscribe(final Runnable subscriber) {
            if (successful) {
                subscriber.run();
            } else {
                subscribers.add(subscriber);
            }
        }

        public void markSessionSuccessful() {
            if (successful) {
                return;
            }
            successful = true;
            for (final Runnable subscriber : subscribers) {
                subscriber.run();
            }
            subscribers.clear();
>>>>>>> main
        }
    }
}
