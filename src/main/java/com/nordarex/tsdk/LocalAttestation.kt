/*
 * Runs a fixed set of device-integrity checks on a background thread pool and folds their results
 * into one AttestationOutcome. LocalAttestation holds one CheckRunner. runDexGuardChecks can start
 * three checks early, and performantAttestation or fullAttestation later collect results through
 * runAttestation. CheckRunner keeps two maps, in-flight futures and finished results, touched only
 * from its synchronized start and collect, so a started check is joined rather than run twice. A
 * failed outcome is remembered in lastResult and returned by later attestation calls without
 * rerunning anything.
 */
package com.nordarex.tsdk

import android.content.Context
import android.net.ConnectivityManager
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.Callable

object LocalAttestation {
    /**
     * This is the allowed set: start and collect reject any type outside it through require, so
     * DEV_SETTINGS and INSTALLATION_SOURCE cannot be requested through this runner, though
     * createCheck handles them. It is also the full list of eleven that fullAttestation runs.
     */
    private val runner: CheckRunner = CheckRunner(
        arrayOf(
            AttestationType.MAGISK_LAUNCHER,
            AttestationType.FRIDA_HOOKS,
            AttestationType.DEBUGGER_ATTACHED,
            AttestationType.APP_DEBUGGABLE,
            AttestationType.ANDROID_OS_VERSION,
            AttestationType.DEXGUARD_ROOT_DETECTION,
            AttestationType.DEXGUARD_DEBUG_DETECTION,
            AttestationType.DEXGUARD_EMULATOR_DETECTION,
            AttestationType.DEXGUARD_VIRTUAL_ENVIRONMENT_DETECTION,
            AttestationType.DEXGUARD_HOOK_DETECTION,
            AttestationType.DEXGUARD_ROOT_DETECTION_FAST,
        )
    )

    @JvmStatic
    fun runDexGuardChecks(context: Context) {
        // Only starts the work and returns at once. The futures stay in the runner, so a later
        // attestation joins them or reuses their passed results instead of starting these three
        // checks again.
        runner.start(
            context,
            arrayOf(
                AttestationType.DEXGUARD_ROOT_DETECTION,
                AttestationType.DEXGUARD_ROOT_DETECTION_FAST,
                AttestationType.DEXGUARD_VIRTUAL_ENVIRONMENT_DETECTION,
            )
        )
    }

    @JvmStatic
    fun performantAttestation(context: Context): AttestationOutcome {
        b_2.Terminal(110002)
        return runAttestation(context, all = false)
    }

    @JvmStatic
    fun fullAttestation(context: Context): AttestationOutcome {
        b_2.Terminal(110000)
        return runAttestation(context, all = true)
    }

    /**
     * Only a Failed value here is acted on, by the early return in runAttestation.
     */
    private var lastResult: AttestationOutcome? = null

    private fun runAttestation(context: Context, all: Boolean): AttestationOutcome {
        b_2.valueOf(gf.LOCAL_ATTESTATION, "execute performant attestation")
        // A local copy lets the smart cast to AttestationOutcome.Failed work on the mutable property.
        val lastResult = lastResult
        // A failed attestation is sticky: it is returned without running the checks again.
        if (lastResult is AttestationOutcome.Failed) {
            b_2.valueOf(gf.LOCAL_ATTESTATION, "previous failed attestation, not executing again")
            b_2.Terminal(110004)
            return lastResult
        }

        // With all set, every configured type runs. Otherwise types whose valueOf() is true are
        // dropped, so a performant run covers a subset of the eleven.
        val types = if (all) runner.types else runner.types.filter { !it.valueOf() }.toTypedArray()
        b_2.Terminal(110005)
        // This blocks the caller. Results are awaited one after another, each for up to 10
        // seconds, so n hanging checks can hold this call for about n times 10 seconds.
        val result = runner.collect(context, types)
        val report = b_2.`Terminal$DefaultImpls`(result)
        if(report !is AttestationOutcome.Passed){
            // Only failed entries are logged. A check that threw or timed out shows its detail in
            // the E,class,message form.
            b_2.TerminalSdk("Local performant attestation failures: ${result.filter { !it.passed() }}")
            b_2.Terminal(110004)
        } else {
            b_2.`Terminal$DefaultImpls`(gf.LOCAL_ATTESTATION, "Local performant attestation passed")
            b_2.Terminal(110003)
        }
        // Stored whatever the outcome, so once a run fails, the early return above answers every
        // later performant or full call.
        this.lastResult = report
        return report
    }

    class CheckRunner(val types: Array<AttestationType>) {

        /**
         * One thread per available processor, e.g. 8 on an eight-core device, so up to that many
         * checks run at once and the rest queue.
         */
        private val executor =
            Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors())

        /**
         * Finished results, filled by moveCompleted and read by submit when deciding on reuse.
         */
        private val results = mutableMapOf<AttestationType, AttestationResult>()
        /**
         * Checks started but not yet moved into results. An entry here is handed back as is, so
         * repeated requests share one run.
         */
        private val futures = mutableMapOf<AttestationType, Future<AttestationResult>>()

