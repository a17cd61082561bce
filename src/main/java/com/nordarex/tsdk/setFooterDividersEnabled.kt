/*
 * Parses a fixed-layout byte record whose total length is `divider`, keeps its pieces, and can
 * rebuild a byte sequence from them to check it. The companion builder reads a mask and other
 * entries from `params`, combines the mask with the input bytes, and builds the record from the
 * result. It then appends optional extra bytes and returns the record only if every check passes,
 * otherwise null. The constructor applies `header`, then parses, then hands the finished instance
 * to `setNextFocusRightId.values.activateSession`.
 */
package com.nordarex.tsdk

open class setFooterDividersEnabled(
    raw: ByteArray,
    private val divider: Int,
    private val terminal: ByteArray,
    header: ByteArray,
    private val footer: ByteArray,
) : setDivider(), setNextFocusRightId {

    @JvmField
    var valueOf: Byte = 0
    private var mode: Byte = 0
    private var rrn: UByte = 0u
    private var redacted: UByte = 0u
    @JvmField
    var `Terminal$DefaultImpls`: Byte = 0

    private lateinit var headerBytes: ByteArray
    private lateinit var payloadBytes: ByteArray

    private lateinit var paddedBytes: ByteArray
    private lateinit var digestBytes: ByteArray
    private lateinit var contentBytes: ByteArray

    /**
     * `Terminal(header)` runs before parsing, and the instance is passed to
     * `setNextFocusRightId.values.activateSession` only after `deserialize` has filled every
     * lateinit field.
     */
    init {
        Terminal(header)
        deserialize(raw)
        setNextFocusRightId.values.activateSession(this)
    }

    protected fun `Terminal$DefaultImpls`(): ByteArray = footer

    fun Terminal(): Byte = mode

    private fun setHeader(bytes: ByteArray) { headerBytes = bytes }
    fun values(): ByteArray = headerBytes

    private fun setPayload(bytes: ByteArray) { payloadBytes = bytes }
    fun activateSession(): ByteArray = payloadBytes

    private fun setRrn(value: UByte) { rrn = value }
    fun valueOf(): UByte = rrn

    private fun setRedacted(value: UByte) { redacted = value }
    fun createTerminal(): UByte = redacted

    private fun setPadded(bytes: ByteArray) { paddedBytes = bytes }
    private fun padded(): ByteArray = paddedBytes

    private fun setConfig(bytes: ByteArray) { contentBytes = bytes }
    fun TerminalSdk(): ByteArray = contentBytes

    private fun setDigest(bytes: ByteArray) { digestBytes = bytes }
    fun `activateSession$default`(): ByteArray = digestBytes

    /**
     * Passes the header, payload, padded, content, terminal and footer buffers to `b_2.values` in
     * that order; the digest and single-byte fields are not passed.
     */
    override fun `initialise$default`() {
        b_2.values(values())
        b_2.values(activateSession())
        b_2.values(padded())
        b_2.values(TerminalSdk())
        b_2.values(terminal)
        b_2.values(footer)
    }

    /**
     * Because the conditions are joined with &&, `initialise()` and both `setDivider` checks run
     * only when the trailer byte is 18, the first byte is 0x6A, `mode` is 4 and
     * `getTotalElapsedTimeout()` is 1.
     */
    fun `Terminal$DefaultImpls`(session: setContentCaptureSession, header: setAccessibilityPaneTitle, bytes: ByteArray?) =
        (`Terminal$DefaultImpls`.toInt() == 18 &&
            valueOf.toInt() == 0x6A &&
            mode.toInt() == 4 &&
            getTotalElapsedTimeout().toInt() == 1 &&
            initialise() &&
            setDivider.valueOf(bytes, values()) &&
            setDivider.values(session, header))

    /**
     * Fields are read in sequence: bytes 0 and 1, a 10-byte header at 2..11, two bytes at 12..13,
     * a 3-byte payload at 14..16 and four single bytes at 17..20. Padded data then starts at 21,
     * followed by a 20-byte digest and one trailer byte. A `raw` shorter than `divider` makes a
     * slice or index throw.
     */
    private fun deserialize(raw: ByteArray, offset: Int = 0): Int {
        valueOf = raw[0]
        mode = raw[1]
        setHeader(raw.sliceArray(2 until 12))

        var index = 2 + values().size
        valueOf(raw.sliceArray(index until index + 2))

        index += 2
        setPayload(raw.sliceArray(index until index + 3))

        index += activateSession().size
        values(raw[index])
        index += 1
        activateSession(raw[index])
        index += 1
        setRrn(raw[index].toUByte())
        index += 1
        setRedacted(raw[index].toUByte())
        index += 1

        // Everything beyond the 42 bytes of fixed-size fields is padded data
        val paddedLength = divider - 42
        // With `divider` 50 this takes bytes 21..28, the digest is 29..48 and the trailer is 49,
        // so the return is 50. If `rrn` is 5, the content keeps the first 5 padded bytes; if it is
        // 9, the content keeps all 8.
        setPadded(raw.sliceArray(index until index + paddedLength))
        index += paddedLength

        // The declared length trims the padding when it fits inside the padded data
        setConfig(
            if (valueOf() <= paddedLength.toUInt())
                padded().sliceArray(0 until valueOf().toInt())
            else
                padded()
        )

        setDigest(raw.sliceArray(index until index + 20))
        index += `activateSession$default`().size

        `Terminal$DefaultImpls` = raw[index]

        return index + 1
    }

    /**
     * The bytes are joined in this order: mode, header, logger bytes (empty when null), payload,
     * four single bytes, the untrimmed padded data, `terminal`, `setRedactedLogger()`, `footer`,
     * and the digest last.
     */
    protected open fun initialise(): Boolean {
        val action = byteArrayOf(mode) + values()
        val logger = setLogger() ?: ByteArray(0)

        return setDivider.values(
            action + logger + activateSession() +
                byteArrayOf(getHapticFeedbackEnabled()) +
                byteArrayOf(getTotalElapsedTimeout()) +
                byteArrayOf(valueOf().toByte()) +
                byteArrayOf(createTerminal().toByte()) +
                padded() + terminal + setRedactedLogger() + footer +
                `activateSession$default`()
        )
    }


    companion object Terminal {

        /**
         * The factory turns a missing terminal entry into an empty array, so the constructor
         * always receives non-null terminal bytes.
         */
        fun valueOf(
            params: setLayoutParams,
            session: setContentCaptureSession,
            bytes: ByteArray?,
            divider: ByteArray?
        ): setFooterDividersEnabled? = `Terminal$DefaultImpls`(params, session, bytes, divider) { raw, value, terminal, header, footer ->
            setFooterDividersEnabled(raw, value, terminal?.valueOf() ?: ByteArray(0), header.valueOf(), footer)
        }

        /**
         * Same as `valueOf`, except that the session comes from
         * `TransactionProcessingResult.activateSession()`.
         */
        fun activateSession(
            params: setLayoutParams,
            bytes: ByteArray?,
            payload: ByteArray?
        ): setFooterDividersEnabled? =
            valueOf(params, TransactionProcessingResult.activateSession().`Terminal$DefaultImpls`(), bytes, payload)

        fun `Terminal$DefaultImpls`(
            params: setLayoutParams,
            session: setContentCaptureSession,
            bytes: ByteArray?,
            divider: ByteArray?,
            factory: (ByteArray, Int, getRrn?, getRrn, ByteArray) -> setFooterDividersEnabled,
        ): setFooterDividersEnabled? {
            if (divider == null || bytes == null) return null

            val mask =
                params.Terminal(setFadingEdgeLength.TerminalCreationFailureCause())
                    ?: return null

            val rrn =
                params.Terminal(setFadingEdgeLength.TerminalCreationFailure())
                    ?: return null

            val value =
                params.Terminal(setFadingEdgeLength.TerminalCallbackKt())

            // 42 is the fixed-field total that `deserialize` subtracts, so a shorter input would
            // give a negative padded length. The mask must also match the input length exactly.
            if (mask.valueOf().size != bytes.size || bytes.size < 42) return null

            val masked =
                setDivider.activateSession.`Terminal$DefaultImpls`(mask.valueOf(), bytes, divider)

            // The input length becomes `divider`, so `bytes.size` sets the parsed length. `rrn`
            // supplies the header and `params.TerminalSdk()` the footer.
            val decrypted =
                factory(
                    masked,
                    bytes.size,
                    value,
                    rrn,
                    params.TerminalSdk(),
                )

            // When the optional `value` entry exists, its bytes are appended after the trimmed
            // content before being passed to `activateSession`.
            val combined =
                if (value != null) decrypted.TerminalSdk() + value.valueOf()
                else decrypted.TerminalSdk()
            decrypted.activateSession(combined)

            // A null logger, or a null mapping result, rejects the record.
            val state =
                decrypted.setLogger()
                    ?.let { setImportantForAutofill.values(it) }
                    ?: return null

            if (!decrypted.`Terminal$DefaultImpls`(
                    session,
                    state,
                    params.AuthorisationCallbackKt(),
                )
            ) return null

            return decrypted
        }
    }
}
