/*
 * Takes three integers, passes them to setImportantForAutofill.values at construction, and exposes
 * them as a lazily built three-byte array.
 */
package com.nordarex.tsdk

class setAccessibilityDelegate(private val first: Int, private val second: Int, private val third: Int) {

    init {
        setImportantForAutofill.values(first, second, third)
    }

    // 三个字段各编码为一个字节，首次访问时生成
    private val lazyBytes by lazy { bytesOf() }

    /**
     * Every call returns the same array instance.
     */
    fun activateSession(): ByteArray = lazyBytes

    private fun bytesOf() = byteArrayOf(
        b_2.valueOf(this.first),
        b_2.valueOf(this.second),
        b_2.valueOf(this.third)
    )
}
