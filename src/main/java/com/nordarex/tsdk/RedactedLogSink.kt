package com.nordarex.tsdk

/**
 * The redacted log sink: receives the SDK's numbered events with their redacted data only.
 */
object RedactedLogSink {
    private var listener: ((String) -> Unit)? = null

    @Synchronized
    fun setListener(listener: (String) -> Unit) {
        this.listener = listener
    }

    @Synchronized
    fun log(code: Int, data: RedactedDetail?, exception: Throwable?) {
        val line = StringBuilder(code.toString())
        data?.let { line.append('|').append(it.redactedMessage) }
        exception?.let { line.append('|').append(it.javaClass.simpleName) }
        listener?.invoke(line.toString())
    }
}
