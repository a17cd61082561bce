/*
 * Wraps a KernelOutcome result code with a service callback and optional extra data, both exposed
 * read-only.
 */
package com.nordarex.tsdk

abstract class AbstractLogEntry(
    code: Int,
    private val callback: ServiceRequestCallbackKt,
    private val extra: d?
) : KernelOutcome(code) {

    val serviceCallback: ServiceRequestCallbackKt
        get() = callback

    val extraData: d?
        get() = extra

    /**
     * Always returns an empty string, whatever the entry holds.
     */
    override fun toString(): String {
        val responseHandler = getResponseHandler
        return ""
    }
}
