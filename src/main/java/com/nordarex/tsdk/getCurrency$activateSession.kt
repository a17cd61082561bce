package com.nordarex.tsdk

/** [getCode] created by [getCurrency.Terminal]. */
class `getCurrency$activateSession` internal constructor(
    private val code: CardResponse?,
    private val firstBytes: ByteArray,
    private val secondBytes: ByteArray,
    id: Int
) : getCode(id, code, firstBytes, secondBytes)
