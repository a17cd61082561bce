/*
 * Holds an integer interval whose overlap test counts shared endpoints, whose merge spans both
 * intervals, and which orders by start and then by end. Construction raises a reversed end to
 * equal start.
 */
package com.amazon.mShop.appCX.rendering.orchestrator.uimanagement.rules

import com.amazon.platform.util.Log

data class Range(var start: Int, var end: Int) : Comparable<Range> {
    init {
        if (end < start) {
            Log.w("Range", "Range end cannot be less than start (start: $start, end: $end)")
            end = start
        }
    }

    override fun compareTo(other: Range): Int {
        val startComparison = start.compareTo(other.start)
        return if (startComparison != 0) startComparison else end.compareTo(other.end)
    }

    fun overlaps(other: Range): Boolean {
        // Touching ends count as overlapping: [1,3] and [3,5] overlap.
        return start <= other.end && other.start <= end
    }

    fun merge(other: Range): Range {
        return Range(minOf(start, other.start), maxOf(end, other.end))
    }

    fun length(): Int = end - start
}
