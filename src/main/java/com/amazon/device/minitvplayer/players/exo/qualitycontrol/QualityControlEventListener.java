package com.amazon.device.minitvplayer.players.exo.qualitycontrol;

import com.amazon.device.minitvplayer.players.exo.qualitycontrol.data.QualityControlData;
import com.amazon.device.minitvplayer.players.exo.qualitycontrol.data.QualityTrackGroupData;

import java.util.List;

/**
 * Told when the video qualities of a stream are known and when the choice changes.
 */
public interface QualityControlEventListener {
    void onQualityTrackLoadStarted();

    void onQualityTrackLoadSuccess(List<QualityTrackGroupData> qualityTracksInfo);

    void onQualityTrackLoadFailed(int errorCode, String errorMessage);

    void onQualityTrackChanged(QualityControlData qualityTrackChangedEventData);
}
