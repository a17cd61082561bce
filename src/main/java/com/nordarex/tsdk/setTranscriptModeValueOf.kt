package com.nordarex.tsdk

class `setTranscriptMode$valueOf` internal constructor(
    modes: Array<setTranscriptMode>,
    mode: setTranscriptMode
) : EnumByteCodec<setTranscriptMode>(modes, mode) {

    /**
     * Each mode is encoded as the byte returned by its own Terminal().
     */
    override fun Terminal(e: setTranscriptMode): Byte = e.Terminal()
}
