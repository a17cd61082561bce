/*
 * Holds generic string tags and setWillNotDraw kernel tags as two lists, with value equality so
 * instances holding equal lists compare and hash alike.
 */
package com.nordarex.tsdk

class OnlineRequestTagsConfigData(
    private val genericTags: List<String>,
    private val kernelTags: List<setWillNotDraw>
) {
    fun genericTags(): List<String> = genericTags
    fun kernelTags(): List<setWillNotDraw> = kernelTags

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OnlineRequestTagsConfigData) return false
        // List equality is element by element and order-sensitive, so the same tags in another
        // order do not match.
        return genericTags == other.genericTags && kernelTags == other.kernelTags
    }

    /**
     * Combines the two list hashes as 31 times the first plus the second.
     */
    override fun hashCode(): Int = 31 * genericTags.hashCode() + kernelTags.hashCode()
    override fun toString(): String = "OnlineRequestTagsConfigData(genericTags=$genericTags, kernelTags=$kernelTags)"
}
