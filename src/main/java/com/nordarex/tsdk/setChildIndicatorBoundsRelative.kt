package com.nordarex.tsdk

/**
 * Certification authority public key, identified by its RID and key index.
 */
class setChildIndicatorBoundsRelative private constructor(
    /**
     * Registered application provider id of the key.
     */
    private val rid: ByteArray,
    /**
     * Index of the key under its RID.
     */
    private val keyIndex: Byte,
    modulus: ByteArray,
    exponent: ByteArray,
    hashAlgorithm: Byte = 1,
    keyAlgorithm: Byte = 1,
    @JvmField var valueOf: ByteArray? = null,
    expiryDate: ByteArray,
    /**
     * Expected checksum of the key; the key is only checked against it when present.
     */
    @JvmField var values: ByteArray? = null,
) : setDivider() {

    /**
     * Hash and key algorithm default to 1 when the caller gives neither.
     */
    init {
        this.values(hashAlgorithm)
        this.activateSession(keyAlgorithm)
        this.activateSession(modulus)
        this.Terminal(exponent)
        this.valueOf(expiryDate)
    }

    /**
     * Retrieves the RID of the key.
     *
     * @return The RID bytes of the key.
     */
    fun valueOf(): ByteArray {
        return this.rid
    }

    /**
     * Retrieves the index of the key.
     *
     * @return The index of the key.
     */
    fun `Terminal$DefaultImpls`(): Byte {
        return this.keyIndex
    }

    /**
     * Validates the key against its checksum and the given session.
     *
     * @return True when the key is valid; otherwise an error is thrown.
     */
    fun valueOf(session: setContentCaptureSession): Boolean {
        // && short-circuits, so the session check runs only after the checksum matches.
        if (!(this.values() && this.values(session))) {
            SdkEventLog.Terminal("Invalid public key certificate: RID: ${setImportantForContentCapture.activateSession(this.valueOf())}, index: ${
                setContentDescription.valueOf(this.`Terminal$DefaultImpls`())
            }")
            // This method never returns false: a failure is logged, then thrown as error 4005 with
            // "rid:index" as its detail.
            throw setOnCreateContextMenuListener(
                4005,
                "${setImportantForContentCapture.activateSession(this.valueOf())}:${
                    setContentDescription.valueOf(
                        this.`Terminal$DefaultImpls`()
                    )
                }"
            )
        }
        return true
    }

    /**
     * Checks the concatenated key bytes against the expected checksum, if one is set.
     *
     * @return True if no checksum is set or the checksum matches.
     */
    private fun values(): Boolean {
        // Checksum input is the RID, then the index byte, then the two inherited byte arrays,
        // joined in that order; with no checksum set this passes.
        return this.values?.let { checksum ->
            setDivider.values(
                this.valueOf() + byteArrayOf(
                    this.`Terminal$DefaultImpls`()
                ) + this.`TerminalSdk$Configuration`() + this.setRedactedLogger(),
                checksum
            )
        } ?: true
    }

    /**
     * Checks this key against the provided session.
     *
     * @param session The session to check the key against.
     * @return True if the key matches the session.
     */
    fun values(session: setContentCaptureSession): Boolean {
        // setLogger() must be non-null here, or !! throws NullPointerException.
        return setDivider.values(session, setImportantForAutofill.values(this.setLogger()!!))
    }
}
