package com.nordarex.tsdk

class `setDuplicateParentStateEnabled$valueOf`(enableds: Array<setDuplicateParentStateEnabled>) : setKeepScreenOn<setDuplicateParentStateEnabled>(enableds, 22) {
    override fun Terminal(e: setDuplicateParentStateEnabled) = e.toB()

    companion object {
        // Any enum other than setDuplicateParentStateEnabled throws ClassCastException here.
        private fun Enum<*>.toB() = encodeEnabled(this as setDuplicateParentStateEnabled)
        private fun encodeEnabled(enabled: setDuplicateParentStateEnabled): Byte = enabled.`Terminal$DefaultImpls`()
    }
}
