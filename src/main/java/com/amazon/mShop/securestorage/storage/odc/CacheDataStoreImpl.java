/*
 * Wraps a SQLite-backed DAO as a cache store. Each operation turns a CacheManagerDataStoreFilter
 * into DAO arguments, runs the call, and reports latency and failure counts through MetricsHelper.
 * No DAO exception reaches the caller: reads fall back to null, an empty list or zero, and writes
 * just stop. When the filter has a key list, each key is first joined with the datatype id and
 * customer id into the unique key that rows are stored under, and the call is narrowed to those
 * rows. Only updateLastInteractedTime runs on the supplied Executor; every other method blocks the
 * calling thread.
 */
package com.amazon.mShop.securestorage.storage.odc;

import com.amazon.mShop.securestorage.metric.MetricsHelper;
import com.amazon.mShop.securestorage.metric.SimpleTimer;
import com.amazon.mShop.securestorage.model.CacheManagerDataStoreFilter;
import com.amazon.mShop.securestorage.util.CacheManagerDataUtils;
import com.amazon.mShop.securestorage.util.DateTimeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

public class CacheDataStoreImpl implements CacheDataStore {
    /**
     * Protected so a subclass can reach or replace the DAO; every storage call in this class goes
     * through it.
     */
    protected SecureCacheManagerDataDao secureCacheManagerDataDao;
    private MetricsHelper metricsHelper;
    /**
     * Used only by updateLastInteractedTime, to run its update off the caller's thread.
     */
    private Executor executor;

    //metrics
    private static final String CM_GET_ITEM = "CM_GET_ITEM";
    private static final String CM_SAVE_ITEM = "CM_SAVE_ITEM";
    private static final String CM_DELETE_ITEM = "CM_DELETE_ITEM";
    private static final String CM_GET_IDS = "CM_GET_IDS";
    private static final String CM_CLEAR_CACHE_DATA = "CM_CLEAR_CACHE_DATA";
    private static final String CM_GET_CACHE_SIZE = "CM_GET_CACHE_SIZE";
    private static final String CM_DELETE_CACHE_EXPIRED_DATA = "CM_DELETE_CACHE_EXPIRED_DATA";
    private static final String GET_CACHE_DATA_FAILED = "GET_CACHE_DATA_FAILED";
    private static final String PUT_CACHE_DATA_FAILED = "PUT_CACHE_DATA_FAILED";
    private static final String DELETE_CACHE_DATA_FAILED = "DELETE_CACHE_DATA_FAILED";
    private static final String GET_IDS_FAILED = "GET_IDS_FAILED";
    private static final String CLEAR_CACHE_DATA_FAILED = "CLEAR_CACHE_DATA_FAILED";
    private static final String GET_CACHE_SIZE_FAILED = "GET_CACHE_SIZE_FAILED";
    private static final String DELETE_CACHE_EXPIRED_DATA_FAILED = "DELETE_CACHE_EXPIRED_DATA_FAILED";
    /**
     * Separator placed between datatype id, key and customer id by generateUniqueKey.
     */
    private static final String DELIMETER = "#";

    public CacheDataStoreImpl(final MetricsHelper metricsHelper, final Executor executor, final SecureCacheManagerDataDao secureCacheManagerDataDao) {
        this.metricsHelper = metricsHelper;
        this.executor = executor;
        this.secureCacheManagerDataDao = secureCacheManagerDataDao;
    }

