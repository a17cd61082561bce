/*
 * Packs a mode, an encoder, two flags, a slot and a certificate into the first three bytes of the
 * inherited buffer before base encryption, and unpacks them after base decryption. The setters are
 * private and called only from decrypt, so the lateinit fields must be filled by a decrypt call
 * before encrypt can read them.
 */
package com.nordarex.tsdk

class TerminalCipher : BaseCipher(Sdk.session().defaultConfig()) {

    private var mode: Int = 0
    private var flag = false
    private var flagB = false
    private lateinit var slot: Slot
    private lateinit var certificate: Certificate
    private lateinit var encoder: Encoder

    private fun encoder(): Encoder {
        return encoder
    }

    private fun setEncoder(encoder: Encoder) {
        this.encoder = encoder
    }

    fun isFlag(): Boolean {
        return flag
    }

    fun isFlagB(): Boolean {
        return flagB
    }

    private fun setSlot(slot: Slot) {
        this.slot = slot
    }

    fun slot(): Slot {
        return slot
    }

    private fun certificate(): Certificate {
        return certificate
    }

    private fun setCertificate(certificate: Certificate) {
        this.certificate = certificate
    }

    /**
     * Fields are written into the buffer first, so super.encrypt works on the updated bytes.
     */
    override fun encrypt(): ByteArray {
        // Byte 0: mode in the high nibble, encoder in the low nibble.
        buffer()[0] = ((mode shl 4) or encoder().value().toInt()).toByte()
        val flagBit = if (flag) 1 else 0
        val flagBBit = if (flagB) 1 else 0
        // Byte 1: flag in bit 2, flagB in bit 1, slot in bit 0.
        buffer()[1] = ((flagBit shl 2) or (flagBBit shl 1) or slot().value().toInt()).toByte()
        buffer()[2] = certificate().value()
        return super.encrypt()
    }

    override fun decrypt(
        packet: ByteArray,
        length: Int
    ): Int {
        // Base decryption must run first so the buffer holds the plaintext; its return value is
        // passed through unchanged.
        val i4 = super.decrypt(packet, length)
        // For example, byte 0 of 0x35 gives mode 3 and encoder nibble 5.
        mode = (buffer()[0].toInt() and 0xf0) shr 4
        setEncoder(Encoder.fromNibble((buffer()[0].toInt() and 15).toByte()))
        // For example, byte 1 of 0x05 sets flag true, flagB false and slot bits 1.
        flag = (buffer()[1].toInt() and 4) == 4
        flagB = (buffer()[1].toInt() and 2) == 2
        setSlot(Slot.fromBits((buffer()[1].toInt() and 1).toByte()))
        setCertificate(Certificate.fromByte(buffer()[2]))
        return i4
    }

}
