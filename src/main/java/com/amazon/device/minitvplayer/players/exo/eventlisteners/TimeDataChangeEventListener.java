/*
 * Polls an ExoPlayer through a Handler and dispatches playback timing events. startListening posts
 * two runnables. One repeats every delayInMs and sends position, content type and ad group index
 * whenever any of the three differs from the last sent values, which TimeDataEventState keeps. The
 * other retries every 100 ms until the content duration is positive, sends it once and stops.
 * destroy removes both runnables from the handler and drops the references.
 */
package com.amazon.device.minitvplayer.players.exo.eventlisteners;

import android.os.Handler;

import com.amazon.device.minitvplayer.constants.Events;
import com.amazon.device.minitvplayer.dispatcher.GenericEventDispatcher;
import com.google.android.exoplayer2.Player;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class TimeDataChangeEventListener {

    private final Player player;
    /**
     * The handler and both runnables are set to null by destroy, so startListening must not be
     * called after destroy.
     */
    private Handler handler;
    private Runnable timeDataRunnable;
    private GenericEventDispatcher eventDispatcher;
    private Runnable totalDurationRunnable;
    /**
     * Interval between time-data polls in milliseconds; the duration poll uses its own fixed 100
     * ms.
     */
    private final long delayInMs;

    private TimeDataEventState timeDataEventState;

    public TimeDataChangeEventListener(Player player, GenericEventDispatcher eventDispatcher, long delayInMs, Handler handler) {
        this.player = player;
        this.delayInMs = delayInMs;
        this.handler = handler;
        this.timeDataRunnable = this.getTimeDataRunnable();
        this.eventDispatcher = eventDispatcher;
        this.totalDurationRunnable = this.getTotalDurationRunnable();
        // Seeded with content type "None" and -1 values. The runnable only reports "AD" or
        // "CONTENT", so the first tick always dispatches.
        this.timeDataEventState = TimeDataEventState.builder()
                .contentType("None")
                .currentAdGroupIndex(-1)
                .currentPosition(-1L)
                .build();
    }

    public void startListening() {
        this.handler.postDelayed(this.timeDataRunnable, 0);
        this.handler.postDelayed(this.totalDurationRunnable, 0);
    }

    private Runnable getTimeDataRunnable() {
        return new Runnable() {
            @Override
            public void run() {
                if (Objects.nonNull(player)) {
                    String contentType = (player.isPlayingAd() ? "AD" : "CONTENT");

                    // A tick with the same position, type and ad group as the last sent one
                    // dispatches nothing, so a paused player produces no repeated events.
                    if (!timeDataEventState.isRepeatingEvent(contentType, player.getCurrentPosition(), player.getCurrentAdGroupIndex())) {
                        final Map<String, Object> eventData = new HashMap<>();
                        eventData.put("CURRENT_POSITION", player.getCurrentPosition());
                        eventData.put("CONTENT_TYPE", contentType);
                        eventData.put("AD_GROUP_INDEX", player.getCurrentAdGroupIndex());

                        eventDispatcher.dispatch(Events.PLAYER_TIME_DATA_CHANGE_EVENT, eventData);

                        // State is updated only after dispatching, so the next tick compares
                        // against what was last sent.
                        timeDataEventState.setState(contentType, player.getCurrentPosition(), player.getCurrentAdGroupIndex());
                    }
                }

                // Reposted on every run, even when nothing was sent or player is null, so polling
                // continues until destroy removes it; with delayInMs of 500 it polls about twice a
                // second.
                handler.postDelayed(this, delayInMs);
            }
        };
    }

    private Runnable getTotalDurationRunnable() {
        return new Runnable() {
            @Override
            public void run() {
                // A duration not yet above zero keeps the poll going every 100 ms; the first
                // positive value is sent once.
                if (Objects.nonNull(player) && player.getContentDuration() > 0) {
                    final Map<String, Object> eventData = new HashMap<>();
                    eventData.put("duration", player.getContentDuration());
                    eventDispatcher.dispatch(Events.PLAYER_TOTAL_DURATION_EVENT, eventData);

                    // Also clears any other pending posts of this runnable, so no later duration
                    // event follows the first.
                    handler.removeCallbacks(this);
                } else {
                    handler.postDelayed(this, 100);
                }
            }
        };
    }

    public void destroy() {
        // The null check lets destroy run more than once; a second call only clears the fields
        // again.
        if (Objects.nonNull(handler)) {
            this.handler.removeCallbacks(this.timeDataRunnable);
            this.handler.removeCallbacks(this.totalDurationRunnable);
        }

        this.handler = null;
        this.timeDataRunnable = null;
        this.totalDurationRunnable = null;
    }

    /**
     * Holds the last values sent by the time-data runnable, so a tick matching them can be
     * skipped.
     */
    public static class TimeDataEventState {
        String contentType;
        long currentPosition;
        int currentAdGroupIndex;

        TimeDataEventState(String contentType, long currentPosition, int currentAdGroupIndex) {
            this.contentType = contentType;
            this.currentPosition = currentPosition;
            this.currentAdGroupIndex = currentAdGroupIndex;
        }

        public static TimeDataEventStateBuilder builder() {
            return new TimeDataEventStateBuilder();
        }

        public void setState(String contentType, long currentPosition, int currentAdGroupIndex) {
            this.contentType = contentType;
            this.currentAdGroupIndex = currentAdGroupIndex;
            this.currentPosition = currentPosition;
        }

        /**
         * True only when content type, position and ad group index all match the stored values;
         * any single difference counts as a new event.
         */
        public boolean isRepeatingEvent(String contentType, long currentPosition, int currentAdGroupIndex) {
            return ((this.contentType == contentType) && (this.currentPosition == currentPosition) && (this.currentAdGroupIndex == currentAdGroupIndex));
        }

        /**
         * Fields that are never set default to null and 0 in the built state.
         */
        public static class TimeDataEventStateBuilder {
            private String contentType;
            private int currentAdGroupIndex;
            private long currentPosition;

            TimeDataEventStateBuilder() {
            }

            public TimeDataChangeEventListener.TimeDataEventState build() {
                return new TimeDataChangeEventListener.TimeDataEventState(this.contentType, this.currentPosition, this.currentAdGroupIndex);
            }

            public TimeDataEventStateBuilder contentType(String contentType) {
                this.contentType = contentType;
                return this;
            }

            public TimeDataEventStateBuilder currentAdGroupIndex(int currentAdGroupIndex) {
                this.currentAdGroupIndex = currentAdGroupIndex;
                return this;
            }

            public TimeDataEventStateBuilder currentPosition(long currentPosition) {
                this.currentPosition = currentPosition;
                return this;
            }

            public String toString() {
                return "TimeDataChangeEventListener.TimeDataEventState.TimeDataEventStateBuilder(contentType=" + this.contentType + ", currentPosition=" + this.currentPosition + ", currentAdGroupIndex=" + this.currentAdGroupIndex + ")";
            }
        }
    }
}
