package com.amazon.mShop.voice.api;

import android.app.Activity;
import android.content.Context;

/**
 * The voice assistant and scan entry points of the search bars.
 */
public interface VoiceAssistantService {
    /** Starts voice search from the search bar. */
    void startVoice(Activity activity, boolean fromWakeWord, String source, String placement, String refMarker);

    /** Starts the camera scan. */
    void startScanIt(Context context, String refMarker);

    boolean isVoiceLauncherAvailable();

    boolean isVoiceInSearchBarTreatmentEnabled();
}
