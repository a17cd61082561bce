/*
 * Records count and latency metrics through the MinervaWrapperService fetched at construction,
 * held by one lazily created instance. Each record call builds a new event under a fixed namespace
 * and program pair and adds the metric name and value. It then stamps predefined device fields and
 * the app build type from ApplicationInformationWrapper before submitting the event. recordCount
 * and recordLatency log failures through F3SLogger and swallow them, so the record methods do not
 * pass exceptions on. The other wrappers here use it to count and time their own service calls.
 */
package com.amazon.mshop.f3.storefinder.dependencies;

import com.amazon.mShop.minerva.api.MinervaWrapperMetricEvent;
import com.amazon.mShop.minerva.api.MinervaWrapperPredefinedKeys;
import com.amazon.mShop.minerva.api.MinervaWrapperService;
import com.amazon.mshop.f3.storefinder.utils.F3SLogger;
import com.amazon.platform.service.ShopKitProvider;

public class MinervaServiceWrapper {
    private static final String TAG = "MinervaServiceWrapper";
    private final MinervaWrapperService minervaWrapperService;
    private final ApplicationInformationWrapper applicationInformationWrapper;
    private static MinervaServiceWrapper MINERVA_SERVICE_WRAPPER = null;

    private MinervaServiceWrapper() {
        this.minervaWrapperService = ShopKitProvider.getService(MinervaWrapperService.class);
        this.applicationInformationWrapper = ApplicationInformationWrapper.getInstance();
    }

    public static MinervaServiceWrapper getInstance() {
        if (MINERVA_SERVICE_WRAPPER == null) {
            MINERVA_SERVICE_WRAPPER = new MinervaServiceWrapper();
        }
        return MINERVA_SERVICE_WRAPPER;
    }

    /**
     * Unlike the record methods, this has no try/catch, so exceptions from the service reach the
     * caller.
     */
    public MinervaWrapperMetricEvent createMinervaMetricEvent(String namespace, String program) {
        return minervaWrapperService.createMetricEvent(namespace, program);
    }

    /**
     * A null event is dropped silently, with nothing logged. The value is sent as a double under
     * "Count", and the callers in these files pass 1.0 to mark one occurrence.
     */
    public void recordCount(String name, double count) {
        try {
            MinervaWrapperMetricEvent e = this.createMinervaMetricEvent("2myity47", "2hd7/2/02330400");
            if ( null == e ) {
                return;
            }

            e.addString("MetricName", name);
            e.addDouble("Count", count);
            recordMetricEvent(e);
        } catch (Exception e) {
            F3SLogger.e(TAG, "Exception when recording count metric: ", e, "minervaRecordCount");
        }
    }

    /**
     * Same flow as recordCount, but the value is a long under "Time". Callers pass elapsed
     * milliseconds taken from differences of Instant.now().toEpochMilli().
     */
    public void recordLatency(String name, long count) {
        try {
            MinervaWrapperMetricEvent e = this.createMinervaMetricEvent("2myity47", "2hd7/2/02330400");
            if ( null == e ) {
                return;
            }

            e.addString("MetricName", name);
            e.addLong("Time", count);
            recordMetricEvent(e);
        } catch (Exception e) {
            F3SLogger.e(TAG, "Exception when recording latency metric: ", e, "minervaRecordLatency");
        }
    }


    /**
     * Always emits two events so both series get a data point. For example, metricName "Load" with
     * isSuccessful true records LoadSuccess = 1 and LoadFailure = 0. Each event goes through
     * recordCount separately, so one can be recorded even when the other fails.
     */
    public void recordSuccessAndFailureCounters(String metricName, boolean isSuccessful) {
        double successCount = isSuccessful ? 1 : 0;
        double failureCount = isSuccessful ? 0 : 1;

        recordCount(String.format("%s%s", metricName, "Success"), successCount);
        recordCount(String.format("%s%s", metricName, "Failure"), failureCount);
    }

    /**
     * Adds the predefined fields to the event and records it.
     */
    private void recordMetricEvent(MinervaWrapperMetricEvent minervaWrapperMetricEvent) {
        // The fields must be added before submission, because the event is recorded as it stands.
        addPredefinedFieldsToMetricsEvent(minervaWrapperMetricEvent);
        minervaWrapperService.recordMetricEvent(minervaWrapperMetricEvent);
    }

    /**
     * The predefined keys are added without values from this code. The app build type is added as
     * a plain string under the APP_BUILD_TYPE key, using ApplicationInformationWrapper's
     * Beta/Debug/Release rule.
     */
    private void addPredefinedFieldsToMetricsEvent(MinervaWrapperMetricEvent minervaWrapperMetricEvent) {
        minervaWrapperMetricEvent.addPredefined(MinervaWrapperPredefinedKeys.OS_VERSION);
        minervaWrapperMetricEvent.addPredefined(MinervaWrapperPredefinedKeys.MODEL);
        minervaWrapperMetricEvent.addPredefined(MinervaWrapperPredefinedKeys.SOFTWARE_VERSION);
        minervaWrapperMetricEvent.addPredefined(MinervaWrapperPredefinedKeys.DEVICE_TYPE);
        minervaWrapperMetricEvent.addPredefined(MinervaWrapperPredefinedKeys.BUILD_TYPE);
        minervaWrapperMetricEvent.addPredefined(MinervaWrapperPredefinedKeys.PLATFORM);
        minervaWrapperMetricEvent.addPredefined(MinervaWrapperPredefinedKeys.MARKETPLACE_ID);
        minervaWrapperMetricEvent.addPredefined(MinervaWrapperPredefinedKeys.TIME_ZONE);
        minervaWrapperMetricEvent.addString(MinervaWrapperPredefinedKeys.APP_BUILD_TYPE.getKey(), applicationInformationWrapper.getAppBuildType());
    }
}
