package com.amazon.vsearch.lens.mshop.features.camerasearch.modes.singlesnap;

import com.amazon.vsearch.lens.mshop.features.camerasearch.modes.productsearch.ProductSearchMode;

/**
 * Product search without the modes row (the results redesign with single snap): the same search,
 * under its own metrics key.
 */
public class SingleSnapProductSearchMode extends ProductSearchMode {
    @Override
    public String getMetricsKey() {
        return "SingleSnapProductSearch";
    }
}
