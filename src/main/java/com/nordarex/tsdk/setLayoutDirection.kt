/*
 * Holds two byte codes and six strings, one of them nullable, and hands each string to a
 * setContentDescription or b_2 helper as the object is built. Equality and hashing cover all eight
 * fields, while the text form is a fixed constant.
 */
package com.nordarex.tsdk

class setLayoutDirection(
    @get:JvmName("values")
    val code: Byte,
    @get:JvmName("activateSession")
    val level: Byte,
    @get:JvmName("valueOf")
    val label: String,
    @get:JvmName("Terminal")
    val title: String,
    @get:JvmName("Terminal\$DefaultImpls")
    val summary: String,
    @get:JvmName("initialise\$default")
    val detail: String,
    @get:JvmName("initialise")
    val extra: String?,
    @get:JvmName("activateSession\$default")
    val footer: String
) {
    /**
     * Runs once per instance before it can be used; extra is the only possibly null value passed
     * on, and it goes to setContentDescription.values.
     */
    init {
        setContentDescription.valueOf(label)
        setContentDescription.valueOf(title)
        b_2.valueOf(summary)
        b_2.activateSession(detail)
        setContentDescription.values(extra)
        b_2.`Terminal$DefaultImpls`(footer)
    }

    /**
     * Returns the same constant for every instance, so printing one reveals none of its fields.
     */
    override fun toString(): String {
        return "PKCD"
    }

    /**
     * Identity gives true at once; otherwise equality needs the same type and all eight fields to
     * match, and two null extra values count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other is setLayoutDirection) {
                if (this.code != other.code) {
                    return false
                }
                if (this.level != other.level) {
                    return false
                }
                return if (this.label != other.label) false else if (this.title != other.title) false else if (this.summary != other.summary) false else if (this.detail != other.detail) false else this.extra == other.extra && this.footer == other.footer
            }
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Folds the same eight fields with multiplier 31, with a null extra adding 0, so equal
        // instances always hash alike.
        return ((((((this.code.hashCode() * 31 + this.level.hashCode()) * 31 + this.label.hashCode()) * 31 + this.title.hashCode()) * 31 + this.summary.hashCode()) * 31 + this.detail.hashCode()) * 31 + (this.extra?.hashCode() ?: 0)) * 31 + this.footer.hashCode()
    }
}
