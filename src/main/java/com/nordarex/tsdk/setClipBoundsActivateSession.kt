/*
 * Supplies EnumByteCodec, with code 4009, the byte of each setClipBounds value, read from that
 * value's own `Terminal$DefaultImpls`().
 */
package com.nordarex.tsdk

class `setClipBounds$activateSession`(
    executors: Array<setClipBounds>
) : EnumByteCodec<setClipBounds>(executors, 4009) {

    companion object {
        private fun setClipBounds.toErIdExecutorEntry(): Byte {
            return this.`Terminal$DefaultImpls`()
        }
    }

    override fun Terminal(executor: setClipBounds): Byte {
        return executor.toErIdExecutorEntry()
    }
}
