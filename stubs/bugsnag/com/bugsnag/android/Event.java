/*
 * Stand-in for the Bugsnag SDK (see Bugsnag.java): one reported error with its severity, its
 * metadata by section, and the breadcrumbs, feature flags and launch state at the time.
 */
package com.bugsnag.android;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Event {
    private final Throwable error;
    private final boolean unhandled;
    private Severity severity;
    private final Map<String, Map<String, Object>> metadata = new LinkedHashMap<>();
    private List<String> breadcrumbs;
    private Map<String, String> featureFlags;
    private boolean duringLaunch;

    Event(Throwable error, Severity severity, boolean unhandled) {
        this.error = error;
        this.severity = severity;
        this.unhandled = unhandled;
    }

    void setContext(List<String> breadcrumbs, Map<String, String> featureFlags, boolean duringLaunch) {
        this.breadcrumbs = breadcrumbs;
        this.featureFlags = featureFlags;
        this.duringLaunch = duringLaunch;
    }

    public void addMetadata(String section, String key, Object value) {
        // A null value is stored under the key here, while Bugsnag removes the key when the value
        // is null.
        metadata.computeIfAbsent(section, s -> new LinkedHashMap<>()).put(key, value);
    }

    public void addMetadata(String section, Map<String, ?> values) {
        metadata.computeIfAbsent(section, s -> new LinkedHashMap<>()).putAll(values);
    }

    public Severity getSeverity() {
        return severity;
    }

    public void setSeverity(Severity severity) {
        this.severity = severity;
    }

    @Override
    public String toString() {
        return severity + (unhandled ? " unhandled " : " handled ") + error + (duringLaunch ? " during launch" : "")
                + " metadata=" + metadata + " featureFlags=" + featureFlags + " breadcrumbs=" + breadcrumbs;
    }
}
