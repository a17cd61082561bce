/*
 * Reads experiment treatments for the scan-and-pay flows through RedstoneWeblabController, using
 * one shared instance. Each getter looks up its weblab by name and records a trigger every time it
 * is read, so calling a getter is itself logged. String getters return the treatment unchanged,
 * and the boolean getters return true for any treatment other than "C".
 */
package com.amazon.vsearch.amazonpay.helpers;

import com.amazon.mShop.weblab.RedstoneWeblabController;

/**
 * Treatments of the scan-and-pay weblabs that are read by name.
 */
public class WeblabHandler {
    private static final WeblabHandler INSTANCE = new WeblabHandler();

    private WeblabHandler() {
    }

    public static WeblabHandler getInstance() {
        return INSTANCE;
    }

    /**
     * "C" is the treatment getWeblab falls back to. The chained call both reads the treatment and
     * records the trigger.
     */
    private static String treatment(String weblab) {
        return RedstoneWeblabController.getInstance().getWeblab(weblab, "C")
                .getTreatmentAndRecordTrigger().getTreatment();
    }

    public String getQRDecodeRefactorWeblabTreatment() {
        return treatment("SCAN_AND_PAY_QR_DECODE_REEFACTOR_483629");
    }

    public String getHTTPSQRWeblabTreatment() {
        return treatment("APAY_SCAN_HTTPS_QR_SHORT_CIRCUIT_541410");
    }

    public String getApayScanCodeResolutionForHTTPSAndKYCWeblab() {
        return treatment("APAY_SCAN_CODE_RESOLUTION_FOR_HTTPS_UPI_URLS_688045");
    }

    public boolean isNewNexusSchemaWeblabEnabled() {
        return !"C".equals(treatment("APAY_SCAN_METRIC_REARCH_884686"));
    }

    public boolean isQuickPayBorderAnimationEnabled() {
        return !"C".equals(treatment("APAY_SCAN_QUICK_PAY_UI_700649"));
    }

    public boolean useConcurrencyFramework() {
        return !"C".equals(treatment("APAY_LOAD_DRAWER_VIEW_IN_BACKGROUND_417058"));
    }

    public String getLensDigitalScanWechatScannerWeblab() {
        return treatment("APAY_SCAN_QUICK_PAY_UI_697130");
    }
}
