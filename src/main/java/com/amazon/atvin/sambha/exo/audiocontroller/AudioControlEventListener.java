package com.amazon.atvin.sambha.exo.audiocontroller;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Told the audio languages of the script player's stream and when the language changes (the
 * script player's copy of the player library's listener).
 */
public interface AudioControlEventListener {
    void onAudioTrackLoadSuccess(List<String> supportedLanguages);

    void onAudioTrackLoadFailed(int errorCode, String errorMsg);

    void onAudioTrackChanged(@NonNull String selectedLanguage);
}
