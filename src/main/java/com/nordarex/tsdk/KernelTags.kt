/*
 * Value holder that pairs a kernel ID with its tags. Two instances are equal when both the ID and
 * the tag list match, in order, and hashCode mixes both fields so equal instances hash alike.
 */
package com.nordarex.tsdk

public class KernelTags(
    public val kernelId: KernelId,
    public val tags: List<String>,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is KernelTags) {
            return false
        }

        if (kernelId != other.kernelId) {
            return false
        }

        return tags == other.tags
    }

    override fun hashCode(): Int {
        return kernelId.hashCode() * 31 + tags.hashCode()
    }

    override fun toString(): String {
        return "KernelTags(kernelId=" + kernelId + ", tags=" + tags + ")"
    }
}
