/*
 * Holds a config whose date is read through a DateDelegate, and reports whether that read
 * succeeds. tryReadDate touches the property and returns true unless a DateException is thrown, in
 * which case it returns false; the counters are shared by all instances.
 */
package com.nordarex.tsdk

class DateConfig : BaseConfig(Sdk.deactivate().valueOf()) {

    companion object {
        // Flow-control counters.
        private var A = 1
        private var B = 0

        init {
            val i = ((B or 115) shl 1) - (B xor 115)
            A = i % 128
            if (i % 2 == 0) {
                throw NullPointerException()
            }
        }
    }

    val date_B1B3: DateHolder by DateDelegate()

    fun tryReadDate(): Boolean {
        val i = A and 63
        val i1 = (((A xor 63) or i) shl 1) - ((A or 63) and i.inv())
        B = i1 % 128
        val i2 = i1 % 2
        var readable = false
        try {
            date_B1B3
            val i3 = B and 45
            val i4 = (B or 45) and i3.inv()
            val i5 = -(-(i3 shl 1))
            // Adds up to B + 45; on a first call B is 50, so A becomes 95.
            val i6 = ((i4 or i5) shl 1) - (i4 xor i5)
            A = i6 % 128
            val i7 = i6 % 2
            readable = true
        } catch (ignored: DateException) {
        }
        val i3 = (B xor 56) + ((B and 56) shl 1)
        val i4 = (i3 and 0.inv()) + (i3 or -1)
        A = i4 % 128
        if (i4 % 2 == 0) {
            throw NullPointerException()
        }
        return readable
    }

}
