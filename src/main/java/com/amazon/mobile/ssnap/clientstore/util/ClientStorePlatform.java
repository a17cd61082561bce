package com.amazon.mobile.ssnap.clientstore.util;

/**
 * The app the features are fetched for, and the version of the feature platform it runs.
 */
public class ClientStorePlatform {
    private final String mAppName;
    private final int mPlatformVersion;

    public ClientStorePlatform(String appName, int platformVersion) {
        mAppName = appName;
        mPlatformVersion = platformVersion;
    }

    public String getAppName() {
        return mAppName;
    }

    public int getPlatformVersion() {
        return mPlatformVersion;
    }
}
