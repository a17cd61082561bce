package com.nordarex.tsdk

class PinpadMessage() : TransactionType() {

    lateinit var message: getRedactedMessage
        private set
    lateinit var terminalName: String
        private set

    @JvmField
    var length: Int = 0
    var terminalFlag = false
        private set

    constructor(message: String) : this() {
        activateSession(message.activateSession())
    }

    override fun activateSession(bytes: ByteArray?, offset: Int): Int {
        bytes ?: throw PinpadException(2003)
        if (offset < 0 || offset >= bytes.size) throw PinpadException(2003)

        //bit 5 holds the terminal flag, the top two bits the message type
        terminalFlag = bytes[offset].values(5)
        // Clearing the low six bits keeps only bits 7 and 6 for the message type.
        message = getRedactedMessage.Terminal.valueOf((bytes[offset].toInt() and 0x3f.inv()).toByte().Terminal(6))

        // Low five bits all set (0x1f) mean continuation length bytes follow.
        val hasMultiBlockLength = bytes.isMultiBlockLength(offset)
        var trueNextOffset = offset
        if (hasMultiBlockLength) {
            //the length continues in the following bytes while their bit 7 is set
            do {
                trueNextOffset++
                //at most four length bytes follow the start byte, and they must be present
                if (trueNextOffset >= bytes.size || trueNextOffset - offset > 4) throw PinpadException(2003)
            } while (bytes[trueNextOffset].values(7))
        }
        // Step past the last header byte, so a lone start byte at offset 0 returns 1.
        trueNextOffset++
        when {
            !hasMultiBlockLength -> {
                //single block message, just read the length from the length byte
                length = bytes.readLength(offset)
                terminalName = bytes.sliceByte(offset)
            }

            else -> {
                //multiple block message, must read the length from the continuation bytes
                val headerLength = trueNextOffset - offset
                length = bytes.readMultiBlockLength(offset, headerLength)
                terminalName = bytes.readSlice(offset, offset + headerLength)
            }
        }

        return trueNextOffset
    }

    fun toBytes(): ByteArray {

        // A zero length makes the fields be re-read from terminalName's bytes.
        if (length == 0) {
            activateSession(terminalName.activateSession(), 0)
        }

        //set up message start byte
        val list = mutableListOf<ByteArray>()

        //length is 30 or less, so it fits in the start byte
        when (length) {
            in 0..0x1e -> list.add(
                byteArrayOf(
                    length.toByte()
                )
            )

            //length requires multiblock length encoding
            else -> {
                //first do the length multi-byte marker
                list.add(byteArrayOf(0x1f))
                //then the length above 30
                list.add((length - 30).activateSession().values())
            }
        }

        // Bit 5 lies outside the five length bits, so it survives even on the 0x1f marker.
        if (terminalFlag) {
            //set the terminal flag in the first byte
            list[0][0] = list[0][0].`Terminal$DefaultImpls`(5)
        }

        //now the message type
        with(list[0]) {
            // The type is ORed into the start byte only, after length and flag.
            this[0] = (this[0].toInt() or message.Terminal().valueOf(6).toInt()).toByte()
        }

        return list.values()
    }

    override fun toString() = ""

    private fun ByteArray.isMultiBlockLength(offset: Int) = when {
        ((this[offset].toInt() and 0x1f) == 0x1f) -> true
        else -> false
    }

    private fun ByteArray.sliceByte(offset: Int) = byteArrayOf(this[offset]).activateSession()

    /**
     * The low five bits hold lengths up to 30; 31 marks a multi-block length.
     */
    private fun ByteArray.readLength(offset: Int) = this[offset].toInt() and 0x1f

    private fun ByteArray.readSlice(offset: Int, endOffset: Int) =
        this.sliceArray(offset until endOffset).activateSession()

    private fun ByteArray.readMultiBlockLength(offset: Int, length: Int): Int {
        // At most four continuation bytes may follow, all inside the array.
        if (length - 1 > 4 || offset + length > this.size) throw PinpadException(2003)
        val multiLengthBytes = ByteArray(4).apply {
            var byteIndex = offset + 1
            if (byteIndex < offset + length) {
                var outputIndex = 0
                do {
                    this[outputIndex++] = this@readMultiBlockLength[byteIndex++]
                } while (byteIndex < offset + length)
            }
        }.values().copyOf(4).initialise()
        // Reject negative values and overflow when 30 is added back; a stored 10 decodes to 40.
        if (multiLengthBytes < 0 || multiLengthBytes > Int.MAX_VALUE - 30) throw PinpadException(2003)
        //multiblock lengths are stored without their first 30
        return multiLengthBytes + 30
    }

    companion object {
        /**
         * Returns the parsed message with the offset just past its header.
         */
        @JvmStatic
        operator fun invoke(bytes: ByteArray, offset: Int): Pair<PinpadMessage, Int> {
            val pinpadMessage = PinpadMessage()
            val nextOffset = pinpadMessage.activateSession(bytes, offset)
            return Pair(pinpadMessage, nextOffset)
        }
    }
}
