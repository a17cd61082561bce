package com.nordarex.tsdk

/**
 * Interface for components that need to be notified on flush.
 *
 * Each registered listener receives a single [onFlush] call. If a listener re-registers
 * itself during that call, it will be included in the next flush cycle.
 */
fun interface FlushListener {
    fun onFlush()

    /**
     * Thread-safe registry that swaps the list atomically during flush.
     * This prevents ConcurrentModificationException when a listener re-registers
     * while we're iterating. The swap ensures new registrations go to a fresh list.
     */
    companion object Registry {
        private val lock = Any()
        private var listeners = mutableListOf<FlushListener>()

        // Duplicates are kept: a listener registered twice gets two calls per flush.
        fun register(listener: FlushListener) {
            synchronized(lock) {
                listeners.add(listener)
            }
        }

        fun flush() {
            val toFlush: MutableList<FlushListener>
            synchronized(lock) {
                toFlush = listeners
                listeners = mutableListOf()
            }
            // Runs outside the lock. If a listener throws, the rest of this batch is never called,
            // because the list was already swapped out.
            toFlush.forEach {
                it.onFlush()
            }
        }
    }
}
