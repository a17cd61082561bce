package com.amazon.platform.navigation.api.result;

import android.os.Bundle;

/**
 * A result left for a later screen under a request id (like an activity result).
 */
public class NavigationResult {
    private final String mRequestId;
    private final int mResultCode;
    private final Bundle mData;

    public NavigationResult(String requestId, int resultCode, Bundle data) {
        mRequestId = requestId;
        mResultCode = resultCode;
        mData = data;
    }

    public String getRequestId() {
        return mRequestId;
    }

    public int getResultCode() {
        return mResultCode;
    }

    public Bundle getData() {
        return mData;
    }
}
