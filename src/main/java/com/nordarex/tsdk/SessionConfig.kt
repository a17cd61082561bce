/*
 * Holds optional session, terminal and configuration parts with status flags and byte payloads;
 * only enabled and flag can change after construction.
 */
package com.nordarex.tsdk

/**
 * The generated equals and hashCode treat the two ByteArray fields by reference, not by content.
 */
data class SessionConfig(
    val terminal: TerminalInfo? = null,
    val session: Session? = null,
    val config: Config? = null,
    val initializer: Initializer? = null,
    @JvmField var enabled: Boolean = false,
    val isCreated: Boolean = false,
    val payload: ByteArray = ByteArray(0),
    val paint: Paint? = null,
    @JvmField var flag: Boolean = false,
    val extra: Extra? = null,
    val region: Region? = null,
    val active: Boolean = false,
    val rrn: Rrn? = null,
    val extraBytes: ByteArray? = null,
) {
    // The string form carries none of the fields.
    override fun toString(): String = ""
}
