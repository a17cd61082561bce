/*
 * Builds one JSON payload for each player, host or ad occurrence and hands it to the inherited
 * EventDispatcher.sendEvent under the emitter name "ExoPlayerEventEmitter", together with a shared
 * pair of fixed identifier strings. Every public method follows the same sequence: put the fields,
 * send the event, then record that method's failure counter with false. Any exception thrown in
 * that block is logged, reported to CrashDetectionHelper and recorded on the same counter with
 * true. The methods are static and share no mutable state beyond the log tag, so callers may
 * invoke them in any order. Each timestamp comes from the caller and is not read from a clock
 * here.
 */
package com.amazon.atvin.sambha.exo.eventdispatchers;

import android.annotation.SuppressLint;

import com.amazon.atvin.sambha.eventdispatchers.EventDispatcher;
import com.amazon.atvin.sambha.utils.LogUtil;
import com.amazon.device.crashmanager.CrashDetectionHelper;
import com.facebook.react.bridge.WritableArray;

import org.json.JSONObject;

/**
 * Custom Event Dispatcher for sending player related events. It parses player event information
 * and passes it to the {@link EventDispatcher} class.
 */
public class ExoPlayerEventDispatcher extends EventDispatcher {

    /**
     * Log tag built once from this class and shared by every debug and error log call below.
     */
    private static final String TAG = LogUtil.makeLogTag(ExoPlayerEventDispatcher.class);

    /**
     * This method updates the host on player state change event.
     * @param isContentPlaying boolean flag indicating if content is currently playing.
     * @param playbackState content playback state value.
     */
    public static void sendPlayerStateChangeEvent(boolean isContentPlaying, int playbackState, long timestamp) {
        // Runs before the try block, so the catch below does not cover it; %s renders the int
        // playbackState through its string form, so 3 prints as "3".
        LogUtil.logd(TAG, String.format("Is content playing: %b , Playback state changed to %s, sending event to the client...",
                isContentPlaying, playbackState));
        try {
            // playbackState goes into the payload as the raw int; this method does not map it to a
            // name.
            JSONObject playbackStateChangeEventObj = new JSONObject();
            playbackStateChangeEventObj.put("exoContentState", playbackState);
            playbackStateChangeEventObj.put("exoIsPlaying", isContentPlaying);
            playbackStateChangeEventObj.put("exoTimestamp", timestamp);
            // The send comes before the counter, so the false value is recorded only after
            // sendEvent returns without throwing.
            EventDispatcher.sendEvent("ExoPlayerEventEmitter", "llhv8186",
                    "yqqy/2/03330400",
                    "exoPlayerStateChangeEvent", playbackStateChangeEventObj);
            // False marks a successful emit, and the catch block records true on the same counter
            // name, so both outcomes land on one counter.
            EventDispatcher.recordCounter("llhv8186",
                    "yqqy/2/03330400",
                    "ExoFailToEmitPlaybackStateChangeEvent", false);
        } catch (Exception e) {
            // Catching Exception keeps a failure in building or sending the payload from reaching
            // the caller, which returns normally with no signal beyond the log, the crash report
            // and the counter.
            LogUtil.loge(TAG, "Error occurred while sending PlaybackContentStateChangeEvent.", e);
            CrashDetectionHelper.getInstance().caughtException(e);
            // This also runs when the exception came from the false-valued recordCounter call
            // above, because that call sits inside the try as well.
            EventDispatcher.recordCounter("llhv8186",
                    "yqqy/2/03330400",
                    "ExoFailToEmitPlaybackStateChangeEvent", true);
        }

    }

    /**
     * This player sends error event to the host application.
     * @param errorCode error code.
     * @param errorMessage error message.
     */
    @SuppressLint("DefaultLocale")
    public static void sendPlayerErrorEvent(int errorCode, String errorMessage, long timestamp) {
        // Formats errorCode with %d under the default locale, which is why the method suppresses
        // the DefaultLocale lint check; a null errorMessage prints as "null".
        LogUtil.logd(TAG, String.format("Player error received, code: %d , message :%s. sending event to client",
                errorCode,
                errorMessage));

        try {
            JSONObject exoPlayerErrorJSON = new JSONObject();
            // errorCode and errorMessage go in unchanged. With a null errorMessage, org.json's put
            // removes the key instead of storing a JSON null, so the payload then holds only the
            // code and the timestamp.
            exoPlayerErrorJSON.put("exoErrorCode", errorCode);
            exoPlayerErrorJSON.put("exoErrorMessage", errorMessage);
            exoPlayerErrorJSON.put("exoTimestamp", timestamp);
            EventDispatcher.sendEvent("ExoPlayerEventEmitter", "llhv8186",
                    "yqqy/2/03330400",
                    "exoPlayerErrorEvent", exoPlayerErrorJSON);
            EventDispatcher.recordCounter("llhv8186",
                    "yqqy/2/03330400",
                    "ExoFailToEmitPlayerErrorEvent", false);
        } catch (Exception ex) {
            LogUtil.loge(TAG, "Error occurred while sending PlayErrorEvent.", ex);
            CrashDetectionHelper.getInstance().caughtException(ex);
            EventDispatcher.recordCounter("llhv8186",
                    "yqqy/2/03330400",
                    "ExoFailToEmitPlayerErrorEvent", true);
        }
    }

