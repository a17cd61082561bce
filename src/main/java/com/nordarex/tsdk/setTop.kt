/*
 * Bundles a KernelIdentifier, a setOnDragListener and up to four getRrn values behind accessors,
 * and adds two public mutable getRrn fields. The constructor is private. redactedMessage builds
 * its text from only the listener and the secondary value. equals and hashCode cover all eight
 * values, including the mutable fields.
 */
package com.nordarex.tsdk

class setTop private constructor(
    private val configValue: KernelIdentifier,
    private val listenerValue: setOnDragListener,
    private val primaryValue: getRrn,
    private val secondaryValue: getRrn,
    private val tertiaryValue: getRrn? = null,
    private val quaternaryValue: getRrn? = null,
    @JvmField var valueOf: getRrn? = null,
    @JvmField var `Terminal$DefaultImpls`: getRrn? = null
) : RedactedDetail {

    fun activateSession(): KernelIdentifier = configValue

    fun values(): setOnDragListener = listenerValue

    fun valueOf(): getRrn = primaryValue

    fun Terminal(): getRrn = secondaryValue

    fun `Terminal$DefaultImpls`(): getRrn? = tertiaryValue

    fun createTerminal(): getRrn? = quaternaryValue

    // Combines the redacted forms of the listener and the secondary component.
    override val redactedMessage: String
        get() = clone(
            arrayOf<RedactedDetail>(
                setImportantForContentCapture.`activateSession$default`(listenerValue.`Terminal$DefaultImpls`()),
                setImportantForContentCapture.`activateSession$default`(secondaryValue.valueOf())
            )
        ).redactedMessage

    /**
     * Returns a fixed string and never includes any field, so logging an instance reveals none of
     * its values.
     */
    override fun toString(): String {
        return "KAD"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is setTop) return false
        // The config is compared by reference, so two instances holding equal but distinct
        // identifiers are unequal.
        if (configValue !== other.configValue) return false
        if (listenerValue != other.listenerValue) return false
        if (primaryValue != other.primaryValue) return false
        if (secondaryValue != other.secondaryValue) return false
        if (tertiaryValue != other.tertiaryValue) return false
        if (quaternaryValue != other.quaternaryValue) return false
        // The mutable fields take part in equality and hashing, so changing one after inserting
        // the instance into a hash-based collection alters its hash.
        if (valueOf != other.valueOf) return false
        return `Terminal$DefaultImpls` == other.`Terminal$DefaultImpls`
    }

    override fun hashCode(): Int {
        // Folds each value with a factor of 31, and a null optional contributes 0.
        var result = configValue.hashCode()
        result = result * 31 + listenerValue.hashCode()
        result = result * 31 + primaryValue.hashCode()
        result = result * 31 + secondaryValue.hashCode()
        result = result * 31 + (tertiaryValue?.hashCode() ?: 0)
        result = result * 31 + (quaternaryValue?.hashCode() ?: 0)
        result = result * 31 + (valueOf?.hashCode() ?: 0)
        result = result * 31 + (`Terminal$DefaultImpls`?.hashCode() ?: 0)
        return result
    }
}
