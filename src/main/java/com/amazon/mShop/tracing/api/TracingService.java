package com.amazon.mShop.tracing.api;

import com.amazon.mShop.tracing.api.events.BeginDurationEvent;
import com.amazon.mShop.tracing.api.events.CompleteEvent;
import com.amazon.mShop.tracing.api.events.EndDurationEvent;
import com.amazon.mShop.tracing.api.events.InstantEvent;

import java.util.Map;

/**
 * Collects trace events while tracing is enabled; events logged while it is off are dropped.
 */
public interface TracingService extends MShopAndroidTracerAPI {

    boolean isTracerEnabled();

    void setTracerEnabled(boolean enabled);

    void addPlugin(TracingPlugin plugin);

    void removePlugin(TracingPlugin plugin);

    void logInstantEvent(InstantEvent event);

    void logBeginDurationEvent(BeginDurationEvent event);

    void logEndDurationEvent(EndDurationEvent event);

    void logCompleteEvent(CompleteEvent event);

    /** Logs an event given in trace-event form (name, ph, ts, dur, pid, tid, args). */
    void logEvent(Map<String, Object> event);
}
