package com.amazon.vsearch.deeplinking;

/**
 * Tells a Lens launch that came from a deep link (its click-stream origin) from one started in
 * the app.
 */
public final class ModesDeeplinkHelper {
    /** Click-stream origin the Lens deep-link rule gives its launches. */
    public static final String DEEPLINK_CLICK_STREAM_ORIGIN = "Deeplink";

    private ModesDeeplinkHelper() {
    }

    public static boolean isDeeplinkEnabled(String clickStreamOrigin) {
        return DEEPLINK_CLICK_STREAM_ORIGIN.equals(clickStreamOrigin);
    }
}
