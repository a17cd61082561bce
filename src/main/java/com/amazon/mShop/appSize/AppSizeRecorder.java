/*
 * Reports the app's disk usage as metrics at most once per day for marketplaces that enable it. A
 * call first checks the marketplace flag, then the day threshold, and that check also stores the
 * current time. The storage work then runs on a background task. The package's app, cache and data
 * bytes and the volume's free and total bytes are converted to megabytes and recorded, followed by
 * three ratios derived from them. Each failure path records an error metric with value 1 instead.
 * Every data point goes through one helper to the recorder, under a fixed group id.
 */
package com.amazon.mShop.appSize;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Process;
import android.os.UserHandle;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import com.amazon.mShop.metrics.MinervaMetrics;
import com.amazon.mShop.metrics.MinervaMetricsRecorder;
import com.amazon.mShop.platform.Platform;
import com.amazon.mShop.util.DebugUtil;
import com.amazon.mShop.util.StorageDataUnit;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.shopkit.service.marketplaceresources.MarketplaceResources;
import com.google.common.annotations.VisibleForTesting;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class AppSizeRecorder {
    private static final String TAG = "AppSizeRecorder";
    private static final String MINERVA_GROUP_ID = "brhkdn1h";
    private static final String DATA_STORE_KEY = "AppSizeRecorderKey";

    /**
     * One day in milliseconds, 86,400,000, the minimum gap between two recordings.
     */
    @VisibleForTesting
    static final long TIME_THRESHOLD = TimeUnit.DAYS.toMillis(1);

    /**
     * Either injected through the test constructor or created by the default constructor; every
     * data point, size or error, is sent here.
     */
    private MinervaMetricsRecorder mMinervaMetricsRecorder;

    @VisibleForTesting
    public AppSizeRecorder(final MinervaMetricsRecorder minervaMetricsRecorder) {
        mMinervaMetricsRecorder = minervaMetricsRecorder;
    }

    public AppSizeRecorder() {
        mMinervaMetricsRecorder = new MinervaMetricsRecorder();
    }

    public void recordAppSizeMetrics() {
        DebugUtil.Log.d(TAG, "recordAppSizeMetrics called");
        // The marketplace check runs first, so a disabled marketplace never stamps a time and the
        // day threshold is only consumed when the flag is on.
        if (!shouldLogMetrics()) {
            DebugUtil.Log.d(TAG, "business conditions for recordAppSize feature are not met");
            return;
        }

        // The storage queries run on AsyncTask's shared executor, so this method returns before
        // any metric is recorded.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                logStorageMetrics();
            }
        });
    }

    @VisibleForTesting
    void logStorageMetrics() {
        DebugUtil.Log.d(TAG, "logStorageMetrics called");
        final Context context = (Context)(Platform.Factory.getInstance().getApplicationContext());
        final  UUID uuid = getUUID(context);
        final StorageStatsManager storageStatsManager = (StorageStatsManager) context.getSystemService(Context.STORAGE_STATS_SERVICE);

        // A missing storage manager, a missing stats manager or both produce one error metric and
        // no size metrics.
        if (uuid == null || storageStatsManager == null) {
            DebugUtil.Log.d(TAG, "uuid or storageStatsManager is null");
            logErrorMetrics(MinervaMetrics.APPSIZE_UUID_STATSMANAGER_NULL_METRIC);
            return;
        }

        long appSize;
        long cacheSize;
        long dataSize;
        long freeInternalSize;
        long totalInternalSize;

        // The query is for the current user's copy of this package.
        final UserHandle myUserHandle = Process.myUserHandle();

        // All five values are computed before anything is recorded, so an exception in any query
        // means no size metrics at all, only the error metric. The day stamp was already written,
        // so the next attempt waits another day.
        try {
            final StorageStats storageStats = storageStatsManager.queryStatsForPackage(uuid,
                    context.getPackageName(),
                    myUserHandle);

            appSize = byteToMegabyte(storageStats.getAppBytes());
            cacheSize = byteToMegabyte(storageStats.getCacheBytes());
            dataSize = byteToMegabyte(storageStats.getDataBytes());

            freeInternalSize = byteToMegabyte(storageStatsManager.getFreeBytes(uuid));
            totalInternalSize = byteToMegabyte(storageStatsManager.getTotalBytes(uuid));
        } catch (Exception e) {
            DebugUtil.Log.d(TAG, "Disk usage reporting error.");
            logErrorMetrics(MinervaMetrics.APPSIZE_DISK_USAGE_EXCEPTION_METRIC);
            return;
        }

        // This sums the already-truncated megabyte values, so it can be lower than the truncated
        // sum of the raw bytes.
        long totalSize = appSize + cacheSize + dataSize;

        DebugUtil.Log.d(TAG, "appSize: " + appSize);
        DebugUtil.Log.d(TAG, "cacheSize: " + cacheSize);
        DebugUtil.Log.d(TAG, "dataSize: " + dataSize);
        DebugUtil.Log.d(TAG, "totalSize: " + totalSize);
        DebugUtil.Log.d(TAG, "freeInternalSize: " + freeInternalSize);
        DebugUtil.Log.d(TAG, "totalInternalSize: " + totalInternalSize);

        recordMetrics(MinervaMetrics.APPSIZE_APP_SIZE, appSize);
        recordMetrics(MinervaMetrics.APPSIZE_CACHE_SIZE, cacheSize);
        recordMetrics(MinervaMetrics.APPSIZE_DATA_SIZE, dataSize);
        recordMetrics(MinervaMetrics.APPSIZE_TOTAL_SIZE, totalSize);
        recordMetrics(MinervaMetrics.APPSIZE_FREE_INTERNAL_SIZE, freeInternalSize);
        recordMetrics(MinervaMetrics.APPSIZE_TOTAL_INTERNAL_SIZE, totalInternalSize);

        // The ratio is in hundredths of a percent. With totalSize 150 and freeInternalSize 6000,
        // 100*100*150/6000 gives 250, meaning 2.50%. Integer division drops the remainder, and a
        // zero divisor is reported as an error metric instead.
        if (freeInternalSize != 0) {
            recordMetrics(MinervaMetrics.APPSIZE_TOTAL_SIZE_TO_FREE_INTERNAL_SIZE,
                    (100*100*totalSize)/freeInternalSize);
        } else {
            logErrorMetrics(MinervaMetrics.APPSIZE_FREE_SPACE_ZERO_METRIC);
        }

        if (totalInternalSize != 0) {
            recordMetrics(MinervaMetrics.APPSIZE_TOTAL_SIZE_TO_TOTAL_INTERNAL_SIZE,
                    (100*100*totalSize)/totalInternalSize);
            // Unlike the ratios above, this one is a whole percent. With free 6000 and total
            // 64000, 100*6000/64000 gives 9, truncated from 9.375.
            recordMetrics(MinervaMetrics.APPSIZE_FREE_TO_TOTAL_INTERNAL_SIZE,
                    100*freeInternalSize/totalInternalSize);
        } else {
            logErrorMetrics(MinervaMetrics.APPSIZE_TOTAL_SPACE_ZERO_METRIC);
        }
    }

    /**
     * Returns null only when the storage service is unavailable. A primary volume without a uuid
     * is mapped to the default internal storage uuid. Otherwise its id string is parsed, and
     * UUID.fromString throws if the id is not in UUID form.
     */
    private UUID getUUID(Context context) {
        final StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        UUID appSpecific32BitUuid;
        if (storageManager == null) {
            return null;
        }
        final StorageVolume primaryStorageVolume = storageManager.getPrimaryStorageVolume();
        // A null volume id means the default internal storage
        final String volumeId = primaryStorageVolume.getUuid();
        appSpecific32BitUuid = (volumeId == null) ? StorageManager.UUID_DEFAULT : UUID.fromString(volumeId);

        return appSpecific32BitUuid;
    }

    private boolean isMarketplaceEnabled() {
        final MarketplaceResources marketplaceResources = ShopKitProvider.getService(MarketplaceResources.class);
        // The feature is on only when this marketplace boolean resource is true.
        return marketplaceResources.getBoolean("com.amazon.mShop.in.features:bool/config_app_size_recorder");
    }

    private long byteToMegabyte(long value) {
        // The cast drops any fractional megabyte, so 1.9 becomes 1 and anything under one megabyte
        // becomes 0.
        return (long)StorageDataUnit.BYTES.toMegaBytes(value);
    }

    private boolean shouldLogMetrics() {
        if(!isMarketplaceEnabled()) {
            DebugUtil.Log.d(TAG, "recordAppSize feature is not enabled for current marketplace");
            return false;
        }
        if(!isTimeThresholdMet()) {
            DebugUtil.Log.d(TAG, "feature time threshold not met.");
            return false;
        }
        return true;
    }

    /**
     * Compares the current time with the last stored time, and on success writes the current time
     * before returning true, so checking has a side effect. If the clock moves back behind the
     * stored time, the difference is negative and the check stays false until a full day past the
     * stored time is reached.
     */
    private boolean isTimeThresholdMet() {
        long thresholdTime = System.currentTimeMillis();
        long prevRecordedTime = Platform.Factory.getInstance().getDataStore().getLong(DATA_STORE_KEY);

        if (thresholdTime - prevRecordedTime >= TIME_THRESHOLD) {
            Platform.Factory.getInstance().getDataStore().putLong(DATA_STORE_KEY, thresholdTime);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Error conditions are recorded as a count of 1 on their own metric.
     */
    private void logErrorMetrics(MinervaMetrics minervaMetric) {
        DebugUtil.Log.d(TAG, "logErrorMetrics called with MinervaMetrics: "+minervaMetric.toString());
        recordMetrics(minervaMetric, 1);
    }

    /**
     * Each call builds and sends one data point under the fixed group id.
     */
    private void recordMetrics(MinervaMetrics minervaMetric, long value) {
        DebugUtil.Log.d(TAG, "recordMetrics called with MinervaMetrics: "+minervaMetric.toString() + " & value: "+value);
        MinervaMetricsRecorder.DataPoints dataPoints = MinervaMetricsRecorder.DataPoints.builder()
                .groupId(MINERVA_GROUP_ID)
                .metric(minervaMetric)
                .value(value)
                .build();

        mMinervaMetricsRecorder.recordMetric(dataPoints);
    }
}
