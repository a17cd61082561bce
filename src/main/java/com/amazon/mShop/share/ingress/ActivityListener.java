package com.amazon.mShop.share.ingress;

import android.app.Activity;
import android.os.Bundle;

import com.amazon.platform.extension.core.NoOpActivityLifecycleCallbacks;

/**
 * Activity lifecycle listener (point com.amazon.platform.core.activity-lifecycle-events): when the
 * first activity of the process is created, sets the share entries by the share ingress switch.
 */
public class ActivityListener extends NoOpActivityLifecycleCallbacks {
    private boolean mIngressComponentsSet;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (!mIngressComponentsSet) {
            mIngressComponentsSet = true;
            ShareUtils.initIngressComponents(activity.getApplicationContext(), ShareUtils.isIngressEnabled());
        }
    }
}
