package com.nordarex.tsdk

import android.content.Context
import android.content.pm.ApplicationInfo

/**
 * Tells whether the app runs as a debuggable build.
 */
class DebuggableApp(private val context: Context) {
    fun isDebuggable(): Boolean = (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
}
