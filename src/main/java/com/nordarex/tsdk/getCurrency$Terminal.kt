package com.nordarex.tsdk

/** [getError] created by [getCurrency.valueOf]. */
class `getCurrency$Terminal` internal constructor(
    private val tap: CodedException,
    id: Int
) : getError(id, tap)
