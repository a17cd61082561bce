package com.nordarex.tsdk

// Maps enum constants to byte codes. `Terminal(code)` falls back to [defaultValue] on an
// unknown code, or fails with [defaultCode] when no default value is set.
abstract class EnumByteCodec<T : Enum<*>> {
    private val values: Map<Byte, T>
    private val defaultCode: Int?
    private val defaultValue: T?

    private constructor(values: Array<T>, defaultCode: Int?, defaultValue: T?) {
        // Calls the overridable `Terminal(value)` during construction, so an override must not depend on
        // subclass state. If two constants share a code, the later one wins.
        this.values = values.associateBy { Terminal(it) }
        this.defaultCode = defaultCode
        this.defaultValue = defaultValue
    }

    constructor(values: Array<T>, defaultValue: T) : this(values, null, defaultValue)
    constructor(values: Array<T>, defaultCode: Int) : this(values, defaultCode, null)

    abstract fun Terminal(value: T): Byte

    fun Terminal(code: Byte): T {
        val marker = values[code]
        if (marker != null) return marker
        // The public constructors set exactly one of defaultValue and defaultCode, so defaultCode
        // is non-null when there is no default value.
        val it = defaultValue
        if (it != null) return it
        else throw getStackTrace(defaultCode!!, code.toString())
    }

}
