/*
 * Registers, at most once per Application, a lifecycle callback that makes each activity
 * implementing SnapshotsUtility restore its snapshots from its saved state when it is created.
 */
package com.amazon.mShop.splashscreen.stagedTask;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.amazon.mShop.android.staged.appStart.StagedTask;
import com.amazon.mShop.android.staged.appStart.StagedTaskContext;
import com.amazon.mShop.splashscreen.SnapshotsUtility;
import com.amazon.platform.extension.core.NoOpActivityLifecycleCallbacks;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Has every activity that keeps snapshots restore them when it is re-created (once per
 * Application).
 */
public class SessionSnapshotsLifecycleObserveStagedTask extends StagedTask {

    /**
     * Weakly keyed, so remembering an Application does not keep it alive.
     */
    private static final Set<Application> OBSERVED = Collections.newSetFromMap(new WeakHashMap<>());

    @Override
    protected void apply(StagedTaskContext context) {
        final Application application = context.getApplication();
        // WeakHashMap is not thread-safe, hence the lock. add returns false on a repeat, which
        // skips registering a duplicate callback.
        synchronized (OBSERVED) {
            if (!OBSERVED.add(application)) {
                return;
            }
        }
        application.registerActivityLifecycleCallbacks(new NoOpActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // savedInstanceState is null on a fresh creation, so only re-created activities
                // restore their snapshots.
                if (activity instanceof SnapshotsUtility && savedInstanceState != null) {
                    ((SnapshotsUtility) activity).restoreSnapshots(savedInstanceState);
                }
            }
        });
    }
}
