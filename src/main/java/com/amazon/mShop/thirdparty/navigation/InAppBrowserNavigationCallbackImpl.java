/*
 * Turns third-party browser lifecycle callbacks into metrics through an
 * InAppBrowserMetricRecorder. Durations use the uptime clock: the constructor turns the request's
 * wall-clock start time into an uptime anchor, and getDuration measures each event against it.
 * Timer metrics are sent only while mIsFirstPageLoad is true. onPageFinished, onPageLoadError and
 * onError clear the flag, so later pages send no timers and later errors are tagged as not first
 * load.
 */
package com.amazon.mShop.thirdparty.navigation;

import android.os.Bundle;
import android.os.SystemClock;

import androidx.annotation.VisibleForTesting;

import com.amazon.mShop.thirdparty.navigation.api.InAppBrowserNavigationCallback;
import com.amazon.mShop.thirdparty.navigation.api.InAppBrowserNavigationError;
import com.amazon.mShop.thirdparty.navigation.api.InAppBrowserNavigationRequest;
import com.amazon.mobile.inappbrowser.metrics.InAppBrowserMetric;
import com.amazon.mobile.mash.util.NetworkUtil;
import com.amazon.platform.util.Log;

public class InAppBrowserNavigationCallbackImpl implements InAppBrowserNavigationCallback {
    private static final String TAG = "InAppBrowserNavigationCallbackImpl";
    private static final String EXTRA_TIMESTAMP_UPTIME_MILLIS = "timestampUptimeMillis";
    InAppBrowserNavigationRequest mInAppBrowserNavigationRequest;
    private InAppBrowserMetricRecorder mInAppBrowserMetricRecorder;
    /**
     * Uptime value for when the navigation started, possibly earlier than this object's creation.
     */
    private long mNavigationStartUpTimeMillis;
    protected boolean mIsFirstPageLoad = true;

    public InAppBrowserNavigationCallbackImpl(final InAppBrowserNavigationRequest navigationRequest,
                                              final InAppBrowserMetricRecorder recorder) {
        mInAppBrowserNavigationRequest = navigationRequest;
        mInAppBrowserMetricRecorder = recorder;
        // Example: the request started at wall time 10,000 and this runs at 10,150, so latency is
        // 150. If uptime is now 5,000, the anchor becomes 4,850, and later durations still count
        // those first 150 ms without depending on wall-clock changes.
        long latencyMillis = System.currentTimeMillis() - navigationRequest.getNavigationStartTime();
        mNavigationStartUpTimeMillis = SystemClock.uptimeMillis() - latencyMillis;
    }

    @Override
    public void onInAppBrowserShown(Bundle bundle) {
        // When the bundle has no timestamp, each getDuration call reads the clock again, so the
        // logged and recorded values can differ slightly.
        Log.d(TAG, "onInAppBrowserShown latency(millis): " + getDuration(bundle));
        if (mIsFirstPageLoad) {
            // This timer does not clear the flag, so page-start and page-finish timers can still
            // follow.
            mInAppBrowserMetricRecorder.recordTimerMetric(InAppBrowserMetric.PageVisible, getDuration(bundle));
        }
    }

    @Override
    public void onPageStarted(Bundle bundle) {
        Log.d(TAG, "onPageStarted latency(millis): " + getDuration(bundle));
        if (mIsFirstPageLoad) {
            mInAppBrowserMetricRecorder.recordTimerMetric(InAppBrowserMetric.PageDidStartRender, getDuration(bundle));
        }
    }

    @Override
    public void onPageFinished(Bundle bundle) {
        Log.d(TAG, "onPageFinished latency(millis): " + getDuration(bundle));
        if (mIsFirstPageLoad) {
            mInAppBrowserMetricRecorder.recordTimerMetric(InAppBrowserMetric.PageLoadSuccess, getDuration(bundle));
            // Clearing the flag here stops later pages from recording success timers over the
            // first page's figures.
            mIsFirstPageLoad = false;
        }
    }

    @Override
    public void onPageLoadError(final Bundle extras) {
        // Connectivity is checked when this callback runs: connected gives PageErrorCS2 and
        // disconnected gives PageErrorCS1.
        if(NetworkUtil.isConnected(mInAppBrowserNavigationRequest.getContext())) {
            Log.d(TAG, "onPageLoadError CS2");
            mInAppBrowserMetricRecorder.recordPageLoadErrorMetric("PageErrorCS2", mIsFirstPageLoad);
        } else {
            Log.d(TAG, "onPageLoadError CS1");
            mInAppBrowserMetricRecorder.recordPageLoadErrorMetric("PageErrorCS1", mIsFirstPageLoad);
        }

        // An error ends the first-page window, so a later onPageFinished records no
        // PageLoadSuccess timer.
        mIsFirstPageLoad = false;
    }

    @Override
    public void onError(final InAppBrowserNavigationError inAppBrowserNavigationError) {
        Log.d(TAG, "onError " + inAppBrowserNavigationError);
        final int errorCode = inAppBrowserNavigationError.getErrorCode();

        // Code 2 maps to BrowserNotInstalled and code 1 to UnSupportedBrowser; every other code is
        // recorded as Unknown.
        switch(errorCode) {
            case 2:
                mInAppBrowserMetricRecorder.recordPageLoadErrorMetric("BrowserNotInstalled", mIsFirstPageLoad);
                break;
            case 1:
                mInAppBrowserMetricRecorder.recordPageLoadErrorMetric("UnSupportedBrowser", mIsFirstPageLoad);
                break;
            default:
                mInAppBrowserMetricRecorder.recordPageLoadErrorMetric("Unknown", mIsFirstPageLoad);
                break;
        }

        mIsFirstPageLoad = false;
    }

    @VisibleForTesting
    long getDuration(Bundle bundle) {
        long time = 0;

        if (bundle != null) {
            time = bundle.getLong(EXTRA_TIMESTAMP_UPTIME_MILLIS, 0L);
        }

        if (time == 0L) {
            time = SystemClock.uptimeMillis();
        }

        return time - mNavigationStartUpTimeMillis;
    }
}
