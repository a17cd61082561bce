package com.nordarex.tsdk

/** [LanguagePreference] created by [getCurrency.valueOf]. */
class `getCurrency$initialise$default` internal constructor(
    private val code: CardResponse?,
    private val firstBytes: ByteArray,
    private val secondBytes: ByteArray,
    id: Int
) : LanguagePreference(id, code, firstBytes, secondBytes)
