/*
 * Implements each overridden query of setOnMenuItemClickListener by calling a differently named
 * method on setOverflowIcon. For example, values calls `Terminal$DefaultImpls` and Terminal calls
 * values, so the names do not match across the two types.
 */
package com.nordarex.tsdk

class hashCode : setOnMenuItemClickListener() {
    override fun values(): List<AuthResponseCode> {
        return setOverflowIcon.`Terminal$DefaultImpls`()
    }

    override fun Terminal(): List<AuthResponseCode> {
        val list = setOverflowIcon.values()
        return list
    }

    override fun valueOf(): List<AuthResponseCode> {
        val list = setOverflowIcon.Terminal()
        return list
    }

    override fun activateSession(): List<AuthResponseCode> {
        val list = setOverflowIcon.valueOf()
        return list
    }

    /**
     * This is the only override here that takes an argument; it passes params through and returns
     * setOverflowIcon's Boolean unchanged.
     */
    override fun `Terminal$DefaultImpls`(params: setLayoutParams): Boolean {
        val result = setOverflowIcon.valueOf(params)
        return result
    }
}