    /**
     * Chooses between two DAO queries. With a non-empty key list, each key becomes a unique key
     * and the query is limited to those keys, with no paging. Otherwise the query spans the
     * customer, datatype and version and is paged. A missing sort-key filter becomes a null
     * operation and null value, and a missing sort filter means no sort key and ascending order.
     * Any exception, including one from a null filter, is counted as GET_CACHE_DATA_FAILED and the
     * method returns null, so callers must check for null, not only for an empty list.
     */
    @Override
    public List<SecureCacheManagerData> getCacheData(final CacheManagerDataStoreFilter cacheManagerDataStoreFilter) {
        SimpleTimer timer = new SimpleTimer();
        timer.startTimer();
        try {
            List<SecureCacheManagerData> dataList;
            // A null key list and an empty one are treated alike and both take the broad query
            // below.
            if (cacheManagerDataStoreFilter.getKeyList() != null && cacheManagerDataStoreFilter.getKeyList().size() > 0) {
                dataList = secureCacheManagerDataDao.getItemWithFiltersWithUniqueKeyList(cacheManagerDataStoreFilter.getKeyList().stream()
                            .map(s -> CacheManagerDataUtils.generateUniqueKey(cacheManagerDataStoreFilter.getDatatypeId(), s, cacheManagerDataStoreFilter.getCustomerId()))
                            .collect(Collectors.toList()),
                        cacheManagerDataStoreFilter.getCustomerId(),
                        cacheManagerDataStoreFilter.getDatatypeId(), cacheManagerDataStoreFilter.getDatatypeVersion(),
                        cacheManagerDataStoreFilter.getSortKey1Filter() != null ? cacheManagerDataStoreFilter.getSortKey1Filter().getOperation() : null,
                        cacheManagerDataStoreFilter.getSortKey1Filter() != null ? cacheManagerDataStoreFilter.getSortKey1Filter().getValue() : null,
                        cacheManagerDataStoreFilter.getSortKey2Filter() != null ? cacheManagerDataStoreFilter.getSortKey2Filter().getOperation() : null,
                        cacheManagerDataStoreFilter.getSortKey2Filter() != null ? cacheManagerDataStoreFilter.getSortKey2Filter().getValue() : null,
                        cacheManagerDataStoreFilter.getSortKey3Filter() != null ? cacheManagerDataStoreFilter.getSortKey3Filter().getOperation() : null,
                        cacheManagerDataStoreFilter.getSortKey3Filter() != null ? cacheManagerDataStoreFilter.getSortKey3Filter().getValue() : null,
                        cacheManagerDataStoreFilter.getSortFilter() != null ? cacheManagerDataStoreFilter.getSortFilter().getKey() : null, cacheManagerDataStoreFilter.getSortFilter() != null ? cacheManagerDataStoreFilter.getSortFilter().isDesc() : false);

            } else {
                // Without a page request the DAO gets page size -1 and offset 0, the values this
                // class passes when no paging was asked for.
                dataList = secureCacheManagerDataDao.getItemWithFilters(cacheManagerDataStoreFilter.getCustomerId(),
                        cacheManagerDataStoreFilter.getDatatypeId(), cacheManagerDataStoreFilter.getDatatypeVersion(),
                        cacheManagerDataStoreFilter.getSortKey1Filter() != null ? cacheManagerDataStoreFilter.getSortKey1Filter().getOperation() : null,
                        cacheManagerDataStoreFilter.getSortKey1Filter() != null ? cacheManagerDataStoreFilter.getSortKey1Filter().getValue() : null,
                        cacheManagerDataStoreFilter.getSortKey2Filter() != null ? cacheManagerDataStoreFilter.getSortKey2Filter().getOperation() : null,
                        cacheManagerDataStoreFilter.getSortKey2Filter() != null ? cacheManagerDataStoreFilter.getSortKey2Filter().getValue() : null,
                        cacheManagerDataStoreFilter.getSortKey3Filter() != null ? cacheManagerDataStoreFilter.getSortKey3Filter().getOperation() : null,
                        cacheManagerDataStoreFilter.getSortKey3Filter() != null ? cacheManagerDataStoreFilter.getSortKey3Filter().getValue() : null,
                        cacheManagerDataStoreFilter.getSortFilter() != null ? cacheManagerDataStoreFilter.getSortFilter().getKey() : null,
                        cacheManagerDataStoreFilter.getSortFilter() != null ? cacheManagerDataStoreFilter.getSortFilter().isDesc() : false,
                        cacheManagerDataStoreFilter.getPageRequest() != null ? cacheManagerDataStoreFilter.getPageRequest().getPageSize() : -1,
                        cacheManagerDataStoreFilter.getPageRequest() != null ? cacheManagerDataStoreFilter.getPageRequest().getPageOffset() : 0);
            }
            return dataList;
        } catch (Exception e) {
            metricsHelper.recordCounterMetric(GET_CACHE_DATA_FAILED, 1);
        } finally {
            // The finally block runs before a value returned from the try block leaves the method,
            // so latency is recorded for successful and failed reads alike.
            timer.stopTimer();
            metricsHelper.recordLatency(CM_GET_ITEM, timer);
        }
        return null;
    }

