/*
 * Collects telemetry markers and runs each subscriber's handler once a full set of its markers has
 * arrived for one id. A call to mark checks the marker against every subscription while holding
 * the service's lock, and records it in that subscription's pending map for the marker's id. When
 * a set is complete, the set is queued and its handlers run only after the lock is released.
 */
package com.amazon.mShop.telemetry

import com.amazon.mShop.telemetry.api.Event
import com.amazon.mShop.telemetry.api.Matcher
import com.amazon.mShop.telemetry.api.Telemetry

/**
 * The app's telemetry: each subscription keeps, per id, the markers it waits for; when the last
 * one comes (in order, for a sequence) its handler runs once with them and the id starts over.
 */
class TelemetryService : Telemetry {
    /**
     * pending maps a marker id to the markers seen so far for it, keyed by name; a repeated name
     * overwrites the earlier marker.
     */
    private class Subscription(val matcher: Matcher, val handler: (List<Event>) -> Unit) {
        val pending = HashMap<String, MutableMap<String, Event>>()
    }

    private val subscriptions = mutableListOf<Subscription>()

    override fun mark(event: Event) {
        val ready = mutableListOf<Pair<Subscription, List<Event>>>()
        synchronized(this) {
            for (subscription in subscriptions) {
                val names = subscription.matcher.names
                val index = names.indexOf(event.name)
                if (index < 0) {
                    continue
                }
                val seen = subscription.pending.getOrPut(event.id) { HashMap() }
                // For sequence("a","b"), a "b" that arrives before any "a" for its id is dropped,
                // so only an "a" followed by a "b" completes the set.
                if (subscription.matcher.ordered && names.subList(0, index).any { it !in seen }) {
                    continue
                }
                seen[event.name] = event
                if (names.all { it in seen }) {
                    // Removing the id lets a later marker with the same id start a new set.
                    subscription.pending.remove(event.id)
                    ready.add(subscription to names.map { seen.getValue(it) })
                }
            }
        }
        // Handlers run outside the lock, so a handler that calls subscribe does not change the
        // list while it is being iterated.
        ready.forEach { (subscription, events) -> subscription.handler(events) }
    }

    override fun subscribe(names: List<String>, handler: (List<Event>) -> Unit) {
        subscribe(Matcher.all(*names.toTypedArray()), handler)
    }

    @Synchronized
    override fun subscribe(matcher: Matcher, handler: (List<Event>) -> Unit) {
        subscriptions.add(Subscription(matcher, handler))
    }
}
