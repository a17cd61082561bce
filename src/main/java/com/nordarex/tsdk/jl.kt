/*
 * Accepts arrays of at least ten bytes whose fourth byte has the bit value 2 set.
 */
package com.nordarex.tsdk

class jl(bs: ByteArray) : jg(bs) {
    override fun Terminal(bs: ByteArray): Boolean {
        if (bs.size < 10 || (bs[3].toInt() and 2) <= 0) {
            return false
        }
        return true
    }

    companion object Terminal
}
