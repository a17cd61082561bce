/*
 * Reads each named global setting as an int and returns the results in the same order as the input
 * names. Duplicate names give duplicate entries, and an empty list gives an empty result.
 */
package com.nordarex.tsdk

import android.content.ContentResolver
import android.provider.Settings

class GlobalSettings(private val resolver: ContentResolver) {
    fun read(names: List<String>): List<Setting> {
        val settings = ArrayList<Setting>(names.size)
        val iterator = names.iterator()
        while (iterator.hasNext()) {
            val name = iterator.next()
            // Missing settings read as 0, and so do values that do not parse as integers, so a 0
            // here cannot tell "unset" from "set to 0".
            settings.add(Setting(name, Settings.Global.getInt(resolver, name, 0)))
        }
        return settings
    }

    class Setting(private val name: String, private val value: Int) {
        fun value(): Int {
            return value
        }
    }
}
