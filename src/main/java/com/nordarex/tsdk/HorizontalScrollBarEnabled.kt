/*
 * Runs a chain of checks over a setLayoutParams object and a session, and returns whether they all
 * passed. A transition value derived from params sets two flags, baseEnabled and extendedEnabled,
 * and these decide which groups of checks run. A check that fires logs an event through
 * SdkEventLog.values and clears valid, but the later checks still run. The closing stages resolve
 * a relative value, then a header, then a footer, and store each one in params; the method returns
 * false at once when one of them is missing or their sizes do not fit. The two counters are shared
 * object state that calls read and advance, so the branch a call takes also depends on earlier
 * calls.
 */
package com.nordarex.tsdk

/**
 * Singleton that holds the check routine and its private helper. Its only state is the pair of
 * counters, and every caller shares them.
 */
object setHorizontalScrollBarEnabled {
    // Rolling counters; their parity selects between some of the branches below.
    private var branchCounter: Int = 1
    /**
     * Each update writes one counter from the other plus a constant, modulo 128. Because the
     * operands are never negative, both counters stay within 0..127.
     */
    private var branchCounterAlt: Int = 0

    init {
        // branchCounter starts at 1, so this gives (1 + 53) % 128 = 54, and the first call starts
        // from the pair (1, 54).
        branchCounterAlt = (branchCounter + 53) % 128
    }

