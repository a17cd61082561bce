/*
 * Queries the PackageManager for activities that resolve an ACTION_MAIN intent, keeps only the
 * exported and enabled ones, and returns each as an Entry pairing its class name with its package
 * name.
 */
package com.nordarex.tsdk

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo

class ExportedMainActivities(private val manager: PackageManager) {

    class Entry(private val name: String, private val packageName: String) {
        fun name(): String = name
        fun packageName(): String = packageName
    }

    fun list(): Array<Entry> {
        val launchIntent = Intent(Intent.ACTION_MAIN)
        val results = mutableListOf<ResolveInfo>()
        try {
            val infos: List<ResolveInfo> = manager.queryIntentActivities(launchIntent, 0)
            // Keep only activities that are both exported and enabled
            infos.forEach { info ->
                val ai = info.activityInfo
                // A null activityInfo makes the comparison false, so such entries are skipped.
                if (ai?.exported == true && ai.enabled) results.add(info)
            }
            return Array(results.size) { i ->
                val a = results[i].activityInfo
                Entry(a.name, a.packageName)
            }
        } catch (e: ActivityNotFoundException) {
            // A thrown ActivityNotFoundException yields an empty array instead.
            return emptyArray()
        }
    }
}
