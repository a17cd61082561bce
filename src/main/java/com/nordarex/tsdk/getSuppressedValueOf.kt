package com.nordarex.tsdk

class `getSuppressed$valueOf` internal constructor(suppresseds: Array<getSuppressed>) : setKeepScreenOn(suppresseds, 30) {
    /**
     * Throws ClassCastException for any enum that is not getSuppressed.
     */
    override fun Terminal(key: Enum<*>): Byte = codeOf(key as getSuppressed)

    private companion object {
        fun codeOf(key: getSuppressed): Byte = key.`Terminal$DefaultImpls`()
    }
}
