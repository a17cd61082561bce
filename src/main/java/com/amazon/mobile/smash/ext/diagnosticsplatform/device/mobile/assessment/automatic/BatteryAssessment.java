/*
 * Reads the sticky battery-changed broadcast and turns it into an automatic assessment result: a
 * health description, a pass flag, and an extras map of charging, level, temperature, capacity and
 * state. Data is collected only when the DIAGNOSTICS permission flag is set and the broadcast is
 * available. Otherwise only a fixed description is set. Capacity comes from a hidden platform
 * class through reflection and falls back to -1. Each step logs an exception counter of 0 on
 * success or 1 on failure.
 */
package com.amazon.mobile.smash.ext.diagnosticsplatform.device.mobile.assessment.automatic;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;

import com.amazon.mobile.smash.ext.MetricName;
import com.amazon.mobile.smash.ext.MetricsHelper;
import com.amazon.mobile.smash.ext.diagnosticsplatform.constants.PlatformSharedConstants;
import com.amazon.mobile.smash.ext.diagnosticsplatform.device.mobile.enums.BatteryChargingStatus;
import com.amazon.mobile.smash.ext.diagnosticsplatform.device.mobile.enums.BatteryHealthStatus;
import com.amazon.mobile.smash.ext.diagnosticsplatform.device.mobile.models.AutomaticAssessmentResult;
import com.amazon.mobile.smash.ext.diagnosticsplatform.device.mobile.models.BatteryDetails;
import com.amazon.mobile.smash.ext.diagnosticsplatform.device.mobile.utils.BatteryUtils;
import com.amazon.mobile.smash.ext.diagnosticsplatform.models.AssessmentRequest;
import com.amazon.mobile.smash.ext.diagnosticsplatform.utils.CallbackUtils;
import com.amazon.mobile.smash.ext.diagnosticsplatform.utils.Permission;
import com.amazon.mobile.smash.ext.diagnosticsplatform.utils.PermissionTrackingUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Map;

public class BatteryAssessment implements BaseMobileAssessment {

    @Override
    public  AutomaticAssessmentResult runAssessment(AssessmentRequest assessmentRequest) {
        // On failure the error callback is invoked and the exception is still rethrown, so the
        // caller sees both.
        try {
            AutomaticAssessmentResult automaticAssessmentResult = buildBatteryResult(assessmentRequest);
            MetricsHelper.logCounter(MetricName.DIAGNOSTIC_PLATFORM_BATTERY_HEALTH_DETECTION_EXCEPTION, "DiagnosticPlatform", 0.0);
            return automaticAssessmentResult;
        } catch (Exception e) {
            MetricsHelper.logCounter(MetricName.DIAGNOSTIC_PLATFORM_BATTERY_HEALTH_DETECTION_EXCEPTION, "DiagnosticPlatform", 1.0);
            assessmentRequest.getCallback().error(CallbackUtils.createErrorCallbackWithException(e.getMessage(),e.getClass().getCanonicalName()));
            throw e;
        }
    }

    private AutomaticAssessmentResult buildBatteryResult(AssessmentRequest assessmentRequest) {
        AutomaticAssessmentResult automaticAssessmentResult = new AutomaticAssessmentResult();
        IntentFilter iFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Registering a null receiver returns the last sticky battery intent without subscribing.
        // From TIRAMISU on, the not-exported flag is passed explicitly.
        Intent batteryStatus = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) ?
                assessmentRequest.getContext().registerReceiver(null, iFilter, Context.RECEIVER_NOT_EXPORTED) :
                assessmentRequest.getContext().registerReceiver(null, iFilter);

