package com.nordarex.tsdk

/** [GetCardDataResultCallbackKt] created by [getCurrency.values]. */
class `getCurrency$activateSession$default` internal constructor(
    private val code: CardResponse?,
    private val firstBytes: ByteArray,
    private val secondBytes: ByteArray,
    id: Int
) : GetCardDataResultCallbackKt(id, code, firstBytes, secondBytes)
