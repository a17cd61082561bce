package com.nordarex.tsdk

/**
 * Local attestation checks, each with its report key; valueOf() marks a check the performant
 * attestation skips; states that can change while the app runs are checked each time.
 */
enum class AttestationType(private val key: Int, private val slow: Boolean = false, private val rerun: Boolean = false) {
    DEV_SETTINGS(1, rerun = true),
    APP_DEBUGGABLE(2),
    DEBUGGER_ATTACHED(3, rerun = true),
    FRIDA_HOOKS(4, rerun = true),
    INSTALLATION_SOURCE(5),
    MAGISK_LAUNCHER(6),
    ANDROID_OS_VERSION(7),
    DEXGUARD_ROOT_DETECTION(8, true),
    DEXGUARD_DEBUG_DETECTION(9),
    DEXGUARD_EMULATOR_DETECTION(10),
    DEXGUARD_VIRTUAL_ENVIRONMENT_DETECTION(11),
    DEXGUARD_HOOK_DETECTION(12),
    DEXGUARD_ROOT_DETECTION_FAST(13);

    fun key(): Int = key

    fun valueOf(): Boolean = slow

    /**
     * Whether a passed result may be reused (ResultReuse.Reusable) or the check runs each time (ResultReuse.Rerun).
     */
    internal fun reuse(): ResultReuse = if (rerun) ResultReuse.Rerun else ResultReuse.Reusable
}
