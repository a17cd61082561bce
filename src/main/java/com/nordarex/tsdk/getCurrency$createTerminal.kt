package com.nordarex.tsdk

/** [SessionActivationFailure] created by [getCurrency.values]. */
class `getCurrency$createTerminal` internal constructor(
    private val callback: ServiceRequestCallbackKt,
    private val listener: d?,
    private val flag: Boolean,
    private val bytes: ByteArray?,
    private val approved: TransactionApproved?,
    private val cause: getCause?,
    id: Int
) : SessionActivationFailure(id, callback, listener, flag, bytes, approved, cause)