    /**
     * Returns true only when no check fired and every stage it reached produced a value. Missing
     * stages and rejected lengths return false directly, while fired checks only clear valid.
     */
    @JvmStatic
    fun `Terminal$DefaultImpls`(params: setLayoutParams, session: setContentCaptureSession): Boolean {
        val transition = setAlwaysDrawnWithCacheEnabled(params).`TerminalSdk$Configuration`()
        // baseEnabled stays true when transition.initialise() is true, or failing that when
        // getTotalElapsedTimeout() is true. Only both being false clears it.
        var baseEnabled = true
        if (!transition.initialise()) {
            branchCounterAlt = (branchCounter + 0x37) % 128
            if (!transition.getTotalElapsedTimeout()) {
                branchCounterAlt = (branchCounter + 77) % 128
                baseEnabled = false
            }
        }

        val extendedEnabled = transition.TerminalSdk()
        // fullChecks is false only when extendedEnabled and baseEnabled are both false. For
        // example, if initialise, getTotalElapsedTimeout and TerminalSdk all return false, only
        // the activateSession$default group below can run, and the result is true unless that
        // group fires.
        var fullChecks = true
        if (!extendedEnabled) {
            branchCounter = (branchCounterAlt + 13) % 128
            if (!baseEnabled) {
                branchCounterAlt = (branchCounter + 0x59) % 128
                fullChecks = false
            }
        }
        if (fullChecks) {
            branchCounter = (branchCounterAlt + 9) % 128
        }

        // valid gathers the outcome. Fired checks clear it without returning, so every enabled
        // group still runs and logs its own event.
        var valid = true
        // This group depends only on transition.`activateSession$default`() and does not look at
        // fullChecks.
        if (transition.`activateSession$default`()) {
            branchCounter = (branchCounterAlt + 9) % 128
            // Each check passes the activateSession() result of a setFadingEdgeLength value to
            // params.`TerminalSdk$Configuration`, and a true result counts as the check firing.
            if (params.`TerminalSdk$Configuration`(setFadingEdgeLength.setNestedScrollingEnabled().activateSession())) {
                branchCounterAlt = (branchCounter + 15) % 128
                SdkEventLog.values(
                    20007,
                    setFadingEdgeLength.getDigitalWalletTap(),
                    null,
                    4
                )
                branchCounter = (branchCounterAlt + 55) % 128
                valid = false
            }
        }
        if (fullChecks) {
            branchCounter = (branchCounterAlt + 0x77) % 128
            if (params.`TerminalSdk$Configuration`(setFadingEdgeLength.GetCardDataErrorCause().activateSession())) {
                val step = branchCounterAlt + 0x39
                branchCounter = step % 128
                // The parity of branchCounterAlt + 0x39 picks which code is logged. If
                // branchCounterAlt were 54, the step would be 111, which is odd, so 20007 is
                // logged rather than 10806.
                if (step % 2 == 0) {
                    SdkEventLog.values(
                        10806,
                        setFadingEdgeLength.GetCardDataErrorCause(),
                        null,
                        4
                    )
                } else {
                    SdkEventLog.values(
                        20007,
                        setFadingEdgeLength.GetCardDataErrorCause(),
                        null,
                        4
                    )
                }
                branchCounter = (branchCounterAlt + 73) % 128
                valid = false
            }
        }
        if (fullChecks) {
            val step = branchCounter + 0x75
            branchCounterAlt = step % 128
            if (step % 2 != 0) {
                params.`TerminalSdk$Configuration`(
                    setFadingEdgeLength.TransactionResult().activateSession(),
                )
                throw NullPointerException()
            }
            if (params.`TerminalSdk$Configuration`(
                    setFadingEdgeLength.TransactionResult().activateSession(),
                )
            ) {
                SdkEventLog.values(
                    20007,
                    setFadingEdgeLength.TransactionResult(),
                    null,
                    4
                )
                valid = false
            }
        }
        if (fullChecks) {
            branchCounter = (branchCounterAlt + 13) % 128
            if (params.`TerminalSdk$Configuration`(
                    setFadingEdgeLength.TransactionProcessingResult().activateSession(),
                )
            ) {
                branchCounterAlt = (branchCounter + 0x6d) % 128
                SdkEventLog.values(
                    20007,
                    setFadingEdgeLength.TransactionProcessingResult(),
                    null,
                    4
                )
                branchCounterAlt = (branchCounter + 0x13) % 128
                valid = false
            }
        }
        // This group needs extendedEnabled itself. Its alternate branch logs 605 with a last
        // argument of 2 instead of 4.
        if (extendedEnabled) {
            branchCounterAlt = (branchCounter + 0x61) % 128
            if (params.`TerminalSdk$Configuration`(
                    setFadingEdgeLength.getApplicationFilteringSelectors().activateSession(),
                )
            ) {
                val step = branchCounterAlt + 0x5d
                branchCounter = step % 128
                if (step % 2 == 0) {
                    SdkEventLog.values(
                        605,
                        setFadingEdgeLength.getApplicationFilteringSelectors(),
                        null,
                        2
                    )
                } else {
                    SdkEventLog.values(
                        20007,
                        setFadingEdgeLength.getApplicationFilteringSelectors(),
                        null,
                        4
                    )
                }
                valid = false
            }
        }
        // This group and the next one need baseEnabled itself; fullChecks being true is not
        // enough.
        if (baseEnabled) {
            branchCounterAlt = (branchCounter + 23) % 128
            if (params.`TerminalSdk$Configuration`(
                    setFadingEdgeLength.TerminalCreationFailureCause().activateSession(),
                )
            ) {
                val step = branchCounterAlt + 0x1f
                branchCounter = step % 128
                if (step % 2 == 0) {
                    SdkEventLog.values(
                        18920,
                        setFadingEdgeLength.TerminalCreationFailureCause(),
                        null,
                        4
                    )
                } else {
                    SdkEventLog.values(
                        20007,
                        setFadingEdgeLength.TerminalCreationFailureCause(),
                        null,
                        4
                    )
                }
                valid = false
            }
        }
        if (baseEnabled) {
            val step = branchCounter + 0x19
            branchCounterAlt = step % 128
            if (step % 2 != 0) {
                params.`TerminalSdk$Configuration`(
                    setFadingEdgeLength.TerminalCreationFailure().activateSession(),
                )
                throw NullPointerException()
            }
            if (params.`TerminalSdk$Configuration`(
                    setFadingEdgeLength.TerminalCreationFailure().activateSession(),
                )
            ) {
                val failureStep = branchCounterAlt + 0x37
                branchCounter = failureStep % 128
                if (failureStep % 2 == 0) {
                    SdkEventLog.values(
                        30266,
                        setFadingEdgeLength.TerminalCreationFailure(),
                        null,
                        3
                    )
                } else {
                    SdkEventLog.values(
                        20007,
                        setFadingEdgeLength.TerminalCreationFailure(),
                        null,
                        4
                    )
                }
                valid = false
            }
        }
        // The chain runs in a fixed order: the setTitleMarginTop check, then relative, then
        // header, then footer. Each value is stored in params before the next stage uses it.
        if (fullChecks) {
            val entry = branchCounterAlt + 11
            branchCounter = entry % 128
            if (entry % 2 == 0) {
                setTitleMarginTop.values(params)
                throw NullPointerException()
            }
            // A false result from setTitleMarginTop.values clears valid but does not stop the
            // chain.
            if (!setTitleMarginTop.values(params)) {
                val step = branchCounter + 5
                branchCounterAlt = step % 128
                if (step % 2 == 0) {
                    SdkEventLog.values(20008, null, null, 6)
                } else {
                    SdkEventLog.values(27129, null, null, 80)
                }
                branchCounter = (branchCounterAlt + 75) % 128
                valid = false
            }
            // rrn is looked up from params with the GetCardDataErrorCause value. It feeds
            // resolveRelative and also supplies the detail byte for the error events below.
            val rrn: getRrn? = params.Terminal(setFadingEdgeLength.GetCardDataErrorCause())
            val relative = resolveRelative(params, rrn)
            // Without a relative value the method logs 20009 and returns false at once, whatever
            // valid holds.
            if (relative == null) {
                val step = branchCounter + 13
                branchCounterAlt = step % 128
                if (step % 2 != 0) {
                    throw NullPointerException()
                }
                // firstByte stays null when rrn is null or when its byte value is null.
                var firstByte: Byte? = null
                if (rrn != null) {
                    val bytes = rrn.valueOf()
                    if (bytes == null) {
                        branchCounterAlt = (branchCounter + 63) % 128
                    } else {
                        var skipFirst = false
                        if (bytes.isEmpty()) {
                            val emptyStep = branchCounter + 9
                            branchCounterAlt = emptyStep % 128
                            skipFirst = emptyStep % 2 == 0
                        }
                        if (!skipFirst) {
                            firstByte = bytes.first()
                        } else {
                            val skipStep = branchCounterAlt + 33
                            branchCounter = skipStep % 128
                            if (skipStep % 2 == 0) {
                                throw NullPointerException()
                            }
                        }
                    }
                }
                // A null firstByte leaves the 20009 event without a detail. Otherwise
                // setAccessibilityTraversalAfter builds the detail from that byte.
                val detail: RedactedDetail? = if (firstByte == null) {
                    branchCounterAlt = (branchCounter + 0x19) % 128
                    branchCounterAlt = (branchCounter + 0x5b) % 128
                    null
                } else {
                    setAccessibilityTraversalAfter.`Terminal$DefaultImpls`(firstByte)
                }
                SdkEventLog.values(20009, detail, null, 4)
                return false
            }
            // relative is stored in params before the header lookup, which receives params,
            // session and relative.
            params.activateSession(relative)
            val header = setHeaderDividersEnabled.valueOf.values(params, session, relative)
            // A null header logs 20010 or 31486, depending on the parity of branchCounter + 0x11,
            // and then returns false.
            if (header == null) {
                val step = branchCounter + 0x11
                branchCounterAlt = step % 128
                if (step % 2 != 0) {
                    SdkEventLog.values(
                        31486,
                        null,
                        null,
                        106
                    )
                } else {
                    SdkEventLog.values(
                        20010,
                        null,
                        null,
                        6
                    )
                }
                branchCounter = (branchCounterAlt + 0x19) % 128
                return false
            }
            // The header is stored in params. The two lengths below are the sizes of the
            // `TerminalSdk$Configuration`() results of header and relative.
            params.values(header)
            val headerLength = header.`TerminalSdk$Configuration`().size
            val relativeLength = relative.`TerminalSdk$Configuration`().size
            // The length comparison runs only when the UiMessage check fires.
            if (params.`TerminalSdk$Configuration`(setFadingEdgeLength.UiMessage().activateSession())) {
                branchCounterAlt = (branchCounter + 0x73) % 128
                run {
                    val rangeStep = branchCounter + 3
                    branchCounterAlt = rangeStep % 128
                    // The limit is 20847 on an odd rangeStep and 248 on an even one. For example,
                    // with relativeLength 300 and an even step, inRange is false, so the block
                    // runs only if headerLength is greater than 300.
                    val inRange = if (rangeStep % 2 != 0) relativeLength <= 20847 else relativeLength <= 248
                    if (inRange || headerLength > relativeLength) {
                        val marginStep = branchCounter + 37
                        branchCounterAlt = marginStep % 128
                        // tooLong holds whenever headerLength > relativeLength. Otherwise an even
                        // marginStep compares against relativeLength - 36, so a header of 70 with
                        // a relative of 100 is rejected because 70 > 64. On an odd step, Kotlin
                        // masks the shift count 94 to 30, so for any size below 2^30 the limit is
                        // 0.
                        val tooLong = headerLength > relativeLength || if (marginStep % 2 != 0) {
                            headerLength > (relativeLength ushr 94)
                        } else {
                            headerLength > relativeLength - 36
                        }
                        // A rejected length logs 20011, using the first rrn byte as detail when
                        // rrn and its value exist, and returns false.
                        if (tooLong) {
                            val detail: RedactedDetail?
                            if (rrn != null) {
                                val bytes = rrn.valueOf()
                                if (bytes != null) {
                                    detail = setAccessibilityTraversalAfter.`Terminal$DefaultImpls`(bytes.first())
                                } else {
                                    val missingStep = branchCounter + 0x65
                                    branchCounterAlt = missingStep % 128
                                    if (missingStep % 2 == 0) {
                                        val divisionTrap = 76 / 0
                                    }
                                    branchCounterAlt = (branchCounter + 0x15) % 128
                                    detail = null
                                }
                            } else {
                                branchCounter = (branchCounterAlt + 49) % 128
                                branchCounter = (branchCounterAlt + 93) % 128
                                detail = null
                            }
                            SdkEventLog.values(20011, detail, null, 4)
                            return false
                        }
                    }
                }
            }
            // The footer stage needs baseEnabled. It passes the header's
            // `TerminalSdk$Configuration`() and setRedactedLogger() results, together with params
            // and session, to setFooterDividersEnabled.Terminal.valueOf.
            if (baseEnabled) {
                val step = branchCounter + 0x49
                branchCounterAlt = step % 128
                if (step % 2 != 0) {
                    setFooterDividersEnabled.Terminal.valueOf(
                        params,
                        session,
                        header.`TerminalSdk$Configuration`(),
                        header.setRedactedLogger()
                    )
                    throw NullPointerException()
                }
                val footer = setFooterDividersEnabled.Terminal.valueOf(
                    params,
                    session,
                    header.`TerminalSdk$Configuration`(),
                    header.setRedactedLogger()
                )
                // A null footer logs 20012 and returns false before anything is stored in params.
                if (footer == null) {
                    branchCounter = (branchCounterAlt + 0x15) % 128
                    SdkEventLog.values(20012, null, null, 6)
                    branchCounterAlt = (branchCounter + 0x49) % 128
                    return false
                }
                params.valueOf(footer)
                val footerLength = footer.`TerminalSdk$Configuration`().size
                // The footer may not be longer than the header; with the callback tag set it must be at least 42 shorter.
                var footerAccepted = false
                if (footerLength <= headerLength) {
                    val callbackStep = branchCounter + 63
                    branchCounterAlt = callbackStep % 128
                    if (callbackStep % 2 != 0) {
                        params.`TerminalSdk$Configuration`(setFadingEdgeLength.TerminalCallbackKt().activateSession())
                        throw NullPointerException()
                    }
                    // For example, with a header of 100 a footer of 60 passes either way. A footer
                    // of 70 passes only when the TerminalCallbackKt check does not fire, because
                    // 70 > 100 - 42 = 58.
                    footerAccepted =
                        !params.`TerminalSdk$Configuration`(setFadingEdgeLength.TerminalCallbackKt().activateSession()) ||
                            footerLength <= headerLength - 42
                }
                // An oversized footer logs 20013 and returns false, whether or not valid was
                // already cleared.
                if (!footerAccepted) {
                    SdkEventLog.values(
                        20013,
                        null,
                        null,
                        6
                    )
                    branchCounter = (branchCounterAlt + 0x55) % 128
                    return false
                }
            }
        }
        // Reaching this point means no early return, so the result is whatever the checks left in
        // valid.
        branchCounterAlt = (branchCounter + 31) % 128
        return valid
    }

