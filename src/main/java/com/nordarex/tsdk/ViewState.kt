package com.nordarex.tsdk

/**
 * View state.
 * 
 * @param enabled Whether the view is enabled
 * @param visible Whether the view is visible
 * @param selected Whether the view is selected
 * @param checked Whether the view is checked
 * @param emptyView Empty view
 */
class ViewState private constructor(
    enabled: Boolean,
    visible: Boolean,
    selected: Boolean,
    checked: Boolean,
    var emptyView: EmptyView?
) {
    /**
     * Starts with every flag false and no empty view; the mark methods only ever turn a flag on,
     * so a flag can't go back to false.
     */
    constructor() : this(false, false, false, false, null)

    var enabled: Boolean = enabled
        private set

    var visible: Boolean = visible
        private set

    var selected: Boolean = selected
        private set

    var checked: Boolean = checked
        private set

    // Never set anywhere; always reports false
    val pending: Boolean = false

    fun markEnabled() {
        enabled = true
    }

    fun markVisible() {
        visible = true
    }

    fun markSelected() {
        selected = true
    }

    fun markChecked() {
        checked = true
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ViewState) return false
        if (enabled != other.enabled) return false
        if (visible != other.visible) return false
        if (selected != other.selected) return false
        if (checked != other.checked) return false
        if (emptyView != other.emptyView) return false

        return true
    }

    /**
     * Built from the same fields as equals, so calling a mark method or reassigning emptyView
     * changes the hash; don't mutate an instance while it is a hash set element or map key.
     */
    override fun hashCode(): Int {
        var result = if (enabled) 1 else 0
        result = 31 * result + (if (visible) 1 else 0)
        result = 31 * result + (if (selected) 1 else 0)
        result = 31 * result + (if (checked) 1 else 0)
        result = 31 * result + (emptyView?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "EPPPI"
    }
}
