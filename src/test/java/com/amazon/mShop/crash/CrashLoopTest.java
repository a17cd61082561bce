package com.amazon.mShop.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.amazon.mshop.testsupport.weblab.WeblabTestSupportProvider;

import com.amazon.client.metrics.thirdparty.AndroidMetricsFactoryImpl;
import com.amazon.client.metrics.thirdparty.MetricEvent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CrashLoopTest {

    @BeforeClass
    public static void crashRecoveryV1() {
        WeblabTestSupportProvider.setTreatment(CRMValueExperiment.CRM_WEBLAB, "T1");
    }

    @AfterClass
    public static void clearWeblab() {
        WeblabTestSupportProvider.setTreatment(CRMValueExperiment.CRM_WEBLAB, null);
    }

    /** A start of the process after a crash: the crash-loop state of the old process is gone. */
    static void restart(final Application app) {
        CrashLoopDetector.crashHandlingStep.set(CrashLoopDetector.NOT_STARTED);
        CrashLoopDetector.startupCrashLoopCount = 0;
        CrashLoopDetectorInitializer.install(app);
    }

    static void crash() {
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("start-up failure"));
    }

    static File write(final File file) throws IOException {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[] {1});
        return file;
    }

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
        final File dataDir = app.getCacheDir().getParentFile();
        final File userFile = write(new File(app.getFilesDir(), "orders.json"));
        final File kept = write(new File(dataDir, "app_HIGH_ANONYMOUS/metrics.bin"));
        assertTrue("the application installed the detector", Thread.getDefaultUncaughtExceptionHandler() instanceof CrashLoopDetector);

        restart(app);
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
        assertTrue(new File(dataDir, "shared_prefs/crash_weblabs_snapshot.xml").exists());
        assertTrue(startupCrashCounters(app).contains("StartupCrashLoop/3"));
    }
}
