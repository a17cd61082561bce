/*
 * Builds prefixed log tags and forwards debug, warning and error messages to android.util.Log.
 */
package com.amazon.device.minitvplayer.utils;

import android.util.Log;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class LogUtil {

    // Log Prefix defines the prefix which should be used for logging purposed
    private static final String MINI_TV_ANDROID_PLAYER_PREFIX = "MiniTVAndroidPlayer";
    /**
     * The prefix plus its underscore is 20 characters, so this matches the space the prefix takes
     * in a tag.
     */
    private static final int LOG_PREFIX_LENGTH = 20;
    private static final int MAX_LOG_MESSAGE_LENGTH = 200;

    @Inject
    public LogUtil(){}

    public String makeLogTag(final String str) {
        // Names longer than 180 characters are cut to their first 179, so a tag is at most 20 +
        // 179 = 199 characters; e.g. a 181-character name keeps 179.
        if (str.length() > MAX_LOG_MESSAGE_LENGTH - LOG_PREFIX_LENGTH) {
            return MINI_TV_ANDROID_PLAYER_PREFIX +
                    "_" + str.substring(0, MAX_LOG_MESSAGE_LENGTH - LOG_PREFIX_LENGTH - 1);
        }

        return MINI_TV_ANDROID_PLAYER_PREFIX + "_" + str;
    }

    /**
     * Don't use this when obfuscating class names!
     */
    public String makeLogTag(final Class cls) {
        // The tag follows the runtime simple name of the class.
        return makeLogTag(cls.getSimpleName());
    }

    public void logd(final String tag, final String message) {
        Log.d(tag, message);
    }

    public void logw(final String tag, final String message) {
        Log.w(tag, message);
    }

    public void loge(final String tag, final String message) {
        Log.e(tag, message);
    }

    public void loge(final String tag, final String message, final Throwable throwable) {
        // Passing the throwable makes Log append its stack trace to the message.
        Log.e(tag, message, throwable);
    }
}
