// Stand-in for the mobile logging service client (not published). The process-wide logger keeps
// the events in memory (for reading back) and writes them to logcat; nothing is uploaded.
package com.amazon.mls.api;

import android.util.Log;

import com.amazon.mls.api.events.json.JsonEvent;
import com.amazon.mls.api.loggers.Logger;

import java.util.ArrayList;
import java.util.List;

public final class LoggingApi {
    private static final int MAX_EVENTS = 2000;
    private static final List<JsonEvent> EVENTS = new ArrayList<>();
    private static final Logger LOGGER = event -> {
        Log.i("MLS", String.valueOf(event));
        synchronized (EVENTS) {
            if (EVENTS.size() == MAX_EVENTS) {
                EVENTS.remove(0);
            }
            EVENTS.add(event);
        }
    };

    private LoggingApi() {
    }

    public static Logger getLogger() {
        return LOGGER;
    }

    /**
     * @return the events logged so far, oldest first
     */
    public static List<JsonEvent> getEvents() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }

    public static void clear() {
        synchronized (EVENTS) {
            EVENTS.clear();
        }
    }
}
