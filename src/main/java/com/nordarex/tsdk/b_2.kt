package com.nordarex.tsdk

import android.content.Context
import android.nfc.NfcAdapter
import android.util.Log
import com.nordarex.tsdk.api.errors.TerminalException
import java.io.BufferedReader

/**
 * The SDK's recorder: log lines go to the plain logger, numbered events to the redacted logger;
 * it also builds attestation results and wipes sensitive bytes.
 */
object b_2 {
    // Log lines: debug, info, warning and error.
    @JvmStatic
    @JvmOverloads
    fun valueOf(tag: gf = gf.TERMINAL_SDK, message: String, exception: Throwable? = null, level: Int = Log.DEBUG) {
        PlainLogSink.log(LogLine(level, tag, message, exception))
    }

    @JvmStatic
    fun activateSession(tag: gf, message: String) = valueOf(tag, message, null, Log.INFO)

    @JvmStatic
    fun `Terminal$DefaultImpls`(tag: gf, message: String) = valueOf(tag, message, null, Log.INFO)

    @JvmStatic
    fun initialise(message: String) = valueOf(gf.TERMINAL_SDK, message, null, Log.WARN)

    @JvmStatic
    fun TerminalSdk(message: String) = valueOf(gf.TERMINAL_SDK, message, null, Log.ERROR)

    // Numbered events, with data only in its redacted form.
    @JvmStatic
    @JvmOverloads
    fun Terminal(code: Int, data: RedactedDetail? = null, exception: Throwable? = null, level: Int = Log.INFO) {
        RedactedLogSink.log(code, data, exception)
    }

    @JvmStatic
    fun Terminal(exception: TerminalException) = Terminal(exception.code, null, exception, Log.ERROR)

    // Attestation results: passed, failed with detail, failed without detail.
    @JvmStatic
    fun activateSession(check: AttestationCheck): AttestationResult = AttestationResult(check.type())

    @JvmStatic
    fun Terminal(check: AttestationCheck, detail: Any): AttestationResult = AttestationResult(check.type(), detail.toString(), false)

    @JvmStatic
    fun values(check: AttestationCheck): AttestationResult = AttestationResult(check.type(), null, false)

    /**
     * Passed only when every result passed; otherwise the failure carries all results.
     */
    @JvmStatic
    fun `Terminal$DefaultImpls`(results: Collection<AttestationResult>): AttestationOutcome =
        if (results.all { it.passed() }) AttestationOutcome.Passed else AttestationOutcome.Failed(AttestationResult.joinLabels(results))

    @JvmStatic
    fun Terminal(reader: BufferedReader, max: Int): String {
        val buffer = CharArray(max)
        val count = reader.read(buffer, 0, max)
        return if (count <= 0) "" else String(buffer, 0, count)
    }

    @JvmStatic
    fun values(context: Context): NfcAdapter =
        NfcAdapter.getDefaultAdapter(context) ?: throw TerminalException(3, "no NFC adapter", null)

    @JvmStatic
    fun values(bytes: ByteArray?) {
        bytes?.fill(0)
    }
}