    /**
     * Inserts the whole list in one DAO call. On failure only PUT_CACHE_DATA_FAILED is counted and
     * the method returns normally.
     */
    @Override
    public void putCacheData(final List<SecureCacheManagerData> secureCacheManagerDataList) {
        SimpleTimer timer = new SimpleTimer();
        timer.startTimer();
        try {
            secureCacheManagerDataDao.insertItemList(secureCacheManagerDataList);
        } catch (Exception e) {
            metricsHelper.recordCounterMetric(PUT_CACHE_DATA_FAILED, 1);
        } finally {
            timer.stopTimer();
            metricsHelper.recordLatency(CM_SAVE_ITEM, timer);
        }
    }

    /**
     * Deletes either the rows for the listed keys or, with no key list, the rows matched by the
     * filter's datatype id and version alone. The customer id takes part only through the unique
     * keys.
     */
    @Override
    public void deleteCacheData(final CacheManagerDataStoreFilter cacheManagerDataStoreFilter) {
        SimpleTimer timer = new SimpleTimer();
        timer.startTimer();
        try {
            if (cacheManagerDataStoreFilter.getKeyList() != null && cacheManagerDataStoreFilter.getKeyList().size() > 0) {
                List<String> uniqueKeyList = new ArrayList<>();
                for (String key : cacheManagerDataStoreFilter.getKeyList()) {
                    // Uses this class's own generateUniqueKey rather than CacheManagerDataUtils.
                    // For example, datatype "deals", key "k1" and customer "c7" give
                    // "deals#k1#c7".
                    String uniqueKey = generateUniqueKey(cacheManagerDataStoreFilter.getDatatypeId(), key, cacheManagerDataStoreFilter.getCustomerId());
                    uniqueKeyList.add(uniqueKey);
                }
                secureCacheManagerDataDao.deleteItemsWithUniqueKeyList(cacheManagerDataStoreFilter.getDatatypeId(), cacheManagerDataStoreFilter.getDatatypeVersion(), uniqueKeyList);
            } else {
                secureCacheManagerDataDao.deleteItems(cacheManagerDataStoreFilter.getDatatypeId(), cacheManagerDataStoreFilter.getDatatypeVersion());
            }
        } catch (Exception e) {
            metricsHelper.recordCounterMetric(DELETE_CACHE_DATA_FAILED, 1);
        } finally {
            timer.stopTimer();
            metricsHelper.recordLatency(CM_DELETE_ITEM, timer);
        }
    }