    /**
     * Method updates the host about the current content type and playback position. The ad group
     * index is only included for advertisement content.
     */
    public static void sendTimeDataChangeEvent(String contentType, long currentPosition, int groupIndex, long timestamp) {
        // The format string has no placeholders, so this line logs nothing about the position or
        // the content type.
        LogUtil.logd(TAG, String.format("sending time data change event to the client..."));

        try {
            JSONObject timeDataJSONObject = new JSONObject();
            // A null contentType is left out of the payload by put, but the equalsIgnoreCase call
            // below then throws NullPointerException; the catch handles it, so no event is sent.
            timeDataJSONObject.put("exoContentType", contentType);
            timeDataJSONObject.put("exoCurrentPosition", currentPosition);
            timeDataJSONObject.put("exoTimestamp", timestamp);

            // The match ignores case. For example, "ADVERTISEMENT" or "advertisement" with
            // groupIndex 2 adds "exoCurrentAdGroupIndex": 2, while "CONTENT" leaves the key out
            // and groupIndex is dropped.
            if (contentType.equalsIgnoreCase("ADVERTISEMENT")) {
                timeDataJSONObject.put("exoCurrentAdGroupIndex", groupIndex);
            }
            // When the ad group key is present, it is added before this send, so the client
            // receives all four fields in one payload.
            EventDispatcher.sendEvent("ExoPlayerEventEmitter", "llhv8186",
                    "yqqy/2/03330400",
                    "exoTimeDataChangeEvent", timeDataJSONObject);
            // The counter name says "Timeline" while the event name says "TimeData"; both strings
            // are passed as written, and renaming either one changes what is emitted or recorded.
            EventDispatcher.recordCounter("llhv8186",
                    "yqqy/2/03330400",
                    "ExoFailToEmitTimelineDataChangeEvent", false);
        } catch (Exception ex) {
            LogUtil.loge(TAG, "Error occurred while sending TimeDataChangeEvent.", ex);
            CrashDetectionHelper.getInstance().caughtException(ex);
            EventDispatcher.recordCounter("llhv8186",
                    "yqqy/2/03330400",
                    "ExoFailToEmitTimelineDataChangeEvent", true);
        }
    }

    /**
     * Sends the caller's total duration as a long under "exoTotalDuration" and logs nothing on
     * success. The value is not checked, so zero or a negative number reaches the client
     * unchanged.
     */
    public static void sendTotalDurationEvent(long totalDuration, long timestamp) {
        try {
            JSONObject totalDurationObj = new JSONObject();
            totalDurationObj.put("exoTotalDuration", totalDuration);
            totalDurationObj.put("exoTimestamp", timestamp);
            EventDispatcher.sendEvent("ExoPlayerEventEmitter", "llhv8186",
                    "yqqy/2/03330400",
                    "exoTotalDurationEvent", totalDurationObj);
            EventDispatcher.recordCounter("llhv8186",
                    "yqqy/2/03330400",
                    "ExoFailToEmitTotalDurationEvent", false);
        } catch (Exception ex) {
            // The log text names this event, so a failure here can be told apart in logs from the
            // other senders that share the tag.
            LogUtil.loge(TAG, "Error occurred while sending TotalDurationEvent.", ex);
            CrashDetectionHelper.getInstance().caughtException(ex);
            EventDispatcher.recordCounter("llhv8186",
                    "yqqy/2/03330400",
                    "ExoFailToEmitTotalDurationEvent", true);
        }
    }

