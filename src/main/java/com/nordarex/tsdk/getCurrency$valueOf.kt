package com.nordarex.tsdk

/** [ResponseHandler] created by [getCurrency.Terminal$DefaultImpls]. */
class `getCurrency$valueOf` internal constructor(
    private val code: CardResponse?,
    private val firstBytes: ByteArray,
    private val secondBytes: ByteArray,
    id: Int
) : ResponseHandler(id, code, firstBytes, secondBytes)
