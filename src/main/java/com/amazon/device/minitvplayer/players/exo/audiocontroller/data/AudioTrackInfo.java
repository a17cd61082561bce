/*
 * Holds one audio search result: the renderer index that MiniTVAudioChangeListener uses to read
 * the audio selection, that renderer's track groups and their distinct languages.
 */
package com.amazon.device.minitvplayer.players.exo.audiocontroller.data;

import com.google.android.exoplayer2.source.TrackGroupArray;

import java.util.List;

public class AudioTrackInfo {

    private int audioRendererIndex = 0;
    private List<String> languagesSupported;
    private TrackGroupArray trackGroupArray;

    public AudioTrackInfo(int audioRendererIndex, TrackGroupArray trackGroupArray, List<String> languagesSupported) {
        this.audioRendererIndex = audioRendererIndex;
        this.trackGroupArray = trackGroupArray;
        this.languagesSupported = languagesSupported;
    }

    /**
     * Leaves index 0 with null groups and languages, so the listener's track-group null check
     * ignores such an object.
     */
    public AudioTrackInfo() {
    }

    public int getAudioRendererIndex() {
        return audioRendererIndex;
    }

    public TrackGroupArray getTrackGroupArray() {
        return trackGroupArray;
    }

    public List<String> getLanguagesSupported() {
        return languagesSupported;
    }
}
