/*
 * Builds a new java.util.Timer whose thread carries the given name.
 */
package com.nordarex.tsdk

import java.util.Timer

class TimerFactory {
    companion object {
        @JvmStatic
        fun Terminal(name: String): Timer {
            return Timer(name)
        }
    }
}