    /**
     * Returns at once; the DAO update runs later on the executor. The timestamp is read when the
     * task runs, not when this method is called, and this method neither times the update nor
     * catches its exceptions.
     */
    @Override
    public void updateLastInteractedTime(final List<String> uniqueKeyList) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                long lastInteractedTime = DateTimeUtils.getCurrentTimeInMillis();
                secureCacheManagerDataDao.updateLastInteractedTimeList(uniqueKeyList, lastInteractedTime);
            }
        });
    }

    /**
     * Marks rows expired against referenceTimestamp. With a key list only those unique keys are
     * affected; without one the DAO gets only the timestamp, with no datatype or customer
     * narrowing.
     */
    @Override
    public void markCachedDataAsExpired(final long referenceTimestamp, final CacheManagerDataStoreFilter cacheManagerDataStoreFilter) {
        SimpleTimer timer = new SimpleTimer();
        timer.startTimer();
        try {
            // As in getCacheData, a null key list and an empty one both take the unnarrowed
            // branch.
            if (cacheManagerDataStoreFilter.getKeyList() != null && cacheManagerDataStoreFilter.getKeyList().size() > 0) {
                List<String> uniqueKeyList = new ArrayList<>();
                for (String key : cacheManagerDataStoreFilter.getKeyList()) {
                    String uniqueKey = CacheManagerDataUtils.generateUniqueKey(cacheManagerDataStoreFilter.getDatatypeId(), key, cacheManagerDataStoreFilter.getCustomerId());
                    uniqueKeyList.add(uniqueKey);
                }
                secureCacheManagerDataDao.markEntriesAsExpiredWithUniqueKeyList(referenceTimestamp, uniqueKeyList);
            } else {
                secureCacheManagerDataDao.markEntriesAsExpired(referenceTimestamp);
            }
        } catch (Exception e) {
            // Failures and latency are recorded under the same metric names that deleteCacheData
            // uses.
            metricsHelper.recordCounterMetric(DELETE_CACHE_DATA_FAILED, 1);
        } finally {
            timer.stopTimer();
            metricsHelper.recordLatency(CM_DELETE_ITEM, timer);
        }
    }

    /**
     * Removes the rows the DAO treats as expired for one datatype id; a failure is counted and
     * then swallowed.
     */
    @Override
    public void deleteCachedExpiredData(final String datatypeId) {
        SimpleTimer timer = new SimpleTimer();
        timer.startTimer();
        try {
            secureCacheManagerDataDao.deleteExpiredEntries(datatypeId);
        } catch (Exception e) {
            metricsHelper.recordCounterMetric(DELETE_CACHE_EXPIRED_DATA_FAILED, 1);
        } finally {
            timer.stopTimer();
            metricsHelper.recordLatency(CM_DELETE_CACHE_EXPIRED_DATA, timer);
        }
    }

    /**
     * Returns the DAO's keys for the given datatype and customer. On failure it returns a new
     * empty list, not null as getCacheData does.
     */
    @Override
    public List<String> getCachedKeys(final String datatypeId, final String customerId) {
        SimpleTimer timer = new SimpleTimer();
        timer.startTimer();
        try {
            return secureCacheManagerDataDao.getKeys(datatypeId, customerId);
        } catch (Exception e) {
            metricsHelper.recordCounterMetric(GET_IDS_FAILED, 1);
        } finally {
            timer.stopTimer();
            metricsHelper.recordLatency(CM_GET_IDS, timer);
        }
        return new ArrayList<>();
    }

    /**
     * Empties the whole store, whatever the datatype or customer.
     */
    @Override
    public void clearCacheStore() {
        SimpleTimer timer = new SimpleTimer();
        timer.startTimer();
        try {
            secureCacheManagerDataDao.deleteAll();
        } catch (Exception e) {
            metricsHelper.recordCounterMetric(CLEAR_CACHE_DATA_FAILED, 1);
        } finally {
            timer.stopTimer();
            metricsHelper.recordLatency(CM_CLEAR_CACHE_DATA, timer);
        }
    }

    /**
     * Only the filter's datatype id reaches the DAO; keys, customer and sort filters are ignored.
     * A null filter or a DAO failure yields 0, the same as an empty cache.
     */
    @Override
    public long getCacheSize(final CacheManagerDataStoreFilter cacheManagerDataStoreFilter) {
        SimpleTimer timer = new SimpleTimer();
        timer.startTimer();
        try {
            return secureCacheManagerDataDao.getCacheSize(cacheManagerDataStoreFilter.getDatatypeId());
        } catch (Exception e) {
            metricsHelper.recordCounterMetric(GET_CACHE_SIZE_FAILED, 1);
        } finally {
            timer.stopTimer();
            metricsHelper.recordLatency(CM_GET_CACHE_SIZE, timer);
        }
        return 0;
    }

    /**
     * Generate unique key for a featureId and id pair
     */
    private String generateUniqueKey(final String featureId, final String id, final String customerId) {
        // Example: "deals", "k1" and customer "c7" give "deals#k1#c7". A null, empty or
        // whitespace-only customer id drops the last part, giving "deals#k1". A null featureId or
        // id is appended as the text "null".
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(featureId);
        stringBuilder.append(DELIMETER);
        stringBuilder.append(id);
        if (StringUtils.isNotBlank(customerId)) {
            stringBuilder.append(DELIMETER);
            stringBuilder.append(customerId);
        }
        return stringBuilder.toString();
    }
}