    /**
     * Carries only the caller's timestamp; the event name alone tells the client which occurrence
     * this is.
     */
    public static void sendRenderFirstFrameEvent(long timestamp) {
        try {
            JSONObject renderFirstFrameObj = new JSONObject();
            renderFirstFrameObj.put("exoTimestamp", timestamp);
            EventDispatcher.sendEvent("ExoPlayerEventEmitter", "llhv8186",
                    "yqqy/2/03330400",
                     "exoRenderFirstFrameEvent", renderFirstFrameObj);
            EventDispatcher.recordCounter("llhv8186",
                    "yqqy/2/03330400",
                    "ExoFailToEmitRenderFirstFrameEvent", false);
        } catch (Exception ex) {
            // The log message labels this failure differently from the event and counter strings,
            // so a log search for it must use this text.
            LogUtil.loge(TAG, "Error occurred while sending MetricTTFFEvent.", ex);
            CrashDetectionHelper.getInstance().caughtException(ex);
            EventDispatcher.recordCounter("llhv8186",
                    "yqqy/2/03330400",
                    "ExoFailToEmitRenderFirstFrameEvent", true);
        }
    }

    /**
     * Passes the three load figures through without deriving anything. bitRateEstimate is not
     * recomputed from totalBytesLoaded and totalLoadTime here, and totalLoadTime is an int while
     * the other two are longs.
     */
    public static void sendBandWidthEstimateMetricEvent(long totalBytesLoaded, int totalLoadTime, long bitRateEstimate,
                                                        long timestamp) {
        try {
            JSONObject bandWidthEstimateEventObj = new JSONObject();
            bandWidthEstimateEventObj.put("exoBitRateEstimate", bitRateEstimate);
            bandWidthEstimateEventObj.put("exoTotalBytesLoaded", totalBytesLoaded);
            bandWidthEstimateEventObj.put("exoTotalLoadTime", totalLoadTime);
            bandWidthEstimateEventObj.put("exoTimestamp", timestamp);
            EventDispatcher.sendEvent("ExoPlayerEventEmitter", "llhv8186",
                    "yqqy/2/03330400",
                    "exoMetricBitrateEstimateEvent", bandWidthEstimateEventObj);
            EventDispatcher.recordCounter("llhv8186",
                    "yqqy/2/03330400",
                    "ExoFailToEmitBandwidthEstimateEvent", false);
        } catch (Exception ex) {
            LogUtil.loge(TAG, "Error occurred while sending bandwidth estimate event.", ex);
            CrashDetectionHelper.getInstance().caughtException(ex);
            EventDispatcher.recordCounter("llhv8186",
                    "yqqy/2/03330400",
                    "ExoFailToEmitBandwidthEstimateEvent", true);
        }
    }

    /**
     * Wraps the given url string as "exoVideoPreview". A null url is left out of the payload by
     * put, and the event is still sent with just the timestamp.
     */
    public static void sendVideoPreviewEvent(String url, long timestamp) {
        try {
            LogUtil.logd(TAG, "Sending videoPreview event to the client...");
            JSONObject videoPreviewEventObj = new JSONObject();
            videoPreviewEventObj.put("exoVideoPreview", url);
            videoPreviewEventObj.put("exoTimestamp", timestamp);
            EventDispatcher.sendEvent("ExoPlayerEventEmitter", "llhv8186",
                    "yqqy/2/03330400",
                    "exoVideoPreviewEvent", videoPreviewEventObj);
            // This counter name does not follow the "ExoFailToEmit" pattern used by most methods;
            // it is recorded exactly as spelled, so keep it as is when matching records.
            EventDispatcher.recordCounter("llhv8186",
                    "yqqy/2/03330400",
                    "ExoFailToEventThumbnailEvent", false);
        } catch (Exception ex) {
            LogUtil.loge(TAG, "Error occurred while sending videoPreview event.", ex);
            CrashDetectionHelper.getInstance().caughtException(ex);
            EventDispatcher.recordCounter("llhv8186",
                    "yqqy/2/03330400",
                    "ExoFailToEventThumbnailEvent", true);
        }
    }

