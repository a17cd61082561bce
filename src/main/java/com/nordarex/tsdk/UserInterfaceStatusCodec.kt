/*
 * Looks up UserInterfaceStatus constants by each one's own code byte; an unknown byte fails with
 * default code 23.
 */
package com.nordarex.tsdk

internal class UserInterfaceStatusCodec : EnumByteCodec<UserInterfaceStatus> {
    internal constructor(values: Array<UserInterfaceStatus>) : super(values, 23)

    override fun Terminal(value: UserInterfaceStatus): Byte = value.code
}
