package com.amazon.vsearch.lens.mshop.features.camerasearch.results;

/**
 * Where a camera mode shows what the search is doing and what it found.
 */
public interface ResultsView {
    /** Shows a message (e.g. what the camera is looking for) above the modes. */
    void showMessage(String message);

    void clearMessages();

    /** Shows a result in the results drawer. */
    void showResults(String title);

    void dismissResults();

    boolean isResultViewShowing();
}
