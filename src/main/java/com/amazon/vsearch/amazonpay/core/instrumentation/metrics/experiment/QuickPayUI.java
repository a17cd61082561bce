/*
 * Groups the metric events of the quick-pay scanner layout: one for loading the layout, one for
 * loading the scanner, and one each for the flash, gallery, show-QR, contact and help controls.
 */
package com.amazon.vsearch.amazonpay.core.instrumentation.metrics.experiment;

import com.amazon.vsearch.amazonpay.core.instrumentation.models.MetricEvent;

/**
 * Use of the quick-pay scanner layout and its buttons.
 */
public final class QuickPayUI {
    /**
     * The emitted name, QUICK_PAY_UI_LOAD, differs from the field name.
     */
    public static final MetricEvent UI_LOAD_METRIC = new MetricEvent("QUICK_PAY_UI_LOAD");
    public static final MetricEvent SCANNER_UX_LOAD = new MetricEvent("SCANNER_UX_LOAD");
    public static final MetricEvent SCANNER_UX_FLASH = new MetricEvent("SCANNER_UX_FLASH");
    public static final MetricEvent SCANNER_UX_GALLERY = new MetricEvent("SCANNER_UX_GALLERY");
    public static final MetricEvent SCANNER_UX_SHOW_QR = new MetricEvent("SCANNER_UX_SHOW_QR");
    public static final MetricEvent SCANNER_UX_CONTACT = new MetricEvent("SCANNER_UX_CONTACT");
    public static final MetricEvent SCANNER_UX_HELP = new MetricEvent("SCANNER_UX_HELP");

    private QuickPayUI() {
    }
}
