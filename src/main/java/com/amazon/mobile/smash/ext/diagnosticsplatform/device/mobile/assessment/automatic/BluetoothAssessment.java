/*
 * Checks the default Bluetooth adapter and returns a pass flag with a fixed description. It passes
 * only when the DIAGNOSTICS permission flag is set and the adapter is enabled. A device without an
 * adapter gets a result with only a description. Failures log the exception counter as 1, go to
 * the error callback and are rethrown.
 */
package com.amazon.mobile.smash.ext.diagnosticsplatform.device.mobile.assessment.automatic;

import android.bluetooth.BluetoothAdapter;

import com.amazon.mobile.smash.ext.MetricName;
import com.amazon.mobile.smash.ext.MetricsHelper;
import com.amazon.mobile.smash.ext.diagnosticsplatform.device.mobile.models.AutomaticAssessmentResult;
import com.amazon.mobile.smash.ext.diagnosticsplatform.models.AssessmentRequest;
import com.amazon.mobile.smash.ext.diagnosticsplatform.utils.CallbackUtils;
import com.amazon.mobile.smash.ext.diagnosticsplatform.utils.Permission;
import com.amazon.mobile.smash.ext.diagnosticsplatform.utils.PermissionTrackingUtil;

public class BluetoothAssessment implements BaseMobileAssessment {

    @Override
    public AutomaticAssessmentResult runAssessment(AssessmentRequest assessmentRequest) {
        try {
            AutomaticAssessmentResult automaticAssessmentResult = buildBluetoothResult();
            MetricsHelper.logCounter(MetricName.DIAGNOSTIC_PLATFORM_BLUETOOTH_DETECTION_EXCEPTION, "DiagnosticPlatform", 0.0);
            return automaticAssessmentResult;

        } catch (Exception e) {
            MetricsHelper.logCounter(MetricName.DIAGNOSTIC_PLATFORM_BLUETOOTH_DETECTION_EXCEPTION, "DiagnosticPlatform", 1.0);
            assessmentRequest.getCallback().error(CallbackUtils.createErrorCallbackWithException(e.getMessage(),e.getClass().getCanonicalName()));
            throw e;
        }
    }

    private AutomaticAssessmentResult buildBluetoothResult() {
        BluetoothAdapter bta = BluetoothAdapter.getDefaultAdapter();
        // A null default adapter means the device has no Bluetooth hardware.
        return (bta != null) ? getBluetoothInfo(bta) : getNoBluetoothAdapterInfo();
    }

    private AutomaticAssessmentResult getBluetoothInfo(BluetoothAdapter bta) {
        // Without the permission flag, isEnabled is never called and the check fails whatever the
        // adapter state.
        boolean enabled = PermissionTrackingUtil.hasPermission(Permission.DIAGNOSTICS) && bta.isEnabled();
        // The failure text reads the same whether the cause is a disabled adapter or a missing
        // permission flag.
        String msg = enabled ? "bluetooth was enabled and working" : "tried enabling bluetooth but not working";
        AutomaticAssessmentResult btResult = new AutomaticAssessmentResult();
        btResult.setStatus(enabled);
        btResult.setDescription(msg);
        return btResult;
    }

    private AutomaticAssessmentResult getNoBluetoothAdapterInfo() {
        AutomaticAssessmentResult result = new AutomaticAssessmentResult();
        // Status is left unset here.
        result.setDescription("bluetooth adapter is broken, faulty or not available");
        return result;
    }

}
