package com.amazon.mShop.android.platform.app;

import android.app.Activity;

import com.amazon.mShop.android.platform.activities.api.IActivityProxy;

/**
 * Base of the delegates that an activity proxy forwards its calls to; it holds the proxy.
 */
public class ActivityDelegateBase<T extends Activity & IActivityProxy> {
    protected T mActivityProxy;

    public ActivityDelegateBase(T activityProxy) {
        mActivityProxy = activityProxy;
    }
}
