/*
 * Encodes setDownloadListener enum constants as bytes for EnumByteCodec, using the Terminal()
 * value of each constant.
 */
package com.nordarex.tsdk

class `setDownloadListener$Terminal$DefaultImpls` internal constructor(setDownloadListeners: Array<setDownloadListener>, listener: setDownloadListener) : EnumByteCodec(setDownloadListeners, listener) {

    override fun Terminal(e: Enum<*>): Byte {
        // Passing any other enum type makes this cast throw ClassCastException.
        return byteOf(e as setDownloadListener)
    }

    companion object {
        private fun byteOf(listener: setDownloadListener): Byte {
            return listener.Terminal()
        }
    }
}
