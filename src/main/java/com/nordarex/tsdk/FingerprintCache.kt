package com.nordarex.tsdk

/**
 * Cache of [RrnEntry] results keyed by (message bytes + RRN bytes).
 *
 * Keys are [CardFingerprint] instances that compare by content and wipe
 * their bytes when closed or released.
 */
class FingerprintCache : Releasable {

    /**
     * Cache key holding the message bytes followed by the RRN bytes.
     * Wipes its content on [close] and [wipe].
     */
    class CardFingerprint(message: ByteArray, rrn: RrnEntry) : AutoCloseable {
        /**
         * The concatenation is a new array, so wiping it leaves the caller's message untouched.
         */
        private val combined: ByteArray = message + rrn.toBytes()

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CardFingerprint) return false
            return combined.contentEquals(other.combined)
        }

        override fun hashCode(): Int {
            // Simple polynomial hash over the bytes; enough for hashtable
            // bucketing without materializing a String.
            var h = 1
            // Mirrors contentEquals so equal byte sequences hash alike; bytes are signed, so 0xFF
            // adds -1. For bytes [1, 2]: 31*(31*1+1)+2 = 994.
            for (b in combined) {
                h = 31 * h + b.toInt()
            }
            return h
        }

        /** Zeros the underlying bytes. */
        fun wipe() {
            ByteArrays.wipe(combined)
        }

        override fun close() {
            wipe()
        }
    }

    private val cache = HashMap<CardFingerprint, RrnEntry>()

    /**
     * Whether the cache holds no entries.
     */
    fun isEmpty(): Boolean = cache.isEmpty()

    /**
     * Lookup by (message-bytes, RRN). Returns the cached result if present,
     * else null. When [rrn] is null, this returns null without consulting
     * the cache. The temporary lookup key is wiped afterwards.
     */
    fun lookup(message: ByteArray, rrn: RrnEntry?): RrnEntry? {
        val key = rrn ?: return null
        // use closes the temporary key even if the lookup throws.
        return CardFingerprint(message, key).use {
            cache[it]
        }
    }

    /**
     * Store a result under the supplied (message-bytes, RRN) key.
     */
    fun put(message: ByteArray, rrn: RrnEntry, value: RrnEntry) {
        val fp = CardFingerprint(message, rrn)
        val previous = cache.put(fp, value)
        if (previous != null) {
            // The map keeps its existing key on replacement, so the new key is unused.
            fp.wipe()
            if (previous !== value) previous.release()
        }
    }

    /**
     * Drop all cached entries, wiping each key and releasing each value first.
     */
    fun releaseAll() {
        val it = cache.entries.iterator()
        while (it.hasNext()) {
            val (k, v) = it.next()
            // Wiping changes the key's hash and equality, so the map is only cleared afterwards,
            // never queried.
            k.wipe()
            v.release()
        }
        cache.clear()
    }

    override fun release() = releaseAll()
}
