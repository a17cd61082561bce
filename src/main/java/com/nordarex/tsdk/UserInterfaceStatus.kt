/*
 * Pairs each user interface status with its byte code. The companion maps a byte back to a status
 * through a UserInterfaceStatusCodec, built over all constants on every call.
 */
package com.nordarex.tsdk

// User interface status (user interface request data, byte 2).
enum class UserInterfaceStatus(val code: Byte) {
    NOT_READY(0x00),
    READY_TO_READ(0x02),
    CARD_READ_SUCCESSFULLY(0x04),
    PROCESSING_ERROR(0x05),
    /**
     * 0xFF.toByte() stores N_A's code as -1.
     */
    N_A(0xFF.toByte());

    fun `Terminal$DefaultImpls`(): Byte = code

    companion object valueOf {
        fun activateSession(): EnumByteCodec<UserInterfaceStatus> = UserInterfaceStatusCodec(enumValues())

        fun `Terminal$DefaultImpls`(code: Byte): UserInterfaceStatus = activateSession().Terminal(code)
    }
}
