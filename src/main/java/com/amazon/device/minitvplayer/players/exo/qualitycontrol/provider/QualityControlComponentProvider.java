/*
 * Builds the quality controllers that MiniTVExoPlayer asks for on each playback. Nothing is cached
 * or shared, so every controller is bound only to the selector, player and listener it was given.
 */
package com.amazon.device.minitvplayer.players.exo.qualitycontrol.provider;

import com.amazon.device.minitvplayer.players.exo.qualitycontrol.MiniTVExoQualityController;
import com.amazon.device.minitvplayer.players.exo.qualitycontrol.QualityControlEventListener;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import javax.inject.Inject;

/**
 * Every call returns a new quality controller.
 */
public class QualityControlComponentProvider {

    @Inject
    public QualityControlComponentProvider() {
    }

    public MiniTVExoQualityController getNewQualityController(DefaultTrackSelector trackSelector,
            SimpleExoPlayer simpleExoPlayer, QualityControlEventListener listener) {
        return new MiniTVExoQualityController(trackSelector, simpleExoPlayer, listener);
    }
}
