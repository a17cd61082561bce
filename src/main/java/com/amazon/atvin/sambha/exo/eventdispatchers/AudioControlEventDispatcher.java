/*
 * Forwards audio track events from the player to the client: a track change payload, a load
 * failure code and message, and the list of supported languages. Each method packs its values into
 * a JSONObject and sends it under the same event group with its own event name. After each attempt
 * a per-event failure counter is recorded, false when sending returned normally and true when an
 * exception was caught. Exceptions are logged and reported to crash detection and never reach the
 * caller.
 */
package com.amazon.atvin.sambha.exo.eventdispatchers;

import android.util.Log;

import com.amazon.atvin.sambha.eventdispatchers.EventDispatcher;
import com.amazon.atvin.sambha.exo.audiocontroller.AudioControlEventListener;
import com.amazon.atvin.sambha.utils.LogUtil;
import com.amazon.device.crashmanager.CrashDetectionHelper;
import com.facebook.react.bridge.Arguments;

import java.util.List;

import org.json.JSONObject;

public class AudioControlEventDispatcher extends EventDispatcher {

    private static final String TAG = LogUtil.makeLogTag(AudioControlEventListener.class);

    /**
     * This method used to forward the audio track change data to client.
     */
    public static void sendAudioTrackChangeEvent(String dataPayload) {
        LogUtil.logd(TAG, "Sending sendAudioTrackChangeEvent data to client");
        try {
            JSONObject eventParams = new JSONObject();
            // JSONObject.put with a null value removes the key, so a null payload is sent without
            // this field.
            eventParams.put("exoParamAudioTrackChangeData", dataPayload);
            sendEvent("ExoPlayerAudioEvents", "llhv8186", "ey7o/2/03330400", "exoAudioTrackChangeDataEvent", eventParams);
            // Runs only after sendEvent returns without throwing; the false flag marks this
            // attempt as not failed.
            recordCounter("llhv8186", "ey7o/2/03330400", "ExoFailToEmitAudioTrackChangeDataEvent", false);
        } catch (Exception e) {
            // Catches exceptions from both the put and sendEvent calls, so a failure is logged and
            // counted instead of propagating.
            LogUtil.loge(TAG, "Error occurred while sending sendAudioTrackChangeEvent.", e);
            CrashDetectionHelper.getInstance().caughtException(e);
            recordCounter("llhv8186", "ey7o/2/03330400", "ExoFailToEmitAudioTrackChangeDataEvent", true);
        }
    }

    /**
     * This method used to forward the AudioTrackLoad error to client.
     */
    public static void sendAudioTrackLoadFailEvent(int errorCode, String errorMessage) {
        Log.d(TAG, "Sending sendAudioTrackLoadFailEvent data to client");
        try {
            JSONObject eventParams = new JSONObject();
            // The code is stored as a JSON number, for example 300 from the preparation failure
            // constant, next to its message.
            eventParams.put("exoParamAudioTrackLoadFailErrorCode", errorCode);
            eventParams.put("exoParamAudioTrackLoadFailErrorMessage", errorMessage);
            sendEvent("ExoPlayerAudioEvents", "llhv8186", "ey7o/2/03330400", "exoAudioTrackLoadFailEvent", eventParams);
            recordCounter("llhv8186", "ey7o/2/03330400", "ExoFailToEmitAudioTrackLoadFailEvent", false);
        } catch (Exception e) {
            LogUtil.loge(TAG, "Error occurred while sendin sendAudioTrackLoadFailEvent", e);
            CrashDetectionHelper.getInstance().caughtException(e);
            recordCounter("llhv8186", "ey7o/2/03330400", "ExoFailToEmitAudioTrackLoadFailEvent", true);
        }
    }

    public static void sendAudioTrackLoadData(List<String> languageSupported) {
        LogUtil.logd(TAG, "Sending sendAudioTrackLoadData to client");
        try {
            JSONObject eventParams = new JSONObject();
            // Arguments.fromList turns the Java list into a React Native array, so the client
            // receives the languages as an array value.
            eventParams.put("exoParamAudioTrackData", Arguments.fromList(languageSupported));
            sendEvent("ExoPlayerAudioEvents", "llhv8186", "ey7o/2/03330400", "exoAudioTrackDataEvent", eventParams);
            recordCounter("llhv8186", "ey7o/2/03330400", "ExoFailToEmitAudioTrackDataEvent", false);
        } catch (Exception e) {
            LogUtil.loge(TAG, "Error occurred while sending sendAudioTrackLoadData.", e);
            CrashDetectionHelper.getInstance().caughtException(e);
            recordCounter("llhv8186", "ey7o/2/03330400", "ExoFailToEmitAudioTrackDataEvent", true);
        }
    }
}
