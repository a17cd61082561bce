package com.amazon.mobile.ssnap.debug;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.amazon.mShop.platform.AndroidPlatform;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Whether the app is a debug build (its application is marked debuggable).
 */
@Singleton
public class Debuggability {
    @Inject
    public Debuggability() {
    }

    public boolean isDebugBuild() {
        Context context = AndroidPlatform.getInstance().getApplicationContext();
        return context != null
                && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
