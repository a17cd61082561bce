/*
 * Holds MDCS topic requests in memory, keyed by topic request id, and can mirror each write, each
 * expiry removal and each clear to a storage instance. The constructor fetches that storage
 * instance only when the emergency lever allows it, then reloads the stored entries; expired ones
 * are deleted from storage instead of cached. Read methods return the cached objects themselves.
 * getSortedMDCSTopicRequests first evicts expired entries from both the map and storage, then
 * orders the rest by request time. Storage calls recheck the lever and a non-null instance, and
 * their failures are logged and counted as metrics rather than thrown.
 */
package com.amazon.mShop.mdcs;

import com.amazon.mShop.mdcs.metrics.MetricsHelper;
import com.amazon.mShop.mdcs.model.MDCSTopicRequest;
import com.amazon.mShop.mdcs.utils.MDCSEmergencyLever;
import com.amazon.mShop.util.DebugUtil;
import com.amazon.mshop.storageservice.api.StorageInstance;
import com.amazon.mshop.storageservice.api.StorageService;
import com.amazon.platform.service.ShopKitProvider;

import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Keeps MDCS topic requests in memory and, when the emergency lever allows it, mirrors them
 * to a StorageService instance so they can be loaded again on the next start.
 */
public class TopicRequestCache {

    private static final String TAG = "MDCS" + TopicRequestCache.class.getSimpleName();

    /**
     * Null when the lever was off at construction; otherwise the name used to look the storage
     * instance up.
     */
    private final String mStorageInstanceName;
    /**
     * Keyed by topic request id; every read and write of the map happens inside
     * synchronized(this).
     */
    private final Map<String, MDCSTopicRequest> mTopicRequestMap;
    private final MetricsHelper mMetricsHelper;
    /**
     * Stays null if the lever was off, if the lookup threw, or if it returned null; storage writes
     * check for null, so the cache then works in memory only.
     */
    private StorageInstance mStorageInstance;

    public TopicRequestCache(String storageInstanceName, MetricsHelper metricsHelper) {
        mTopicRequestMap = new HashMap<>();
        mMetricsHelper = metricsHelper;
        // check emergency before enable Storage Service
        if (MDCSEmergencyLever.getInstance().shouldEnableStorageService()) {
            mStorageInstanceName = storageInstanceName;
            // mStorageInstanceName must be assigned before this call, because the load looks the
            // instance up by that name.
            loadActiveTopicRequests();
        } else {
            mStorageInstance = null;
            mStorageInstanceName = null;
        }
    }

    public boolean isTopicRequestExists(String topicHitId) {
        synchronized (this) {
            return mTopicRequestMap.containsKey(topicHitId);
        }
    }

    public MDCSTopicRequest getTopicRequest(String topicRequestId) {
        synchronized (this) {
            return mTopicRequestMap.get(topicRequestId);
        }
    }

    /**
     * The map put happens under the lock, but the storage write happens outside it. A later call
     * with the same id replaces the earlier entry both in memory and in storage.
     */
    public void cacheTopicRequest(MDCSTopicRequest topicRequest) {
        synchronized (this) {
            mTopicRequestMap.put(topicRequest.getTopicRequestId(), topicRequest);
        }
        // check emergency before flush to Storage Service
        if (MDCSEmergencyLever.getInstance().shouldEnableStorageService() && null != mStorageInstance) {
            DebugUtil.Log.i(TAG, "Flush topicRequest to StorageService");
            try {
                // The value is the JSON text of toJsonObject, which is the form fromJson parses
                // back during loadActiveTopicRequests.
                mStorageInstance.setString(topicRequest.getTopicRequestId(),
                        topicRequest.toJsonObject().toString());
            } catch (Exception e) {
                DebugUtil.Log.w(TAG, "Get exception invoking MSS setString", e);
                mMetricsHelper.recordDgCounterMetric("MDCSMSSSetJsonObjectForKeyExceptionCount");
            }
        }
        DebugUtil.Log.i(TAG, String
                .format("Cache topicId %d, topicRequestId %s, notify status %b, reported times %d",
                        topicRequest.getTopicId(), topicRequest.getTopicRequestId(),
                        topicRequest.isNotified(), topicRequest.getReportedTimes()));
    }

