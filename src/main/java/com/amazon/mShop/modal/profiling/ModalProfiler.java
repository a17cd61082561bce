/*
 * A singleton that turns ProfilerEvent values into tracing events named by the enum constant, each
 * carrying the group in a "groupName" entry. A null group is logged as the text "null". With no
 * tracing service registered, events are dropped.
 */
package com.amazon.mShop.modal.profiling;

import com.amazon.mShop.tracing.api.Event;
import com.amazon.mShop.tracing.api.TracingService;
import com.amazon.platform.service.ShopKitProvider;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Writes modal profiling steps to the tracing service, tagged with the modal's group.
 */
public class ModalProfiler {
    private static final ModalProfiler INSTANCE = new ModalProfiler();

    public static ModalProfiler getInstance() {
        return INSTANCE;
    }

    public void logInstantEvent(ProfilerEvent event, String groupName) {
        log(new Event.Instant(event.name()), groupName);
    }

    public void logEventStart(ProfilerEvent event, String groupName) {
        log(new Event.Begin(event.name()), groupName);
    }

    /** A begin event that carries extra metadata (besides the group). */
    public void logEventStart(ProfilerEvent event, String groupName, Map<String, Object> metadata) {
        // Copied so the caller's map is left unchanged. A "groupName" key in the metadata is
        // overwritten by the group.
        Map<String, Object> all = new HashMap<>(metadata);
        all.put("groupName", String.valueOf(groupName));
        // Looks up the service itself instead of calling log, since log would replace the whole
        // metadata with the group alone.
        TracingService tracingService = ShopKitProvider.getServiceOrNull(TracingService.class);
        if (tracingService != null) {
            tracingService.log(new Event.Begin(event.name()).withMetadata(all));
        }
    }

    public void logEventEnd(ProfilerEvent event, String groupName) {
        log(new Event.End(event.name()), groupName);
    }

    private void log(Event event, String groupName) {
        // Looked up on each call, so events start reaching a tracing service once it is
        // registered.
        TracingService tracingService = ShopKitProvider.getServiceOrNull(TracingService.class);
        if (tracingService != null) {
            tracingService.log(event.withMetadata(Collections.singletonMap("groupName", String.valueOf(groupName))));
        }
    }
}
