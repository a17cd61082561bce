/*
 * Holds an immutable third-party page request that is built only through Builder. The constructor
 * is package-private, so callers fill a Builder and call build, which copies every field into
 * final fields. Later changes to the Builder do not alter a request that has already been built.
 */
package com.amazon.mShop.thirdparty.navigation.api;

import android.content.Context;

/**
 * A third-party page to show, with who asked for it.
 */
public class InAppBrowserNavigationRequest {
    private final Context mContext;
    private final String mCallerIdentifier;
    private final LaunchType mLaunchType;
    private final long mNavigationStartTime;
    private final String mTargetUrl;
    private final DismissButtonStyle mDismissButtonStyle;
    private final BrowserType mFallbackBrowserType;

    /**
     * Values are copied one by one, so the request keeps the Builder's values as they were at this
     * call.
     */
    InAppBrowserNavigationRequest(Builder builder) {
        mContext = builder.mContext;
        mCallerIdentifier = builder.mCallerIdentifier;
        mLaunchType = builder.mLaunchType;
        mNavigationStartTime = builder.mNavigationStartTime;
        mTargetUrl = builder.mTargetUrl;
        mDismissButtonStyle = builder.mDismissButtonStyle;
        mFallbackBrowserType = builder.mFallbackBrowserType;
    }

    public Context getContext() {
        return mContext;
    }

    public String getCallerIdentifier() {
        return mCallerIdentifier;
    }

    public LaunchType getLaunchType() {
        return mLaunchType;
    }

    public long getNavigationStartTime() {
        return mNavigationStartTime;
    }

    public String getTargetUrl() {
        return mTargetUrl;
    }

    public DismissButtonStyle getDismissButtonStyle() {
        return mDismissButtonStyle;
    }

    public BrowserType getFallbackBrowserType() {
        return mFallbackBrowserType;
    }

    /**
     * Setters return the same Builder so calls can be chained, for example new
     * Builder().withContext(c).withTargetUrl(u).build().
     */
    public static class Builder {
        private Context mContext;
        private String mCallerIdentifier;
        /**
         * Launch type is the one field with a non-empty default, so a request built without
         * withLaunchType reports OTHER.
         */
        private LaunchType mLaunchType = LaunchType.OTHER;
        /**
         * Stays 0 when withNavigationStartTime is never called.
         */
        private long mNavigationStartTime;
        private String mTargetUrl;
        private DismissButtonStyle mDismissButtonStyle;
        /**
         * Context, caller identifier, target URL, dismiss style and fallback browser stay null
         * unless their setter is called.
         */
        private BrowserType mFallbackBrowserType;

        public Builder withContext(Context context) {
            mContext = context;
            return this;
        }

        public Builder withCallerIdentifier(String callerIdentifier) {
            mCallerIdentifier = callerIdentifier;
            return this;
        }

        public Builder withLaunchType(LaunchType launchType) {
            mLaunchType = launchType;
            return this;
        }

        public Builder withNavigationStartTime(long navigationStartTime) {
            mNavigationStartTime = navigationStartTime;
            return this;
        }

        public Builder withTargetUrl(String targetUrl) {
            mTargetUrl = targetUrl;
            return this;
        }

        public Builder withDismissButtonStyle(DismissButtonStyle dismissButtonStyle) {
            mDismissButtonStyle = dismissButtonStyle;
            return this;
        }

        public Builder withFallbackBrowserType(BrowserType fallbackBrowserType) {
            mFallbackBrowserType = fallbackBrowserType;
            return this;
        }

        /**
         * Performs no checks, so unset fields reach the request as null, or 0 for the start time.
         */
        public InAppBrowserNavigationRequest build() {
            return new InAppBrowserNavigationRequest(this);
        }
    }
}
