package com.nordarex.tsdk

/**
 * One log line of the SDK: its Android log level, tag, text and exception.
 */
class LogLine(
    val level: Int,
    val tag: gf,
    val message: String,
    val exception: Throwable? = null
) {
    override fun toString(): String =
        "${tag.name}: $message" + (exception?.let { "\n" + android.util.Log.getStackTraceString(it) } ?: "")
}
