package com.nordarex.tsdk

/** [ResponseHandler] created by [getCurrency.Terminal$DefaultImpls]. */
class `getCurrency$valueOf` internal constructor(
    private val code: c_2?,
    private val firstBytes: ByteArray,
    private val secondBytes: ByteArray,
    id: Int
) : ResponseHandler(id, code, firstBytes, secondBytes)
