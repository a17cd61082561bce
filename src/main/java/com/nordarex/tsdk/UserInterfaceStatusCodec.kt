package com.nordarex.tsdk

internal class UserInterfaceStatusCodec : EnumByteCodec<setLayerType> {
    /**
     * An unknown code throws with code 23 rather than falling back to a default constant.
     */
    internal constructor(values: Array<setLayerType>) : super(values, 23)

    override fun Terminal(value: setLayerType): Byte = value.code
}
