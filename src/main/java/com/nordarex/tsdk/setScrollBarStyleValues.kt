package com.nordarex.tsdk

class `setScrollBarStyle$values` internal constructor(styles: Array<setScrollBarStyle>) : EnumByteCodec<setScrollBarStyle>(styles, 16) {

    private fun styleCode(style: setScrollBarStyle): Byte {
        return style.`Terminal$DefaultImpls`()
    }

    override fun Terminal(v: setScrollBarStyle): Byte {
        // Any other enum type fails the cast with ClassCastException.
        return styleCode(v as setScrollBarStyle)
    }

}