    /**
     * Get all non-expired mdcs topic requests, newest topic request time first.
     */
    public LinkedList<MDCSTopicRequest> getSortedMDCSTopicRequests() {
        // Purging first keeps expired entries out of the result and also deletes them from
        // storage.
        clearExpiredTopicRequestsFromStorage();

        final SortedSet<MDCSTopicRequest> sortedTopicRequestSet;
        synchronized (this) {
            sortedTopicRequestSet = descSortByTopicRequestTime(mTopicRequestMap);
        }
        // The copy keeps the set's iteration order, newest first, and gives callers a list that is
        // separate from the map.
        return new LinkedList<>(sortedTopicRequestSet);
    }

    private SortedSet<MDCSTopicRequest> descSortByTopicRequestTime(final Map<String, MDCSTopicRequest> mTopicRequestMap) {
        // never returns 0, so requests with equal times are all kept
        SortedSet<MDCSTopicRequest> sortedTopicRequestSet = new TreeSet<>(new Comparator<MDCSTopicRequest>() {
            @Override
            public int compare(MDCSTopicRequest o1, MDCSTopicRequest o2) {
                // With times 7 and 5 the result is -1, so 7 goes first. With equal times 5 and 5
                // the result is -1 whichever argument comes first, so the set never treats the two
                // as the same element.
                if (o1.getTopicRequestTime() >= o2.getTopicRequestTime()) {
                    return -1;
                }
                return 1;
            }
        });
        for (final MDCSTopicRequest longTopicRequest : mTopicRequestMap.values()) {
            sortedTopicRequestSet.add(longTopicRequest);
        }
        return sortedTopicRequestSet;
    }

    /**
     * Expired entries are only skipped here, not removed from the map. The list is new, but its
     * elements are the cached objects.
     */
    public List<MDCSTopicRequest> getNotNotifiedTopicRequests() {
        final List<MDCSTopicRequest> notNotifiedTopicRequestList = new LinkedList<>();
        synchronized (this) {
            for (final Map.Entry<String, MDCSTopicRequest> entry :  mTopicRequestMap.entrySet()) {
                final MDCSTopicRequest topicRequest = entry.getValue();
                if (!topicRequest.isExpired() && !topicRequest.isNotified()) {
                    notNotifiedTopicRequestList.add(topicRequest);
                }
            }
            return notNotifiedTopicRequestList;
        }

    }

    /**
     * Ids are collected in one pass and removed in a second pass, because removing from a HashMap
     * while iterating its values would throw ConcurrentModificationException.
     */
    private void clearExpiredTopicRequestsFromStorage() {
        DebugUtil.Log.i(TAG, String.format("Clear expired TopicRequests from Storage"));
        final List<String> expiredTopicRequestList = new LinkedList<>();
        synchronized (this) {
            for (final MDCSTopicRequest topicRequest : mTopicRequestMap.values()) {
                if (topicRequest.isExpired()) {
                    // The metric name encodes the topic id and the notified flag as 1 or 0; for
                    // example, a notified request for topic 12 gives a name ending in /12/1.
                    mMetricsHelper.recordDgCounterMetric(String.format("MDCSExpiredTopicRequestWithNotifyStatusCount/%d/%d",
                            topicRequest.getTopicId(),
                            topicRequest.isNotified() ? 1 : 0));
                    expiredTopicRequestList.add(topicRequest.getTopicRequestId());
                }
            }
            // The overload removes from the map without its own lock, so it is called while this
            // lock is still held.
            clearExpiredTopicRequestsFromStorage(expiredTopicRequestList);
        }
    }

    /**
     * Each id is removed from the map first; the storage delete runs only if the lever and the
     * instance allow it, and a failed delete leaves the key in storage.
     */
    private void clearExpiredTopicRequestsFromStorage(List<String> expiredTopicRequestList) {
        for (final String topicRequestId : expiredTopicRequestList) {
            DebugUtil.Log.i(TAG, String.format("Clear expired topicRequest %s", topicRequestId));
            mTopicRequestMap.remove(topicRequestId);
            // check emergency before writing to Storage Service
            if (MDCSEmergencyLever.getInstance().shouldEnableStorageService() && null != mStorageInstance) {
                DebugUtil.Log.i(TAG, String.format("Delete from StorageService"));
                try {
                    mStorageInstance.delete(topicRequestId);
                } catch (Exception e) {
                    DebugUtil.Log.w(TAG, "Get exception invoking MSS delete", e);
                    mMetricsHelper.recordDgCounterMetric("MDCSMSSDeleteByKeyExceptionCount");
                }
            }
        }
    }

