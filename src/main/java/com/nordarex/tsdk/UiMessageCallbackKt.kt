/*
 * Concrete card commands, one constructor per command type. Every constructor sets the trailing
 * byte to 0.
 */
package com.nordarex.tsdk

internal class UiMessageCallbackKt : ApduCommand {

    constructor (bytes: ByteArray, errorCode: getErrorCode ) : super(
            values = CardCommand.GENERATE_AC,
            code = errorCode.activateSession(),
            flags = 0,
            bytes = bytes,
            valueInt = 0)

    internal constructor (bytes: ByteArray ) : super(
            values = CardCommand.EXCHANGE_RELAY_RESISTANCE_DATA,
            bytes = bytes,
            valueInt = 0)

    internal constructor(rrn : getRrn? ) : super(
            values = CardCommand.GPO,
            code = 0,
            flags = 0,
            bytes = setOnLongClickListener.`Terminal$DefaultImpls`(rrn),
            valueInt = 0)

    /**
     * The code byte is the first byte of ctf6's valueOf(), so that array must not be empty.
     */
    internal constructor(rrn : getRrn?, ctf6 : getRrn ) : super(
            values = CardCommand.GENERATE_AC,
            code = ctf6.valueOf()[0].toInt(),
            flags = 0,
            bytes = b_2.valueOf(rrn),
            valueInt = 0)

    /**
     * Infix calls run left to right, giving ((record shl 3) xor 4) or 4. For example, record 1
     * gives 8, then 12, then 12. Bit 2 is always set.
     */
    internal constructor(record : Byte, file : Byte ) : super(
            values = CardCommand.READ_RECORD,
            code = file.toInt(),
            flags = (record.toInt() shl 3) xor 4 or 4,
            valueInt = 0)
}
