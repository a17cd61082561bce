package com.nordarex.tsdk

/**
 * Two configs are equal when their terminalId matches, whatever the tags, settings or keys.
 * hashCode uses the same field, so both agree in hash-based sets and maps.
 */
class TerminalConfig(
    private val terminalId: String,
    displayName: String,
    private val tags: Set<registerForContextMenu>,
    private val settings: setHorizontalScrollbarThumbDrawable,
    keyResource: setBackgroundResource,
    supportedPaymentDataTags: String,
    @JvmField var enabled: Boolean = false
) : setAccessibilityTraversalBefore {
    private val keyDefinitions: Array<setBackgroundColor> = keyResource.valueOf()

    @JvmField
    var smid: String = ""
    @JvmField
    var carrierAssetId: String = ""

    fun sessionId(): String = terminalId
    fun tags(): Set<registerForContextMenu> = tags
    fun settings(): setHorizontalScrollbarThumbDrawable = settings
    fun keys(): Array<setBackgroundColor> = keyDefinitions

    /**
     * Runs once, on the first call to sdkBytes() or getRedactedMessage(). Later calls reuse the
     * cached bytes. Kotlin's default lazy lets only one thread compute the value.
     */
    private val sdkLazy = lazy {
        setImportantForContentCapture.activateSession(sessionId())
    }
    fun sdkBytes(): ByteArray = sdkLazy.value

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TerminalConfig) return false
        return terminalId == other.terminalId
    }

    override fun hashCode(): Int = terminalId.hashCode()
    override fun getRedactedMessage(): String = setImportantForContentCapture.activateSession(sdkBytes())
}
