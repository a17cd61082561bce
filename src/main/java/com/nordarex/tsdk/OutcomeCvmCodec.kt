/*
 * Codec over OutcomeCvm entries: encoding returns the entry's stored code, e.g. 0x20 for
 * ONLINE_PIN.
 */
package com.nordarex.tsdk

class OutcomeCvmCodec internal constructor(styles: Array<OutcomeCvm>) : EnumByteCodec<OutcomeCvm>(styles, 16) {

    private fun styleCode(style: OutcomeCvm): Byte {
        return style.`Terminal$DefaultImpls`()
    }

    override fun Terminal(v: OutcomeCvm): Byte {
        return styleCode(v)
    }

}
