package com.nordarex.tsdk

// Holds the registered [TransactionNotAuthorised] handler and passes reported
// events on to it; events reported while no handler is set are dropped.
internal object SdkEventLog {
    private var session: TransactionNotAuthorised? = null

    @JvmStatic
    fun setSession(callback: TransactionNotAuthorised) {
        // Replaces any earlier handler, so only the latest one receives events.
        this.session = callback
    }

    @JvmStatic
    fun Terminal(message: String) {
        checkMessage(message)
    }

    @JvmStatic
    fun forwardSdk(message: String) {
        handleSdkMessage(message)
    }

    @JvmStatic
    fun forwardValues(message: String) {
        validateMessage(message)
    }

    @JvmStatic
    fun values(
        eventId: Int,
        details: RedactedDetail? = null,
        rawData: Throwable? = null,
    ) {
        // Only the redacted message is passed on, never the details object. Null details give a
        // null preview.
        val preview = details?.let { it.redactedMessage }
        // Events reported before a handler is set are lost, not queued.
        session?.values(eventId, preview, rawData)
    }

    // The message handlers below accept the message without further effect.
    @JvmStatic
    fun checkMessage(message: String) {
    }

    private fun handleSdkMessage(message: String) {
    }

    @JvmStatic
    fun validateMessage(message: String) {
    }

    @JvmStatic
    fun verify(notification: setImportantForAccessibility) {
    }
}
