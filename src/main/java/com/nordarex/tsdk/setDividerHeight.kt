/*
 * Checks a record by joining its header byte and inherited fields in a fixed order, then comparing
 * the hash of those bytes with the expected value from activateSession$default().
 */
package com.nordarex.tsdk

class setDividerHeight(data: ByteArray, offset: Int, keyID: ByteArray, rsaPaddingType: ByteArray, aesIv: ByteArray) : setFooterDividersEnabled(data, offset, keyID, rsaPaddingType, aesIv) {

    override fun initialise(): Boolean {
        val header = byteArrayOf(Terminal()) + values()
        val remainder = setLogger() ?: ByteArray(0)
        // Any change to this order changes the hashed bytes, so the comparison fails.
        val digestValue = header + remainder + activateSession() + getHapticFeedbackEnabled() + getTotalElapsedTimeout() + valueOf() + createTerminal() + `TerminalSdk$Configuration`() + setRedactedLogger() + `Terminal$DefaultImpls`()
        return setDivider.values(digestValue, `activateSession$default`())
    }
}
