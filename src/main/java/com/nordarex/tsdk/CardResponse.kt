package com.nordarex.tsdk

/**
 * A card response as the kernel keeps it: two byte parts (the identity processor's result has an
 * empty first part).
 */
class CardResponse(private val first: ByteArray, private val second: ByteArray)
