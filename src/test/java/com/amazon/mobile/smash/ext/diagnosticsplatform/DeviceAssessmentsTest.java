/*
 * Runs the battery, Bluetooth and network assessments directly on Robolectric's device state and
 * checks what each reports before and after the diagnostics permission is granted. Each test
 * builds an AssessmentRequest over the application context with an empty JSON object. It runs an
 * assessment once with the permission off, then again after PermissionTrackingUtil turns it on.
 * The permission is process-wide state, so tearDown turns it off again to keep the tests
 * independent of their order.
 */
package com.amazon.mobile.smash.ext.diagnosticsplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import androidx.test.core.app.ApplicationProvider;

import com.amazon.mobile.smash.ext.diagnosticsplatform.device.mobile.assessment.automatic.BatteryAssessment;
import com.amazon.mobile.smash.ext.diagnosticsplatform.device.mobile.assessment.automatic.BluetoothAssessment;
import com.amazon.mobile.smash.ext.diagnosticsplatform.device.mobile.assessment.automatic.NetworkAssessment;
import com.amazon.mobile.smash.ext.diagnosticsplatform.device.mobile.models.AutomaticAssessmentResult;
import com.amazon.mobile.smash.ext.diagnosticsplatform.models.AssessmentRequest;
import com.amazon.mobile.smash.ext.diagnosticsplatform.utils.Permission;
import com.amazon.mobile.smash.ext.diagnosticsplatform.utils.PermissionTrackingUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Device diagnostics (job 5): the battery, Bluetooth and network assessments read the device's
 * state once the user allowed diagnostics, and report nothing of it before. (No plugin host in the app
 * dispatches them: the assessments are called as that host would.)
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceAssessmentsTest {

    @After
    public void tearDown() {
        // Tests grant DIAGNOSTICS partway through; without this reset, a later test's
        // permission-off checks would still see it granted.
        PermissionTrackingUtil.setPermission(Permission.DIAGNOSTICS, false);
    }

    @Test
    public void batteryAssessmentReportsTheBatteryOfTheDevice() {
        Context context = ApplicationProvider.getApplicationContext();
        // Publishes the battery state as a sticky ACTION_BATTERY_CHANGED broadcast, which Android
        // hands back to anyone who registers for that action. These raw extras reappear below in
        // formatted form.
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 312)
                .putExtra(BatteryManager.EXTRA_PLUGGED, 0)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
        // The same request is reused for both runs, so the permission is the only thing that
        // differs between them.
        AssessmentRequest request = new AssessmentRequest(context, new JSONObject(), null, null);

        // With the permission off, the description is the one for unreadable health, even though a
        // battery broadcast is present.
        assertEquals("not able to fetch battery health status",
                new BatteryAssessment().runAssessment(request).getDescription());

        PermissionTrackingUtil.setPermission(Permission.DIAGNOSTICS, true);
        // EXTRA_TEMPERATURE is in tenths of a degree, so 312 is expected as "31.2". Level 80 comes
        // back as "80%", and plugged 0 gives deviceOnChargeStatus "false".
        AutomaticAssessmentResult result = new BatteryAssessment().runAssessment(request);
        assertTrue(result.getStatus());
        assertEquals("good", result.getDescription());
        assertEquals("80%", result.getExtras().get("level"));
        assertEquals("31.2", result.getExtras().get("temperature"));
        assertEquals("discharging", result.getExtras().get("batteryState"));
        assertEquals("false", result.getExtras().get("deviceOnChargeStatus"));
        assertEquals("1000.0mah", result.getExtras().get("capacity"));
    }

    @Test
    public void bluetoothCountsAsWorkingOnlyWithPermission() {
        // Turns the default adapter on through its Robolectric shadow, so the permission is the
        // only difference between the two runs below.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        AssessmentRequest request = new AssessmentRequest(ApplicationProvider.getApplicationContext(),
                new JSONObject(), null, null);
        // Without the permission the result is not working, even though the adapter is enabled.
        assertFalse(new BluetoothAssessment().runAssessment(request).getStatus());
        PermissionTrackingUtil.setPermission(Permission.DIAGNOSTICS, true);
        AutomaticAssessmentResult result = new BluetoothAssessment().runAssessment(request);
        assertTrue(result.getStatus());
        assertEquals("bluetooth was enabled and working", result.getDescription());
    }

    @Test
    public void networkAssessmentNeedsPermissionAndADialer() {
        AssessmentRequest request = new AssessmentRequest(ApplicationProvider.getApplicationContext(),
                new JSONObject(), null, null);
        // Without the diagnostics permission, the network check stops at the permission step.
        assertEquals("READ_PHONE_STATE permission was not granted by user",
                new NetworkAssessment().runAssessment(request).getDescription());
        PermissionTrackingUtil.setPermission(Permission.DIAGNOSTICS, true);
        // Once the permission is allowed, the check gets past that step and stops at calling
        // capability, which the test device lacks.
        assertEquals("device is not capable of calling", new NetworkAssessment().runAssessment(request).getDescription());
    }
}
