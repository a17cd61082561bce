/* Metrics client stand-in (Minerva): keeps the events it records in memory and logs them. */
package com.amazon.minerva.client.thirdparty.api;

import android.util.Log;

import com.amazon.minerva.client.thirdparty.compliance.ChildProfileVerifier;
import com.amazon.minerva.client.thirdparty.compliance.UserControlVerifier;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Records events into a buffer and flushes them to its sent list. Nothing is recorded for a child
 * profile or when the user turned usage collection off.
 */
public class AmazonMinerva {
    private static final String TAG = "MinervaStandIn";
    private static final List<MetricEvent> SENT = Collections.synchronizedList(new ArrayList<>());

    private final ChildProfileVerifier mChildProfileVerifier;
    private final UserControlVerifier mUserControlVerifier;
    private final List<MetricEvent> mBuffer = new ArrayList<>();

    AmazonMinerva(ChildProfileVerifier childProfileVerifier, UserControlVerifier userControlVerifier) {
        mChildProfileVerifier = childProfileVerifier;
        mUserControlVerifier = userControlVerifier;
    }

    public synchronized void record(MetricEvent event) {
        if ((mChildProfileVerifier != null && mChildProfileVerifier.isChildProfile())
                || (mUserControlVerifier != null && !mUserControlVerifier.isUsageCollectionEnabled())) {
            return;
        }
        mBuffer.add(event);
        Log.d(TAG, "record " + event);
    }

    public synchronized void flush() {
        SENT.addAll(mBuffer);
        mBuffer.clear();
    }

    /** Events flushed so far by every client. */
    public static List<MetricEvent> getSentEvents() {
        synchronized (SENT) {
            return new ArrayList<>(SENT);
        }
    }
}