    /**
     * Method to send the ad cue point time values - exoAdCuePoints
     * @param adCuePoints starting positions of the ads to be played
     * @param timestamp the timestamp value at the time of sending ad cue point of the event
     */
    public static void sendAdCuePointDetails(WritableArray adCuePoints, long timestamp) {
        // adCuePoints arrives as a React Native WritableArray rather than an org.json array, and
        // this method puts it into the JSONObject as is, without converting it first.
        try {
            LogUtil.logd(TAG, "Sending Ad Cue Point Details to the client...");
            JSONObject adCuePointsDetailsEventObj = new JSONObject();
            // A null array is dropped from the payload by put, and the event still goes out
            // carrying only the timestamp.
            adCuePointsDetailsEventObj.put("exoAdCuePoints", adCuePoints);
            adCuePointsDetailsEventObj.put("exoTimestamp", timestamp);
            EventDispatcher.sendEvent("ExoPlayerEventEmitter", "llhv8186",
                    "yqqy/2/03330400",
                    "exoAdCueDetailsEvent", adCuePointsDetailsEventObj);
            EventDispatcher.recordCounter("llhv8186",
                    "yqqy/2/03330400",
                    "ExoFailToEmitAdCuePointDetailsEvent", false);

        } catch (Exception ex) {
            LogUtil.loge(TAG, "Error occurred while sending Ad Cue Point Details to the client.", ex);
            CrashDetectionHelper.getInstance().caughtException(ex);
            EventDispatcher.recordCounter("llhv8186",
                    "yqqy/2/03330400",
                    "ExoFailToEmitAdCuePointDetailsEvent", true);
        }
    }

    /**
     * Method to send the current ad details
     *  ex: exoAdTitle (String), exoAdDuration(long), exoAdClickThruUrl,
     *  exoAdId, exoAdCreativeId, exoAdPodIndex, exoAdPosition, exoAdTimeOffset)
     * @param adTitle title of the ad
     * @param adDuration duration of the ad
     * @param adClickThruUrl a click-through URL for the ad
     * @param adId a ad identifier
     * @param adCreativeId an a creative identifier for the ad.
     * @param adPodIndex the pod index for the ad.
     * @param adPosition the position of this ad in the ad pod.
     * @param adTimeOffset the time offset of this ad from the start of the stream it belongs to
     * @param timestamp the timestamp value at the time of sending exo ad detail event.
     */
    public static void sendAdEventDetails(String adTitle, long adDuration, String adClickThruUrl, String adId,
                                   String adCreativeId, int adPodIndex, int adPosition, double adTimeOffset, long timestamp) {
        // Every string field is written even when it is empty, which stores ""; only null strings
        // are dropped by put.
        try {
            LogUtil.logd(TAG, "Sending Current Ad event  to the client...");
            JSONObject adEventDetailsObj = new JSONObject();
            adEventDetailsObj.put("exoAdTitle", adTitle);
            // adDuration is a long put as is; this method does no unit conversion.
            adEventDetailsObj.put("exoAdDuration", adDuration);
            adEventDetailsObj.put("exoTimestamp", timestamp);
            adEventDetailsObj.put("exoAdClickThruUrl", adClickThruUrl);
            adEventDetailsObj.put("exoAdId", adId);
            adEventDetailsObj.put("exoAdCreativeId", adCreativeId);
            adEventDetailsObj.put("exoAdPodIndex", adPodIndex);
            adEventDetailsObj.put("exoAdPosition", adPosition);
            // adTimeOffset is a double, and org.json's put rejects NaN and infinite doubles with a
            // JSONException. Such an offset therefore sends no event and records the failure
            // counter as true.
            adEventDetailsObj.put("exoAdTimeOffset", adTimeOffset);
            // The ad fields and the timestamp all reach the client in this single
            // "exoAdDetailsEvent" payload.
            EventDispatcher.sendEvent("ExoPlayerEventEmitter", "llhv8186",
                    "yqqy/2/03330400",
                    "exoAdDetailsEvent", adEventDetailsObj);
            // This counter lacks the "Exo" prefix that most others carry. It is recorded exactly
            // as spelled, and the success and failure records share that one name.
            EventDispatcher.recordCounter("llhv8186",
                    "yqqy/2/03330400",
                    "FailToEmitAdDetailsEvent", false);

        } catch (Exception ex) {
            LogUtil.loge(TAG, "Error occurred while sending Current Ad event.", ex);
            CrashDetectionHelper.getInstance().caughtException(ex);
            EventDispatcher.recordCounter("llhv8186",
                    "yqqy/2/03330400",
                    "FailToEmitAdDetailsEvent", true);
        }
    }

    /**
     * Passes volume as an int with no range check, so whatever scale the caller uses reaches the
     * client unchanged.
     */
    public static void sendVolumeChanged(int volume, long timestamp) {
        try {
            // The concatenation joins "volume" and the number with no space; volume 40 logs as
            // "...with volume40".
            LogUtil.logd(TAG, "Sending Volume Change event  to the client with volume" + volume);
            JSONObject adVolumeListener = new JSONObject();
            adVolumeListener.put("exoVolume", volume);
            adVolumeListener.put("exoTimestamp", timestamp);
            EventDispatcher.sendEvent("ExoPlayerEventEmitter", "llhv8186",
                    "yqqy/2/03330400",
                    "exoVolumeChangeEvent", adVolumeListener);
            EventDispatcher.recordCounter("llhv8186",
                    "yqqy/2/03330400",
                    "ExoFailToEmitVolumeChangeEvent", false);

        } catch (Exception ex) {
            LogUtil.loge(TAG, "Error occurred while sending Volume Change event.", ex);
            CrashDetectionHelper.getInstance().caughtException(ex);
            EventDispatcher.recordCounter("llhv8186",
                    "yqqy/2/03330400",
                    "ExoFailToEmitVolumeChangeEvent", true);
        }
    }

