package com.amazon.atvin.sambha.mwebinmshop.utils;

import com.amazon.mShop.platform.AndroidPlatform;

import android.content.pm.ApplicationInfo;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Facts of the app build.
 */
@Singleton
public class BuildUtils {

    @Inject
    public BuildUtils() {
    }

    /** True for a debuggable (test) build of the app. */
    public boolean isTestApp() {
        ApplicationInfo info = AndroidPlatform.getInstance().getApplicationContext().getApplicationInfo();
        return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
