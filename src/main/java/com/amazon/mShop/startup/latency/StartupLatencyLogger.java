package com.amazon.mShop.startup.latency;

import com.amazon.mShop.latency.EventLogger;
import com.amazon.mShop.latency.LatencyEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide timer of named start-up steps: start(name) opens a step, end(name) closes the
 * last step opened under that name.
 */
public final class StartupLatencyLogger {

    private static final StartupLatencyLogger INSTANCE = new StartupLatencyLogger();

    private final com.amazon.mShop.latency.StartupLatencyLogger mLogger =
            new com.amazon.mShop.latency.StartupLatencyLogger();
    private final Map<String, LatencyEvent> mOpen = new HashMap<>();

    private StartupLatencyLogger() {
    }

    public static StartupLatencyLogger getInstance() {
        return INSTANCE;
    }

    public EventLogger.Event start(String name) {
        final LatencyEvent event = mLogger.start(name);
        synchronized (mOpen) {
            mOpen.put(name, event);
        }
        return event;
    }

    /** Ends the step opened under the name; nothing happens when none is open. */
    public void end(String name) {
        final LatencyEvent event;
        synchronized (mOpen) {
            event = mOpen.remove(name);
        }
        if (event != null) {
            event.end();
        }
    }

    /** The underlying logger, for reporting. */
    public com.amazon.mShop.latency.StartupLatencyLogger getLogger() {
        return mLogger;
    }
}
