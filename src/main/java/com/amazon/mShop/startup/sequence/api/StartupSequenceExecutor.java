package com.amazon.mShop.startup.sequence.api;

import android.app.Activity;
import android.content.Intent;

/**
 * Lets one startup activity at a time run the start sequence.
 */
public interface StartupSequenceExecutor {

    /**
     * @return true when the activity may run the start (it then holds the start until it is
     *         notified or unlocked), false when another startup activity holds it
     */
    boolean canServiceCurrentStartupActivity(Activity activity);

    /** Told when a startup activity finishes or is destroyed; it releases the start it holds. */
    void onNotifyStartupTask(Activity activity, Intent intent);

    /** Releases the start whoever holds it. */
    void unlockStartupActivity(boolean userInitiated);
}
