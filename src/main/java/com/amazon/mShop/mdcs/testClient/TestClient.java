/*
 * Logs each topic request delivered to it and records it in one list shared by this class and its
 * subclasses; getReceived returns a snapshot of that list.
 */
package com.amazon.mShop.mdcs.testClient;

import com.amazon.mShop.mdcs.api.ClientTopicData;
import com.amazon.mShop.mdcs.api.MDCSClient;
import com.amazon.mShop.util.DebugUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Client of the test topics 1 to 3: logs each topic request it gets and keeps them in arrival
 * order (getReceived).
 */
public class TestClient implements MDCSClient {
    private static final String TAG = "MDCSTestClient";
    /**
     * Static, so all instances and subclasses append to the same list.
     */
    private static final List<ClientTopicData> RECEIVED = Collections.synchronizedList(new ArrayList<>());

    @Override
    public boolean onTopicData(final ClientTopicData topicData) {
        // getSimpleName gives the runtime class, such as TestClient2.
        DebugUtil.Log.i(TAG, getClass().getSimpleName() + " topic " + topicData.getTopicId() + " request "
                + topicData.getTopicRequestId() + ": " + topicData.getData());
        RECEIVED.add(topicData);
        return true;
    }

    @Override
    public void onConnected() {
        DebugUtil.Log.i(TAG, getClass().getSimpleName() + " connected");
    }

    @Override
    public void onError() {
        DebugUtil.Log.i(TAG, getClass().getSimpleName() + " error");
    }

    public static List<ClientTopicData> getReceived() {
        // Copied under the list's own lock so that no add interleaves with the copy; callers get a
        // separate list they may change freely.
        synchronized (RECEIVED) {
            return new ArrayList<>(RECEIVED);
        }
    }
}
