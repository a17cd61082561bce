/*
 * Provides one process-wide executor that lets a single startup activity own the start sequence at
 * a time.
 */
package com.amazon.mShop.startup.sequence.api;

import android.app.Activity;
import android.content.Intent;

import java.lang.ref.WeakReference;

/**
 * Gives the process's start sequence executor.
 */
public final class StartupSequenceProvider {

    private static final StartupSequenceExecutor EXECUTOR = new SingleStartupExecutor();

    private StartupSequenceProvider() {
    }

    public static StartupSequenceExecutor getSequenceExecutor() {
        return EXECUTOR;
    }

    /** The start is held by at most one live startup activity. */
    static final class SingleStartupExecutor implements StartupSequenceExecutor {

        /**
         * The holder is held weakly, so a holder that has been garbage collected frees the start
         * without a release call.
         */
        private WeakReference<Activity> mHolder = new WeakReference<>(null);

        @Override
        public synchronized boolean canServiceCurrentStartupActivity(Activity activity) {
            final Activity holder = mHolder.get();
            // Another live holder blocks the caller. The same activity asking again, or a
            // finishing or destroyed holder, is replaced and true is returned. Example: A holds
            // and B asks, so B gets false; after A finishes, B asks again and gets true.
            if (holder != null && holder != activity && !holder.isFinishing() && !holder.isDestroyed()) {
                return false;
            }
            mHolder = new WeakReference<>(activity);
            return true;
        }

        @Override
        public synchronized void onNotifyStartupTask(Activity activity, Intent intent) {
            // Only the holder's own notification releases the start; a notification from a refused
            // activity leaves the holder in place.
            if (mHolder.get() == activity) {
                mHolder = new WeakReference<>(null);
            }
        }

        @Override
        public synchronized void unlockStartupActivity(boolean userInitiated) {
            mHolder = new WeakReference<>(null);
        }
    }
}
