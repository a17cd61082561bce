package com.amazon.mShop.crash;

import com.amazon.core.services.weblab.WeblabService;
import com.amazon.mShop.crm.CrashRecoveryMetricsMinervaReporter;
import com.amazon.platform.service.ShopKitProvider;

import java.util.EnumMap;
import java.util.Map;

/**
 * Which crash recovery runs, from weblab APPX_ANDROID_CRM_289667: C no recovery, T1 the
 * startup crash-loop wipe (CRMv1), T2 session-based recovery (CRMv2). The state is read when
 * crash-loop detection is set up, while the application is created and before this run's weblab
 * client syncs, so it is the allocation stored at the last sync (the app-start weblab cache); it is
 * kept for the process.
 */
public final class CRMValueExperiment {
    static final String CRM_WEBLAB = "APPX_ANDROID_CRM_289667";

    private static final CRMValueExperiment INSTANCE = new CRMValueExperiment();

    private volatile CRMState crmState = CRMState.NoCRM;

    private CRMValueExperiment() {
    }

    public static CRMValueExperiment getInstance() {
        return INSTANCE;
    }

    public enum CRMState {
        NoCRM,
        CRMv1Enabled,
        CRMv2Enabled;

        public static Map<CRMState, String> stateToTreatmentMap() {
            final Map<CRMState, String> map = new EnumMap<>(CRMState.class);
            map.put(NoCRM, "C");
            map.put(CRMv1Enabled, "T1");
            map.put(CRMv2Enabled, "T2");
            return map;
        }
    }

    /**
     * Reads the weblab's treatment of the last sync (no trigger) into the state.
     */
    public void fetchState() {
        try {
            final String treatment = ShopKitProvider.getService(WeblabService.class)
                    .getTreatmentAndCacheForAppStartWithoutTrigger(CRM_WEBLAB, "C");
            crmState = CRMState.NoCRM;
            for (final Map.Entry<CRMState, String> entry : CRMState.stateToTreatmentMap().entrySet()) {
                if (entry.getValue().equals(treatment)) {
                    crmState = entry.getKey();
                }
            }
        } catch (RuntimeException e) {
            crmState = CRMState.NoCRM;
        }
    }

    public CRMState getCrmState() {
        return crmState;
    }

    /**
     * Reports the crashes of the previous session under the treatment that session ran with.
     */
    public void logCRMStateAwareCrashes(final int crashCount, final String treatment) {
        new CrashRecoveryMetricsMinervaReporter().report("CRMValueExperiment/" + treatment + "/Crashes", crashCount);
    }
}
