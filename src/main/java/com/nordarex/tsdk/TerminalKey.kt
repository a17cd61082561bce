/*
 * Pairs a key string with an optional extra, checking the key through
 * setContentDescription.valueOf on construction.
 */
package com.nordarex.tsdk

class TerminalKey(private val key: String, private val extra: String?) {
    init {
        // If valueOf throws, construction fails and no TerminalKey is created.
        setContentDescription.valueOf(key)
    }

    fun key(): String = key
    fun extra(): String? = extra
}
