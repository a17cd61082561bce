/*
 * One element of the quality report: the group's position within the video renderer's track
 * groups, and that group's tracks in group order.
 */
package com.amazon.device.minitvplayer.players.exo.qualitycontrol.data;

import java.util.List;

/**
 * The video qualities of one track group of the stream.
 */
public class QualityTrackGroupData {
    /**
     * This is the loop index g from the controller's scan.
     */
    private final int groupIndex;
    private final List<QualityTrackIndexData> qualityTrackIndexDataList;

    public QualityTrackGroupData(int groupIndex, List<QualityTrackIndexData> qualityTrackIndexDataList) {
        this.groupIndex = groupIndex;
        this.qualityTrackIndexDataList = qualityTrackIndexDataList;
    }

    public int getGroupIndex() {
        return groupIndex;
    }

    public List<QualityTrackIndexData> getQualityTrackIndexDataList() {
        return qualityTrackIndexDataList;
    }
}