        // Validates the requested types, then starts those checks in the background.
        @Synchronized
        fun start(context: Context, types: Array<AttestationType>) {
            // List minus set keeps each requested type that is not configured. Duplicates are
            // harmless because submit returns the existing future for a type already in flight.
            val invalid = types.toList() - this.types.toSet()
            require(invalid.isEmpty()) { "Invalid attestation types: $invalid" }
            types.forEach { submit(context, it) }
        }

        @Synchronized
        fun collect(context: Context, types: Array<AttestationType>): Collection<AttestationResult> {
            val invalid = types.toList() - this.types.toSet()
            require(invalid.isEmpty()) { "Invalid attestation types: $invalid" }

            // Finished futures move into results first, so submit can reuse a passed result, or
            // start a fresh check for a failed or rerun one instead of returning the old finished
            // future.
            moveCompleted()
            val futures = types
                .associateWithTo(mutableMapOf(), { submit(context, it) })
            // The wait happens while the lock is held, so a concurrent start blocks until every
            // result is in. A timed-out future is not cancelled and stays in futures, so the next
            // collect joins it again.
            return futures
                .toList()
                .map { awaitResult(it.second, it.first) }
        }

        // Reuses a cached result only when it is conclusive and passed; otherwise joins or starts a run.
        private fun submit(context: Context, type: AttestationType): Future<AttestationResult> {
            results[type]?.takeIf {
                isConclusive(it)
            }?.takeIf { it.passed() }
                ?.let {
                    b_2.valueOf(gf.LOCAL_ATTESTATION, "Using cached result for $type")
                    return CompletableFuture.completedFuture(it)
                }

            futures[type]?.let { return it }

            val future = executor.submit(Callable { attest(type, this, context) })
            futures[type] = future
            return future
        }

        /**
         * Any Exception from building or running the check becomes a failed result, so the future
         * completes normally. For example, the emulator branch yields detail starting
         * E,IllegalStateException.
         */
        private fun attest(type: AttestationType, runner: CheckRunner, context: Context) = try {
            b_2.valueOf(gf.LOCAL_ATTESTATION, "Running $type")
            runner.createCheck(type, context).run()
        } catch (e: Exception) {
            errorResult(type, e)
        }

        /**
         * Only results in the ResultReuse.Reusable state are conclusive; ResultReuse.Rerun results are never
         * reused, so that check runs again.
         */
        private fun isConclusive(result: AttestationResult): Boolean = when (result.type().reuse()) {
            ResultReuse.Rerun -> false
            ResultReuse.Reusable -> true
        }

        private fun moveCompleted() {
            val completed = futures
                .filter { it.value.isDone }
            for ((type, future) in completed) {
                val result = awaitResult(future, type)
                results[type] = result
                futures.remove(type)
            }
        }

        /**
         * The detail is E, the exception's simple class name and its message, comma-separated. A
         * null message prints as null.
         */
        private fun errorResult(type: AttestationType, e: Exception) = AttestationResult(
            type,
            "E,${e.javaClass.simpleName},${e.message}",
            false)

        private fun awaitResult(future: Future<AttestationResult>, type: AttestationType) = try {
            // A check still running after 10 seconds produces a TimeoutException, which is
            // recorded as a failed result for this call only.
            future.get(10, TimeUnit.SECONDS)
        } catch (e: Exception) {
            errorResult(type, e)
        }

        private fun createCheck(type: AttestationType, context: Context): AttestationCheck = when (type) {
            AttestationType.DEV_SETTINGS -> DevSettingsCheck(GlobalSettings(context.contentResolver))
            AttestationType.APP_DEBUGGABLE -> DebuggableCheck(DebuggableApp(context))
            AttestationType.DEBUGGER_ATTACHED -> ci.DefaultImpls()
            AttestationType.FRIDA_HOOKS -> FridaHooksCheck(
                FridaPortProbe(
                    context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager,
                    gj
                )
            )

            AttestationType.INSTALLATION_SOURCE -> InstallationSourceCheck(InstallerSource(context))
            AttestationType.MAGISK_LAUNCHER -> MagiskLauncherCheck(ExportedMainActivities(context.packageManager))
            AttestationType.ANDROID_OS_VERSION -> setImportantForContentCapture()
            AttestationType.DEXGUARD_ROOT_DETECTION -> RootDetectionCheck(context)
            AttestationType.DEXGUARD_DEBUG_DETECTION -> DebugDetectionCheck()
            // gv runs on the native anti-tamper runtime (setLogger), which is not in this build:
            // the check cannot run, so it reports as failed.
            AttestationType.DEXGUARD_EMULATOR_DETECTION -> throw IllegalStateException("native runtime c738 missing")
            AttestationType.DEXGUARD_VIRTUAL_ENVIRONMENT_DETECTION -> VirtualEnvironmentCheck(context)
            AttestationType.DEXGUARD_HOOK_DETECTION -> HookDetectionCheck(context)
            // This builds the same check as DEXGUARD_ROOT_DETECTION, yet each type keeps its own
            // cached result and future.
            AttestationType.DEXGUARD_ROOT_DETECTION_FAST -> RootDetectionCheck(context)
        }
    }
}
