/*
 * Turns both tracing event families into trace-event maps and keeps those maps only while tracing
 * is on. Each log method builds a map with name, ph, pid and tid using base, adds ts, dur, cat, s
 * and args as needed, and passes the map to logEvent. logEvent stores a copy only while the flag
 * is on. Changing the flag calls enable or disable on every registered plugin.
 */
package com.amazon.mShop.tracing;

import com.amazon.mShop.tracing.api.Event;
import com.amazon.mShop.tracing.api.TracingPlugin;
import com.amazon.mShop.tracing.api.TracingService;
import com.amazon.mShop.tracing.api.events.BeginDurationEvent;
import com.amazon.mShop.tracing.api.events.CompleteEvent;
import com.amazon.mShop.tracing.api.events.EndDurationEvent;
import com.amazon.mShop.tracing.api.events.InstantEvent;
import com.amazon.mShop.tracing.api.events.TraceEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the trace events, in trace-event form, while tracing is enabled (off at start); plugins
 * are told when it is switched.
 */
public class TracingServiceImpl implements TracingService {

    /**
     * A copy-on-write list lets setTracerEnabled iterate over the plugins while other threads add
     * or remove them.
     */
    private final List<TracingPlugin> mPlugins = new CopyOnWriteArrayList<>();
    /**
     * Guarded by synchronizing on the list itself.
     */
    private final List<Map<String, Object>> mEvents = new ArrayList<>();
    /**
     * Volatile, so logEvent and isTracerEnabled can read the flag without taking a lock.
     */
    private volatile boolean mEnabled;

    @Override
    public boolean isTracerEnabled() {
        return mEnabled;
    }

    @Override
    public void setTracerEnabled(boolean enabled) {
        // Plugins are told only when the flag actually changes, so enabling twice calls enable
        // once.
        if (mEnabled == enabled) {
            return;
        }
        mEnabled = enabled;
        for (TracingPlugin plugin : mPlugins) {
            notifyPlugin(plugin);
        }
    }

    @Override
    public void addPlugin(TracingPlugin plugin) {
        mPlugins.add(plugin);
        // A plugin added while tracing is on is enabled at once; a plugin added while tracing is
        // off is not told anything.
        if (mEnabled) {
            plugin.enable(this);
        }
    }

    @Override
    public void removePlugin(TracingPlugin plugin) {
        mPlugins.remove(plugin);
    }

    @Override
    public long now() {
        return Event.now();
    }

    @Override
    public void log(Event event) {
        final Map<String, Object> map = base(event.getName(), event.getType().getPhase(), event.getThreadId());
        map.put("ts", event.getTimestamp());
        if (event instanceof Event.Complete) {
            map.put("dur", ((Event.Complete) event).getDuration());
        }
        // The "cat" key is left out when there are no categories; otherwise categories are joined
        // with commas, in set order.
        if (!event.getCategories().isEmpty()) {
            map.put("cat", String.join(",", event.getCategories()));
        }
        map.put("args", new HashMap<>(event.getMetadata()));
        logEvent(map);
    }

    @Override
    public void logInstantEvent(InstantEvent event) {
        // Script events carry no timestamp, so the time of logging is used instead.
        final Map<String, Object> map = fromTraceEvent(event, now());
        // The scope's first letter in lower case: GLOBAL gives "g", PROCESS gives "p" and THREAD
        // gives "t".
        map.put("s", event.getScope().name().substring(0, 1).toLowerCase());
        logEvent(map);
    }

    @Override
    public void logBeginDurationEvent(BeginDurationEvent event) {
        logEvent(fromTraceEvent(event, now()));
    }

    @Override
    public void logEndDurationEvent(EndDurationEvent event) {
        logEvent(fromTraceEvent(event, now()));
    }

    @Override
    public void logCompleteEvent(CompleteEvent event) {
        // Unlike the other script events, a complete event keeps its own start time.
        final Map<String, Object> map = fromTraceEvent(event, event.getTimestamp());
        map.put("dur", event.getDuration());
        logEvent(map);
    }

    @Override
    public void logEvent(Map<String, Object> event) {
        // Events logged while tracing is off are dropped and are not queued.
        if (!mEnabled) {
            return;
        }
        synchronized (mEvents) {
            // Storing a copy means later changes the caller makes to its map do not change the
            // stored event.
            mEvents.add(new HashMap<>(event));
        }
    }

    /** The events kept so far. */
    public List<Map<String, Object>> getEvents() {
        synchronized (mEvents) {
            // Returns a new list, so callers can iterate without the lock; the maps inside are the
            // stored ones.
            return new ArrayList<>(mEvents);
        }
    }

    private void notifyPlugin(TracingPlugin plugin) {
        if (mEnabled) {
            plugin.enable(this);
        } else {
            plugin.disable();
        }
    }

    private static Map<String, Object> fromTraceEvent(TraceEvent event, long timestamp) {
        final Map<String, Object> map = base(event.getName(), event.getType().getPhase(), event.getThreadId());
        map.put("ts", timestamp);
        map.put("args", new HashMap<>(event.getArgs()));
        return map;
    }

    private static Map<String, Object> base(String name, String phase, long threadId) {
        final Map<String, Object> map = new HashMap<>();
        map.put("name", name);
        map.put("ph", phase);
        map.put("pid", android.os.Process.myPid());
        map.put("tid", threadId);
        return map;
    }
}
