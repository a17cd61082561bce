/*
 * Implements setNavigationIcon by forwarding each call. valueOf wraps the layout params in
 * setChildIndicatorBounds and hands it the shared TitleHandler5 instance; activateSession defers
 * to the setScrollingCacheEnabled's Terminal$DefaultImpls with the params and both longs. The
 * companion counters sessionState and valueState are advanced on each call.
 */
package com.nordarex.tsdk

open class TitleHandler : setNavigationIcon {
    companion object {
        private var sessionState = 0
        private var valueState = 1
    }

    override fun valueOf(params: setLayoutParams) {
        // Every call passes the same shared object; when invoked with a setOnGroupClickListener,
        // it calls valueOf(true) on that listener.
        setChildIndicatorBounds(params).valueOf(TitleHandler5.instance)
        val valueState1 = valueState
        val i = valueState1 or 17
        val i1 = (i shl 1) - ((valueState1 and 17).inv() and i)
        sessionState = i1 % 128
        val i2 = i1 % 2
        if (!(i2 == 0)) {
            throw NullPointerException()
        }
    }

    override fun activateSession(
        params: setLayoutParams,
        enabled: setScrollingCacheEnabled,
        l: Long,
        l1: Long
    ): Boolean {
        // From sessionState 0, valueState becomes 65.
        val i = sessionState + 65
        valueState = i % 128
        val i1 = i % 2
        // The Boolean returned below is this call's result unchanged.
        val z = enabled.`Terminal$DefaultImpls`(params, l, l1)
        val valueState1 = valueState
        val i2 = valueState1 and 43
        val i3 = (valueState1 xor 43 or i2) shl 1
        val i4 = -((valueState1 or 43) and i2.inv())
        val i5 = (i3 xor i4) + ((i4 and i3) shl 1)
        sessionState = i5 % 128
        val i6 = i5 % 2
        return z
    }

}
