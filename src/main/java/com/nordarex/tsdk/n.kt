/*
 * Holds one redacted detail: a UiRequestMessageId, a UserInterfaceStatus, a required keyA byte
 * array, a ValueQualifierKind and three optional byte arrays. The secondary constructor sets these
 * fields, and one accessor per field reads each back. Every accessor also moves the two companion
 * counters modulo 128, so all instances share that state, and a parity check on the new value
 * decides whether the call throws instead of returning. getRedactedMessage builds its text from
 * the two identifiers and from keyC and keyD.
 */
package com.nordarex.tsdk

/**
 * The no-argument primary constructor leaves the lateinit fields unset, so reading them throws
 * UninitializedPropertyAccessException until the secondary constructor assigns them.
 */
internal class n() : RedactedDetail {

    private lateinit var valueOf: UiRequestMessageId
    private lateinit var activateSession: UserInterfaceStatus
    private lateinit var keyA: ByteArray
    private var keyB: ByteArray? = null
    private lateinit var flags: ValueQualifierKind
    private var keyC: ByteArray? = null
    private var keyD: ByteArray? = null

    constructor(
        valueOf: UiRequestMessageId,
        activateSession: UserInterfaceStatus,
        keyA: ByteArray,
        keyB: ByteArray?,
        flags: ValueQualifierKind,
        keyC: ByteArray?,
        keyD: ByteArray?
    ) : this() {
        this.valueOf = valueOf
        this.activateSession = activateSession
        this.keyA = keyA
        this.keyB = keyB
        this.flags = flags
        this.keyC = keyC
        this.keyD = keyD
    }

    companion object {
        /**
         * Each step adds a fixed constant and keeps the result modulo 128, so both counters stay
         * within 0..127.
         */
        private var createTerminal = 0
        private var initialise = 1

        /**
         * Starting from createTerminal 0 the sum is 7, which is odd, so the call returns an empty
         * string and sets initialise to 7.
         */
        @JvmStatic
        fun TerminalSdk(): String {
            val counter = createTerminal + 7
            initialise = counter % 128
            val handler = getResponseHandler
            if (counter % 2 == 0) {
                throw NullPointerException()
            }
            initialise = (createTerminal + 7) % 128
            return ""
        }

        @JvmStatic external fun d(): Int
    }

    /**
     * With initialise at 1 the steps give createTerminal 4 and then 103, which is odd, so the
     * stored id is returned.
     */
    fun activateSession(): UiRequestMessageId {
        val counter = initialise + 3
        createTerminal = counter % 128
        val result = valueOf
        val next = createTerminal + 0x63
        initialise = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
        return result
    }

    /**
     * The new id is stored before the parity check, so it is kept even if the call then throws.
     */
    fun valueOf(valueOf: UiRequestMessageId) {
        val counter = initialise + 0x3b
        createTerminal = counter % 128
        this.valueOf = valueOf
        if (counter % 2 != 0) {
            throw NullPointerException()
        }
    }

    fun values(): UserInterfaceStatus {
        val start = initialise
        createTerminal = (start + 0x3f) % 128
        val result = activateSession
        val next = start + 3
        createTerminal = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
        return result
    }

    /**
     * Unlike the other accessors this one has no throwing branch, and it returns the keyA array
     * itself.
     */
    fun valueOf(): ByteArray {
        val counter = (initialise + 0x41) % 128
        createTerminal = counter
        val result = keyA
        initialise = (counter + 0x1d) % 128
        return result
    }

    fun `Terminal$DefaultImpls`(): ByteArray? {
        val start = createTerminal
        initialise = (start + 0x75) % 128
        val result = keyB
        val next = start + 7
        initialise = next % 128
        if (next % 2 == 0) {
            throw ArithmeticException()
        }
        return result
    }

    fun Terminal(): ValueQualifierKind {
        val counter = createTerminal + 0x31
        initialise = counter % 128
        val result = flags
        if (counter % 2 == 0) {
            throw ArithmeticException()
        }
        createTerminal = (initialise + 0x19) % 128
        return result
    }

    fun createTerminal(): ByteArray? {
        val counter = createTerminal + 0x31
        initialise = counter % 128
        val result = keyC
        val next = initialise + 0x5b
        createTerminal = next % 128
        if (next % 2 != 0) {
            throw ArithmeticException()
        }
        return result
    }

    /**
     * Parity is checked twice from the same start: initialise 1 gives 90, then 12, both even, so
     * keyD is returned.
     */
    fun initialise(): ByteArray? {
        val start = initialise
        val counter = start + 0x59
        createTerminal = counter % 128
        if (counter % 2 != 0) {
            throw NullPointerException()
        }
        val result = keyD
        val next = start + 0xb
        createTerminal = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
        return result
    }

    fun `activateSession$default`() {
        initialise = (createTerminal + 0x39) % 128
        valueOf = UiRequestMessageId.N_A
        activateSession = UserInterfaceStatus.N_A
        keyA.values()
        val second = keyB
        if (second != null) {
            val counter = createTerminal + 5
            initialise = counter % 128
            // If this throws, keyA and the identifiers are already reset and values() has run on
            // keyB, but flags and keyC are unchanged.
            if (counter % 2 == 0) {
                second.values()
                throw NullPointerException()
            }
            second.values()
            createTerminal = (initialise + 0x13) % 128
        }
        flags = ValueQualifierKind.NONE
        val third = keyC
        if (third != null) {
            createTerminal = (initialise + 0x5f) % 128
            third.values()
            createTerminal = (initialise + 5) % 128
        }
        createTerminal = (initialise + 0x7b) % 128
    }

    /**
     * keyC and keyD are converted only when non-null, otherwise null is passed to clone; keyA,
     * keyB and flags are never part of the text.
     */
    override fun getRedactedMessage(): String {
        return clone(
            setAccessibilityTraversalAfter.`Terminal$DefaultImpls`(valueOf.`Terminal$DefaultImpls`()),
            setAccessibilityTraversalAfter.`Terminal$DefaultImpls`(activateSession.`Terminal$DefaultImpls`()),
            keyC?.let { setImportantForContentCapture.`activateSession$default`(it) },
            keyD?.let { setImportantForContentCapture.`activateSession$default`(it) }
        ).getRedactedMessage()
    }
}
