package com.amazon.mShop.latency;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Logs the timed events and markers of the app start; report() hands the events logged so far
 * to a reporter. The level of an event is the number of events still open on its thread when it
 * started.
 */
public class StartupLatencyLogger implements LatencyEventLogger {

    private final List<LatencyEvent> mEvents = new ArrayList<>();
    private final ThreadLocal<AtomicInteger> mOpen = ThreadLocal.withInitial(AtomicInteger::new);

    @Override
    public LatencyEvent start(String name) {
        // The end goes to the starting thread's count, whichever thread ends the event.
        final AtomicInteger open = mOpen.get();
        final int level = open.getAndIncrement();
        return add(new LatencyEvent(name, level, true, event -> open.updateAndGet(n -> Math.max(0, n - 1))));
    }

    /** Logs an instant marker. */
    public void mark(String name) {
        mark(name, true);
    }

    /**
     * Logs an instant marker.
     *
     * @param loggingEndEvent whether the marker may count as the end of the start
     */
    public void mark(String name, boolean loggingEndEvent) {
        final LatencyEvent event = new LatencyEvent(name, mOpen.get().get(), loggingEndEvent, null);
        event.end();
        add(event);
    }

    /** The events logged so far, in order. */
    public List<LatencyEvent> getEvents() {
        synchronized (mEvents) {
            return new ArrayList<>(mEvents);
        }
    }

    /** Hands the ended events logged so far to the reporter. */
    public void report(EventLogger.Reporter<LatencyEvent> reporter) {
        final List<LatencyEvent> ended = new ArrayList<>();
        for (LatencyEvent event : getEvents()) {
            if (event.isEnded()) {
                ended.add(event);
            }
        }
        reporter.report(ended);
    }

    private LatencyEvent add(LatencyEvent event) {
        synchronized (mEvents) {
            mEvents.add(event);
        }
        return event;
    }
}
