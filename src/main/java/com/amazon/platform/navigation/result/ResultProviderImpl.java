/*
 * Stores navigation results in a thread-safe map keyed by request id until a caller removes them.
 * Results are kept by their request id, and removal hands a result over exactly once.
 */
package com.amazon.platform.navigation.result;

import com.amazon.platform.navigation.api.result.NavigationResult;
import com.amazon.platform.navigation.api.result.ResultProvider;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the latest result of each request id; a new result replaces an older one.
 */
public class ResultProviderImpl implements ResultProvider {
    private final Map<String, NavigationResult> mResults = new ConcurrentHashMap<>();

    @Override
    public void putResult(NavigationResult result) {
        // ConcurrentHashMap does not accept null keys, so a result with a null request id throws
        // NullPointerException.
        mResults.put(result.getRequestId(), result);
    }

    @Override
    public boolean containsResult(String requestId) {
        // The null check comes first because ConcurrentHashMap throws on null keys. A null id
        // therefore reports false instead of failing.
        return requestId != null && mResults.containsKey(requestId);
    }

    @Override
    public NavigationResult removeResult(String requestId) {
        // The remove is atomic, so when two callers remove the same id, only one receives the
        // result and the other gets null.
        return requestId == null ? null : mResults.remove(requestId);
    }
}
