package com.amazon.mShop.crm;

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

    private CrashRecoveryModule() {
    }

    public static CrashRecoveryModule getInstance() {
        return INSTANCE;
    }

    public boolean isCRMv2Enabled() {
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
        }
    }
}
