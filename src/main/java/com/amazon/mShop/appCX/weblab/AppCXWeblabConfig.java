/*
 * Exposes feature flags as static checks against the weblab service. Each check fetches the
 * treatment for one named experiment, with a trigger value, and compares it to one or more
 * treatment names. Some checks call the service's app-start method each time. Others go through a
 * private per-process map, so the first answer for a weblab is reused. The rest use the plain
 * trigger method. Any treatment other than the named ones, including null, gives false.
 */
package com.amazon.mShop.appCX.weblab;

import com.amazon.core.services.weblab.WeblabService;
import com.amazon.platform.service.ShopKitProvider;

import java.util.HashMap;
import java.util.Map;

public class AppCXWeblabConfig {
    /**
     * Shared by every cached check and keyed by weblab name only, so the trigger passed on later
     * calls for the same weblab has no effect. The map is never cleared.
     */
    static Map<String, String> cachedTreatments = new HashMap<>();

    public static boolean shouldEnableSplitUIOptimizationAppStart() {
        final String treatment = ShopKitProvider.getService(WeblabService.class).getTreatmentAndCacheForAppStartWithTrigger("A2I_LATENCY_APPCX_RENDERING_ANDROID_SPLITUI_942890", "C");
        // Only T2, T4 and T5 enable the feature; the control treatment C and any other value
        // disable it.
        return "T2".equals(treatment) || "T4".equals(treatment) || "T5".equals(treatment);
    }

    /**
     * Returns the raw treatment for the same experiment, so callers can tell T2, T4 and T5 apart.
     * This call is not routed through the local cache.
     */
    public static String getSplitUIOptimizationAppStartTreatment() {
        return ShopKitProvider.getService(WeblabService.class).getTreatmentAndCacheForAppStartWithTrigger("A2I_LATENCY_APPCX_RENDERING_ANDROID_SPLITUI_942890", "C");
    }

    public static boolean isCEMMetricLoggingEnabled() {
        return "T1".equals(getCachedTreatmentForAppStartWeblab("EXI_APPCX_ANDROID_CEM_METRICS_1021286", "C"));
    }

    public static boolean isFixWebContentMetricsEnabled() {
        return "T1".equals(ShopKitProvider.getService(WeblabService.class).getTreatmentWithTrigger("EXI_BS_ANDROID_FIX_WEB_CONTENT_METRICS_1132023", "default"));
    }

    public static boolean isAccessibilityOrchestratorEnabled() {
        return "T1".equals(ShopKitProvider.getService(WeblabService.class).getTreatmentAndCacheForAppStartWithTrigger("EXI_APPCX_ACCESSIBILITY_ORCHESTRATOR_1179392", "default"));
    }

    public static boolean isUIOrchestratorEnabled() {
        return "T2".equals(getCachedTreatmentForAppStartWeblab("EXI_APPCX_UI_ORCHESTRATOR_1200195", "C"));
    }

    public static boolean isUsingHandlerToUpdateUIEnabled() {
        return "T2".equals(getCachedTreatmentForAppStartWeblab("EXI_APPCX_ANDROID_FIX_UPDATEUI_1263864", "C"));
    }

    public static boolean isModalAtProgramLevelEnabled() {
        return "T1".equals(getCachedTreatmentForAppStartWeblab("EXI_APPCX_MODAL_IN_PROGRAM_1209710", "default"));
    }

    public static boolean isMarkAsDismissEnabled() {
        return "T1".equals(ShopKitProvider.getService(WeblabService.class).getTreatmentWithTrigger("EXI_BS_ANDROID_IS_DISMISSING_1225784", "default"));
    }

    public static boolean isFixResumeProgramEnabled() {
        return "T2".equals(ShopKitProvider.getService(WeblabService.class).getTreatmentWithTrigger("EXI_APPCX_ANDROID_FIX_RESUME_PROGRAM_1239874", "C"));
    }

    /**
     * On the first call for a weblab, stores whatever the service returns, null included. Because
     * containsKey is then true, a null result is kept and the service is not asked again for the
     * rest of the process.
     */
    private static String getCachedTreatmentForAppStartWeblab(String weblab, String trigger) {
        if(!cachedTreatments.containsKey(weblab)) {
            cachedTreatments.put(weblab, ShopKitProvider.getService(WeblabService.class).getTreatmentAndCacheForAppStartWithTrigger(weblab, trigger));
        }
        return cachedTreatments.get(weblab);
    }
}
