/*
 * Relays only the first rendered video frame to the dispatcher, as an event with an empty payload;
 * size and surface changes are accepted and ignored.
 */
package com.amazon.device.minitvplayer.players.exo.eventlisteners;

import com.amazon.device.minitvplayer.constants.Events;
import com.amazon.device.minitvplayer.dispatcher.GenericEventDispatcher;
import com.google.android.exoplayer2.video.VideoListener;

import java.util.HashMap;
import java.util.Map;

public class ExoVideoListener implements VideoListener {

    private GenericEventDispatcher genericEventDispatcher;

    public ExoVideoListener(GenericEventDispatcher genericEventDispatcher) {
        this.genericEventDispatcher = genericEventDispatcher;
    }

    @Override
    public void onRenderedFirstFrame() {
        // No fields are added; the event itself is the signal, and an empty map rather than null
        // goes with it.
        Map<String, Object> euserData = new HashMap<>();
        this.genericEventDispatcher.dispatch(Events.PLAYER_RENDER_FIRST_FRAME_EVENT, euserData);
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {

    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {

    }
}
