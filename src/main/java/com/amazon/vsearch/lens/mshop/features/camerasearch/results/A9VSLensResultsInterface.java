package com.amazon.vsearch.lens.mshop.features.camerasearch.results;

/**
 * Told what became of a search result: its page opened, or it could not be used.
 */
public interface A9VSLensResultsInterface {
    void showFailureDialog();

    void resultsDisplayed();
}
