/*
 * Names each cryptogram type's CID byte; the companion decodes bytes through a new codec on each
 * call.
 */
package com.nordarex.tsdk

// Cryptogram type of the cryptogram information data.
enum class CidCryptogramType(private val code: Byte) {
    AAC(0x00),
    TC(0x40),
    /**
     * 0x80 and 0xC0 exceed Byte's range, so toByte() stores them as -128 and -64.
     */
    ARQC(0x80.toByte()),
    UNKNOWN(0xC0.toByte());

    fun `Terminal$DefaultImpls`(): Byte = code

    companion object {
        fun `Terminal$DefaultImpls`(): EnumByteCodec<CidCryptogramType> = CidCryptogramTypeCodec(enumValues(), UNKNOWN)

        fun `Terminal$DefaultImpls`(code: Byte): CidCryptogramType = `Terminal$DefaultImpls`().Terminal(code)
    }
}
