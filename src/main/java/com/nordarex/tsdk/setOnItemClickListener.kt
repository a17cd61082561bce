package com.nordarex.tsdk

/**
 * Reads from the offset: two header bytes, one length byte, then that many data bytes.
 */
class setOnItemClickListener (payload: ByteArray, offset: Int) {
	private val sessionBytes: ByteArray
	private val terminalByte: Byte
	private val valueBytes: ByteArray

	init {
		val dataPayload = payload
		val index = offset

		// Layout from the offset: two header bytes, one length byte, then that many data bytes
		if (dataPayload.size < index + 3) {
			throw setOnCreateContextMenuListener(1010, setImportantForContentCapture.activateSession(dataPayload))
		}

		val sessionIdString = dataPayload.slice(IntRange(
			index,
			index + 1
		))

		sessionBytes = ByteArray(sessionIdString.size) { idx ->
			sessionIdString[idx].let { it.toByte() }
		}

		terminalByte = payload.get(index + 2)
		val dataLength = terminalByte.toInt() and 0xFF

		// With offset 0 and length 5, the payload must hold at least 8 bytes. The length byte
		// is read as unsigned, so it ranges from 0 to 255.
		if (dataPayload.size < index + 3 + dataLength) {
			throw setOnCreateContextMenuListener(1010, setImportantForContentCapture.activateSession(dataPayload))
		}

		val dataString = if (dataLength > 0) {
			dataPayload.slice(IntRange(
				index + 3,
				index + 2 + dataLength
			))
		} else {
			emptyList()
		}

		valueBytes = ByteArray(dataString.size) { idx ->
			dataString[idx].let { it.toByte() }
		}
	}

	fun values(): Byte = terminalByte
	fun Terminal(): ByteArray = sessionBytes
	fun activateSession(): ByteArray = valueBytes
	/**
	 * Re-encodes the same layout: the two header bytes, the length byte, then the data.
	 */
	fun valueOf(): ByteArray =
		sessionBytes + terminalByte + valueBytes

	companion object DefaultImpls {
		private val defaultTerminalBytes = byteArrayOf(0x00, 0x01)

		fun valueOf(): ByteArray =
			defaultTerminalBytes
	}
}
