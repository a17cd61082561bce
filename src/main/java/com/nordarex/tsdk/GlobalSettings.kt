package com.nordarex.tsdk

import android.content.ContentResolver
import android.provider.Settings

class GlobalSettings(private val resolver: ContentResolver) {
    fun read(names: List<String>): List<Setting> {
        // One entry per name, in input order, duplicates included.
        val arrayList = ArrayList<Setting>(names.size)
        val iterator = names.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            // An absent setting reads as 0, the same as a stored 0.
            arrayList.add(Setting(next, Settings.Global.getInt(resolver, next, 0)))
        }
        return arrayList
    }

    class Setting(private val name: String, private val value: Int) {
        fun value(): Int {
            return value
        }
    }
}
