package com.amazon.mobile.ssnap.util;

import android.content.Context;
import android.graphics.Typeface;

import com.amazon.platform.util.Log;

/**
 * Loads the app's Ember typeface for features once, when the app ships it.
 */
public final class FontAdjustUtil {
    static final String EMBER_FONT_ASSET = "fonts/AmazonEmber_Rg.ttf";
    private static Typeface sEmberTypeface;
    private static boolean sLoaded;

    private FontAdjustUtil() {
    }

    public static synchronized void adjustEmberTypeface(Context context) {
        if (sLoaded || context == null) {
            return;
        }
        sLoaded = true;
        try {
            sEmberTypeface = Typeface.createFromAsset(context.getAssets(), EMBER_FONT_ASSET);
        } catch (RuntimeException e) {
            Log.d("FontAdjustUtil", "No Ember typeface in this app; features use the system font");
        }
    }

    /** The Ember typeface, or null when the app does not ship it. */
    public static synchronized Typeface getEmberTypeface() {
        return sEmberTypeface;
    }
}
