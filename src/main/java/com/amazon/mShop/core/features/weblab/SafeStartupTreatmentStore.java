/*
 * Wraps weblabs so their treatment stays fixed while the app starts. Each wrapped read goes
 * through stable, which records the first treatment per weblab name in a shared map and returns it
 * on later reads. After finalizeStartupWeblabs, reads return the live treatment and the map is
 * emptied. Triggers are forwarded unchanged.
 */
package com.amazon.mShop.core.features.weblab;

import com.amazon.weblab.mobile.IMobileWeblab;
import com.amazon.weblab.mobile.model.MobileWeblabTriggerResult;
import com.amazon.weblab.mobile.model.TreatmentAssignment;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;

/**
 * Keeps each weblab's treatment stable during the start: until the start's weblabs are finalized
 * (after the first allocation sync), a weblab answers the treatment it first gave.
 */
public class SafeStartupTreatmentStore {

    private final Map<String, String> mStartupTreatments = new ConcurrentHashMap<>();
    /**
     * Volatile, so every thread sees finalization. Nothing resets the flag, so once set it stays
     * set for the store's lifetime.
     */
    private volatile boolean mFinalized;

    public void finalizeStartupWeblabs() {
        mFinalized = true;
        // The map is cleared after the flag is set, so readers stop using the map before it
        // empties.
        mStartupTreatments.clear();
    }

    public IMobileWeblab decorateWeblab(final IMobileWeblab weblab) {
        return new IMobileWeblab() {
            @Override
            public String getName() {
                return weblab.getName();
            }

            @Override
            public String getTreatmentAssignment() {
                return stable(weblab.getName(), weblab.getTreatmentAssignment());
            }

            @Override
            public Future<MobileWeblabTriggerResult> recordTrigger() {
                return weblab.recordTrigger();
            }

            @Override
            public TreatmentAssignment getTreatmentAndRecordTrigger() {
                // The wrapped weblab records the trigger even when the returned treatment is
                // swapped for the remembered one.
                final TreatmentAssignment assignment = weblab.getTreatmentAndRecordTrigger();
                return new TreatmentAssignment(assignment.getWeblab(),
                        stable(weblab.getName(), assignment.getTreatment()));
            }
        };
    }

    private String stable(String name, String treatment) {
        if (mFinalized) {
            return treatment;
        }
        // putIfAbsent lets the first caller win across threads: if reads give A then B, both
        // return A until finalization. Treatments must be non-null here, because ConcurrentHashMap
        // rejects null values.
        final String first = mStartupTreatments.putIfAbsent(name, treatment);
        return first != null ? first : treatment;
    }
}
