package com.nordarex.tsdk

/**
 * Equality and hashing cover kernelByte and both lists only, so two configs with different
 * sessions compare equal.
 */
class KernelConfig(
    private val kernelByte: Byte, private val session: KernelSettings?,
    private val clickableList: List<setContextClickable>,
    private val focusList: List<setNextFocusForwardId>
) {
    init {
        b_2.values(kernelByte)
        b_2.valueOf(focusList)
    }

    /**
     * getter for [kernelByte]
     */
    val kernelId: Byte
        get() = kernelByte

    /**
     * getter for [session]
     */
    val hapticFeedback: KernelSettings?
        get() = session

    /**
     * getter for [clickableList]
     */
    val clickables: List<setContextClickable>
        get() = clickableList

    /**
     * getter for [focusList]
     */
    val focusForwardIds: List<setNextFocusForwardId>
        get() = focusList

    /**
     * compares [kernelByte], [clickableList] and [focusList]; [session] is not part of equality
     */
    override fun equals(other: Any?): Boolean {
        //return true if this === other
        if (this === other) return true
        //return false if other is null or of different class
        if (javaClass != other?.javaClass) return false
        // Smart cast is sound because the javaClass check above already excludes null and other
        // classes.
        other as KernelConfig

        //return false when kernelbyte is different
        if (kernelByte != other.kernelByte) return false
        //return false when clickableList is different
        if (clickableList != other.clickableList) return false
        //return false when focusList is different
        if (focusList != other.focusList) return false

        return true
    }


    /**
     * @return the hashcode of the kernelConfig
     */
    override fun hashCode(): Int {
        // Byte.toInt sign-extends, so a kernelByte of -1 starts the hash at -1, not 255.
        var result = kernelByte.toInt()
        // Example: kernelByte 1, list hashes c and f give (31 + c) * 31 + f. session is left out
        // to match equals.
        result = 31 * result + clickableList.hashCode()
        result = 31 * result + focusList.hashCode()
        return result
    }

    companion object {
        @JvmStatic
        external fun e(): Int
    }
}
