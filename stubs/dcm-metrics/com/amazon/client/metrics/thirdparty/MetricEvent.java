// Stand-in for the device metrics (DCM) client library, which no registry serves: one event of a
// program and source with its counters, timers and strings.
package com.amazon.client.metrics.thirdparty;

import java.util.LinkedHashMap;
import java.util.Map;

public class MetricEvent {
    private final String program;
    private final String source;
    private final Map<String, Double> counters = new LinkedHashMap<>();
    private final Map<String, Double> timers = new LinkedHashMap<>();
    private final Map<String, String> strings = new LinkedHashMap<>();

    public MetricEvent(final String program, final String source) {
        this.program = program;
        this.source = source;
    }

    public void addCounter(final String name, final double value) {
        counters.put(name, value);
    }

    public void incrementCounter(final String name, final double value) {
        counters.merge(name, value, Double::sum);
    }

    public void addTimer(final String name, final double value) {
        timers.put(name, value);
    }

    public void addString(final String name, final String value) {
        strings.put(name, value);
    }

    /** Whether the event is sent without the customer's identity (events are not, unless made so). */
    public boolean getAnonymous() {
        return false;
    }

    public String getProgram() {
        return program;
    }

    public String getSource() {
        return source;
    }

    public Map<String, Double> getCounters() {
        return counters;
    }

    public Map<String, Double> getTimers() {
        return timers;
    }

    public Map<String, String> getStrings() {
        return strings;
    }

    @Override
    public String toString() {
        return program + "/" + source + " counters=" + counters + " timers=" + timers + " strings=" + strings;
    }
}
