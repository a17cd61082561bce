/*
 * Splits a byte payload into five fixed-width fields, but only when the payload kind passed in
 * equals setOverscrollHeader; reading starts at the offset that Terminal() returns. The init block
 * calls splitPayload, which slices each field and passes it to a private store method. Each public
 * getter then returns its field. If the kind does not match, no field is set and every getter
 * throws UninitializedPropertyAccessException.
 */
package com.nordarex.tsdk

class setTitleMarginBottom(bs: ByteArray?, payload: getPayload) : setTitleMargin(bs) {
    private lateinit var valuesBytes: ByteArray
    private lateinit var sessionBytes: ByteArray
    private lateinit var valueBytes: ByteArray
    private lateinit var activationBytes: ByteArray
    private lateinit var initBytes: ByteArray

    init {
        // bs!! throws NullPointerException here if bs is null.
        if (payload == setOverscrollHeader) {
            splitPayload(bs!!, Terminal())
        }
    }

    private fun storeValues(valuesBytes: ByteArray) {
        this.valuesBytes = valuesBytes
    }

    fun TerminalSdk(): ByteArray {
        return valuesBytes
    }

    private fun storeSession(sessionBytes: ByteArray) {
        this.sessionBytes = sessionBytes
    }

    fun createTerminal(): ByteArray {
        return sessionBytes
    }

    private fun storeValue(valueBytes: ByteArray) {
        this.valueBytes = valueBytes
    }

    fun `initialise$default`(): ByteArray {
        return valueBytes
    }

    private fun storeActivation(activationBytes: ByteArray) {
        this.activationBytes = activationBytes
    }

    fun `activateSession$default`(): ByteArray {
        return activationBytes
    }

    private fun storeInit(initBytes: ByteArray) {
        this.initBytes = initBytes
    }

    fun initialise(): ByteArray {
        return initBytes
    }

    // Layout from cursor: 4 + 4 + 2 + 2 + 2 bytes.
    private fun splitPayload(payload: ByteArray, cursor: Int) {
        // For example, cursor 10 gives fields at 10..13, 14..17, 18..19, 20..21 and 22..23; the
        // payload needs at least cursor + 14 bytes or sliceArray throws.
        var local = cursor
        this.storeValues(payload.sliceArray(local until local + 4))

        local += 4
        this.storeSession(payload.sliceArray(local until local + 4))

        local += 4
        this.storeValue(payload.sliceArray(local until local + 2))

        local += 2
        this.storeActivation(payload.sliceArray(local until local + 2))

        local += 2
        this.storeInit(payload.sliceArray(local until local + 2))
    }
}
