/*
 * Carries an outbound message made of a payload, a label and optional components, each returned by
 * its own accessor. It reports the OUT destination, releases its parts on teardown and builds a
 * redacted summary.
 */
package com.nordarex.tsdk

class setForegroundTintList(
    private val session: setSelected?,
    private val callback: o?,
    private val handler: n?,
    private val channel: getRrn?,
    private val payload: ByteArray,
    private var paint: setLayerPaint?,
    private val filter: getApplicationFilteringSelectors?,
    private var label: String
) : setForegroundGravity(), RedactedDetail {

    private val mode = MessageDestination.OUT

    fun activateSession(): setSelected? = session

    fun `Terminal$DefaultImpls`(): o? = callback

    fun valueOf(): n? = handler

    fun values(): getRrn? = channel

    fun Terminal(): ByteArray = payload

    fun initialise(): setLayerPaint? = paint

    fun TerminalSdk(): getApplicationFilteringSelectors? = filter

    fun createTerminal(): String = label

    override fun `activateSession$default`(): MessageDestination = mode

    // Releases every held component and clears the stored payload and label
    override fun `initialise$default`() {
        handler?.`activateSession$default`()
        callback?.`activateSession$default`()
        session?.`initialise$default`()
        channel?.initialise()
        // The payload field is a val, so it is handed to b_2.values instead of being reassigned,
        // while paint is a var and can be set to null.
        b_2.values(payload)
        paint = null
        filter?.Terminal()
        label = ""
    }

    /**
     * Joins the redacted views of paint, payload, handler, session and callback with "|"; channel,
     * filter and label are left out.
     */
    override fun getRedactedMessage(): String = clone(
        arrayOf<RedactedDetail?>(
            paint?.let { getEncryptedTransactionData.Terminal(it) },
            setImportantForContentCapture.`activateSession$default`(payload),
            handler, session, callback
        ), "|"
    ).getRedactedMessage()
}
