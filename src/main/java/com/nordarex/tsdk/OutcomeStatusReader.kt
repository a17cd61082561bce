package com.nordarex.tsdk

class OutcomeStatusReader internal constructor(statuses: Array<OutcomeStatus>) : EnumByteCodec<OutcomeStatus>(statuses, 30) {
    /**
     * Throws ClassCastException for any enum that is not OutcomeStatus.
     */
    override fun Terminal(key: OutcomeStatus): Byte = codeOf(key)

    private companion object {
        fun codeOf(key: OutcomeStatus): Byte = key.`Terminal$DefaultImpls`()
    }
}
