/*
 * Builds the subtitle controllers that MiniTVExoPlayer asks for on each playback. No instance is
 * kept, so each controller is bound only to the selector, player and listener it was given.
 */
package com.amazon.device.minitvplayer.players.exo.subtitlecontrol.provider;

import com.amazon.device.minitvplayer.players.exo.subtitlecontrol.MiniTVExoSubtitleController;
import com.amazon.device.minitvplayer.players.exo.subtitlecontrol.SubtitleControlEventListener;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import javax.inject.Inject;

/**
 * Every call returns a new subtitle controller.
 */
public class SubtitleControlComponentProvider {

    @Inject
    public SubtitleControlComponentProvider() {
    }

    public MiniTVExoSubtitleController getNewSubtitleController(DefaultTrackSelector trackSelector,
            SimpleExoPlayer simpleExoPlayer, SubtitleControlEventListener listener) {
        return new MiniTVExoSubtitleController(trackSelector, simpleExoPlayer, listener);
    }
}
