package com.amazon.mShop.partner;

import android.app.Activity;

/**
 * Told of the lifecycle of the app's activities.
 */
public interface ActivityLifecycleEventListener {

    void onCreate(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onDestroy(Activity activity);
}
