/*
 * Maps each scan-and-pay experiment to its weblab name and answers, on every call, which treatment
 * the weblab controller assigns, with C as the default. isActive and isAt are both built on
 * getTreatment, so each of them records a trigger.
 */
package com.amazon.vsearch.amazonpay.core.weblabs;

import com.amazon.mShop.weblab.RedstoneWeblabController;

/**
 * The scan-and-pay experiments, by weblab name. A weblab is active at any treatment but C.
 */
public enum WeblabResolver {
    UX_REDESIGN("A2I_APAY_QUICK_PAY_SCANNER_UX_1200704"),
    UX_CASHBACK_REWARD_MESSAGE("A2I_APAY_SCANNER_UX_REWARD_MESSAGE_1200933"),
    UPI_CIRCLE_REDIRECTION("A2I_IN_UPI_CIRCLE_QR_REDIRECTION_ANDROID_1113854"),
    V3_AUTO_ZOOM("APAY_SCAN_V3_AUTO_ZOOM_611070"),
    BARCODE_POC("APAY_SCAN_BARCODE_1072760"),
    METRIC_RE_ARCHITECTURE("APAY_SCAN_METRIC_REARCH_884686"),
    PAY_UI_EAP_LOCAL_LOAD("SCAN_AND_PAY_LOCAL_ASSET_LOAD_INTEGRATION_ANDROID_891150");

    private final String weblabName;

    WeblabResolver(String weblabName) {
        this.weblabName = weblabName;
    }

    /**
     * Every call records a trigger and reads the treatment afresh; nothing is cached.
     */
    public String getTreatment() {
        return RedstoneWeblabController.getInstance().getWeblab(weblabName, Treatments.C.name())
                .getTreatmentAndRecordTrigger().getTreatment();
    }

    public boolean isActive() {
        // Any treatment name other than C counts as active, including one not listed in
        // Treatments.
        return !Treatments.C.name().equals(getTreatment());
    }

    public boolean isAt(Treatments treatment) {
        return treatment.name().equals(getTreatment());
    }
}
