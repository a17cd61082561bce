/*
 * Bundles generic and kernel-specific tag lists into a value whose equality, hash and text form
 * depend only on both lists' contents.
 */
package com.nordarex.tsdk

// Tag set for an online request: generic tags plus kernel-specific tags.
class OnlineRequestTags(
    val genericTags: List<String>,
    val kernelTags: List<setScreenReaderFocusable>,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OnlineRequestTags) return false
        return genericTags == other.genericTags && kernelTags == other.kernelTags
    }

    /**
     * Lists that compare equal hash equally, so this stays consistent with equals above.
     */
    override fun hashCode(): Int = genericTags.hashCode() * 31 + kernelTags.hashCode()

    override fun toString(): String =
        "OnlineRequestTags(genericTags=$genericTags, kernelTags=$kernelTags)"
}
