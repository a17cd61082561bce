/*
 * Collects what is known about one link's handling in a single mutable object that the steps fill
 * in as they run. emit then passes it to every registered emitter. Timings live in the shared
 * stopwatch, keyed by DurationMetric names. The trace list is synchronized, but the plain setters
 * are not.
 */
package com.amazon.mShop.deeplink.metrics;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.amazon.mShop.deeplink.DeepLinkBounceBackType;
import com.amazon.mShop.deeplink.DeepLinkResult;
import com.amazon.mShop.deeplinkMetricUtils.Stopwatch;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * What happened to one link: timings, the request, the decision, where it went, and a trace.
 */
public class DeepLinkTelemetry {
    private static final String TAG = "DeepLinkTelemetry";
    private final Stopwatch mStopwatch;
    private final List<DeepLinkTelemetryEmitter> mEmitters;
    private final String mDeepLinkId;
    /**
     * Synchronized so that appends from different threads do not race. getTrace copies the list
     * under the same lock, because iterating a synchronized list needs that lock.
     */
    private final List<String> mTrace = Collections.synchronizedList(new ArrayList<>());
    private boolean mClientPreloaded;
    private Uri mRequestUrl;
    private Uri mReferrerURLOverride;
    private DeepLinkResult mDeepLinkResult;
    private DeepLinkBounceBackType mOpenedBrowser;
    private CancellationReason mCancellationReason;

    public DeepLinkTelemetry(Stopwatch stopwatch, List<DeepLinkTelemetryEmitter> emitters, String deepLinkId) {
        mStopwatch = stopwatch;
        mEmitters = emitters;
        mDeepLinkId = deepLinkId;
        // Strategy and total latency start here, so stopping them records the time since this
        // object was created. StartupLatency is not started, so stopping it measures the time from
        // the activity's creation, as Stopwatch.stop does for a step that was never started.
        stopwatch.start(DurationMetric.StrategyLatency.name());
        stopwatch.start(DurationMetric.TotalLatency.name());
    }

    public void startDurationMetric(DurationMetric metric) {
        mStopwatch.start(metric.name());
    }

    public void stopDurationMetric(DurationMetric metric) {
        mStopwatch.stop(metric.name());
    }

    public Map<String, Long> getDurations() {
        return mStopwatch.getDurations();
    }

    public void trace(Context context, String message) {
        // The context is not used. The message goes to logcat at info level and is also added to
        // the trace.
        Log.i(TAG, message);
        mTrace.add(message);
    }

    public List<String> getTrace() {
        // The copy is made under the list's lock, so callers get a snapshot that later traces do
        // not change.
        synchronized (mTrace) {
            return new ArrayList<>(mTrace);
        }
    }

    public String getDeepLinkId() {
        return mDeepLinkId;
    }

    public boolean isClientPreloaded() {
        return mClientPreloaded;
    }

    public void setClientPreloaded(boolean clientPreloaded) {
        mClientPreloaded = clientPreloaded;
    }

    public Uri getRequestUrl() {
        return mRequestUrl;
    }

    public void setRequestUrl(Uri requestUrl) {
        mRequestUrl = requestUrl;
    }

    /**
     * @return the referrer a link names for itself ("ref_url" parameter), which replaces the
     *         calling app's
     */
    public Uri getReferrerURLOverride() {
        return mReferrerURLOverride;
    }

    public void setReferrerURLOverride(Uri referrer) {
        mReferrerURLOverride = referrer;
    }

    public DeepLinkResult getDeepLinkResult() {
        return mDeepLinkResult;
    }

    public void setDeepLinkResult(DeepLinkResult deepLinkResult) {
        mDeepLinkResult = deepLinkResult;
    }

    public DeepLinkBounceBackType getOpenedBrowser() {
        return mOpenedBrowser;
    }

    public void setOpenedBrowser(DeepLinkBounceBackType openedBrowser) {
        mOpenedBrowser = openedBrowser;
    }

    public CancellationReason getCancellationReason() {
        return mCancellationReason;
    }

    public void setDeepLinkCancelled(CancellationReason reason) {
        mCancellationReason = reason;
    }

    public void emit() {
        // Emitters run in list order on the calling thread. One that throws, such as the JSON
        // emitter on a JSON error, stops the ones after it.
        for (DeepLinkTelemetryEmitter emitter : mEmitters) {
            emitter.emit(this);
        }
    }

    public enum DurationMetric {
        StartupLatency,
        StrategyLatency,
        UrlLaunchLatency,
        TotalLatency
    }

    public enum CancellationReason {
        USER_CHOICE
    }
}
