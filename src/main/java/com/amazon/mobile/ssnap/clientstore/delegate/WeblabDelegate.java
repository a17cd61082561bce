package com.amazon.mobile.ssnap.clientstore.delegate;

/**
 * Weblabs the client store follows.
 */
public interface WeblabDelegate {
    String getCompressionExperimentTreatment();

    /** Concurrent fetches of one static asset share one download. */
    boolean shouldDedupeFetchAssetRequests();
}