    /**
     * Unlike the other senders, this method takes no timestamp argument and its payload carries no
     * exoTimestamp. The stats string is sent as one value and is not parsed into fields.
     */
    public static void sendPlaybackStats(String playbackStats) {
        try {
            // The whole stats string is appended to the debug log, so the log line grows with the
            // length of the string.
            LogUtil.logd(TAG, "Sending playback stats event to the client with playbackStatistics" + playbackStats);
            JSONObject getPlaybackStatsObj = new JSONObject();
            getPlaybackStatsObj.put("exoPlaybackStats", playbackStats);
            EventDispatcher.sendEvent("ExoPlayerEventEmitter", "llhv8186",
                    "yqqy/2/03330400",
                    "exoGetPlaybackStatsEvent", getPlaybackStatsObj);
            EventDispatcher.recordCounter("llhv8186",
                    "yqqy/2/03330400",
                    "ExoFailToEmitGetPlaybackStatsEvent", false);
        } catch (Exception ex) {
            LogUtil.loge(TAG, "Error occurred while sending playback stats event.", ex);
            // The crash report is skipped when getInstance returns null, and the failure counter
            // below is still recorded.
            if (CrashDetectionHelper.getInstance() != null) {
                CrashDetectionHelper.getInstance().caughtException(ex);
            }
            EventDispatcher.recordCounter("llhv8186",
                    "yqqy/2/03330400",
                    "ExoFailToEmitGetPlaybackStatsEvent", true);
        }
    }

    /**
     * The host resume, pause and destroy senders differ only in event name, counter name and log
     * text; each sends just the caller's timestamp.
     */
    public static void sendOnHostResumeEvent(long timestamp) {
        try {
            LogUtil.logd(TAG, "Sending Host Resume event  to the client...");
            JSONObject exoHostResumeEventObj = new JSONObject();
            exoHostResumeEventObj.put("exoTimestamp", timestamp);
            EventDispatcher.sendEvent("ExoPlayerEventEmitter", "llhv8186",
                    "yqqy/2/03330400",
                    "exoHostResumeEvent", exoHostResumeEventObj);
            EventDispatcher.recordCounter("llhv8186",
                    "yqqy/2/03330400",
                    "ExoFailToEmitHostResumeEvent", false);
        } catch (Exception ex) {
            LogUtil.loge(TAG, "Error occurred while sending HostResume Event.", ex);
            CrashDetectionHelper.getInstance().caughtException(ex);
            EventDispatcher.recordCounter("llhv8186",
                    "yqqy/2/03330400",
                    "ExoFailToEmitHostResumeEvent", true);
        }
    }

    /**
     * Same shape as the resume sender, so the client tells the two apart only by the event name
     * "exoHostPauseEvent".
     */
    public static void sendOnHostPauseEvent(long timestamp) {
        try {
            LogUtil.logd(TAG, "Sending Host Pause event  to the client...");
            JSONObject exoHostPauseEventObj = new JSONObject();
            exoHostPauseEventObj.put("exoTimestamp", timestamp);
            EventDispatcher.sendEvent("ExoPlayerEventEmitter", "llhv8186",
                    "yqqy/2/03330400",
                    "exoHostPauseEvent", exoHostPauseEventObj);
            EventDispatcher.recordCounter("llhv8186",
                    "yqqy/2/03330400",
                    "ExoFailToEmitHostPauseEvent", false);
        } catch (Exception ex) {
            LogUtil.loge(TAG, "Error occurred while sending HostPause Event.", ex);
            CrashDetectionHelper.getInstance().caughtException(ex);
            EventDispatcher.recordCounter("llhv8186",
                    "yqqy/2/03330400",
                    "ExoFailToEmitHostPauseEvent", true);
        }
    }

