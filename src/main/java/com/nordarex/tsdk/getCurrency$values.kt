package com.nordarex.tsdk

/** [GetCardDataCancelled] created by [getCurrency.activateSession]. */
class `getCurrency$values` internal constructor(
    private val code: c_2?,
    private val firstBytes: ByteArray,
    private val secondBytes: ByteArray,
    id: Int
) : GetCardDataCancelled(id, code, firstBytes, secondBytes)
