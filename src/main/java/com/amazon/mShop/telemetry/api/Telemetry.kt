package com.amazon.mShop.telemetry.api

/**
 * Collects markers and tells subscribers when the markers they wait for have all come for one id.
 */
interface Telemetry {
    fun mark(event: Event)

    /** The handler gets the markers of the names, in the names' order, once all came for an id. */
    fun subscribe(names: List<String>, handler: (List<Event>) -> Unit)

    fun subscribe(matcher: Matcher, handler: (List<Event>) -> Unit)
}