    /**
     * Sends only the timestamp; this method tears nothing down, since the class holds no state
     * beyond its log tag.
     */
    public static void sendOnHostDestroyEvent(long timestamp) {
        try {
            LogUtil.logd(TAG, "Sending Host Destroy event  to the client...");
            JSONObject exoHostDestroyEventObj = new JSONObject();
            exoHostDestroyEventObj.put("exoTimestamp", timestamp);
            EventDispatcher.sendEvent("ExoPlayerEventEmitter", "llhv8186",
                    "yqqy/2/03330400",
                    "exoHostDestroyEvent", exoHostDestroyEventObj);
            EventDispatcher.recordCounter("llhv8186",
                    "yqqy/2/03330400",
                    "ExoFailToEmitHostDestroyEvent", false);
        } catch (Exception ex) {
            LogUtil.loge(TAG, "Error occurred while sending HostDestroy Event.", ex);
            CrashDetectionHelper.getInstance().caughtException(ex);
            EventDispatcher.recordCounter("llhv8186",
                    "yqqy/2/03330400",
                    "ExoFailToEmitHostDestroyEvent", true);
        }
    }

    /**
     * Method that sends an event to the client indicating that the player has been destroyed.
     */
    public static void sendPlayerDestroyedEvent(long timestamp) {
        try {
            LogUtil.logd(TAG, "Sending player destroyed event to the client...");
            JSONObject exoPlayerDestroyedEventObj = new JSONObject();
            // The flag is always true, so every payload from this method carries it alongside the
            // timestamp.
            exoPlayerDestroyedEventObj.put("exoPlayerDestroyed", true);
            exoPlayerDestroyedEventObj.put("exoTimestamp", timestamp);
            EventDispatcher.sendEvent("ExoPlayerEventEmitter",
                    "llhv8186",
                    "yqqy/2/03330400",
                    "exoPlayerDestroyedEvent", exoPlayerDestroyedEventObj);
            // This counter is named without the "Exo" prefix and is recorded exactly as spelled.
            EventDispatcher.recordCounter("llhv8186",
                    "yqqy/2/03330400",
                    "FailToEmitPlayerDestroyedEvent", false);
        } catch (Exception ex) {
            LogUtil.loge(TAG, "Error occurred while sending PlayerDestroyedEvent.", ex);
            CrashDetectionHelper.getInstance().caughtException(ex);
            EventDispatcher.recordCounter("llhv8186",
                    "yqqy/2/03330400",
                    "FailToEmitPlayerDestroyedEvent", true);
        }
    }

    /**
     * Method that sends an event to the client indicating that the player has finished initialization.
     */
    public static void sendPlayerInitializationCompleteEvent(long timestamp) {
        try {
            // The log text says "playback initialization" although the event sent is the player
            // one; match failures by event or counter name rather than by this text.
            LogUtil.logd(TAG, "Sending playback initialization complete event to the client...");
            JSONObject exoPlayerInitializationCompleteEventObj = new JSONObject();
            // The payload is only the timestamp. This event differs from the one sent by
            // sendPlaybackInitializationCompleteEvent only in its event name and counter name.
            exoPlayerInitializationCompleteEventObj.put("exoTimestamp", timestamp);
            EventDispatcher.sendEvent("ExoPlayerEventEmitter",
                    "llhv8186",
                    "yqqy/2/03330400",
                    "exoPlayerInitializationCompleteEvent", exoPlayerInitializationCompleteEventObj);
            EventDispatcher.recordCounter("llhv8186",
                    "yqqy/2/03330400",
                    "FailToEmitPlayerInitializationCompleteEvent", false);
        } catch (Exception ex) {
            LogUtil.loge(TAG, "Error occurred while sending playback initialization complete event", ex);
            CrashDetectionHelper.getInstance().caughtException(ex);
            EventDispatcher.recordCounter("llhv8186",
                    "yqqy/2/03330400",
                    "FailToEmitPlayerInitializationCompleteEvent", true);
        }
    }

    /**
     * Method that sends an event to the client indicating that the media source started loading.
     *
     * @param timestamp timestamp to be sent in the event
     */
    public static void sendPlayerLoadStartEvent(long timestamp) {
        // The load start and load success senders form a pair that differ only in event name,
        // counter name and log text; both timestamps come from the caller.
        try {
            LogUtil.logd(TAG, "Sending player load start event to the client...");
            JSONObject playerLoadStartEventObj = new JSONObject();
            playerLoadStartEventObj.put("exoTimestamp", timestamp);
            EventDispatcher.sendEvent("ExoPlayerEventEmitter",
                    "llhv8186",
                    "yqqy/2/03330400",
                    "exoPlayerLoadStartEvent", playerLoadStartEventObj);
            EventDispatcher.recordCounter("llhv8186",
                    "yqqy/2/03330400",
                    "ExoFailToEmitPlayerLoadStartEvent", false);
        } catch (Exception ex) {
            LogUtil.loge(TAG, "Error occurred while sending player load start event", ex);
            CrashDetectionHelper.getInstance().caughtException(ex);
            EventDispatcher.recordCounter("llhv8186",
                    "yqqy/2/03330400",
                    "ExoFailToEmitPlayerLoadStartEvent", true);
        }
    }

