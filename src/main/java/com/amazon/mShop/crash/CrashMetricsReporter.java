/*
 * Sends crash counters to two sinks: each logMetric call reports the joined source and counter
 * name with its value through minervaReporter, and, unless the treatment given at construction is
 * "T2", also builds an event tagged with marketplace id and app version and records it through a
 * metrics factory created on first use. Any throwable from either path is caught and logged at
 * debug level, so callers never see a reporting failure.
 */
package com.amazon.mShop.crash;

import android.content.Context;

import com.amazon.client.metrics.thirdparty.Channel;
import com.amazon.client.metrics.thirdparty.MetricEvent;
import com.amazon.client.metrics.thirdparty.MetricsFactory;
import com.amazon.client.metrics.thirdparty.Priority;
import com.amazon.mShop.crm.CrashRecoveryMetricsMinervaReporter;
import com.amazon.mShop.metrics.dcm.DcmUtil;
import com.amazon.mShop.util.DebugUtil;

public class CrashMetricsReporter {

    private Context context;
    private String marketplaceId;
    private String versionName;
    private String minervaWeblabTreatment;
    private static final String TAG = "CrashMetricsReporter";
    private MetricsFactory metricsFactory;
    private CrashRecoveryMetricsMinervaReporter minervaReporter =
            new CrashRecoveryMetricsMinervaReporter();
    
    private CrashMetricsReporter() {
    }
    
    public CrashMetricsReporter(
            final Context context,
            final String marketplaceId,
            final String versionName,
            final String minervaWeblabTreatment) {
        this.context = context;
        this.marketplaceId = marketplaceId;
        this.versionName = versionName;
        this.minervaWeblabTreatment = minervaWeblabTreatment;
    }
    /**
     * Example: sourceName "StartupCrash", counterName "StartupCrash/ALL", counter 1 reports
     * "StartupCrash/StartupCrash/ALL" = 1 to minervaReporter, then, for any treatment but "T2",
     * adds counter "StartupCrash/ALL" = 1 to an event under programName and sourceName.
     */
    public void logMetric(final String programName,
                          final String sourceName,
                          final String counterName, 
                          final int counter) {
        try {
            // always report numeric metrics to Minerva
            minervaReporter.report(sourceName + "/" + counterName, counter);

            // report through DCM only for Minerva weblab treatments other than T2
            if (!"T2".equals(minervaWeblabTreatment)) {
                // The literal is compared first, so a null treatment counts as not "T2" and takes
                // this path.
                logThroughDCM(programName, sourceName, counterName, counter);
            }
        } catch (Throwable t) {
            // If minervaReporter throws, the second sink is skipped for that call.
            DebugUtil.Log.d(TAG, "Error while reporting metrics", t);
        }
    }

    private void logThroughDCM(final String programName,
                               final String sourceName,
                               final String counterName,
                               final int counter) {
        // A new event is made per call, so the marketplace and version tags go onto every counter
        // that is recorded.
        final MetricEvent metricEvent = getDCMMetricEvent(programName, sourceName);
        metricEvent.addCounter(counterName, counter);
        getDCMMetricsFactory().record(metricEvent, Priority.HIGH, Channel.ANONYMOUS);
    }

    private MetricEvent getDCMMetricEvent(final String programName, final String sourceName) {
        final MetricEvent metricEvent = getDCMMetricsFactory().createMetricEvent(programName, sourceName);
        metricEvent.addString("MarketplaceID", marketplaceId);
        metricEvent.addString("AppVersion", versionName);
        return metricEvent;
    }
    
    private MetricsFactory getDCMMetricsFactory() {
        // Created from the stored context on the first recorded event and reused for every later
        // one.
        if (metricsFactory == null) {
            metricsFactory = DcmUtil.getDcmMetricsFactory(context);
        }
        return metricsFactory;
    }

    /**
     * Replaces the reporter that logMetric sends every counter to.
     */
    protected void setMinervaReporter(CrashRecoveryMetricsMinervaReporter minervaReporter) {
        this.minervaReporter = minervaReporter;
    }
    
}
