package com.nordarex.tsdk

/** [log] created by [getCurrency.activateSession]. */
class `getCurrency$getTotalElapsedTimeout` internal constructor(
    private val callback: ServiceRequestCallbackKt,
    private val listener: d,
    id: Int
) : log(id, callback, listener)
