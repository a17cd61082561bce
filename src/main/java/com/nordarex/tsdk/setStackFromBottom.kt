package com.nordarex.tsdk

/**
 * Flags backed by single bits of the encoded value. Each delegate takes a zero-based byte and bit;
 * the property name gives the same position one-based (e.g. `B1b7` is byte 0, bit 6).
 */
class setStackFromBottom : setMinimumHeight(
    setFadingEdgeLength.setScrollContainer().valueOf(),
) {
    @get:JvmName("activateSession\$default")
    var onlinePinSupported_B1b7 by r(0, 6)

    var signatureSupported_B1b6 by r(0, 5)

    var noCvmRequired_B1b4 by r(0, 3)
}
