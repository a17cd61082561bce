/*
 * Lists the feature host's weblabs by their service names and reads their treatments through the
 * weblab service. Every call passes "C" as the default treatment. The readers differ in whether
 * they record a trigger and whether the value is fixed for the app start. isEnabled and the
 * dimension string build on those readers.
 */
package com.amazon.mobile.ssnap.weblab;

import com.amazon.core.services.weblab.WeblabService;
import com.amazon.platform.service.ShopKitProvider;

/**
 * The feature host's weblabs, read through the weblab service; each falls back to control.
 */
public enum SsnapWeblab {
    AVAILABILITY_METRICS("SSNAP_ANDROID_AVAILABILITY_METRICS"),
    COMPRESSION_EXPERIMENT("SSNAP_ANDROID_1073866"),
    FIRST_ON_VIEW_ADD_METRIC("SSNAP_ANDROID_FIRST_ON_VIEW_ADD_METRIC"),
    FRAGMENT_CONSTRUCTOR_INJECTION("SSNAP_ANDROID_FRAGMENT_CONSTRUCTOR_INJECTION"),
    JS_ENGINE_SELECTION("SSNAP_ANDROID_JS_ENGINE_SELECTION"),
    SSNAP_EXPOSE_FRAGMENTBYVIEWID("SSNAP_ANDROID_EXPOSE_FRAGMENT_BY_VIEW_ID"),
    SSNAP_MODAL_FRAMEWORK("SSNAP_ANDROID_MODAL_FRAMEWORK"),
    TELEMETRY_STRICT_ORDERING("SSNAP_ANDROID_TELEMETRY_STRICT_ORDERING"),
    TRACE_EXECUTOR_WEBLAB("SSNAP_ANDROID_TRACED_EXECUTOR"),
    DEPENDENCIES_REFACTOR("SSNAP_ANDROID_DEPENDENCIES_REFACTOR"),
    CANARY("SSNAP_ANDROID_CANARY"),
    CORE_PREWARM("SSNAP_ANDROID_CORE_PREWARM_EARLY_START"),
    DEDUPE_FETCH_ASSET("SSNAP_ANDROID_DEDUPE_FETCH_ASSET");

    /**
     * Passed to the service as the default treatment, and compared against by isEnabled.
     */
    private static final String CONTROL = "C";

    private final String mName;

    SsnapWeblab(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public String getTreatment() {
        // Reads the treatment without recording a trigger. The dimension string uses it so that
        // building a metric does not count as an exposure.
        return service().getTreatmentWithoutTrigger(mName, CONTROL);
    }

    public String getTreatmentAndRecordTrigger() {
        return service().getTreatmentWithTrigger(mName, CONTROL);
    }

    /** The treatment fixed for this app start. */
    public String getAppStartTreatmentAndRecordTrigger() {
        return service().getTreatmentAndCacheForAppStartWithTrigger(mName, CONTROL);
    }

    /** On in any treatment but control. */
    public boolean isEnabled() {
        // Any treatment other than "C", for example "T1" or "T2", counts as enabled, and calling
        // this records a trigger.
        return !CONTROL.equals(getTreatmentAndRecordTrigger());
    }

    /** "NAME:treatment", the weblab dimension of a Minerva metric. */
    public String getWeblab1DimensionKeyMinervaValue() {
        // For example, CANARY in control gives "SSNAP_ANDROID_CANARY:C".
        return mName + ":" + getTreatment();
    }

    private static WeblabService service() {
        // Uses getService, not getServiceOrNull, so every reader above depends on the weblab
        // service being registered.
        return ShopKitProvider.getService(WeblabService.class);
    }
}
