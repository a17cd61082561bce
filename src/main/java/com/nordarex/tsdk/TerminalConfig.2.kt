package com.nordarex.tsdk

class TerminalConfig(
    private val nameValue: String,
    private val contextList: List<setContextClickable>,
    private val saverList: List<setSaveEnabled>,
    private val labelValue: String?,
) {

    init {
        // Runs on every construction, before any getter can be read.
        b_2.values(nameValue)
        b_2.Terminal(saverList)
    }

    val name: String
        get() {
            return nameValue
        }

    val contexts: List<setContextClickable>
        get() {
            return contextList
        }

    val savers: List<setSaveEnabled>
        get() {
            return saverList
        }

    val label: String?
        get() {
            return labelValue
        }

    override fun toString(): String {
        return "ACD" }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TerminalConfig) return false
        val id = other
        // Lists compare in element order, so reordered items make configs unequal.
        if (nameValue != id.nameValue) return false
        if (contextList != id.contextList) return false
        if (saverList != id.saverList) return false
        if (labelValue != id.labelValue) return false
        return true }

    override fun hashCode(): Int {
        // Uses the same fields as equals; a null label adds 0.
        var value = nameValue.hashCode()
        value = 31 * value + contextList.hashCode()
        value = 31 * value + saverList.hashCode()
        value = 31 * value + (labelValue?.hashCode() ?: 0)
        return value }
}
