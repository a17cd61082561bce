/*
 * Seeds the shadow storage stats service with a known volume and known package usage, then finds
 * the app-start listener through the extension registry and fires it. The recorded metrics are
 * read back from the log lines the metrics wrapper writes. A second start is then fired to check
 * that nothing more is recorded on the same day.
 */
package com.amazon.mShop.appSize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.os.storage.StorageManager;

import androidx.test.core.app.ApplicationProvider;

import com.amazon.mShop.metrics.listeners.AppStartListener;
import com.amazon.mShop.startup.AppStartupListener;
import com.amazon.platform.extension.ExecutableFactory;
import com.amazon.platform.extension.RegistryFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStorageStatsManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AppSizeTest {
    /**
     * Bytes in a mebibyte; the sizes are seeded in bytes and expected back in these units.
     */
    private static final long MB = 1024L * 1024L;

    /** The app-size values Minerva recorded (read from its log of each record). */
    private static List<String> appSizeRecords() {
        final List<String> records = new java.util.ArrayList<>();
        for (final ShadowLog.LogItem item : ShadowLog.getLogsForTag("MinervaWrapperService")) {
            if (item.msg.contains("groupId=brhkdn1h")) {
                records.add(item.msg);
            }
        }
        return records;
    }

    /**
     * Collects every APPSIZE_ key and its number from all matching records; a key found in more
     * than one record keeps the last value seen.
     */
    private static Map<String, Long> sizes() {
        final Map<String, Long> values = new HashMap<>();
        for (final String record : appSizeRecords()) {
            final java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("(APPSIZE_\\w+)=(\\d+)").matcher(record);
            while (matcher.find()) {
                values.put(matcher.group(1), Long.parseLong(matcher.group(2)));
            }
        }
        return values;
    }

    /**
     * Builds a StorageStats by reflection and sets its code, data and cache byte counts directly.
     */
    private static android.app.usage.StorageStats storageStats(final long code, final long data, final long cache) {
        final android.app.usage.StorageStats stats = org.robolectric.util.ReflectionHelpers.callConstructor(android.app.usage.StorageStats.class);
        org.robolectric.util.ReflectionHelpers.setField(stats, "codeBytes", code);
        org.robolectric.util.ReflectionHelpers.setField(stats, "dataBytes", data);
        org.robolectric.util.ReflectionHelpers.setField(stats, "cacheBytes", cache);
        return stats;
    }

    @Test
    public void startupListenerRecordsTheSizesOncePerDay() throws Exception {
        final Application app = ApplicationProvider.getApplicationContext();
        // The phone's primary volume is its internal storage.
        final java.util.UUID volume = StorageManager.UUID_DEFAULT;
        final ShadowStorageStatsManager stats = Shadows.shadowOf(app.getSystemService(StorageStatsManager.class));
        stats.setStorageDeviceFreeAndTotalBytes(volume, 1000 * MB, 4000 * MB);
        stats.addStorageStats(volume, app.getPackageName(), android.os.Process.myUserHandle(),
                storageStats(30 * MB, 20 * MB, 10 * MB));

        AppStartupListener listener = null;
        // Keeps the last registered startup listener that is an AppStartListener; if none is
        // registered, listener stays null and the next call throws.
        for (final AppStartupListener candidate : new ExecutableFactory<AppStartupListener>("com.amazon.mShop.android.startup.events", "class")
                .getExecutables(RegistryFactory.getRegistry())) {
            if (candidate instanceof AppStartListener) {
                listener = candidate;
            }
        }
        listener.onAppStartup(app);
        // Polls up to 100 times, sleeping 20 ms and draining the main looper each round, until the
        // last expected key appears; this takes about two seconds at most.
        for (int i = 0; i < 100 && !sizes().containsKey("APPSIZE_FREE_TO_TOTAL_INTERNAL_SIZE"); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        final Map<String, Long> sizes = sizes();
        // Traced from the seeded values: the app size is the 30 MB of code, and the total is 30 +
        // 20 + 10 = 60. Free is 1000, free to total is 1000 * 100 / 4000 = 25, and total to free
        // is 60 * 10000 / 1000 = 600.
        assertEquals(Long.valueOf(30L), sizes.get("APPSIZE_APP_SIZE"));
        assertEquals(Long.valueOf(60L), sizes.get("APPSIZE_TOTAL_SIZE"));
        assertEquals(Long.valueOf(1000L), sizes.get("APPSIZE_FREE_INTERNAL_SIZE"));
        assertEquals(Long.valueOf(25L), sizes.get("APPSIZE_FREE_TO_TOTAL_INTERNAL_SIZE"));
        assertEquals(Long.valueOf(600L), sizes.get("APPSIZE_TOTAL_SIZE_TO_FREE_INTERNAL_SIZE"));

        // Counts the records so far, so the second start can be compared against this number.
        final int recorded = appSizeRecords().size();
        listener.onAppStartup(app);
        // A fixed wait gives any further recording a chance to happen before the count is checked.
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();
        assertTrue("a second start the same day records nothing", appSizeRecords().size() == recorded);
    }
}
