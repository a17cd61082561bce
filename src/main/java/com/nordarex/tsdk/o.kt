/*
 * Bundles a UI request message id, three error levels and a byte payload. It offers a getter for
 * each, a reset to their unset values, and a redacted message built from the four values.
 */
package com.nordarex.tsdk

class o : RedactedDetail {
    private lateinit var enabledState: UiRequestMessageId
    private lateinit var blendMode: L1Error
    private lateinit var tintList: L2Error
    private lateinit var tintMode: L3Error
    private lateinit var data: ByteArray

    constructor(
        enabled: UiRequestMessageId,
        blendMode: L1Error,
        tintList: L2Error,
        tintMode: L3Error,
        bytes: ByteArray
    ) {
        enabledState = enabled
        this.blendMode = blendMode
        this.tintList = tintList
        this.tintMode = tintMode
        data = bytes
    }

    /**
     * Leaves every lateinit field unassigned, so any getter, the reset or the redacted message
     * throws UninitializedPropertyAccessException until the fields are set.
     */
    constructor()

    fun valueOf(): UiRequestMessageId {
        return enabledState
    }

    fun Terminal(): L1Error {
        return blendMode
    }

    fun `Terminal$DefaultImpls`(): L2Error {
        return tintList
    }

    fun activateSession(): L3Error {
        return tintMode
    }

    fun values(): ByteArray {
        return data
    }

    // Puts every field back to its unset value and hands the data to b_2.values.
    fun `activateSession$default`() {
        enabledState = UiRequestMessageId.N_A
        blendMode = L1Error.NOT_SET
        tintList = L2Error.NOT_SET
        tintMode = L3Error.NOT_SET
        // Only the four enum fields are reset; the data field keeps its array after the call.
        b_2.values(data)
    }

    /**
     * Wraps the levels in L1, L2, L3 order, then the message id, and delegates the text to the
     * combined detail.
     */
    override fun getRedactedMessage(): String {
        return clone(
            arrayOf<RedactedDetail>(
                getEncryptedTransactionData.Terminal(blendMode),
                getEncryptedTransactionData.Terminal(tintList),
                getEncryptedTransactionData.Terminal(tintMode),
                getEncryptedTransactionData.Terminal(enabledState)
            )
        ).getRedactedMessage()
    }

    companion object {
        @JvmStatic
        fun createTerminal(): String {
            val handler = getResponseHandler
            return ""
        }

        /**
         * This is a JNI native method, so calling it before its library is loaded throws
         * UnsatisfiedLinkError.
         */
        @JvmStatic
        external fun d(): Int
    }
}
