/*
 * Forwards subtitle-control callbacks to the dispatcher, putting each argument in a fresh map
 * under one fixed key. The supported language list goes under langSupported, the chosen language
 * under lang and the text list under texts. Failures send errorCode and errorMessage.
 */
package com.amazon.device.minitvplayer.players.exo.eventlisteners;

import com.amazon.device.minitvplayer.constants.Events;
import com.amazon.device.minitvplayer.dispatcher.GenericEventDispatcher;
import com.amazon.device.minitvplayer.players.exo.subtitlecontrol.SubtitleControlEventListener;

import java.util.HashMap;
import java.util.List;

public class ExoSubtitleEventListener implements SubtitleControlEventListener {
    private final GenericEventDispatcher eventDispatcher;

    public ExoSubtitleEventListener(GenericEventDispatcher eventDispatcher) {
        this.eventDispatcher = eventDispatcher;
    }

    @Override
    public void onSubtitleTrackLoadSuccess(List<String> subtitleTracksInfo) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("langSupported", subtitleTracksInfo);
        this.eventDispatcher.dispatch(Events.SUBTITLE_TRACK_LOAD_SUCCESS_EVENT, data);
    }

    @Override
    public void onSubtitleTrackLoadFailed(int errorCode, String errorMessage) {
        // The failure payload uses the same keys as the quality and player error events.
        HashMap<String, Object> data = new HashMap<>();
        data.put("errorCode", errorCode);
        data.put("errorMessage", errorMessage);
        this.eventDispatcher.dispatch(Events.SUBTITLE_TRACK_LOAD_FAILED_EVENT, data);
    }

    @Override
    public void onSubtitleTrackChanged(String subtitleTrackLoadCompletedEventData) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("lang", subtitleTrackLoadCompletedEventData);
        this.eventDispatcher.dispatch(Events.SUBTITLE_TRACK_CHANGED_EVENT, data);
    }

    @Override
    public void onSubtitleTextChanged(List<String> subtitleTextChangedEventData) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("texts", subtitleTextChangedEventData);
        this.eventDispatcher.dispatch(Events.SUBTITLE_TEXT_CHANGED_EVENT, data);
    }
}