    /**
     * Returns null unless rrn is non-null, rrn.createTerminal() and rrn.setLogger() are both true,
     * and params.values() yields a helper. That helper then builds the relative value from params,
     * params.valueOf().valueOf() and the first byte of rrn.valueOf().
     */
    @JvmStatic
    private fun resolveRelative(
        params: setLayoutParams,
        rrn: getRrn?,
    ): setChildIndicatorBoundsRelative? {
        // startCounter captures branchCounter once, so both parity steps below use its value at
        // entry even though branchCounterAlt changes in between.
        val startCounter = branchCounter
        val entry = startCounter + 0x7b
        branchCounterAlt = entry % 128
        if (entry % 2 != 0) {
            val divisionTrap = 18 / 0
        }
        if (rrn == null) {
            branchCounter = (branchCounterAlt + 111) % 128
            return null
        }
        val check = startCounter + 23
        branchCounterAlt = check % 128
        if (check % 2 != 0) {
            rrn.createTerminal()
            throw NullPointerException()
        }
        // The && short-circuits, so setLogger is called only after createTerminal returns true.
        if (rrn.createTerminal() && rrn.setLogger()) {
            branchCounterAlt = (branchCounter + 0x19) % 128
            val helper: t? = params.values()
            if (helper != null) {
                branchCounter = (branchCounterAlt + 0x45) % 128
                val relative = helper.`Terminal$DefaultImpls`(
                    params,
                    params.valueOf().valueOf(),
                    rrn.valueOf()!!.first(),
                )
                branchCounterAlt = (branchCounter + 3) % 128
                return relative
            }
        }
        // Every path that does not produce a helper result ends here and returns null, which makes
        // the caller log 20009.
        branchCounter = (branchCounterAlt + 111) % 128
        return null
    }
}
