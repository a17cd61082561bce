/*
 * Barcode mode scans only code formats (barcode, QR code and data matrix) and takes out the visual
 * search that product search adds; the camera search mode supplies everything else.
 */
package com.amazon.vsearch.lens.mshop.features.camerasearch.modes.barcodesearch;

import com.amazon.vsearch.lens.api.search.SearchServiceType;
import com.amazon.vsearch.lens.mshop.features.camerasearch.modes.CameraSearchMode;
import com.amazon.vsearch.lens.ui.R;

/**
 * Barcode mode of the camera feature: reads product barcodes and codes and searches for them.
 */
public class BarcodeMode extends CameraSearchMode {
    @Override
    protected SearchServiceType[] getSearchServices() {
        return new SearchServiceType[] {SearchServiceType.BARCODE, SearchServiceType.QRCODE, SearchServiceType.DATAMATRIX};
    }

    @Override
    protected int getGuidanceStringId() {
        return R.string.a9vs_lens_barcode_guidance;
    }

    @Override
    protected String getUiMode() {
        // Sent as the uiMode body parameter and used by the results processor as the link's ref,
        // which comes out as "vs_barcode_scanner".
        return "barcode_scanner";
    }

    @Override
    public int getStringId() {
        return R.string.a9vs_lens_barcode_mode_name;
    }

    @Override
    public String getMetricsKey() {
        return "BarcodeScanner";
    }
}
