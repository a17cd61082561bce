/*
 * These tests simulate successive app starts that each crash during start-up. The third such crash
 * must wipe the app's private data except the keep list, and it records StartupCrashLoop counters
 * as metric events. A process restart is imitated by resetting CrashLoopDetector's static state,
 * clearing the weblab cache's memory and dropping the service's client, then reinstalling the
 * detector. The CRM treatment set by system property is read as NoCRM until a synced run has
 * stored it and the app restarts.
 */
package com.amazon.mShop.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.amazon.client.metrics.thirdparty.AndroidMetricsFactoryImpl;
import com.amazon.client.metrics.thirdparty.MetricEvent;
import com.amazon.core.services.weblab.WeblabService;
import com.amazon.mShop.android.staged.appStart.StagedTaskContext;
import com.amazon.mShop.core.features.weblab.WeblabCacheManager;
import com.amazon.mShop.latency.StartupLatencyLogger;
import com.amazon.mShop.startup.stagedTask.RedstoneWeblabInitStagedTask;
import com.amazon.mShop.weblab.RedstoneWeblabController;
import com.amazon.platform.service.ShopKitProvider;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CrashLoopTest {

    /**
     * This is the system-property key, weblab plus the experiment name, that sets the CRM weblab's
     * allocation.
     */
    private static final String ALLOCATION = "weblab." + CRMValueExperiment.CRM_WEBLAB;

    @BeforeClass
    public static void crashRecoveryV1() {
        System.setProperty(ALLOCATION, "T1");
    }

    @AfterClass
    public static void clearWeblab() {
        System.clearProperty(ALLOCATION);
        // newProcess runs after the class so static state left by the last crash does not reach
        // later classes.
        newProcess();
    }

    /**
     * A start of the process after a crash: the crash-loop state, the app-start weblabs read and
     * the weblab client set up by the old process are gone.
     */
    static void restart(final Application app) {
        newProcess();
        // The detector is installed on reset state, as the application does when a process starts.
        CrashLoopDetectorInitializer.install(app);
    }

    private static void newProcess() {
        // The crash-handling step goes back to NOT_STARTED, as in a newly started process.
        CrashLoopDetector.crashHandlingStep.set(CrashLoopDetector.NOT_STARTED);
        // Only the in-memory count is zeroed; the SharedPreferences count survives, which lets it
        // climb 1, 2, 3 across restarts.
        CrashLoopDetector.startupCrashLoopCount = 0;
        // Emptying the cache's memory map makes the next start read treatments afresh instead of
        // keeping the old process's values.
        ReflectionHelpers.<Map<?, ?>>getField(WeblabCacheManager.getInstance(), "mMemory").clear();
        // The service's inner client is set to null through reflection, so the service acts as it
        // does before a launcher sets the client up.
        ReflectionHelpers.setField(ReflectionHelpers.getField(ShopKitProvider.getService(WeblabService.class), "weblabClient"), "mClient", null);
    }

    /**
     * A run whose launcher set the weblab client up: its sync stores the allocation (and ends that
     * run's crash-loop detection). Waits for the last sync listener.
     */
    private static void syncedRun() throws InterruptedException {
        final CountDownLatch synced = new CountDownLatch(1);
        // The listener is kept in a variable so the same instance can be removed after the wait.
        final RedstoneWeblabController.SyncUpdateListener listener = result -> synced.countDown();
        RedstoneWeblabController.getInstance().addSyncUpdateListener(listener);
        new RedstoneWeblabInitStagedTask().run("test", new StagedTaskContext(null, null, null), new StartupLatencyLogger());
        assertTrue(synced.await(5, TimeUnit.SECONDS));
        RedstoneWeblabController.getInstance().removeSyncUpdateListener(listener);
    }

    static void crash() {
        // Calling the default handler directly, rather than throwing, lets the test thread keep
        // running after the simulated crash.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("start-up failure"));
    }

    static File write(final File file) throws IOException {
        file.getParentFile().mkdirs();
        // Writing one byte is enough to make the file exist so a wipe can be observed.
        Files.write(file.toPath(), new byte[] {1});
        return file;
    }

    /**
     * Collects counter names from every recorded event of the MShopAndroidCrash program,
     * duplicates included.
     */
    private static List<String> startupCrashCounters(final Context context) {
        final List<String> counters = new ArrayList<>();
        for (final MetricEvent event : ((AndroidMetricsFactoryImpl) AndroidMetricsFactoryImpl.getInstance(context)).getRecordedEvents()) {
            if ("MShopAndroidCrash".equals(event.getProgram())) {
                counters.addAll(event.getCounters().keySet());
            }
        }
        return counters;
    }

    @Test
    public void thirdStartupCrashWipesPrivateDataButTheKeepList() throws Exception {
        final Application app = ApplicationProvider.getApplicationContext();
        // The parent of the cache directory is the app's data directory, which holds both files
        // and the keep-list entry.
        final File dataDir = app.getCacheDir().getParentFile();
        final File userFile = write(new File(app.getFilesDir(), "orders.json"));
        final File kept = write(new File(dataDir, "app_HIGH_ANONYMOUS/metrics.bin"));
        assertTrue("the application installed the detector", Thread.getDefaultUncaughtExceptionHandler() instanceof CrashLoopDetector);
        // Read while the app was created, before any sync stored the treatment.
        assertEquals(CRMValueExperiment.CRMState.NoCRM, CRMValueExperiment.getInstance().getCrmState());
        // The sync stores T1, but this process keeps the NoCRM value it already read; only the
        // restart below picks up CRMv1Enabled.
        syncedRun();

        restart(app);
        assertEquals(CRMValueExperiment.CRMState.CRMv1Enabled, CRMValueExperiment.getInstance().getCrmState());
        crash();
        assertEquals(1, app.getSharedPreferences("CrashLoopSharedPrefs", Context.MODE_PRIVATE).getInt(CrashLoopDetector.STARTUP_CRASH_LOOP_COUNT_KEY, 0));
        assertTrue(userFile.exists());

        restart(app);
        crash();
        assertTrue(userFile.exists());
        assertTrue(startupCrashCounters(app).contains("StartupCrashLoop/2"));

        restart(app);
        crash();
        assertFalse("private data is wiped on the third start-up crash", userFile.exists());
        assertTrue("the keep-list stays", kept.exists());
        // The weblab snapshot is written into shared_prefs during the wipe and survives it.
        assertTrue(new File(dataDir, "shared_prefs/crash_weblabs_snapshot.xml").exists());
        assertTrue(startupCrashCounters(app).contains("StartupCrashLoop/3"));
    }
}
