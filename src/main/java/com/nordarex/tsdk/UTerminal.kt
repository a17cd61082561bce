/*
 * Encodes each u entry for EnumByteCodec as the byte its activateSession returns.
 */
package com.nordarex.tsdk

class UTerminal internal constructor(entries: Array<u>, fallback: u) : EnumByteCodec(entries, fallback) {

    private fun sessionByte(activeSession: u): Byte = when {
        else -> activeSession.activateSession()
    }

    override fun Terminal(s: Enum<*>): Byte = sessionByte(s as u)
}
