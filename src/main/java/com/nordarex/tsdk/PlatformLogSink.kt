package com.nordarex.tsdk

import android.util.Log

/**
 * The default log sink: a line goes to the platform log until the host sets a logger.
 */
object PlatformLogSink {
    @JvmStatic
    fun log(line: String) {
        Log.println(Log.DEBUG, "TSDK", line)
    }
}
