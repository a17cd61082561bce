package com.nordarex.tsdk

/** [complete] created by [getCurrency.activateSession]. */
class `getCurrency$Terminal$DefaultImpls` internal constructor(private val bytes: ByteArray, id: Int) : complete(id, bytes)
