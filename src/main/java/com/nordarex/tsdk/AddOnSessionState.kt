/*
 * Handles a response in the add-on state. setSubtitleTextColor.values screens the input first, and
 * a non-null state is returned at once.
 */
package com.nordarex.tsdk

class aj(data: d1, state: setScrollBarDefaultDelayBeforeFade, processor: at, callback: getId, addOns: setContentCaptureSession) : z(data, state, processor, callback) {

    private val addOns = addOns

    override fun valueOf(input: getNumericCode): KernelState? {
        val responseInfo: KernelState? = setSubtitleTextColor.values(activateSession(), values(), Terminal() as getDeclaringClass, input)
        if (responseInfo != null) {
            return responseInfo
        }
        // af runs before the startTransaction check, so it is called even when the processor's
        // result is returned instead.
        val addOnResult = af.`Terminal$DefaultImpls`(activateSession(), addOns, `Terminal$DefaultImpls`())
        if (!activateSession().startTransaction()) {
            return Terminal().activateSession(activateSession(), values())
        }

        return addOnResult
    }
}
