/*
 * Builds one fixed set of metric dimensions per navigation request (browser type, launch type,
 * caller page and third-party page identifiers) and sends timer and counter metrics tagged with
 * them through the shared SMASHMetricsRecorder instance. The request is read only in the
 * constructor, so later changes to it are not reflected. Each record method copies the base map
 * before adding its per-event keys, such as error type or redirect identifier, so those keys never
 * carry over into later events.
 */
package com.amazon.mShop.thirdparty.navigation;

import android.net.Uri;

import androidx.annotation.VisibleForTesting;

import com.amazon.mShop.thirdparty.navigation.api.BrowserType;
import com.amazon.mShop.thirdparty.navigation.api.InAppBrowserNavigationRequest;
import com.amazon.mobile.inappbrowser.metrics.InAppBrowserDimensionConstants.Keys;
import com.amazon.mobile.inappbrowser.metrics.InAppBrowserMetric;
import com.amazon.mobile.mash.metrics.SMASHMetricsRecorder;
import com.google.common.base.Strings;

import java.util.HashMap;
import java.util.Map;

public class InAppBrowserMetricRecorder {

    /**
     * Base dimension template built once in prepareDimensions; no method changes it afterwards,
     * they only copy it.
     */
    private Map<String, String> mDimensions;
    private BrowserType mBrowserType;

    public InAppBrowserMetricRecorder(BrowserType browserType, InAppBrowserNavigationRequest navigationRequest) {
        mBrowserType = browserType;
        // mBrowserType must be assigned before this call because prepareDimensions reads it when
        // it builds the map.
        prepareDimensions(navigationRequest);
    }

    private void prepareDimensions(final InAppBrowserNavigationRequest navigationRequest) {
        mDimensions = new HashMap<>();
        mDimensions.put(Keys.BrowserType.name(), mBrowserType.getMetricName());
        mDimensions.put(Keys.LaunchType.name(), navigationRequest.getLaunchType().getMetricName());
        // Both page identifiers go through getIdentifier, so a full http or https URL is reduced
        // to its host name and loses its path and query.
        mDimensions.put(Keys.CallerPageIdentifier.name(), getIdentifier(navigationRequest.getCallerIdentifier()));
        mDimensions.put(Keys.ThirdPartyPageIdentifier.name(), getIdentifier(navigationRequest.getTargetUrl()));
    }

    public void recordTimerMetric(InAppBrowserMetric metric, long value) {
        SMASHMetricsRecorder smashMetricsRecorder = SMASHMetricsRecorder.getInstance();
        // The event gets its own copy of the base map, leaving the template untouched.
        smashMetricsRecorder.recordTimerMetricToMinerva(smashMetricsRecorder.createEvent(metric, new HashMap<>(mDimensions)), value);
    }

    public void recordLatencyMetric(InAppBrowserMetric metric, String launchApproach, long value) {
        SMASHMetricsRecorder smashMetricsRecorder = SMASHMetricsRecorder.getInstance();
        Map<String, String> dimensions = new HashMap<>(mDimensions);
        // Only latency events carry the launch approach, and it is added on top of the four base
        // keys.
        dimensions.put(Keys.CCTLaunchApproach.name(), launchApproach);
        smashMetricsRecorder.recordTimerMetricToMinerva(smashMetricsRecorder.createEvent(metric, dimensions), value);
    }

    public void recordPageLoadErrorMetric(String errorName, boolean isFirstPageLoad) {
        SMASHMetricsRecorder smashMetricsRecorder = SMASHMetricsRecorder.getInstance();
        Map<String, String> dimensions = new HashMap<>(mDimensions);
        // The flag is stored as the string "true" or "false". The metric is always PageLoadError,
        // and the caller's errorName only sets the ErrorType dimension.
        dimensions.put(Keys.IsFirstPageLoad.name(), Boolean.toString(isFirstPageLoad));
        dimensions.put(Keys.ErrorType.name(), errorName);
        smashMetricsRecorder.recordCounterMetricToMinerva(InAppBrowserMetric.PageLoadError, dimensions);
    }

    public void recordCounterMetric(InAppBrowserMetric metric) {
        SMASHMetricsRecorder.getInstance().recordCounterMetricToMinerva(metric, new HashMap<>(mDimensions));
    }

    public void recordIABCloseMetric(InAppBrowserMetric metric, String redirectPageIdentifier) {
        Map<String, String> dimensions = new HashMap<>(mDimensions);
        // The redirect identifier is put as given; HashMap accepts a null value here.
        dimensions.put(Keys.RedirectPageIdentifier.name(), redirectPageIdentifier);
        SMASHMetricsRecorder.getInstance().recordCounterMetricToMinerva(metric, dimensions);
    }

    public void recordIABTimerMetric(InAppBrowserMetric metric, long value, String redirectPageIdentifier) {
        SMASHMetricsRecorder smashMetricsRecorder = SMASHMetricsRecorder.getInstance();
        Map<String, String> dimensions = new HashMap<>(mDimensions);
        dimensions.put(Keys.RedirectPageIdentifier.name(), redirectPageIdentifier);
        smashMetricsRecorder.recordTimerMetricToMinerva(smashMetricsRecorder.createEvent(metric, dimensions), value);
    }

    @VisibleForTesting
    static String getIdentifier(String url) {
        if (Strings.isNullOrEmpty(url)) {
            return "unknown";
        } else if (url.startsWith("http")) {
            return Uri.parse(url).getHost();
        } else {
            return url;
        }
    }
}
