package com.amazon.device.minitvplayer.players.exo.audiocontroller;

import java.util.List;

import lombok.NonNull;

/**
 * Callbacks arrive through MiniTVAudioChangeListener. onAudioTrackChanged fires only when the
 * selected audio language differs from the last one reported.
 */
public interface AudioControlEventListener {
    /**
     * Called with the languages found in the audio renderer's track groups
     */
    void onAudioTrackLoadSuccess(List<String> supportedLanguages);

    /**
     * Called when no audio track information could be found
     */
    void onAudioTrackLoadFailed(int errorCode, String errorMsg);

    /**
     * Called when the selected audio track changes, with the new
     * audio language selected
     */
    void onAudioTrackChanged(@NonNull String selectedLanguage);
}
