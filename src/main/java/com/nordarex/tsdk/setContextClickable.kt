package com.nordarex.tsdk

/**
 * Pair of a reference id and a namespace id, both passed to [setContentDescription]
 * for checking on construction.
 */
public class setContextClickable(
    private var conveyanceRefId: String,
    private var namespaceId: String,
) {

    /**
     * Both ids are checked in init, so no instance exists without having passed the checks.
     */
    init {
        setContentDescription.valueOf(conveyanceRefId)
        setContentDescription.activateSession(namespaceId)
    }

    public fun valueOf(): String = conveyanceRefId

    public fun values(): String = namespaceId

    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other is setContextClickable -> conveyanceRefId == other.conveyanceRefId && namespaceId == other.namespaceId
        else -> false
    }

    /**
     * Uses the same two fields as equals, so equal pairs hash alike.
     */
    override fun hashCode(): Int = conveyanceRefId.hashCode() * 31 + namespaceId.hashCode()

    override fun toString(): String = "TCD"
}
