package com.amazon.shopkit.service.localization.util;

import android.content.Context;

/**
 * Keeps the store's language cookie in step with the app's language.
 */
public interface LocaleMismatchHandler {
    /**
     * After a page load: when the page's language cookie differs from the app's language, the
     * mismatch is recorded and the cookie set to the app's language.
     */
    void recordAndUpdateLanguageCookieIfMismatch(Context context, String url);
}
