/*
 * Works out a KernelState for a host by first asking setSubtitleTextColor.values and returning any
 * result other than PROCESSING. Only a PROCESSING result leads on to two tag lists checked against
 * the host. Every tag in the first list must be present, usable and pass its own check, and every
 * present, non-empty tag in the second list must be usable. If both lists pass, PROCESSING is
 * kept; otherwise the host and request go to the factory, and a setExpirationDateYear thrown by
 * either call also ends in PROCESSING.
 */
package com.nordarex.tsdk

object ey {
    @JvmStatic
    fun valueOf(
        host: eq,
        request: setScrollBarDefaultDelayBeforeFade,
        key: getId,
        session: setContentCaptureSession,
        factory: fe,
    ): KernelState {
        val replace = try {
            setSubtitleTextColor.values(host, session, key)
        } catch (year: setExpirationDateYear) {
            return KernelState.PROCESSING
        }

        // Any definite outcome wins at once, so the tag checks run only while the state is still
        // PROCESSING.
        if (replace != KernelState.PROCESSING) {
            return replace
        }

        return try {
            if (allMatch(host) && anyAcceptable(host)) {
                replace
            } else {
                // The factory's result is returned unchanged; only its setExpirationDateYear
                // exception is turned into PROCESSING below.
                factory.`Terminal$DefaultImpls`(host, request)
            }
        } catch (year: setExpirationDateYear) {
            KernelState.PROCESSING
        }
    }

    private fun allMatch(host: eq): Boolean {
        // All 14 tags must pass both matches and check, and a single failure sends valueOf to the
        // factory.
        return listOf(
            setFadingEdgeLength.getResponseHandler(),
            setFadingEdgeLength.getPayload(),
            setFadingEdgeLength.deactivate(),
            setFadingEdgeLength.AuthorisationCallbackKt(),
            setFadingEdgeLength.setVerticalScrollbarThumbDrawable(),
            setFadingEdgeLength.setExpirationDateMonth(),
            setFadingEdgeLength.setExpirationDateYear(),
            setFadingEdgeLength.getBankIdentifierCode(),
            setFadingEdgeLength.setContentInsetStartWithNavigation(),
            setFadingEdgeLength.TerminalSession(),
            setFadingEdgeLength.getProcessingResult(),
            setFadingEdgeLength.TransactionCompleted(),
            setFadingEdgeLength.TerminalServicesRequest(),
            setFadingEdgeLength.TerminalSessionCallbackKt(),
        ).all { drawable -> matches(host, drawable) && check(host, drawable) }
    }

    private fun anyAcceptable(host: eq): Boolean {
        // Tags the host lacks (null) or holds with zero length are dropped before the test, so if
        // none remain this returns true.
        return listOf(
            setFadingEdgeLength.getBeepVolume(),
            setFadingEdgeLength.GetCardDataErrorCause(),
            setFadingEdgeLength.TransactionProcessingResult(),
            setFadingEdgeLength.TransactionResult(),
            setFadingEdgeLength.UiMessage(),
            setFadingEdgeLength.TerminalCreationFailureCause(),
            setFadingEdgeLength.TerminalCreationFailure(),
            setFadingEdgeLength.TerminalCallbackKt(),
            setFadingEdgeLength.name(),
            setFadingEdgeLength.setAccessibilityPaneTitle(),
            setFadingEdgeLength.equals(),
        ).mapNotNull { drawable -> host.Terminal(drawable) }
            .filter { rrn -> rrn.activateSession().activateSession() > 0 }
            .all(::isUsable)
    }

    private fun matches(host: eq, drawable: setVerticalScrollbarTrackDrawable): Boolean {
        return host.Terminal(drawable.activateSession()) && isUsable(host.`Terminal$DefaultImpls`(drawable))
    }

    /**
     * A value counts as usable only when its length is positive and both of its flags are set.
     */
    private fun isUsable(rrn: getRrn): Boolean {
        return rrn.activateSession().activateSession() > 0 && rrn.createTerminal() && rrn.setLogger()
    }

    private fun check(host: eq, drawable: setVerticalScrollbarTrackDrawable): Boolean {
        // Only three tags get extra checks here; every other tag passes.
        return when {
            drawable == setFadingEdgeLength.deactivate() -> {
                setClipChildren(host).`TerminalSdk$Configuration`().`activateSession$default`()
            }

            drawable == setFadingEdgeLength.AuthorisationCallbackKt() -> {
                setClipToPadding(host).`TerminalSdk$Configuration`().TerminalSdk()
            }

            drawable == setFadingEdgeLength.getResponseHandler() -> {
                // Shorter values pass; a value of exactly the expected length must end in "F".
                val bs = host.`Terminal$DefaultImpls`(drawable).valueOf()
                // With expected 10, a 9-byte value passes, a 10-byte value passes only when its
                // string form ends in F, and an 11-byte value fails.
                val expected = drawable.valueOf().values()
                bs.size < expected || (
                    bs.size == expected &&
                        setImportantForContentCapture.activateSession(bs).endsWith("F")
                    )
            }

            else -> true
        }
    }
}
