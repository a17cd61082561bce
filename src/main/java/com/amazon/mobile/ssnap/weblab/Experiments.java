package com.amazon.mobile.ssnap.weblab;

/**
 * Feature-host behaviour switched by weblab.
 */
public final class Experiments {
    private Experiments() {
    }

    /** Launch parameters come from the fragment's scoped dependencies rather than its arguments. */
    public static boolean isDependenciesRefactorEnabled() {
        return "T1".equals(SsnapWeblab.DEPENDENCIES_REFACTOR.getAppStartTreatmentAndRecordTrigger());
    }

    /** The canary feature is launched once per process. */
    public static boolean isCanaryEnabled() {
        return "T1".equals(SsnapWeblab.CANARY.getTreatmentAndRecordTrigger());
    }

    /** "NAME:treatment" of the core prewarm weblab, a metric dimension. */
    public static String getFullCorePrewarmAndEarlyStartTreatmentString() {
        return SsnapWeblab.CORE_PREWARM.getWeblab1DimensionKeyMinervaValue();
    }
}
