package com.amazon.mShop.appSize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.os.storage.StorageManager;

import androidx.test.core.app.ApplicationProvider;

import com.amazon.mShop.metrics.listeners.AppStartListener;
import com.amazon.mShop.minerva.MinervaWrapperServiceImpl;
import com.amazon.mShop.minerva.api.MinervaWrapperService;
import com.amazon.mShop.startup.AppStartupListener;
import com.amazon.platform.extension.ExecutableFactory;
import com.amazon.platform.extension.RegistryFactory;
import com.amazon.platform.service.ShopKitProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStorageStatsManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AppSizeTest {
    private static final long MB = 1024L * 1024L;

    private static Map<String, Object> sizes(final List<Map<String, Object>> records) {
        final Map<String, Object> values = new HashMap<>();
        for (final Map<String, Object> record : records) {
            if ("brhkdn1h".equals(record.get("groupId"))) {
                values.putAll(record);
            }
        }
        return values;
    }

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
        Shadows.shadowOf(app.getSystemService(StorageManager.class)).addStorageVolume(new org.robolectric.shadows.StorageVolumeBuilder(
                "internal", app.getFilesDir(), "internal", android.os.Process.myUserHandle(), "mounted").setIsPrimary(true).build());
        final java.util.UUID volume = java.util.UUID.fromString(app.getSystemService(StorageManager.class).getPrimaryStorageVolume().getUuid());
        final ShadowStorageStatsManager stats = Shadows.shadowOf(app.getSystemService(StorageStatsManager.class));
        stats.setStorageDeviceFreeAndTotalBytes(volume, 1000 * MB, 4000 * MB);
        stats.addStorageStats(volume, app.getPackageName(), android.os.Process.myUserHandle(),
                storageStats(30 * MB, 20 * MB, 10 * MB));

        AppStartupListener listener = null;
        for (final AppStartupListener candidate : new ExecutableFactory<AppStartupListener>("com.amazon.mShop.android.startup.events", "class")
                .getExecutables(RegistryFactory.getRegistry())) {
            if (candidate instanceof AppStartListener) {
                listener = candidate;
            }
        }
        listener.onAppStartup(app);
        final MinervaWrapperServiceImpl minerva = (MinervaWrapperServiceImpl) ShopKitProvider.getService(MinervaWrapperService.class);
        for (int i = 0; i < 100 && !sizes(minerva.getRecordedEvents()).containsKey("APPSIZE_FREE_TO_TOTAL_INTERNAL_SIZE"); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        final Map<String, Object> sizes = sizes(minerva.getRecordedEvents());
        assertEquals(30L, sizes.get("APPSIZE_APP_SIZE"));
        assertEquals(60L, sizes.get("APPSIZE_TOTAL_SIZE"));
        assertEquals(1000L, sizes.get("APPSIZE_FREE_INTERNAL_SIZE"));
        assertEquals(25L, sizes.get("APPSIZE_FREE_TO_TOTAL_INTERNAL_SIZE"));
        assertEquals(600L, sizes.get("APPSIZE_TOTAL_SIZE_TO_FREE_INTERNAL_SIZE"));

        final int recorded = minerva.getRecordedEvents().size();
        listener.onAppStartup(app);
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();
        assertTrue("a second start the same day records nothing", minerva.getRecordedEvents().size() == recorded);
    }
}
