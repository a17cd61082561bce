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

		// With offset 0 and length 5, the payload must hold at least 8 bytes. A length byte of
		// 0x80 or above is negative as a signed Byte, so it passes this check and yields no data.
		if (dataPayload.size < index + 3 + terminalByte.toInt()) {
			throw setOnCreateContextMenuListener(1010, setImportantForContentCapture.activateSession(dataPayload))
		}

		val dataString = if (terminalByte > 0) {
			dataPayload.slice(IntRange(
				index + 3,
				index + 2 + terminalByte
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
