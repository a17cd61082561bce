/*
 * Wraps an IMobileWeblab so that every treatment read goes through record. record stores the name,
 * treatment and boot-clock time in a static map shared by all instances, and marks the read on the
 * start-up logger when there is one. Trigger-only calls pass straight through unrecorded. The
 * static getters read the shared map under its lock, either filtered by time or joined into one
 * string.
 */
package com.amazon.mShop.weblab;

import android.os.SystemClock;

import com.amazon.mShop.latency.StartupLatencyLogger;
import com.amazon.weblab.mobile.IMobileWeblab;
import com.amazon.weblab.mobile.model.MobileWeblabTriggerResult;
import com.amazon.weblab.mobile.model.TreatmentAssignment;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Future;

/**
 * Remembers which weblabs were read, with the treatment and the time (boot clock), and marks
 * each read on the start-up logger, so the start-up report and crash reports can name the
 * weblabs in force.
 */
public class AccessTrackingWeblab implements IMobileWeblab {

    static final String MARK_PREFIX = "Weblab.";

    /**
     * LinkedHashMap keeps first-read order. A repeat read of the same name replaces the value but
     * keeps its place, so each weblab appears once with its latest treatment and time.
     */
    private static final Map<String, Access> ACCESSES = new LinkedHashMap<>();

    private final IMobileWeblab mWeblab;
    private final StartupLatencyLogger mLogger;

    public AccessTrackingWeblab(IMobileWeblab weblab, StartupLatencyLogger logger) {
        mWeblab = weblab;
        mLogger = logger;
    }

    @Override
    public String getName() {
        return mWeblab.getName();
    }

    @Override
    public String getTreatmentAssignment() {
        return record(mWeblab.getTreatmentAssignment());
    }

    @Override
    public Future<MobileWeblabTriggerResult> recordTrigger() {
        return mWeblab.recordTrigger();
    }

    @Override
    public TreatmentAssignment getTreatmentAndRecordTrigger() {
        final TreatmentAssignment assignment = mWeblab.getTreatmentAndRecordTrigger();
        // Only the treatment is recorded; the assignment itself is returned unchanged.
        record(assignment.getTreatment());
        return assignment;
    }

    private String record(String treatment) {
        // Locking on the map itself keeps these writes consistent with the copies made in
        // getAccessedWeblabs across threads.
        synchronized (ACCESSES) {
            ACCESSES.put(getName(), new Access(treatment, SystemClock.elapsedRealtime()));
        }
        if (mLogger != null) {
            // For weblab X with treatment T1, the mark reads "Weblab.X:T1".
            mLogger.mark(MARK_PREFIX + getName() + ":" + treatment, false);
        }
        return treatment;
    }

    /** Weblab name to treatment of the weblabs read since the time (boot clock). */
    public static Map<String, String> getAccessedWeblabs(long since) {
        final Map<String, String> accessed = new LinkedHashMap<>();
        synchronized (ACCESSES) {
            for (Map.Entry<String, Access> entry : ACCESSES.entrySet()) {
                // The bound is inclusive, so a read at exactly since counts. elapsedRealtime is
                // never negative, so since 0 returns every read.
                if (entry.getValue().mTime >= since) {
                    accessed.put(entry.getKey(), entry.getValue().mTreatment);
                }
            }
        }
        return accessed;
    }

    /** The weblabs read so far, as "NAME:TREATMENT" joined by commas. */
    public static String getAppStartAccessedWeblabsWithoutPrefix() {
        final StringBuilder joined = new StringBuilder();
        // Example: reading A as T1 and then B as C gives "A:T1,B:C". With no reads, the result is
        // empty.
        for (Map.Entry<String, String> entry : getAccessedWeblabs(0).entrySet()) {
            if (joined.length() > 0) {
                joined.append(',');
            }
            joined.append(entry.getKey()).append(':').append(entry.getValue());
        }
        return joined.toString();
    }

    private static final class Access {
        final String mTreatment;
        final long mTime;

        Access(String treatment, long time) {
            mTreatment = treatment;
            mTime = time;
        }
    }
}
