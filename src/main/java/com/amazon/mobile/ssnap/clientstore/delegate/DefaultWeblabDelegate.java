/*
 * Answers the client store's weblab questions by reading the shared SsnapWeblab constants, so each
 * call reflects what those report at call time.
 */
package com.amazon.mobile.ssnap.clientstore.delegate;

import com.amazon.mobile.ssnap.weblab.SsnapWeblab;

/**
 * The client store's weblabs, read through the weblab service.
 */
public class DefaultWeblabDelegate implements WeblabDelegate {
    @Override
    public String getCompressionExperimentTreatment() {
        return SsnapWeblab.COMPRESSION_EXPERIMENT.getTreatment();
    }

    @Override
    public boolean shouldDedupeFetchAssetRequests() {
        return SsnapWeblab.DEDUPE_FETCH_ASSET.isEnabled();
    }
}
