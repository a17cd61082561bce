package com.amazon.mShop.tracing;

import androidx.annotation.Keep;

import com.amazon.mShop.tracing.api.Event;
import com.amazon.mShop.tracing.api.TracingService;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * Keeps the latest trace events in memory while tracing is enabled (system property
 * "mshop.tracing.enabled", on unless set to false).
 */
@Keep
public class TracingServiceImpl implements TracingService {
    static final int MAX_EVENTS = 1000;
    private final Deque<Event> mEvents = new ArrayDeque<>();

    @Override
    public void log(Event event) {
        if (event == null || !isTracerEnabled()) {
            return;
        }
        synchronized (mEvents) {
            if (mEvents.size() == MAX_EVENTS) {
                mEvents.removeFirst();
            }
            mEvents.addLast(event);
        }
    }

    @Override
    public long now() {
        return System.currentTimeMillis();
    }

    @Override
    public boolean isTracerEnabled() {
        return !"false".equals(System.getProperty("mshop.tracing.enabled"));
    }

    /** The kept events, oldest first. */
    public List<Event> getEvents() {
        synchronized (mEvents) {
            return new ArrayList<>(mEvents);
        }
    }
}
