/*
 * Public entry point of the SDK: initialise hands setup to TerminalCreator, createTerminal builds
 * the services and passes everything to TerminalCreator.createTerminalAsync, and the two logger
 * setters attach a TerminalLogger to separate sinks. Each of the first two methods first calls
 * b_2.Terminal with its own code, 200001 or 200002.
 */
package com.nordarex.tsdk.api

import android.content.Context

import com.nordarex.tsdk.api.callbacks.TerminalCreationFailure
import com.nordarex.tsdk.api.callbacks.TerminalLogger
import com.nordarex.tsdk.api.callbacks.TerminalServicesRequest
import com.nordarex.tsdk.b_2
import com.nordarex.tsdk.RedactedLogSink
import com.nordarex.tsdk.PlainLogSink
import com.nordarex.tsdk.MainThreadCallbacks
import com.nordarex.tsdk.TerminalServices
import com.nordarex.tsdk.ie
import com.nordarex.tsdk.TerminalCreator

object TerminalSdk {

    @JvmStatic
    fun initialise(
        context: Context,
        isOffline: Boolean
    ) {
        b_2.Terminal(
            200001,
            null,
            null,
            6
        )
        TerminalCreator.initialise(context, isOffline)
    }

    @JvmStatic
    fun createTerminal(
        context: Context,
        deactivate: Configuration,
        certificate: ByteArray,
        isOffline: Function1<TerminalServicesRequest, Unit>,
        amount: Function2<Terminal?, TerminalCreationFailure?, Unit>
    ) {
        b_2.Terminal(200002, null, null, 6)
        // The result comes back through amount with either a Terminal or a
        // TerminalCreationFailure. The services object gets only the context and the
        // configuration's beep volume, and the certificate bytes are wrapped in ie.
        TerminalCreator.createTerminalAsync(
            context,
            MainThreadCallbacks,
            TerminalServices(
                context,
                deactivate.beepVolume

            ),
            deactivate,
            ie(certificate),
            isOffline,
            amount
        )
    }

    @JvmStatic
    fun setLogger(logger: TerminalLogger) {
        // setLogger feeds PlainLogSink, while setRedactedLogger feeds RedactedLogSink, so the two loggers are set
        // independently.
        PlainLogSink.setListener(logger
            ::log)
    }

    @JvmStatic
    fun setRedactedLogger(logger: TerminalLogger) {
        RedactedLogSink.setListener( logger::log)
    }

    /**
     * Only beepVolume is read in this file; the timeouts and the haptic flag travel inside the
     * whole object.
     */
    class Configuration(
        val hapticFeedbackEnabled: Boolean = true,
        val totalElapsedTimeout: Int = 180000,
        val discoveryTimeout: Int = 30000,
        val processingTimeout: Int = 30000,
        val beepVolume: Float = 1f
    ) {
        companion object
    }
}