    /**
     * Method that sends an event to the client indicating that the media source has finished
     * loading successfully.
     *
     * @param timestamp timestamp to be sent in the event
     */
    public static void sendPlayerLoadSuccessEvent(long timestamp) {
        try {
            LogUtil.logd(TAG, "Sending player load success event to the client...");
            JSONObject playerLoadSuccessEventObj = new JSONObject();
            playerLoadSuccessEventObj.put("exoTimestamp", timestamp);
            EventDispatcher.sendEvent("ExoPlayerEventEmitter",
                    "llhv8186",
                    "yqqy/2/03330400",
                    "exoPlayerLoadSuccessEvent", playerLoadSuccessEventObj);
            EventDispatcher.recordCounter("llhv8186",
                    "yqqy/2/03330400",
                    "ExoFailToEmitPlayerLoadSuccessEvent", false);
        } catch (Exception ex) {
            LogUtil.loge(TAG, "Error occurred while sending player load success event", ex);
            CrashDetectionHelper.getInstance().caughtException(ex);
            EventDispatcher.recordCounter("llhv8186",
                    "yqqy/2/03330400",
                    "ExoFailToEmitPlayerLoadSuccessEvent", true);
        }
    }

    /**
     * Send an event to the client with information about the number of dropped frames and how long
     * the player has been in a frames dropped state.
     *
     * @param droppedFrames count of dropped frames
     * @param droppedFrameDuration player duration in dropped frame state
     * @param timestamp timestamp in the case of this event
     */
    public static void sendPlayerFramesDroppedEvent(int droppedFrames, long droppedFrameDuration,
                                                    long timestamp) {
        try {
            LogUtil.logd(TAG, "Sending player frames dropped event to the client...");
            JSONObject playerFramesDroppedEventObj = new JSONObject();
            playerFramesDroppedEventObj.put("exoTimestamp", timestamp);
            // droppedFrameDuration is a long and droppedFrames an int. Both pass through without
            // checks, so zero frames with a zero duration still produce an event.
            playerFramesDroppedEventObj.put("exoFramesDroppedDuration", droppedFrameDuration);
            playerFramesDroppedEventObj.put("exoTotalFramesDropped", droppedFrames);
            EventDispatcher.sendEvent("ExoPlayerEventEmitter",
                    "llhv8186",
                    "yqqy/2/03330400",
                    "exoPlayerFramesDroppedEvent", playerFramesDroppedEventObj);
            EventDispatcher.recordCounter("llhv8186",
                    "yqqy/2/03330400",
                    "ExoFailToEmitPlayerFramesDroppedEvent", false);
        } catch (Exception ex) {
            LogUtil.loge(TAG, "Error occurred while sending player frames dropped event", ex);
            CrashDetectionHelper.getInstance().caughtException(ex);
            EventDispatcher.recordCounter("llhv8186",
                    "yqqy/2/03330400",
                    "ExoFailToEmitPlayerFramesDroppedEvent", true);
        }
    }

    /**
     * Method that sends an event to the client indicating that playback initialization has
     * completed.
     */
    public static void sendPlaybackInitializationCompleteEvent(long timestamp) {
        try {
            // The log text says "player initialization" while the event name says playback, the
            // reverse of the other initialization sender.
            LogUtil.logd(TAG, "Sending player initialization complete event to the client...");
            JSONObject playbackInitCompleteEventObj = new JSONObject();
            playbackInitCompleteEventObj.put("exoTimestamp", timestamp);
            EventDispatcher.sendEvent("ExoPlayerEventEmitter",
                    "llhv8186",
                    "yqqy/2/03330400",
                    "exoPlaybackInitializationCompleteEvent", playbackInitCompleteEventObj);
            // This counter is named without the "Exo" prefix and is recorded exactly as spelled.
            EventDispatcher.recordCounter("llhv8186",
                    "yqqy/2/03330400",
                    "FailToEmitPlaybackInitializationCompleteEvent", false);
        } catch (Exception ex) {
            LogUtil.loge(TAG, "Error occurred while sending player initialization complete event", ex);
            CrashDetectionHelper.getInstance().caughtException(ex);
            EventDispatcher.recordCounter("llhv8186",
                    "yqqy/2/03330400",
                    "FailToEmitPlaybackInitializationCompleteEvent", true);
        }
    }