    private void loadActiveTopicRequests() {
        DebugUtil.Log.i(TAG, "LoadActiveTopicRequests from StorageService");
        try {
            // If this throws, mStorageInstance stays null and nothing is loaded, so the cache
            // starts empty and never writes to storage.
            mStorageInstance = ShopKitProvider.getService(StorageService.class)
                    .getStorageInstance(mStorageInstanceName);
        } catch (Exception e) {
            DebugUtil.Log.w(TAG, "Get exception init MSS", e);
            mMetricsHelper.recordDgCounterMetric("MDCSMSSInitErrorCount");
            return;
        }
        if (null == mStorageInstance) {
            DebugUtil.Log.e(TAG, "Failed to get storage instance to load topic request list.");
            mMetricsHelper.recordDgCounterMetric("MDCSMSSInitErrorCount");
            return;
        }

        // The map is filled under the same lock the other methods use.
        synchronized (this) {
            final String[] allKeys;
            try {
                allKeys = mStorageInstance.getAllKeys();
            } catch (Exception e) {
                DebugUtil.Log.w(TAG, "Get exception invoking MSS getAllKeys", e);
                mMetricsHelper.recordDgCounterMetric("MDCSMSSGetAllKeysExceptionCount");
                return;
            }

            if (null != allKeys) {
                DebugUtil.Log.i(TAG, String.format("Load %d cached requests", allKeys.length));
                // Each key is handled on its own: a read failure or an unparsable value skips only
                // that key and leaves it in storage.
                for (final String key : allKeys) {
                    final MDCSTopicRequest topicRequest;
                    try {
                        topicRequest = MDCSTopicRequest.fromJson(mStorageInstance.getString(key));
                    } catch (Exception e) {
                        DebugUtil.Log.w(TAG, "Get exception invoking MSS getString", e);
                        mMetricsHelper.recordDgCounterMetric("MDCSMSSGetJsonObjectForKeyExceptionCount");
                        continue;
                    }
                    if (null == topicRequest) {
                        mMetricsHelper.recordDgCounterMetric("MDCSMSSNilTopicRequestErrorCount");
                        DebugUtil.Log.e(TAG, "loadActiveTopicRequests: failed to convert TopicRequest from JSONST");
                        continue;
                    }
                    // Expired entries are counted with the same metric used by the runtime purge
                    // and are deleted from storage, so they never enter the map.
                    if (topicRequest.isExpired()) {
                        mMetricsHelper.recordDgCounterMetric(String.format("MDCSExpiredTopicRequestWithNotifyStatusCount/%d/%d",
                                topicRequest.getTopicId(),
                                topicRequest.isNotified() ? 1 : 0));
                        try {
                            mStorageInstance.delete(key);
                        } catch (Exception e) {
                            DebugUtil.Log.w(TAG, "Get exception invoking MSS delete", e);
                            mMetricsHelper.recordDgCounterMetric("MDCSMSSDeleteByKeyExceptionCount");
                        }
                    } else {
                        // The storage key is the topic request id written by cacheTopicRequest, so
                        // loaded entries are found by the same ids that getTopicRequest uses.
                        mTopicRequestMap.put(key, topicRequest);
                    }
                }
            }
        }
    }

    /**
     * Empties the map, then the whole storage instance, so nothing is reloaded at the next
     * construction. The storage part is skipped when the lever is off or no instance was obtained.
     */
    public void clear() {
        synchronized (this) {
            DebugUtil.Log.i(TAG, "Clear cache size " + mTopicRequestMap.size());
            mTopicRequestMap.clear();
        }
        // check emergency before writing to Storage Service
        if (MDCSEmergencyLever.getInstance().shouldEnableStorageService() && null != mStorageInstance) {
            DebugUtil.Log.i(TAG, "Clear StorageService Instance");
            try {
                mStorageInstance.clear();
            } catch (Exception e) {
                DebugUtil.Log.w(TAG, "Get exception invoking MSS clear", e);
                mMetricsHelper.recordDgCounterMetric("MDCSMSSClearExceptionCount");
            }
        }
    }
}
