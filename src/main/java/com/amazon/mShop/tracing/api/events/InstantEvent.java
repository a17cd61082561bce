package com.amazon.mShop.tracing.api.events;

import java.util.Map;

/**
 * An instant trace event with its scope.
 */
public class InstantEvent extends TraceEvent {

    /** How far the instant applies. */
    public enum Scope {
        GLOBAL,
        PROCESS,
        THREAD
    }

    private final Scope mScope;

    public InstantEvent(String name, int threadId, Scope scope, Map<String, Object> args) {
        super(name, threadId, args);
        mScope = scope;
    }

    public Scope getScope() {
        return mScope;
    }

    @Override
    public EventType getType() {
        return EventType.INSTANT;
    }
}
