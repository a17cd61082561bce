/*
 * Checks whether the device's Wi-Fi adapter works and reports the current connection details as an
 * AutomaticAssessmentResult. runAssessment delegates to buildWifiResult, which skips the check
 * while a hotspot is on and otherwise gets WifiManager from the application context. With the
 * diagnostics permission, an enabled adapter passes; a disabled one passes only if a request to
 * turn it on succeeds, after which it is switched off again. Connection info, when present,
 * becomes a map in the extras. Exceptions are counted in a metric, sent to the callback, and
 * rethrown.
 */
package com.amazon.mobile.smash.ext.diagnosticsplatform.device.mobile.assessment.automatic;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.amazon.mobile.smash.ext.MetricName;
import com.amazon.mobile.smash.ext.MetricsHelper;
import com.amazon.mobile.smash.ext.diagnosticsplatform.constants.PlatformSharedConstants;
import com.amazon.mobile.smash.ext.diagnosticsplatform.device.mobile.models.AutomaticAssessmentResult;
import com.amazon.mobile.smash.ext.diagnosticsplatform.device.mobile.models.WifiDetails;
import com.amazon.mobile.smash.ext.diagnosticsplatform.device.mobile.utils.ActivityUtils;
import com.amazon.mobile.smash.ext.diagnosticsplatform.models.AssessmentRequest;
import com.amazon.mobile.smash.ext.diagnosticsplatform.utils.CallbackUtils;
import com.amazon.mobile.smash.ext.diagnosticsplatform.utils.Permission;
import com.amazon.mobile.smash.ext.diagnosticsplatform.utils.PermissionTrackingUtil;

import java.util.Map;

/**
 * Assess the predefined wifi diagnostic parameter from the device
 */
public class WifiAssessment implements BaseMobileAssessment {

    /**
     * Get wifi information
     * @param assessmentRequest - request object received from caller
     * @return result of assessment which will contain overall status, error description and
     * wifi details
     */
    @Override
    public AutomaticAssessmentResult runAssessment(final AssessmentRequest assessmentRequest) {
        // Same metric pattern as the network check: 0.0 on success and 1.0 in the catch, followed
        // by the callback and a rethrow.
        try {
            final AutomaticAssessmentResult result = buildWifiResult(assessmentRequest);
            MetricsHelper.logCounter(MetricName.DIAGNOSTIC_PLATFORM_WIFI_DETECTION_EXCEPTION,
                    "DiagnosticPlatform", 0.0);
            return result;
        } catch (Exception e) {
            MetricsHelper.logCounter(MetricName.DIAGNOSTIC_PLATFORM_WIFI_DETECTION_EXCEPTION,
                    "DiagnosticPlatform", 1.0);
            assessmentRequest.getCallback().error(CallbackUtils.createErrorCallbackWithException(e.getMessage(),
                    e.getClass().getCanonicalName()));
            throw e;
        }
    }

    private AutomaticAssessmentResult buildWifiResult(final AssessmentRequest assessmentRequest) {
        // While a hotspot is on, only a description is set and the status is left unset.
        if (!ActivityUtils.isHotSpotOn(assessmentRequest.getContext())) {
            return getWifiInfo(assessmentRequest);
        } else {
            final AutomaticAssessmentResult automaticAssessmentResult = new AutomaticAssessmentResult();
            automaticAssessmentResult.setDescription("hotspot was on, so couldn't assess wifi");
            return automaticAssessmentResult;
        }
    }

    private AutomaticAssessmentResult getWifiInfo(final AssessmentRequest assessmentRequest) {
        // The service is taken from the application context rather than the request's context.
        final WifiManager wifiManager = (WifiManager) assessmentRequest.getContext().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            return getWifiInfoFromAdapter(wifiManager);
        } else {
            final AutomaticAssessmentResult automaticAssessmentResult = new AutomaticAssessmentResult();
            automaticAssessmentResult.setDescription("wifi adapter is broken, faulty or not available");
            return automaticAssessmentResult;
        }
    }

    private AutomaticAssessmentResult getWifiInfoFromAdapter(final WifiManager wifiManager) {
        final AutomaticAssessmentResult automaticAssessmentResult = new AutomaticAssessmentResult();
        final boolean status;
        final String description;
        // The connection info is read before any toggling, so the extras describe the state before
        // the test.
        final WifiInfo wifiInfo = wifiManager.getConnectionInfo();

        // Without the permission, the adapter is reported as disabled with status false, whatever
        // its real state.
        if (PermissionTrackingUtil.hasPermission(Permission.DIAGNOSTICS)) {
            if (wifiManager.isWifiEnabled()) {
                description = "wifi was enabled";
                status = true;
            } else {
                // Briefly turn wifi on to check that the adapter works, then restore the disabled state
                if (wifiManager.setWifiEnabled(true)) {
                    wifiManager.setWifiEnabled(false);
                    description = "enabled Wifi and it is working";
                    status = true;
                } else {
                    // A false return from setWifiEnabled(true) means the request was refused; from
                    // API 29 the platform refuses it for apps that are not system apps, so those
                    // apps land here.
                    description = "wifi was disabled";
                    status = false;
                }
            }
        } else {
            description = "wifi was disabled";
            status = false;
        }
        automaticAssessmentResult.setStatus(status);
        automaticAssessmentResult.setDescription(description);
        // When getConnectionInfo returns null, the result has no extras.
        if (wifiInfo != null) {
            automaticAssessmentResult
                    .setExtras(PlatformSharedConstants.oMapper.convertValue(
                            fetchAdditionalWifiParams(wifiManager, wifiInfo), Map.class));
        }
        return automaticAssessmentResult;
    }

    /**
     * Frequency is in MHz, signal strength is RSSI in dBm, and the link speed is in Mbps. These
     * are the units WifiInfo reports.
     */
    private WifiDetails fetchAdditionalWifiParams(final WifiManager wifiManager, final WifiInfo wifiInfo) {
        final WifiDetails wifiDetails = new WifiDetails();
        wifiDetails.setFrequency(wifiInfo.getFrequency());
        wifiDetails.setIs5GHz(wifiManager.is5GHzBandSupported());
        wifiDetails.setMACAddress(wifiInfo.getMacAddress());
        wifiDetails.setSignalStrength(wifiInfo.getRssi());
        wifiDetails.setMaxWifiSpeed(wifiInfo.getLinkSpeed());
        wifiDetails.setSSID(wifiInfo.getSSID());
        wifiDetails.setBSSID(wifiInfo.getBSSID());
        return wifiDetails;
    }
}
