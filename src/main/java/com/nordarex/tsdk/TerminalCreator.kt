/*
 * Sets up the SDK and builds its single terminal away from the calling thread. initialise logs
 * device details and starts background integrity checks. createTerminalAsync validates the licence
 * and runs attestation on a shared thread pool, then builds the terminal on the callback thread.
 * Every result that reaches onResult is delivered through callbackThread.post, either with a
 * terminal or with a failure from failCreation. The terminal field is shared state guarded by
 * createTerminal's lock.
 */
package com.nordarex.tsdk

import android.content.Context
import android.os.Build
import com.nordarex.tsdk.api.Terminal
import com.nordarex.tsdk.api.TerminalSdk
import com.nordarex.tsdk.api.callbacks.TerminalCreationFailure
import com.nordarex.tsdk.api.callbacks.TerminalCreationFailureCause
import com.nordarex.tsdk.api.callbacks.TerminalServicesRequest
import com.nordarex.tsdk.api.errors.TerminalException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

internal object TerminalCreator {
    /**
     * A cached pool starts threads as needed, so tasks from initialise and createTerminalAsync can
     * run at the same time.
     */
    private val executor: ExecutorService = Executors.newCachedThreadPool()
    /**
     * Set only by createTerminal and never cleared here, so after one success every later creation
     * throws.
     */
    private var terminal: Terminal? = null

    fun initialise(context: Context, debug: Boolean) {
        val deviceInfo = deviceInfo()
        b_2.valueOf(gf.TERMINAL_SDK, "initialise\n$deviceInfo")
        b_2.Terminal(100000, gj.Terminal(deviceInfo))

        runOnExecutor {
            LocalAttestation.runDexGuardChecks(context.applicationContext)
        }
    }

    /**
     * Produces a "MANUFACTURER,MODEL" line, then the Android version line, then one line per ABI.
     */
    private fun deviceInfo() = "${Build.MANUFACTURER},${Build.MODEL}\n${summary()}"

    private fun summary(): String {
        // Each ABI index is printed as two uppercase hex digits, so index 10 becomes "0A".
        return "${DeviceSummary.androidVersion()}\n" +
                DeviceSummary.abis()
                    .joinToString("\n") {
                        "${String.format("%02X", it.index())}: ${it.abi()}"
                    }
    }

    fun createTerminalAsync(
        context: Context,
        callbackThread: CallbackThread,
        terminalServices: TerminalServices,
        configuration: TerminalSdk.Configuration,
        validator: ie,
        onServicesRequest: (TerminalServicesRequest) -> Unit,
        onResult: (Terminal?, TerminalCreationFailure?) -> Unit,
    ) {
        b_2.Terminal(100001)
        runOnExecutor {
            // The licence is checked first, then device attestation, before the terminal is created
            try {
                // Returning from the executor lambda skips attestation entirely when the licence
                // is invalid.
                if (!validator.isValid()) {
                    b_2.TerminalSdk("failed to validate license")
                    failCreation(callbackThread, onResult, TerminalCreationFailureCause.LICENSE_VALIDATION_FAILURE, null)
                    return@runOnExecutor
                }

                when (val result = LocalAttestation.performantAttestation(context)) {
                    // Creation runs on callbackThread rather than the pool, so createTerminal and
                    // the success callback share one thread.
                    AttestationOutcome.Passed -> callbackThread.post create@{
                        val t = try {
                            createTerminal(context, configuration, terminalServices, onServicesRequest)
                        } catch (e: Exception) {
                            b_2.TerminalSdk("Failed to create terminal instance")
                            // A creation failure posts a second task instead of calling onResult
                            // inline, so failures follow the same delivery path as every other
                            // result.
                            failCreation(
                                callbackThread,
                                onResult,
                                TerminalCreationFailureCause.INTERNAL_ERROR,
                                e
                            )
                            return@create
                        }

                        onResult(t, null)
                    }
                    is AttestationOutcome.Failed ->
                        failCreation(
                            callbackThread,
                            onResult,
                            TerminalCreationFailureCause.ATTESTATION_FAILURE,
                            TerminalException(15, result.text()),
                        )
                    else -> {}
                }
            } catch (e: Exception) {
                // Catches exceptions from licence validation and attestation and reports them as
                // an internal error.
                failCreation(callbackThread, onResult, TerminalCreationFailureCause.INTERNAL_ERROR, e)
            }
        }
    }

    private fun failCreation(
        callbackThread: CallbackThread,
        onResult: (Terminal?, TerminalCreationFailure) -> Unit,
        cause: TerminalCreationFailureCause,
        e: Exception?,
    ) {
        b_2.Terminal(100003, InstallerSource.redactedOrdinal(cause))
        callbackThread.post {
            onResult(null, TerminalCreationFailureImpl(cause, e))
        }
    }

    private fun runOnExecutor(block: () -> Unit) {
        executor.execute { runTask(block) }
    }

    private fun runTask(block: () -> Unit) = block()

    /**
     * Locking on the object stops two concurrent calls from both seeing a null terminal and
     * creating two instances.
     */
    @Synchronized
    fun createTerminal(
        context: Context,
        configuration: TerminalSdk.Configuration,
        terminalServices: TerminalServices,
        onServicesRequest: (TerminalServicesRequest) -> Unit,
    ): TerminalImpl {
        // Only one terminal instance may be created
        if (terminal != null) {
            val e = TerminalException(1, null, null)
            b_2.Terminal(e)
            throw e
        }

        // Keeps the application context rather than the caller's context, so the long-lived
        // terminal does not hold a shorter-lived one.
        return TerminalImpl(context.applicationContext, onServicesRequest, terminalServices, configuration).also {
            terminal = it
        }
    }
}
