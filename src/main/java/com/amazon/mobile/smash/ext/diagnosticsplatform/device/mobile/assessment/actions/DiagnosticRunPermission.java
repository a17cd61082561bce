/*
 * Asks the shop permission service to require permission for a feature, records the answer in the
 * shared permission tracker, and replies to the callback with a granted or denied status. The
 * feature and request ids come from the request args. The DIAGNOSTICS flag set here is what the
 * battery and bluetooth assessments read through PermissionTrackingUtil.hasPermission before
 * collecting data. Exception counters are logged as 0 once the request is registered and as 1 on
 * failure.
 */
package com.amazon.mobile.smash.ext.diagnosticsplatform.device.mobile.assessment.actions;

import com.amazon.mShop.permission.v2.service.PermissionRequest;
import com.amazon.mShop.permission.v2.service.PermissionService;
import com.amazon.mobile.smash.ext.MetricName;
import com.amazon.mobile.smash.ext.MetricsHelper;
import com.amazon.mobile.smash.ext.diagnosticsplatform.models.AssessmentRequest;
import com.amazon.mobile.smash.ext.diagnosticsplatform.utils.CallbackUtils;
import com.amazon.mobile.smash.ext.diagnosticsplatform.utils.Permission;
import com.amazon.mobile.smash.ext.diagnosticsplatform.utils.PermissionTrackingUtil;
import com.amazon.platform.service.ShopKitProvider;

import org.json.JSONException;
import org.json.JSONObject;

public class DiagnosticRunPermission implements MobileAction{
    @Override
    public void execute(AssessmentRequest assessmentRequest) {
        try {
            String requestId = getRequestId(assessmentRequest);
            String featureId = getFeatureId(assessmentRequest);
            PermissionService permissionService = ShopKitProvider.getService(PermissionService.class);
            PermissionRequest permissionRequest = new PermissionRequest(featureId, requestId, assessmentRequest.getContext());

            // Both callbacks fire later, so the zero counters below are logged as soon as the
            // request is registered, not when an answer arrives.
            permissionService.requireForFeature(permissionRequest)
                    .onPermissionGranted(() -> {
                        PermissionTrackingUtil.setPermission(Permission.DIAGNOSTICS, true);
                        sendPermissionResult(assessmentRequest, "granted");
                    })
                    .onPermissionDenied(() -> {
                        // A denial clears the flag, so later battery and bluetooth assessments
                        // report no data and no pass.
                        PermissionTrackingUtil.setPermission(Permission.DIAGNOSTICS, false);
                        sendPermissionResult(assessmentRequest, "denied");
                    });
            MetricsHelper.logCounter(MetricName.DIAGNOSTIC_PLATFORM_PERMISSION_EXCEPTION,"DiagnosticPlatform",0.0);
            MetricsHelper.logCounter(MetricName.DIAGNOSTIC_PLATFORM_PERMISSION_JSON_EXCEPTION,"DiagnosticPlatform",0.0);

        } catch (JSONException e) {
            // JSON errors are counted separately from all others. Both paths send the exception
            // message and class name to the error callback.
            MetricsHelper.logCounter(MetricName.DIAGNOSTIC_PLATFORM_PERMISSION_JSON_EXCEPTION,"DiagnosticPlatform",1.0);
            assessmentRequest.getCallback().error(CallbackUtils.createErrorCallbackWithException(e.getMessage(),e.getClass().getCanonicalName()));
        } catch (Exception e) {
            MetricsHelper.logCounter(MetricName.DIAGNOSTIC_PLATFORM_PERMISSION_EXCEPTION,"DiagnosticPlatform",1.0);
            assessmentRequest.getCallback().error(CallbackUtils.createErrorCallbackWithException(e.getMessage(),e.getClass().getCanonicalName()));
        }
    }

    private String getRequestId(AssessmentRequest assessmentRequest) throws JSONException {
        // A missing key yields an empty string rather than an error, so the permission request is
        // still made.
        return assessmentRequest.getArgs().has("requestId") ? assessmentRequest.getArgs().get("requestId").toString() : "";
    }

    private String getFeatureId(AssessmentRequest assessmentRequest) throws JSONException {
        return assessmentRequest.getArgs().has("featureId") ? assessmentRequest.getArgs().get("featureId").toString() : "";
    }

    /**
     * A JSON failure while building the status object is sent to the error callback instead of the
     * success one.
     */
    private void sendPermissionResult(AssessmentRequest assessmentRequest, String status) {
        try {
            assessmentRequest.getCallback().success(
                    createPermissionCallbackResult(status));
        } catch (JSONException e) {
            assessmentRequest.getCallback().error(CallbackUtils.createErrorCallbackWithException(e.getMessage(),e.getClass().getCanonicalName()));
        }
    }
    private JSONObject createPermissionCallbackResult(String status) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("status", status);
        return jsonObject;
    }

}
