/*
 * Maps an owner plus a byte key to a value, and answers lookups with the match at the longest
 * stored key length that fits the query. Each put stores the value and records the key's length
 * under its owner. get walks those lengths from largest to smallest, builds a candidate key for
 * each with KeyUtil.withIndex, and returns the first hit.
 */
package com.nordarex.tsdk

public class ByteKeyMap<I, T> {
    private val valuesByKey = mutableMapOf<ByteKey<I>, T>()
    private val indexesByOwner = mutableMapOf<I, MutableSet<Int>>()

    fun put(owner: I, listener: KeySource, tag: T) {
        putKey(valuesByKey, owner, listener.keyBytes(), tag)
        val indexes = indexesByOwner.getOrPut(owner) { mutableSetOf() }
        indexes.add(listener.keyBytes().size)
        indexesByOwner[owner] = indexes
    }

    fun get(owner: I, listener: KeySource): T? {
        // Longest stored key lengths are tried first.
        val candidatesToCheck = indexesByOwner[owner]
            ?.sortedDescending()
            ?.filter { it <= listener.keyBytes().size }
        val allMatches = mutableListOf<T>()

        // Every fitting length is tried, even after a hit. With stored lengths {8, 4, 2} and a
        // 6-byte query, 4 and then 2 are tried, and a hit at 4 wins.
        candidatesToCheck?.forEach { keyLength ->
            val withIndex = KeyUtil.withIndex(listener.keyBytes(), keyLength)
            val matches = findValue(valuesByKey, owner, withIndex)
            if (matches != null) {
                allMatches.add(matches)
            }
        }

        return allMatches.firstOrNull()
    }

    fun isEmpty(): Boolean {
        return valuesByKey.isEmpty()
    }

    fun mapValues(transform: (T) -> T) {
        val current = valuesByKey
        val rebuilt: MutableMap<ByteKey<I>, T> = mutableMapOf()
        for ((key, value) in current) {
            rebuilt[key] = transform(value)
        }
        // The keys stay the same, so the per-owner length index needs no update.
        valuesByKey.clear()
        valuesByKey.putAll(rebuilt)
    }

    private fun putKey(
        target: MutableMap<ByteKey<I>, T>,
        owner: I,
        bytes: ByteArray?,
        tag: T,
    ) {
        if (bytes != null) {
            target[ByteKey(owner = owner, raw = bytes)] = tag
        }
    }

    private fun findValue(
        source: Map<ByteKey<I>, T>,
        owner: I,
        bytes: ByteArray?,
    ): T? {
        if (bytes == null) {
            return null
        }
        return source[ByteKey(owner = owner, raw = bytes)]
    }
}
