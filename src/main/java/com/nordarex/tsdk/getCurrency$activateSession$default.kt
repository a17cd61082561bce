package com.nordarex.tsdk

/** [GetCardDataResultCallbackKt] created by [getCurrency.values]. */
class `getCurrency$activateSession$default` internal constructor(
    private val code: c_2?,
    private val firstBytes: ByteArray,
    private val secondBytes: ByteArray,
    id: Int
) : GetCardDataResultCallbackKt(id, code, firstBytes, secondBytes)
