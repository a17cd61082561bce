package com.nordarex.tsdk

class `getSuppressed$valueOf` internal constructor(suppresseds: Array<getSuppressed>) : setKeepScreenOn<getSuppressed>(suppresseds, 30) {
    /**
     * Throws ClassCastException for any enum that is not getSuppressed.
     */
    override fun Terminal(key: getSuppressed): Byte = codeOf(key as getSuppressed)

    private companion object {
        fun codeOf(key: getSuppressed): Byte = key.`Terminal$DefaultImpls`()
    }
}