    /**
     * Method that sends an event to the client indicating that the player has transitioned from
     * video to ad playback.
     */
    public static void sendVideoToAdTransitionStartEvent(String adId, String adCreativeId,
                                                         int adPodIndex, long timestamp) {
        try {
            LogUtil.logd(TAG, "Sending video to ad transition start event to the client...");
            JSONObject videoToAdTransitionEventObj = new JSONObject();
            // Only three ad identifiers reach the client here. The title, duration and
            // click-through URL are carried by sendAdEventDetails instead.
            videoToAdTransitionEventObj.put("exoTimestamp", timestamp);
            videoToAdTransitionEventObj.put("exoAdId", adId);
            videoToAdTransitionEventObj.put("exoAdCreativeId", adCreativeId);
            // exoAdId, exoAdCreativeId and exoAdPodIndex use the same key names as in
            // sendAdEventDetails, so the two payloads share those fields by name.
            videoToAdTransitionEventObj.put("exoAdPodIndex", adPodIndex);
            EventDispatcher.sendEvent("ExoPlayerEventEmitter",
                    "llhv8186",
                    "yqqy/2/03330400",
                    "exoVideoToAdTransitionStartEvent", videoToAdTransitionEventObj);
            EventDispatcher.recordCounter("llhv8186",
                    "yqqy/2/03330400",
                    "ExoFailToEmitVideoToAdTransitionStartEvent", false);
        } catch (Exception ex) {
            LogUtil.loge(TAG, "Error occurred while sending video to ad transition start event", ex);
            CrashDetectionHelper.getInstance().caughtException(ex);
            EventDispatcher.recordCounter("llhv8186",
                    "yqqy/2/03330400",
                    "ExoFailToEmitVideoToAdTransitionStartEvent", true);
        }
    }

    /**
     * Method that sends an event to the client indicating that an ad has finished playing back and
     * focus has returned back to the video.
     *
     * @param timestamp timestamp in the case of this event
     */
    public static void sendAdToVideoTransitionStartEvent(long timestamp) {
        // The reverse transition carries no ad identifiers, only the caller's timestamp.
        try {
            LogUtil.logd(TAG, "Sending ad to video transition start event to the client...");
            JSONObject adToVideoTransitionEventObj = new JSONObject();
            adToVideoTransitionEventObj.put("exoTimestamp", timestamp);
            EventDispatcher.sendEvent("ExoPlayerEventEmitter",
                    "llhv8186",
                    "yqqy/2/03330400",
                    "exoAdToVideoTransitionStartEvent", adToVideoTransitionEventObj);
            EventDispatcher.recordCounter("llhv8186",
                    "yqqy/2/03330400",
                    "ExoFailToEmitAdToVideoTransitionStartEvent", false);
        } catch (Exception ex) {
            LogUtil.loge(TAG, "Error occurred while sending ad to video transition start event", ex);
            CrashDetectionHelper.getInstance().caughtException(ex);
            EventDispatcher.recordCounter("llhv8186",
                    "yqqy/2/03330400",
                    "ExoFailToEmitAdToVideoTransitionStartEvent", true);
        }
    }

    /**
     * Method that sends an event to the client indicating that all current ads being played
     * have completed their playback.
     *
     * @param timestamp timestamp in the case of this event
     */
    public static void sendAdPlaybackCompletedEvent(long timestamp) {
        // Sent with only the timestamp; the payload does not say which ads completed.
        try {
            LogUtil.logd(TAG, "Sending ad playback completed event to the client...");
            JSONObject adPlaybackCompletedEventObj = new JSONObject();
            adPlaybackCompletedEventObj.put("exoTimestamp", timestamp);
            EventDispatcher.sendEvent("ExoPlayerEventEmitter",
                    "llhv8186",
                    "yqqy/2/03330400",
                    "exoAdPlaybackCompletedEvent", adPlaybackCompletedEventObj);
            EventDispatcher.recordCounter("llhv8186",
                    "yqqy/2/03330400",
                    "ExoFailToEmitAdPlaybackCompletedEvent", false);
        } catch (Exception ex) {
            LogUtil.loge(TAG, "Error occurred while sending ad playback completed event", ex);
            CrashDetectionHelper.getInstance().caughtException(ex);
            EventDispatcher.recordCounter("llhv8186",
                    "yqqy/2/03330400",
                    "ExoFailToEmitAdPlaybackCompletedEvent", true);
        }
    }
}