        // A null intent or a missing permission leaves status and extras unset on the result.
        if (PermissionTrackingUtil.hasPermission(Permission.DIAGNOSTICS) && batteryStatus != null) {
            automaticAssessmentResult.setDescription(getBatteryDescription(batteryStatus));
            automaticAssessmentResult.setStatus(setOverallBatteryStatus(batteryStatus));
            // The details bean is converted to a plain map with the shared object mapper, so it
            // can be attached as extras.
            automaticAssessmentResult.setExtras(PlatformSharedConstants.oMapper.convertValue(getAdditionalBatteryParams(batteryStatus,assessmentRequest.getContext()), Map.class));
        } else {
            automaticAssessmentResult.setDescription("not able to fetch battery health status");
        }
        return automaticAssessmentResult;
    }

    private String getBatteryDescription(Intent batteryStatus) {
        // A health code absent from the lookup map, including the -1 default for a missing extra,
        // maps to the unknown status text.
        return BatteryUtils.batteryHealthStatusMap.getOrDefault(batteryStatus.getIntExtra(BatteryManager.EXTRA_HEALTH, -1),
        BatteryHealthStatus.BATTERY_UNKNOWN_STATUS.getStatus());
    }

    private BatteryDetails getAdditionalBatteryParams(Intent batteryStatus, Context context) {
        BatteryDetails details = new BatteryDetails();
        details.setDeviceOnChargeStatus(getDeviceChargingStatus(batteryStatus));
        details.setLevel(getBatteryLevel(batteryStatus));
        details.setTemperature(getBatteryTemperature(batteryStatus));
        details.setCapacity(getBatteryCapacity(batteryStatus, context));
        details.setBatteryState(getBatteryChargingStatus(batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1)));
        return details;
    }

    private String getDeviceChargingStatus(Intent batteryStatus) {
        // Any positive plugged code means charging. A missing extra gives -1, and so false.
        return String.valueOf(batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1) > 0);
    }

    private String getBatteryLevel(Intent batteryStatus) {
        // Example: level 87 becomes "87%". A missing extra gives "0%".
        return String.valueOf(batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)).concat("%");
    }

    private String getBatteryTemperature(Intent batteryStatus) {
        // The extra is in tenths of a degree Celsius, so 312 becomes "31.2" and a missing extra
        // gives "0.0".
        return String.valueOf((float) batteryStatus.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10.0f);
    }

    private String getBatteryCapacity(Intent batteryStatus, Context context) {
        // Example: 3000.0 becomes "3000.0mah". A failed lookup gives "-1.0mah".
        return String.valueOf(getBatteryCapacity(context)).concat("mah");
    }

    // healthy battery while not plugged in
    private boolean setOverallBatteryStatus(Intent batteryStatus) {
        // Passes only when health is GOOD and the device is not plugged in. For example, good
        // health while on USB power fails.
        boolean healthStatus = getBatteryHealthStatus(batteryStatus.getIntExtra(BatteryManager.EXTRA_HEALTH, -1));
        return healthStatus && !(batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1) > 0);
    }

    private String getBatteryChargingStatus(int status) {
        // Unknown or missing status codes fall back to the charging-unknown text.
        return BatteryUtils.batteryChargingStatusMap.getOrDefault(
                status,
                BatteryChargingStatus.BATTERY_CHARGING_UNKNOWN.getStatus()
        );
    }

    // reads the capacity through the hidden PowerProfile class via reflection
    private Double getBatteryCapacity(Context context){
        try {
            // If the profile instance could not be created, invoke on a null target throws and the
            // result falls back to -1.0.
            Class<?> powerProfileClazz = Class.forName("com.android.internal.os.PowerProfile");
            Method getAveragePowerMethod = powerProfileClazz.getMethod("getAveragePower", String.class);
            Object mPowerProfile_ = getMPowerProfile(context);
            // The value is looked up by the battery.capacity key, and the cast expects a Double
            // return.
            Double batteryCapacity = (Double) getAveragePowerMethod.invoke(mPowerProfile_, "battery.capacity");
            MetricsHelper.logCounter(MetricName.DIAGNOSTIC_PLATFORM_BATTERY_CAPACITY_FETCH_EXCEPTION, "DiagnosticPlatform", 0.0);
            return batteryCapacity;
        } catch (Exception e) {
            // Both counters can fire in one run: a profile failure logs 1 there, then this counter
            // also logs 1.
            MetricsHelper.logCounter(MetricName.DIAGNOSTIC_PLATFORM_BATTERY_CAPACITY_FETCH_EXCEPTION, "DiagnosticPlatform", 1.0);
            return -1.0;
        }
    }

    private Object getMPowerProfile(Context context){
        try {
            Class<?> powerProfileClazz = Class.forName("com.android.internal.os.PowerProfile");
            Constructor<?> constructor = powerProfileClazz.getConstructor(Context.class);
            Object mPowerProfile_ = constructor.newInstance(context);
            MetricsHelper.logCounter(MetricName.DIAGNOSTIC_PLATFORM_BATTERY_POWER_PROFILE_EXCEPTION, "DiagnosticPlatform", 0.0);
            return mPowerProfile_;
        }catch(Exception ex){
            MetricsHelper.logCounter(MetricName.DIAGNOSTIC_PLATFORM_BATTERY_POWER_PROFILE_EXCEPTION, "DiagnosticPlatform", 1.0);
            return null;
        }

    }

    private boolean getBatteryHealthStatus(int healthStatus){
        // Only BATTERY_HEALTH_GOOD counts as healthy. Every other code, including -1, fails.
        return healthStatus == BatteryManager.BATTERY_HEALTH_GOOD;
    }
}
