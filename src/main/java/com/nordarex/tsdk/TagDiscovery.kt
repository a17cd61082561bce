/*
 * Bridges asynchronous NFC tag callbacks to a blocking card session. discoverCard prepares the
 * reader and parks the caller on the future held in pending, then stores the tag that
 * onTagDiscovered delivers, and processCard and transceive work on that tag. stopProcessing shares
 * a lock with the tag hand-off, so a stop racing with discovery leaves no tag stored.
 */
package com.nordarex.tsdk

import com.nordarex.tsdk.api.errors.TerminalException
import java.util.concurrent.CancellationException
import java.util.concurrent.CompletableFuture

internal class TagDiscovery(private val reader: TagReader): CardSession {

    @Volatile
    private var pending: CompletableFuture<NfcTag?>? = null
    @Volatile
    private var tag: NfcTag? = null
    private val sessionTimeout: Long = 1_000L

    fun onTagDiscovered(nfcTag: NfcTag) {
        TsdkLog.debug(LogTag.CARD_PROVIDER_ADAPTER, "handle discovered tag")
        // Only completes when discoverCard() is currently waiting for a tag
        if (pending?.complete(nfcTag) == null) {
            TsdkLog.warn(LogTag.CARD_PROVIDER_ADAPTER, "tag discovery not requested")
        }
    }

    override fun discoverCard(): Boolean {
        TsdkLog.debug(LogTag.CARD_PROVIDER_ADAPTER, "discover card")
        reader.prepare()
        val future = CompletableFuture<NfcTag?>()
        pending = future

        var result = false
        try {
            // Blocks with no time limit until a tag arrives or stopProcessing cancels the future.
            val discovered = future.get()
            synchronized(this) {
                // If stopProcessing ran after the tag arrived, pending no longer matches, so the
                // tag is dropped and the call returns false.
                if (pending !== future) throw CancellationException()
                tag = discovered
            }
            result = true
        } catch (e: Exception) {
            if (e is CancellationException) {
                TsdkLog.info(
                    LogTag.AM_COLLECTOR,
                    "Waiting for NFC tag has been cancelled"
                )
            } else {
                TsdkLog.error(LogTag.AM_COLLECTOR, "Exception while waiting for NFC tag")
            }
        }
        // Cleared after every outcome, so a tag arriving later only logs a warning.
        pending = null

        return result
    }

    override fun processCard() {
        TsdkLog.debug(LogTag.CARD_PROVIDER_ADAPTER, "start processing")
        reader.connect()
        val nfcTag = tag
        if (nfcTag != null) {
            nfcTag.processCard()
        } else {
            val exception = TerminalException(10010, null, null)
            TsdkLog.logException(exception)
            throw exception
        }
    }

    @Synchronized
    override fun stopProcessing() {
        TsdkLog.debug(LogTag.CARD_PROVIDER_ADAPTER, "stop processing")
        tag?.stopProcessing()
        tag = null
        pending?.cancel(false)
        pending = null
    }

    override fun transceive(data: ByteArray?): ByteArray {
        TsdkLog.verbose(LogTag.CARD_PROVIDER_ADAPTER, "transceive")
        // A null command yields an empty response without touching the tag.
        if (data == null) {
            return ByteArray(0)
        }
        val response = tag?.transceive(data)
        // A missing tag and a null reply from the tag both end in the same TerminalException.
        if (response == null) {
            val exception = TerminalException(10010, null, null)
            TsdkLog.logException(exception)
            throw exception
        }
        return response
    }

    override val timeout: Long
        get() = sessionTimeout

    companion object
}
