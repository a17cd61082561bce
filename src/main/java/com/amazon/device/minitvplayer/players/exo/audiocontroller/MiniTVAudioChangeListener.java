package com.amazon.device.minitvplayer.players.exo.audiocontroller;

import com.amazon.device.minitvplayer.players.exo.audiocontroller.data.AudioTrackInfo;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import java.util.List;
import java.util.Objects;

/**
 * Player.EventListener which forwards audio track load results and reports
 * changes of the selected audio language through onTracksChanged().
 */
public class MiniTVAudioChangeListener implements Player.EventListener {

    /**
     * Stays null until the loader task succeeds, so onTracksChanged ignores every event before
     * that.
     */
    private AudioTrackInfo audioTrackInfo;
    private AudioControlEventListener audioControlEventListener;
    /**
     * The last language reported. It starts null, so the first audio selection seen after loading
     * is reported.
     */
    private String prevLanguageSelected;

    public MiniTVAudioChangeListener(AudioControlEventListener audioControlEventListener) {
        this.audioControlEventListener = audioControlEventListener;
    }

    /**
     * This method is called when the preparation success for Audio Languages is done
     * with audio track found
     *
     * @param audioTrackInfo Audio Track Information Object with Audio Track Renderer Index,
     *                       Audio TrackGroup, List of languages
     */
    void onAudioTrackLoadSuccess(AudioTrackInfo audioTrackInfo) {
        // Stored before notifying, so later track changes can be looked up at this audio renderer
        // index.
        this.audioTrackInfo = audioTrackInfo;
        List<String> languages = audioTrackInfo.getLanguagesSupported();
        audioControlEventListener.onAudioTrackLoadSuccess(languages);
    }

    /**
     * This method is called when the Preparation is failed for Audio Languages
     *
     * @param code    error code
     * @param message error message
     */
    void onAudioTrackLoadFailed(int code, String message) {
        audioControlEventListener.onAudioTrackLoadFailed(code, message);
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        /**
         * Only the selection of the audio renderer is checked for a language change
         */
        if (Objects.nonNull(audioTrackInfo) &&
                Objects.nonNull(audioTrackInfo.getTrackGroupArray()) &&
                Objects.nonNull(trackSelections) &&
                Objects.nonNull(trackSelections.get(audioTrackInfo.getAudioRendererIndex())) &&
                trackSelections.get(audioTrackInfo.getAudioRendererIndex()).length() > 0) {
            // Only the first format of the audio renderer's selection is read. The earlier length
            // check makes index 0 valid. Comparing with the last language means repeated
            // onTracksChanged calls with the same language produce a single callback.
            String currentLanguage = trackSelections.get(audioTrackInfo
                    .getAudioRendererIndex()).getFormat(0).language;
            if (Objects.nonNull(currentLanguage) && !currentLanguage.equals(prevLanguageSelected)) {
                prevLanguageSelected = currentLanguage;
                audioControlEventListener.onAudioTrackChanged(currentLanguage);
            }
        }
    }
}
