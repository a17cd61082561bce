package com.amazon.mShop.android.staged.appStart;

import android.app.Activity;
import android.app.Application;

import java.util.Collections;
import java.util.Map;

/**
 * What a staged task runs with: the application, the activity of the stage (or null) and named
 * data.
 */
public class StagedTaskContext {

    private final Application mApplication;
    private final Activity mActivity;
    private final Map<String, Object> mData;

    public StagedTaskContext(Application application, Activity activity, Map<String, Object> data) {
        mApplication = application;
        mActivity = activity;
        mData = data != null ? data : Collections.<String, Object>emptyMap();
    }

    public Application getApplication() {
        return mApplication;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public Object get(String key) {
        return mData.get(key);
    }
}
