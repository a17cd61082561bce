package com.amazon.vsearch.lens.mshop.features.stylesnap.metrics;

import com.amazon.vsearch.lens.mshop.metrics.ModesMetrics;

/**
 * Metrics of photo (StyleSnap) search.
 */
public class StyleMetrics {
    private static final StyleMetrics INSTANCE = new StyleMetrics();

    public static StyleMetrics getInstance() {
        return INSTANCE;
    }

    /** A style (region or whole picture) was chosen for a search, from a picture of imageSource. */
    public void logStyleSelectedWithTimers(String styleId, String regionId, String category, String position,
                                           String queryId, String imageSource) {
        ModesMetrics.getInstance().record("StyleSelected" + imageSource, "StyleSnap");
    }
}
