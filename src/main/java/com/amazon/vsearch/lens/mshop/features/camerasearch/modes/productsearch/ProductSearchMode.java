package com.amazon.vsearch.lens.mshop.features.camerasearch.modes.productsearch;

import com.amazon.vsearch.lens.api.search.SearchServiceType;
import com.amazon.vsearch.lens.mshop.features.camerasearch.modes.CameraSearchMode;
import com.amazon.vsearch.lens.ui.R;

/**
 * Product search: finds a product from what the camera shows (its barcode, QR code or data
 * matrix, or the visual search).
 */
public class ProductSearchMode extends CameraSearchMode {
    @Override
    protected SearchServiceType[] getSearchServices() {
        return new SearchServiceType[] {SearchServiceType.VSEARCH, SearchServiceType.BARCODE, SearchServiceType.QRCODE,
                SearchServiceType.DATAMATRIX};
    }

    @Override
    protected int getGuidanceStringId() {
        return R.string.a9vs_lens_product_search_guidance;
    }

    @Override
    protected String getUiMode() {
        return "product_search";
    }

    @Override
    public int getStringId() {
        return R.string.a9vs_lens_product_search_mode_name;
    }

    @Override
    public String getMetricsKey() {
        return "ProductSearch";
    }
}
