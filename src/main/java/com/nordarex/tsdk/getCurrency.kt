package com.nordarex.tsdk

import java.util.concurrent.atomic.AtomicInteger

/**
 * Factory for the SDK's message objects.
 *
 * Every instance it creates is given the next id from a counter shared by all of them.
 */
class getCurrency {
    
    /**
     * Ids are unique only within one factory, and each new factory starts again at 0.
     * AtomicInteger gives concurrent callers distinct ids. For example, three calls return 0, 1
     * and 2. After Int.MAX_VALUE the counter wraps to Int.MIN_VALUE.
     */
    private val counter = AtomicInteger(0)

    /** Creates a [log] for [callback] and [listener]. */
    fun activateSession(
        callback: ServiceRequestCallbackKt,
        listener: d
    ): log = `getCurrency$getTotalElapsedTimeout`(callback, listener, nextId())

    /** Creates a [fail] for [approved]. */
    fun activateSession(approved: TransactionApproved?): fail = `getCurrency$TerminalSdk`(approved, nextId())

    /** Creates a [LanguagePreference]. */
    fun valueOf(code: CardResponse?, firstBytes: ByteArray, secondBytes: ByteArray): LanguagePreference =
        `getCurrency$initialise$default`(code, firstBytes, secondBytes, nextId())

    /** Creates a [ResponseHandler]. */
    fun `Terminal$DefaultImpls`(code: CardResponse?, firstBytes: ByteArray, secondBytes: ByteArray): ResponseHandler = `getCurrency$valueOf`(code, firstBytes, secondBytes, nextId())

    /** Creates a [getCode]. */
    fun Terminal(code: CardResponse?, firstBytes: ByteArray, secondBytes: ByteArray): getCode =
        `getCurrency$activateSession`(code, firstBytes, secondBytes, nextId())

    /** Creates a [GetCardDataCancelled]. */
    fun activateSession(code: CardResponse?, firstBytes: ByteArray, secondBytes: ByteArray): GetCardDataCancelled =
        `getCurrency$values`(code, firstBytes, secondBytes, nextId())

    /** Creates a [complete] for [firstBytes]. */
    fun activateSession(firstBytes: ByteArray): complete = `getCurrency$Terminal$DefaultImpls`(firstBytes, nextId())

    /** Creates a [GetCardDataResultCallbackKt]. */
    fun values(code: CardResponse?, firstBytes: ByteArray, secondBytes: ByteArray): GetCardDataResultCallbackKt =
        `getCurrency$activateSession$default`(code, firstBytes, secondBytes, nextId())

    /** Creates a [SessionActivationFailureCause]. */
    fun Terminal(): SessionActivationFailureCause = `getCurrency$initialise`(nextId())

    /** Creates a [SessionActivationFailure] from the given values. */
    fun values(
        callback: ServiceRequestCallbackKt,
        listener: d?,
        flag: Boolean,
        firstBytes: ByteArray?,
        approved: TransactionApproved?,
        cause: getCause?
    ): KernelOutcome {
        // Null arguments are passed on unchanged, and nothing here replaces them with defaults.
        return `getCurrency$createTerminal`(callback, listener, flag, firstBytes, approved, cause, nextId())
    }

    /** Creates a [getError] for [tap]. */
    fun valueOf(
        tap: CodedException
    ): getError = `getCurrency$Terminal`(tap, nextId())

    /** Returns the next id, counting up from zero. */
    private fun nextId() = counter.getAndAdd(1)
}
