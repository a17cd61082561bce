/*
 * Wraps the Android log so each debug or error line is written under the tag group, with the tags,
 * formatted by LogUtils, placed before the message.
 */
package com.amazon.mShop.appflow.assembly.utils

/**
 * This is wrapper class for android log, adding a tag group and tags.
 */
object Log {
    @JvmStatic
    fun d(tagGroup: String, message: String, tags: List<String>? = emptyList()) {
        // With tags [net, retry] and the message "hi", the text is "[net][retry] hi". With null or
        // empty tags it is " hi", keeping the leading space.
        android.util.Log.d(tagGroup, (if (tags.isNullOrEmpty()) "" else LogUtils.formatTags(tags)) + " $message")
    }

    @JvmStatic
    fun e(tagGroup: String, e: Throwable, tags: List<String>? = emptyList()) {
        // Here the formatted tags alone form the message, which is empty when there are no tags,
        // and the throwable carries the detail.
        android.util.Log.e(tagGroup, if (tags.isNullOrEmpty()) "" else LogUtils.formatTags(tags), e)
    }

    @JvmStatic
    fun e(tagGroup: String, message: String, e: Throwable, tags: List<String>? = emptyList()) {
        android.util.Log.e(tagGroup, (if (tags.isNullOrEmpty()) "" else LogUtils.formatTags(tags)) + " $message", e)
    }
}
