/*
 * Decides whether a configuration may be used under a wrapping kernel; subclasses supply their own
 * kernel and a readiness flag.
 */
package com.nordarex.tsdk

abstract class setClipToOutline {

    fun Terminal(kernel: KernelIdentifier): Boolean {
        return when {
            // Compares by reference, so a distinct but equal KernelIdentifier counts as a mismatch
            // and only logs.
            kernel !== this.Terminal()                  -> {
                SdkEventLog.Terminal("Kernel configuration is under wrong kernel, kernel for configuration type: ${
                    this.Terminal().valueOf()
                }, wrapping kernel: ${
                    kernel.valueOf()
                }")
                false

            }

            // Reached only when the kernels match; a false flag throws 4003 instead of returning
            // false.
            !this.`Terminal$DefaultImpls`()    -> {
                throw setOnCreateContextMenuListener(4003, this.Terminal().valueOf().toString())
            }

            else -> true
        }
    }

    abstract fun Terminal(): KernelIdentifier

    abstract fun `Terminal$DefaultImpls`(): Boolean
}
