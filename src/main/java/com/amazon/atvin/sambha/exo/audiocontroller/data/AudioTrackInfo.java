/*
 * Bundles an audio renderer index, its track groups and the supported language list; values are
 * set only through the constructor and read back through getters.
 */
package com.amazon.atvin.sambha.exo.audiocontroller.data;

import com.google.android.exoplayer2.source.TrackGroupArray;

import java.util.List;

public class AudioTrackInfo {
    private int audioRendererIndex;
    private TrackGroupArray trackGroupArray;
    private List<String> languagesSupported;

    public AudioTrackInfo(int audioRendererIndex, TrackGroupArray trackGroupArray, List<String> languageSupported) {
        this.audioRendererIndex = audioRendererIndex;
        this.trackGroupArray = trackGroupArray;
        this.languagesSupported = languageSupported;
    }

    /**
     * Leaves the index at 0 and both references null, so callers must check the getters before
     * using them.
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
