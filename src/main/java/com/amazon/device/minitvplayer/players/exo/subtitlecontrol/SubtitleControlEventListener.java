package com.amazon.device.minitvplayer.players.exo.subtitlecontrol;

import java.util.List;

/**
 * Told the subtitle languages of a stream, the chosen one, and the text shown now.
 */
public interface SubtitleControlEventListener {
    void onSubtitleTrackLoadSuccess(List<String> subtitleTracksInfo);

    void onSubtitleTrackLoadFailed(int errorCode, String errorMessage);

    void onSubtitleTrackChanged(String subtitleTrackLoadCompletedEventData);

    void onSubtitleTextChanged(List<String> subtitleTextChangedEventData);
}
