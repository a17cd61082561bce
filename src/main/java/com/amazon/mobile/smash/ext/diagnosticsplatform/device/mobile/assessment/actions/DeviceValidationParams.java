/*
 * Runs an eligibility check on the Cordova activity and returns its verdict to the request's
 * callback as a JSON object. Any failure while building or sending that object goes to the
 * callback's error path instead.
 */
package com.amazon.mobile.smash.ext.diagnosticsplatform.device.mobile.assessment.actions;

import com.amazon.mobile.smash.ext.diagnosticsplatform.models.AssessmentRequest;
import com.amazon.mobile.smash.ext.diagnosticsplatform.utils.CallbackUtils;
import com.amazon.mobile.smash.ext.mobile.deviceValidationUtils.EligibilityCheck;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceValidationParams implements MobileAction{
    @Override
    public void execute(AssessmentRequest assessmentRequest) {
        // The check answers asynchronously through the lambda. Only three of its five values are
        // passed on, and the final argument is null.
        EligibilityCheck.isPhoneDetectedAsFake(assessmentRequest.getCordovaPlugin().cordova.getActivity(),(isPhoneDetectedAsFake, deviceValidationMessageReference, devicePlatformVersion, deviceModel, extras) -> {
            try {
                assessmentRequest.getCallback().success(buildCallbackResult(isPhoneDetectedAsFake,devicePlatformVersion,deviceValidationMessageReference));
            } catch (Exception e) {
                assessmentRequest.getCallback().error(CallbackUtils.createErrorCallbackWithException(e.getMessage(),e.getClass().getCanonicalName()));
            }
        },null);
    }

    /**
     * Parameter names differ from the JSON keys: the platform version lands under
     * deviceValidationParameters and the message reference under message.
     */
    private JSONObject buildCallbackResult(boolean isPhoneDetectedAsFake , String buildFingerPrints, String deviceValidationParams) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("isRooted", isPhoneDetectedAsFake);
        jsonObject.put("deviceValidationParameters", buildFingerPrints);
        jsonObject.put("message", deviceValidationParams);
        return jsonObject;
    }

}
