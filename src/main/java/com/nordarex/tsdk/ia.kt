/*
 * Runs an Activity's NFC reader mode so callers can start and stop tag discovery and receive each
 * IsoDep-capable tag, passed with the terminal into hk, through a callback. One synchronized
 * listening flag is shared by start, stop and the reader callback. A second start throws, stop
 * before start does nothing, and tags that arrive after stop are dropped.
 */
package com.nordarex.tsdk

import android.app.Activity
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.IsoDep
import com.nordarex.tsdk.api.errors.TerminalException

/**
 * NFC listening adapter for reader-mode based tag discovery.
 */
class ia(
    private val activity: Activity,
    private val readerFlags: Int = NfcAdapter.FLAG_READER_NFC_A or NfcAdapter.FLAG_READER_NFC_B or
        NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK or NfcAdapter.FLAG_READER_NO_PLATFORM_SOUNDS,
    private val terminal: hx,
) : hq {
    /**
     * Set only after reader mode is enabled and cleared on stop, so each start fetches the adapter
     * again.
     */
    private var adapter: NfcAdapter? = null
    private var listening : Boolean = false

    /**
     * Enables reader mode and forwards discovered tags.
     * Throws if the adapter is already listening.
     *
     * @param onTag Callback invoked with each discovered IsoDep tag wrapped for the terminal.
     */
    @Synchronized
    override fun startListening(onTag: (hr) -> Unit) {
        if (!listening) {
            listening = true
            b_2.valueOf(gf.ANDROID_NFC_TAG_ADAPTER, "listening")
            b_2.Terminal(150000, InstallationSourceCheck.redactedFlag(true))
            val adapter = b_2.values(activity.applicationContext)
            // The reader callback can arrive on another thread, so onTagDetected takes the same
            // lock before reading listening.
            adapter.enableReaderMode(activity, { tag -> onTagDetected(onTag, tag) }, readerFlags, null)
            this.adapter = adapter
        } else {
            // A duplicate start is an error rather than a no-op. The exception goes to
            // b_2.Terminal before it is thrown.
            val exception = TerminalException(11, ia::class.qualifiedName, null)
            b_2.Terminal(exception)
            throw exception
        }
    }

    /**
     * Stops reader mode and clears adapter state.
     */
    @Synchronized
    override fun stopListening() {
        if (!listening) {
            return
        }
        b_2.valueOf(gf.ANDROID_NFC_TAG_ADAPTER, "stop listening")
        b_2.Terminal(150000, InstallationSourceCheck.redactedFlag(false))
        listening = false
        // disableReaderMode needs a live activity. After destruction, only local state is reset.
        if (!activity.isDestroyed) {
            adapter?.disableReaderMode(activity)
        }
        adapter = null
    }

    protected fun finalize() {
        if (listening) {
            b_2.TerminalSdk("Listening Adapter destroyed without closing")
        }
    }

    /**
     * Wraps discovered IsoDep tags and forwards them to the callback.
     */
    private fun onTagDetected(onTag: (hr) -> Unit, tag: Tag) {
        b_2.valueOf(gf.ANDROID_NFC_TAG_ADAPTER, "tag detected")
        b_2.Terminal(150001)
        synchronized(this) {
            val isoDep = IsoDep.get(tag)
            // Checked under the lock, so a tag delivered while stopListening runs is ignored.
            if (!listening) {
                b_2.activateSession(gf.ANDROID_NFC_TAG_ADAPTER, "ignoring tag, not listening")
            } else if (isoDep != null) {
                b_2.valueOf(gf.ANDROID_NFC_TAG_ADAPTER, "found tag[$tag]")
                b_2.Terminal(150002, gj.Terminal(tag.toString()))
                // onTag runs while this object's lock is held. A stopListening call on another
                // thread waits until onTag returns.
                onTag(hk(terminal, isoDep))
            } else {
                b_2.valueOf(gf.ANDROID_NFC_TAG_ADAPTER, "Ignoring non-IsoDep tag[$tag]")
            }
        }
    }
}
