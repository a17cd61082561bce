/*
 * Base class of script-side trace events; it holds name, a caller-supplied thread id and
 * arguments, and subclasses supply the phase through getType.
 */
package com.amazon.mShop.tracing.api.events;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A trace event logged from script: name, thread id, phase and arguments.
 */
public abstract class TraceEvent {

    private final String mName;
    private final int mThreadId;
    private final Map<String, Object> mArgs;

    protected TraceEvent(String name, int threadId, Map<String, Object> args) {
        mName = name;
        mThreadId = threadId;
        // The copy keeps later changes to the caller's map out of the event, and null becomes an
        // empty map that cannot be modified.
        mArgs = args != null ? new HashMap<>(args) : Collections.<String, Object>emptyMap();
    }

    public String getName() {
        return mName;
    }

    /**
     * The id is the one passed in, not the current thread's.
     */
    public int getThreadId() {
        return mThreadId;
    }

    public Map<String, Object> getArgs() {
        return mArgs;
    }

    public abstract EventType getType();
}
