/*
 * Makes kernel state decisions. One values overload consumes queued pin pad entries from the
 * params' session data. The other sends a response code either to card data handling in place or
 * to gdc. Both return a KernelState, and null from the second means the code was handled here.
 */
package com.nordarex.tsdk

object setSubtitleTextColor {
    @JvmStatic
    fun <T : setLayoutParams> values(params: T, session: setContentCaptureSession, id: getId): KernelState {
        val pinPads: MutableList<p>? = params.`activateSession$default`()?.let { sessionData: setMinimumWidth ->
            (sessionData.`TerminalSdk$Configuration`() as setAnimationCacheEnabled?)?.initialise()
        }
        // True when the list is null or empty, and false only when at least one entry is queued,
        // which keeps the pinPads!! below from failing.
        val showPinPad = pinPads?.let { list: List<p> ->
            if (list.isNotEmpty()) {
                false
            } else {
                true
            }
        } ?: run {
            true
        }
        return if (showPinPad) {
            when {
                setHorizontalScrollBarEnabled.`Terminal$DefaultImpls`(params, session) -> {
                    KernelState.PROCESSING
                }
                else -> {
                    // When the check fails, the setChildIndicatorBounds callback receives
                    // values(true) before the same PROCESSING state is returned.
                    setChildIndicatorBounds(params).valueOf { res: setOnGroupClickListener ->
                        res.values(true)
                    }
                    KernelState.PROCESSING
                }
            }
        } else {
            // Consume the next pending pin pad entry
            pinPads!!.removeAt(0)
                .let { pinPad ->
                    UiMessageCallbackKt(pinPad.Terminal(), pinPad.valueOf())
                        .apply {
                            params.values(pinPad)
                            id.activateSession(this)
                        }
                    KernelState.WAITING_FOR_EMV_READ_RECORD_RESPONSE
                }
        }
    }

    @JvmStatic
    fun <T : setLayoutParams> values(
        params: T,
        fade: setScrollBarDefaultDelayBeforeFade,
        gdc: getDeclaringClass<T>,
        code: getNumericCode
    ): KernelState? {
        if (code.activateSession()) {
            val bytes = code.initialise()
            if (bytes.isNotEmpty()) {
                // Null is returned only when bytes are non-empty and both checks pass; empty bytes
                // or a failed check fall through to gdc.a_.
                if (setImportantForContentCapture.`Terminal$DefaultImpls`(bytes, setFadingEdgeLength.Iso4217Currency().Terminal())
                    && params.valueOf(bytes, TagTemplate._70)
                ) {
                    params.getCardData()
                        ?.run {
                            setTitleMarginTop.`Terminal$DefaultImpls`(params, code, this)
                        }
                    return null
                }
            }
            return gdc.a_(params, fade)
        } else {
            return gdc.activateSession(params, fade, code.valueOf())
        }
    }
}
