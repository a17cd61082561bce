package com.amazon.mobile.mash.util;

import android.content.Context;

/**
 * Preferences the web container keeps about the user's browsing.
 */
public final class MASHPreferences {
    static final String PREFERENCES_NAME = "MASHPreferences";
    static final String EXTERNAL_WEBLINK_OPENED = "externalWeblinkOpened";
    static final String EXTERNAL_WEBLINK_SOURCE = "externalWeblinkSource";

    private MASHPreferences() {
    }

    /**
     * Records that a web link was opened outside the app and where (CCT, ExternalBrowser).
     */
    public static void updateExternalWeblinkOpened(Context context, String source) {
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
                .putLong(EXTERNAL_WEBLINK_OPENED, System.currentTimeMillis())
                .putString(EXTERNAL_WEBLINK_SOURCE, source)
                .apply();
    }
}
