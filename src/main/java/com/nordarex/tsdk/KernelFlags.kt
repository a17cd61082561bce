/*
 * Holds a color and five flags for KERNEL_3; the color alone drives the `Terminal$DefaultImpls`
 * check, which is true unless it is NONE.
 */
package com.nordarex.tsdk

class KernelFlags (
    private val color: setDrawingCacheBackgroundColor,
    private val first: Boolean,
    private val second: Boolean,
    private val third: Boolean,
    private val fourth: Boolean,
    private var fifth: Boolean
) : setClipToOutline() {

    /**
     * Fixed for every instance and returned by Terminal regardless of constructor arguments.
     */
    private val type = KernelIdentifier.KERNEL_3

    fun colorValue() = color

    fun firstValue() = first

    fun secondValue() = second

    fun thirdValue() = third

    fun fourthValue() = fourth

    fun fifthValue() = fifth

    override fun Terminal() = type

    override fun `Terminal$DefaultImpls`(): Boolean {
        return color != setDrawingCacheBackgroundColor.NONE

    }
}
