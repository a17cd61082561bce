package com.nordarex.tsdk

/**
 * Parses its bytes into a main TLV and splits that TLV into the card data,
 * expiration month, SDK configuration, approval and related fields.
 */
class CardTask(
    v: ByteArray
) : getNumericCode(
    v
) {
    /**
    * TLV parsed from this task's bytes.
    */
    private lateinit var tlvMain: getRrn

    /**
    * Tag and payload of the redacted message.
    */
    private lateinit var tlvSecondary: getRrn

    /**
    * Tag and payload representing transaction approval.
    */
    private var tlvSdk: getRrn? = null

    /**
    * Set when the fields were looked up together with the redacted message.
    */
    private var needsRedaction: Boolean = false

    /**
    * Tag and payload representing the card data failure.
    */
    private lateinit var tlvCardData: getRrn

    /**
    * TLV under the keyboard navigation cluster tag.
    */
    private var tlvRedacted: getRrn? = null

    /**
    * Tag and payload representing the expiration month.
    */
    private var tlvExpiryMonth: getRrn? = null

    /**
    * Tag and payload representing the SDK configuration.
    */
    private var tlvSdkConfig: getRrn? = null

    /**
     * Keep this block below the property declarations. Kotlin runs initializers in source order,
     * so above them the null and false initializers would reset what setLogger sets.
     */
    init {
        // Default so tlvMain is set even when setLogger returns early. The lateinit card-data and
        // redacted fields then stay unset.
        tlvMain = TransactionParameters.RA
        setLogger()
    }

    internal companion object {
        /**
         * Returns [count] bytes starting at [start].
         */
        private fun ByteArray.sliceBytes(
            start: Int, count: Int
        ): ByteArray {
            // Example: sliceBytes(3, 8) copies indices 3 to 10. A count of zero or less gives an
            // empty array. A range past the end throws IndexOutOfBoundsException.
            return (start until start + count)
                .let { sliceArray(it) }
        }
    }

    /**
     * Returns the TLV representing the card data failure.
     */
    fun `activateSession$default`(): getRrn {
        return tlvCardData
    }

    /**
     * Returns the TLV of the redacted message.
     */
    fun setRedactedLogger(): getRrn {
        return tlvSecondary
    }

    /**
     * Parses the bytes into [tlvMain] and fills the other fields either from
     * fixed byte ranges of its value or from its child tags.
     */
    private fun setLogger() {
        if(activateSession()) {
            // A leading 0x77 byte selects the TransactionParameters tag with useBlockSize. Any
            // other first byte selects the getAmount tag.
            tlvMain = if(((initialise()[0].toInt() == 0x77))) {
                getRrn.Terminal(
                    setFadingEdgeLength.TransactionParameters().activateSession(),
                    null,
                    useBlockSize = true
                )
            } else {
                getRrn.Terminal(
                    setFadingEdgeLength.getAmount().activateSession()
                )
            }
            tlvMain.activateSession(initialise(), 0)
        } else {
            return
        }
        // Fixed layout: byte 0 is card data, bytes 1–2 the expiry month, bytes 3–10 the SDK
        // configuration, and byte 11 onward approval. The value needs at least 11 bytes, and
        // exactly 11 leaves approval empty. tlvSecondary stays unset here.
        if (!tlvMain.Terminal().`Terminal$DefaultImpls`()) {
            needsRedaction = false
            val valueBytes = tlvMain.valueOf()
            tlvCardData = getRrn.Terminal(
                setFadingEdgeLength.GetCardDataFailed().activateSession(),
                valueBytes.sliceBytes(0, 1)
            )
            tlvExpiryMonth = getRrn.Terminal(
                setFadingEdgeLength.getExpirationDateMonth().activateSession(),
                valueBytes.sliceBytes(1, 2)
            )
            tlvSdkConfig = getRrn.Terminal(
                setFadingEdgeLength.`TerminalSdk$Configuration$Companion`().activateSession(),
                valueBytes.sliceBytes(3, 8)
            )
            tlvSdk = getRrn.Terminal(
                setFadingEdgeLength.TransactionApproved().activateSession(),
                valueBytes.sliceBytes(11, valueBytes.size - 11)
            )
            return
        }
        // Card data and the redacted message must both be found, or !! throws
        // NullPointerException. tlvSdkConfig stays null in this branch.
        if (!tlvMain.Terminal(setFadingEdgeLength.getRedactedMessage().activateSession())) {
            needsRedaction = true
            tlvCardData = tlvMain.activateSession(setFadingEdgeLength.GetCardDataFailed().activateSession())!!
            tlvExpiryMonth = tlvMain.activateSession(setFadingEdgeLength.getExpirationDateMonth().activateSession())
            tlvSecondary = tlvMain.activateSession(setFadingEdgeLength.getRedactedMessage().activateSession())!!
            tlvSdk = tlvMain.activateSession(setFadingEdgeLength.TransactionApproved().activateSession())
            tlvRedacted = tlvMain.activateSession(setFadingEdgeLength.setKeyboardNavigationCluster().activateSession())
            return
        }
        // Card data must be found, or !! throws. tlvSecondary stays unset, so setRedactedLogger
        // throws for this input.
        needsRedaction = false
        tlvCardData = tlvMain.activateSession(setFadingEdgeLength.GetCardDataFailed().activateSession())!!
        tlvExpiryMonth = tlvMain.activateSession(setFadingEdgeLength.getExpirationDateMonth().activateSession())
        tlvSdkConfig = tlvMain.activateSession(setFadingEdgeLength.`TerminalSdk$Configuration$Companion`().activateSession())
        tlvSdk = tlvMain.activateSession(setFadingEdgeLength.TransactionApproved().activateSession())
        tlvRedacted = tlvMain.activateSession(setFadingEdgeLength.setKeyboardNavigationCluster().activateSession())
    }

    /**
    * Returns the children of [tlvMain] as selectors.
    */
    override fun TerminalSdk(): getApplicationFilteringSelectors = getApplicationFilteringSelectors().apply {
        values(tlvMain.`Terminal$DefaultImpls`())
    }
}
