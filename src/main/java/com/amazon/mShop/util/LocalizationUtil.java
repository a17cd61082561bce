/*
 * Answers one question: whether the given context's resources are configured for right-to-left
 * layout, as for Arabic or Hebrew locales.
 */
package com.amazon.mShop.util;

import android.content.Context;
import android.view.View;

/**
 * Layout direction of the current configuration.
 */
public final class LocalizationUtil {
    private LocalizationUtil() {
    }

    public static boolean isRtl(final Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
