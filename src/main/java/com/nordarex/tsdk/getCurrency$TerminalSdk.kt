package com.nordarex.tsdk

/** [fail] created by [getCurrency.activateSession]. */
class `getCurrency$TerminalSdk` internal constructor(
    private val approved: TransactionApproved?,
    id: Int
) : fail(id, approved)
