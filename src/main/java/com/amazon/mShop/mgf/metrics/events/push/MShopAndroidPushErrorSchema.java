/*
 * Records push errors through PushMetrics under schema "error", one event per call.
 */
package com.amazon.mShop.mgf.metrics.events.push;

/**
 * Push errors by group.
 */
public final class MShopAndroidPushErrorSchema {

    public enum GroupNames {
        PUSH_TOKEN_REGISTRATION,
        PUSH_RENDERING
    }

    public enum ErrorNames {
        PUSH_FCM_TOKEN_REGISTRATION_FAILURE,
        PUSH_RENDERING_IMAGE_FETCHER_ANY_DOWNLOAD_FAILS_ERROR,
        PUSH_RENDERING_IMAGE_FETCHER_DOWNLOAD_ERROR,
        PUSH_RENDERING_IMAGE_FETCHER_IMAGE_TOO_BIG_ERROR,
        PUSH_RENDERING_INVALID_MESSAGE
    }

    private MShopAndroidPushErrorSchema() {
    }

    /**
     * Example: recordError(PUSH_RENDERING, PUSH_RENDERING_INVALID_MESSAGE) stores PUSH_RENDERING =
     * PUSH_RENDERING_INVALID_MESSAGE with count 1, so renaming a constant changes the recorded
     * strings.
     */
    public static void recordError(final GroupNames group, final ErrorNames error) {
        PushMetrics.record("error", group.name(), error.name());
    }
}
