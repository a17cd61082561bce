/*
 * Finds the accepted byte arrays for a listener's value in a fixed table and tests candidates
 * against them.
 */
package com.nordarex.tsdk

import java.util.Arrays

@Suppress("unused")
class setLeft (listener: setOnDragListener) {
    companion object DefaultImpls {
        // Accepted values per known key.
        private val table: Map<setOnDragListener, List<ByteArray>> = mapOf(
            setOnDragListener(setImportantForContentCapture.activateSession("A00000002501")) to
                    listOf(setImportantForContentCapture.activateSession("0001"))
        )
    }

    /**
     * Construction throws getStackTrace when no key matches.
     */
    private val entries: List<ByteArray> = (table.entries.firstOrNull { me: Map.Entry<setOnDragListener, List<ByteArray>> ->
        setImportantForContentCapture.`Terminal$DefaultImpls`(listener.`Terminal$DefaultImpls`(), me.key.`Terminal$DefaultImpls`())
    }?.value ?: throw getStackTrace(
        48,
        setImportantForContentCapture.activateSession(listener.`Terminal$DefaultImpls`())
    ))

    /**
     * Arrays.equals compares contents, so an equal copy matches.
     */
    fun `Terminal$DefaultImpls`(bytes: ByteArray): Boolean = entries.any { bh: ByteArray ->
        Arrays.equals(bh, bytes)
    }
}
