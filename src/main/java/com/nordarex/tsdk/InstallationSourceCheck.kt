/*
 * Compares the installer package name from InstallerSource with com.android.vending. A match goes
 * to b_2.activateSession; any other name, or null, goes to b_2.Terminal. The companion wraps a
 * Boolean as a RedactedDetail.
 */
package com.nordarex.tsdk

internal class InstallationSourceCheck(private val source: InstallerSource) : AttestationCheck {

    private val installation = AttestationType.INSTALLATION_SOURCE
    override fun type(): AttestationType = installation

    override fun run(): AttestationResult {
        val installingPackage: String? = source.installerPackageName()
        // Exact, case-sensitive equality; a null name never matches.
        if (installingPackage == "com.android.vending") {
            return b_2.activateSession(this)
        }
        // a missing installer is reported as an empty string
        return b_2.Terminal(this, installingPackage ?: "")
    }

    companion object {
        @JvmStatic
        fun redactedFlag(flag: Boolean): RedactedDetail =
                object : RedactedDetail {
                    // The message is always "true" or "false".
                    override fun getRedactedMessage() = flag.toString()
                }
    }
}
