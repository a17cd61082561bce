/*
 * Applies a new playback speed to its player and reports each request to the dispatcher as either
 * a success or a failure event, with the requested speed as the only detail.
 */
package com.amazon.device.minitvplayer.players.exo.speedcontrol;

import com.amazon.device.minitvplayer.constants.Events;
import com.amazon.device.minitvplayer.dispatcher.GenericEventDispatcher;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;

import java.util.Collections;

/**
 * Changes the playback speed; a speed of zero or less is refused.
 */
public class MiniTVExoSpeedController {
    private final SimpleExoPlayer simpleExoPlayer;
    private final GenericEventDispatcher eventDispatcher;

    public MiniTVExoSpeedController(SimpleExoPlayer simpleExoPlayer, GenericEventDispatcher eventDispatcher) {
        this.simpleExoPlayer = simpleExoPlayer;
        this.eventDispatcher = eventDispatcher;
    }

    public void changeSpeed(float speed) {
        // A value of 0 or less only sends the failure event; for example, 0.0 fails, while 1.5 is
        // applied.
        if (speed <= 0f) {
            eventDispatcher.dispatch(Events.PLAYBACK_SPEED_CHANGED_FAILED, Collections.singletonMap("speed", speed));
            return;
        }
        simpleExoPlayer.setPlaybackParameters(new PlaybackParameters(speed));
        // Success is sent right after the new parameters replace the earlier speed.
        eventDispatcher.dispatch(Events.PLAYBACK_SPEED_CHANGED_SUCCESS, Collections.singletonMap("speed", speed));
    }
}
