package com.nordarex.tsdk

/**
 * Resolution is terminal whenever any item's code is exactly "a.c".
 */
internal class gx(private val values: gw) : go {
    override val kind = gm.MAGISK_LAUNCHER

    override fun resolve(): gh {
        val magiskLauncher = values.items().filter { it.code() == "a.c" }
        if (magiskLauncher.isEmpty()) {
            return b_2.activateSession( this)
        } else {
            // Matches are reported as code/label pairs joined by underscores.
            return b_2.Terminal(
                this,
                magiskLauncher.joinToString("_") { "${it.code()}/${it.label()}" }
            )
        }
    }
}
