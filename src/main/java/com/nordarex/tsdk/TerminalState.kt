/*
 * Screens a response through setSubtitleTextColor.values and returns that state when it is
 * non-null; otherwise the kernel moves to PROCESSING_2ND_TAP.
 */
package com.nordarex.tsdk

class ak(data: d1, state: setScrollBarDefaultDelayBeforeFade, processor: at, callback: getId) : z(data, state, processor, callback) {
    override fun valueOf(input: getNumericCode): KernelState? {
        val responseInfo: KernelState? = setSubtitleTextColor.values(activateSession(), values(), Terminal() as getDeclaringClass, input)
        if (responseInfo != null) {
            return responseInfo
        }
        return KernelState.PROCESSING_2ND_TAP
    }
}
