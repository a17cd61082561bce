/*
 * Answers every call from the name and treatment given to the constructor, without any service.
 * Reads return the fixed treatment, and triggers report FAILED at once.
 */
package com.amazon.mShop.weblab;

import com.amazon.weblab.mobile.IMobileWeblab;
import com.amazon.weblab.mobile.model.MobileWeblabTriggerResult;
import com.amazon.weblab.mobile.model.TreatmentAssignment;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

/**
 * A weblab with a fixed treatment, used when no allocation can be had; its triggers record
 * nothing.
 */
public class DefaultWeblab implements IMobileWeblab {

    private final String mName;
    private final String mTreatment;

    public DefaultWeblab(String name, String treatment) {
        mName = name;
        mTreatment = treatment;
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public String getTreatmentAssignment() {
        return mTreatment;
    }

    @Override
    public Future<MobileWeblabTriggerResult> recordTrigger() {
        // The future is already completed, so a caller waiting on it never blocks.
        return CompletableFuture.completedFuture(MobileWeblabTriggerResult.FAILED);
    }

    @Override
    public TreatmentAssignment getTreatmentAndRecordTrigger() {
        // Each call builds a new assignment from the same fixed values.
        return new TreatmentAssignment(mName, mTreatment);
    }
}
