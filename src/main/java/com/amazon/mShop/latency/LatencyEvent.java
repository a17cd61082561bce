package com.amazon.mShop.latency;

import android.os.SystemClock;

/**
 * One timed event: its name, the thread it ran on, its start, duration and nesting level.
 * Start times are on the boot clock unless isStartTimeSince1970().
 */
public class LatencyEvent implements EventLogger.Event {

    /** Told when an event ends. */
    interface EndListener {
        void onEnd(LatencyEvent event);
    }

    private final String mEventName;
    private final String mThreadName;
    private final int mLevel;
    private final boolean mStartTimeSince1970;
    private final boolean mLoggingEndEvent;
    private final EndListener mEndListener;
    private long mStartTime;
    private long mDuration;
    private boolean mEnded;

    LatencyEvent(String eventName, int level, boolean loggingEndEvent, EndListener endListener) {
        mEventName = eventName;
        mThreadName = Thread.currentThread().getName();
        mLevel = level;
        mStartTimeSince1970 = false;
        mLoggingEndEvent = loggingEndEvent;
        mEndListener = endListener;
        mStartTime = SystemClock.elapsedRealtime();
    }

    /**
     * Records the duration from the start; only the first call counts.
     */
    @Override
    public void end() {
        synchronized (this) {
            if (mEnded) {
                return;
            }
            mEnded = true;
            mDuration = SystemClock.elapsedRealtime() - mStartTime;
        }
        if (mEndListener != null) {
            mEndListener.onEnd(this);
        }
    }

    public String getEventName() {
        return mEventName;
    }

    public long getStartTime() {
        return mStartTime;
    }

    public void setStartTime(long startTime) {
        mStartTime = startTime;
    }

    public boolean isStartTimeSince1970() {
        return mStartTimeSince1970;
    }

    /** Whether this event may mark the end of the start (markers may, timed events do). */
    public boolean isLoggingEndEvent() {
        return mLoggingEndEvent;
    }

    public synchronized boolean isEnded() {
        return mEnded;
    }

    public long getDuration() {
        return mDuration;
    }

    public String getThreadName() {
        return mThreadName;
    }

    public int getLevel() {
        return mLevel;
    }
}
