package com.amazon.device.minitvplayer.players.exo.qualitycontrol.data;

import java.util.List;

/**
 * A quality choice as the page makes it: the first value is the highest bitrate allowed, the
 * list the heights of the chosen qualities.
 */
public class QualityControlData {
    private final int groupIndex;
    private final List<Integer> qualityTrackIndexes;

    public QualityControlData(int groupIndex, List<Integer> qualityTrackIndexes) {
        this.groupIndex = groupIndex;
        this.qualityTrackIndexes = qualityTrackIndexes;
    }

    public int getGroupIndex() {
        return groupIndex;
    }

    public List<Integer> getQualityTrackIndexes() {
        return qualityTrackIndexes;
    }
}
