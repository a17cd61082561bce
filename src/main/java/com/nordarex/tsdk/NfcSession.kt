package com.nordarex.tsdk

import com.nordarex.tsdk.api.errors.TerminalException
import com.nordarex.tsdk.internal.host.HostNfcTag

/**
 * Lifecycle owner for a single NFC session.
 *
 * @param cardDataResult      Controller that drives the card data operation.
 * @param mainThread          Dispatcher that posts callbacks to the main thread.
 * @param reader              NFC reader used for tag discovery in this session.
 * @param externalGetCallback Callbacks supplied by the SDK caller for UI interactions.
 */
internal abstract class NfcSession(
    protected val cardDataResult: GetCardDataResult,
    private val mainThread: MainThread,
    private val reader: NfcReader,
    private val externalGetCallback: GetCallback,
) {
    /**
     * Building the callback only calls stateHolder() later, from onReady or onProcessing, so
     * creating it during construction does not touch subclass state.
     */
    private val callbackLazy = lazy { createCallback() }
    private val callback get() = callbackLazy.value
    /**
     * Reading callback here forces the lazy during construction, so TagHandler and this session
     * share one callback instance.
     */
    private val tagHandler = TagHandler(callback)

    /**
     * Starts the NFC session: starts the reader and begins the card data operation.
     * On failure, routes the error into [onError].
     */
    fun start() {
        TraceLog.log(Phase.PROCESSING, "start")
        TraceLog.event(130002)
        try {
            // The reader starts first; if it throws, begin is never called and onError receives
            // the exception.
            startReader()
            cardDataResult.begin(
                connection = connection(),
                tagHandler = tagHandler,
                callback = externalGetCallback,
            )
        } catch (e: Exception) {
            onError(e)
        }
    }

    /**
     * Cancels the card data operation.
     */
    fun cancel() {
        TraceLog.log(Phase.PROCESSING, "cancel")
        TraceLog.event(130003)
        cardDataResult.cancel()
    }

    /**
     * Disposes the session: marks the state as disposed and releases the connection, reader and operation.
     */
    fun dispose() {
        TraceLog.log(Phase.PROCESSING, "dispose")
        TraceLog.event(140000)
        // The state changes before anything is released, so it is already DISPOSE if a following
        // close throws.
        stateHolder().setState(SessionState.DISPOSE)
        connection().close()
        reader.close()
        cardDataResult.end()
    }

    protected abstract fun connection(): Connection

    protected abstract fun onError(e: Exception)

    protected abstract fun stateHolder(): StateHolder

    private fun startReader() {
        try {
            reader.start(::handleTagDiscovery)
        } catch (e: TerminalException) {
            // Rethrown as is, so it is not wrapped a second time.
            throw e
        } catch (e: Exception) {
            // Any other failure becomes a TerminalException carrying the original message, and is
            // logged before it is thrown.
            throw TerminalException(3, e.message, null).also(TraceLog::error)
        }
    }

    private fun handleTagDiscovery(tag: HostNfcTag) {
        TraceLog.log(Phase.PROCESSING, "handle tag discovery")
        tagHandler.handle(tag)
    }

    private fun createCallback(): Callback =
        object : Callback {
            override fun onReady() {
                stateHolder().setState(SessionState.READY)
            }

            override fun onProcessing() {
                stateHolder().setState(SessionState.PROCESSING)
            }
        }
}
