/* Analytics client stand-in (Nexus): keeps the records it is given in memory and logs them. */
package com.amazon.mShop.metrics.nexus.api;

import android.util.Log;

import org.apache.avro.generic.IndexedRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Sends Avro records under a producer id. Here the records are kept in the order they were logged.
 */
public class NexusClient {
    private static final String TAG = "NexusStandIn";

    private final List<IndexedRecord> mLogged = Collections.synchronizedList(new ArrayList<>());

    public void log(IndexedRecord record, String producerId) {
        mLogged.add(record);
        Log.d(TAG, producerId + " " + record);
    }

    /** Records logged so far. */
    public List<IndexedRecord> getLoggedRecords() {
        synchronized (mLogged) {
            return new ArrayList<>(mLogged);
        }
    }
}
