/*
 * Turns quality-control callbacks into dispatcher events with plain map payloads. Load success
 * flattens the track groups into nested lists of maps: one map per group with its index, holding a
 * list of per-track maps with index, bandwidth, codecs, size, id and mime type. Failures carry a
 * code and a message. Track changes carry the group and the selected indexes. Load start sends
 * nothing.
 */
package com.amazon.device.minitvplayer.players.exo.eventlisteners;

import com.amazon.device.minitvplayer.constants.Events;
import com.amazon.device.minitvplayer.dispatcher.GenericEventDispatcher;
import com.amazon.device.minitvplayer.players.exo.qualitycontrol.QualityControlEventListener;
import com.amazon.device.minitvplayer.players.exo.qualitycontrol.data.QualityControlData;
import com.amazon.device.minitvplayer.players.exo.qualitycontrol.data.QualityTrackGroupData;
import com.amazon.device.minitvplayer.players.exo.qualitycontrol.data.QualityTrackIndexData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ExoQualityEventListener implements QualityControlEventListener {
    private final GenericEventDispatcher eventDispatcher;

    public ExoQualityEventListener(GenericEventDispatcher eventDispatcher) {
        this.eventDispatcher = eventDispatcher;
    }

    @Override
    public void onQualityTrackLoadStarted() {

    }

    @Override
    public void onQualityTrackLoadSuccess(List<QualityTrackGroupData> qualityTracksInfo) {
        // Example: for one group at index 0 with two tracks, data holds one map whose groupIndex
        // is 0 and whose groupIndexData list holds two track maps in input order.
        Map<String, Object> eventData = new HashMap<>();
        List<Map<String, Object>> listGroupData = new ArrayList<>();

        for (QualityTrackGroupData exoTracksGroupData : qualityTracksInfo) {
            Map<String, Object> groupData = new HashMap<>();
            groupData.put("groupIndex", exoTracksGroupData.getGroupIndex());

            List<Map<String, Object>> trackData = new ArrayList<>();
            for (QualityTrackIndexData exoTrackIndexData : exoTracksGroupData.getQualityTrackIndexDataList()) {
                // Each track's fields are copied exactly as their getters return them, so null
                // values pass through into the map unchanged.
                Map<String, Object> indexData = new HashMap<>();
                indexData.put("index", exoTrackIndexData.getIndex());
                indexData.put("bandwidth", exoTrackIndexData.getBandwidth());
                indexData.put("codecs", exoTrackIndexData.getCodecs());
                indexData.put("height", exoTrackIndexData.getHeight());
                indexData.put("id", exoTrackIndexData.getId());
                indexData.put("width", exoTrackIndexData.getWidth());
                indexData.put("mimeType", exoTrackIndexData.getMimeType());
                trackData.add(indexData);
            }
            groupData.put("groupIndexData", trackData);
            listGroupData.add(groupData);
        }

        eventData.put("data", listGroupData);
        this.eventDispatcher.dispatch(Events.QUALITY_TRACK_LOAD_SUCCESS_EVENT, eventData);
    }

    @Override
    public void onQualityTrackLoadFailed(int errorCode, String errorMessage) {
        final Map<String, Object> eventData = new HashMap<>();
        eventData.put("errorCode", errorCode);
        eventData.put("errorMessage", errorMessage);
        this.eventDispatcher.dispatch(Events.QUALITY_TRACK_LOAD_FAILED_EVENT, eventData);
    }

    @Override
    public void onQualityTrackChanged(QualityControlData qualityTrackChangedEventData) {
        final Map<String, Object> eventData = new HashMap<>();
        // A null change payload still dispatches the event, but with an empty map, so receivers
        // must handle a missing groupIndex and qualityTrackIndexes.
        if (Objects.nonNull(qualityTrackChangedEventData)) {
            eventData.put("groupIndex", qualityTrackChangedEventData.getGroupIndex());
            eventData.put("qualityTrackIndexes", qualityTrackChangedEventData.getQualityTrackIndexes());
        }
        this.eventDispatcher.dispatch(Events.QUALITY_TRACK_CHANGED_EVENT, eventData);
    }

}
