/*
 * With the CRM weblab held at C for the whole class, three start-up crashes in a row leave user
 * data in place. The persisted crash counter still reaches 3 across those crashes. The test reuses
 * the restart, crash and file helpers of CrashLoopTest.
 */
package com.amazon.mShop.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.amazon.mshop.testsupport.weblab.WeblabTestSupportProvider;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CrashLoopControlTest {

    @BeforeClass
    public static void noCrashRecovery() {
        WeblabTestSupportProvider.setTreatment(CRMValueExperiment.CRM_WEBLAB, "C");
    }

    @AfterClass
    public static void clearWeblab() {
        // A null treatment removes the setting, so later test classes do not inherit C.
        WeblabTestSupportProvider.setTreatment(CRMValueExperiment.CRM_WEBLAB, null);
    }

    @Test
    public void controlTreatmentNeverWipes() throws Exception {
        final Application app = ApplicationProvider.getApplicationContext();
        final File userFile = CrashLoopTest.write(new File(app.getFilesDir(), "orders.json"));
        // Each round simulates a fresh process start followed by a start-up crash, three rounds in
        // all.
        for (int start = 0; start < 3; start++) {
            CrashLoopTest.restart(app);
            CrashLoopTest.crash();
        }
        assertTrue(userFile.exists());
        assertEquals(3, app.getSharedPreferences("CrashLoopSharedPrefs", Context.MODE_PRIVATE).getInt(CrashLoopDetector.STARTUP_CRASH_LOOP_COUNT_KEY, 0));
    }
}
