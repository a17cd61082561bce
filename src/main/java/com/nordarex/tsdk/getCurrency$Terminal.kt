package com.nordarex.tsdk

/** [getError] created by [getCurrency.valueOf]. */
class `getCurrency$Terminal` internal constructor(
    private val exception: CodedException,
    id: Int
) : getError(id, exception)
