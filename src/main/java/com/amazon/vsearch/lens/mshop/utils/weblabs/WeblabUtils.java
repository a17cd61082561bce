package com.amazon.vsearch.lens.mshop.utils.weblabs;

import com.amazon.mShop.weblab.RedstoneWeblabController;

/**
 * Treatments of the Lens experiments: any treatment but control ("C") switches a feature on.
 */
public final class WeblabUtils {
    private WeblabUtils() {
    }

    public static boolean isWeblabEnabled(String weblabName) {
        return !"C".equals(getTreatment(weblabName));
    }

    /**
     * As isWeblabEnabled; with recordTrigger the allocation is also recorded as seen by the
     * customer.
     */
    public static boolean isExperimentWeblabEnabled(String weblabName, boolean recordTrigger) {
        if (recordTrigger) {
            RedstoneWeblabController.getInstance().getWeblab(weblabName, "C").recordTrigger();
        }
        return isWeblabEnabled(weblabName);
    }

    private static String getTreatment(String weblabName) {
        return RedstoneWeblabController.getInstance().getWeblab(weblabName, "C").getTreatmentAssignment();
    }
}
