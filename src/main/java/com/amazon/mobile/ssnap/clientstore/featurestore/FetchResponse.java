package com.amazon.mobile.ssnap.clientstore.featurestore;

/**
 * What a fetch gave and where it came from.
 */
public class FetchResponse<T> {
    public enum FetchSource {
        /** Downloaded for this fetch. */
        REMOTE,
        /** Taken from the device's cache. */
        CACHE
    }

    private final T mResponse;
    private final FetchSource mFetchSource;

    public FetchResponse(T response, FetchSource fetchSource) {
        mResponse = response;
        mFetchSource = fetchSource;
    }

    public T getResponse() {
        return mResponse;
    }

    public FetchSource getFetchSource() {
        return mFetchSource;
    }
}
