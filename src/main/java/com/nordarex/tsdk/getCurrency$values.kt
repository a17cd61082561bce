package com.nordarex.tsdk

/** [GetCardDataCancelled] created by [getCurrency.activateSession]. */
class `getCurrency$values` internal constructor(
    private val code: CardResponse?,
    private val firstBytes: ByteArray,
    private val secondBytes: ByteArray,
    id: Int
) : GetCardDataCancelled(id, code, firstBytes, secondBytes)
