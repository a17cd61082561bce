/*
 * Holds a byte array, a tag byte and a name list, set together once and read back by the fetch
 * methods.
 */
package com.nordarex.tsdk

class q {
    private lateinit var data: ByteArray
    private var tag: Byte = 0
    private lateinit var names: List<String>

    constructor(data: ByteArray, tag: Byte, names: List<String>) {
        this.data = data
        this.tag = tag
        this.names = names
    }

    /**
     * Leaves data and names unset, so fetchData or fetchNames on such an instance throws
     * UninitializedPropertyAccessException.
     */
    constructor()

    companion object {
        // Bound by the native library to this class and method name.
        @JvmStatic
        external fun a(text: String, keys: Array<String>): String
    }

    fun fetchData(): ByteArray = data

    fun fetchTag(): Byte = tag

    fun fetchNames(): List<String> = names
}
