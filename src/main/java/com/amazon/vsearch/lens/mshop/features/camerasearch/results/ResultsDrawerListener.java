package com.amazon.vsearch.lens.mshop.features.camerasearch.results;

/**
 * Told when the results drawer opens or closes.
 */
public interface ResultsDrawerListener {
    void onResultsDrawerOpened();

    void onResultsDrawerClosed();
}
