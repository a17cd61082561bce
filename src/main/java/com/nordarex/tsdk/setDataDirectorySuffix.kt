package com.nordarex.tsdk

/**
 * Read-only descriptor of consumer device capabilities.
 */
public class setDataDirectorySuffix : setMinimumHeight(setFadingEdgeLength.setBackgroundTintList().valueOf()) {

    /**
     * Consumer device form factor (B1b5b1).
     */
    @get:JvmName("TerminalSdk")
    public val consumerDeviceFormFactor_B1b5b1: setDownloadListener by setTag(0, 4, 0, setDownloadListener.Terminal.`Terminal$DefaultImpls`())

    /**
     * Passcode-capable indicator (B2b8).
     */
    @get:JvmName("activateSession\$default")
    public val passcodeCapable_B2b8: Boolean by r(1, 7)

    /**
     * Biometric-capable indicator (B2b2).
     */
    @get:JvmName("initialise")
    public val biometricCapable_B2b2: Boolean by r(1, 1)
}
