/*
 * Pairs an fz request with a getApplicationFilteringSelectors value, which are returned by valueOf
 * and Terminal. Two instances are equal only when they hold the same request instance and equal
 * selectors. toString returns a fixed tag.
 */
package com.nordarex.tsdk

class setOutlineProvider(request: fz, selectors: getApplicationFilteringSelectors) {
    private var request: fz = request
    private var selectors: getApplicationFilteringSelectors

    init {
        this.selectors = selectors
    }

    fun valueOf(): fz {
        return this.request
    }

    fun Terminal(): getApplicationFilteringSelectors {
        return this.selectors
    }

    override fun toString(): String {
        return "KCDFTT"
    }

    override fun equals(other: Any?): Boolean {
        // The request is compared by reference, the selectors by value
        if (this === other || other is setOutlineProvider && this.request === other.request && this.selectors.equals(other.selectors)) {
            return true
        }

        return false
    }

    override fun hashCode(): Int {
        // Mixes the two hashes with a multiplier of 31, so hashes 2 and 5 give 2 * 31 + 5 = 67.
        // Equal instances share one request instance, so their hashes match whenever the
        // selectors' hashCode agrees with their equals.
        val result = request.hashCode() * 31 + selectors.hashCode()

        return result
    }
}
