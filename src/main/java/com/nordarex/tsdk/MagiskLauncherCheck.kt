/*
 * Returns b_2.Terminal when any exported main activity is named exactly "a.c", describing each
 * match as name/package joined by underscores, and otherwise returns b_2.activateSession.
 */
package com.nordarex.tsdk

internal class MagiskLauncherCheck(private val activities: ExportedMainActivities) : AttestationCheck {
    override fun type() = AttestationType.MAGISK_LAUNCHER

    override fun run(): AttestationResult {
        val magiskLauncher = activities.list().filter { it.name() == "a.c" }
        if (magiskLauncher.isEmpty()) {
            return b_2.activateSession( this)
        } else {
            return b_2.Terminal(
                this,
                magiskLauncher.joinToString("_") { "${it.name()}/${it.packageName()}" }
            )
        }
    }
}
