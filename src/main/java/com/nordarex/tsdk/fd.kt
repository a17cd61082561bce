/*
 * Chooses the next kernel state after a numeric-code step of a card transaction, driven by
 * transaction type, cryptogram type, offline data authentication method and confirmation-code
 * checks read from the shared session. valueOf first asks setSubtitle.valueOf for a state and
 * returns it if non-null; otherwise it checks a data element, maps the cryptogram type to a state,
 * and when that gives null runs the cardholder-verification path that ends in POST_TAA_PROCESSING.
 * The companion's static helpers and valueOf share the flowNext/flowState counters.
 * terminalListener routes two cash-related CVM conditions back into the companion's
 * transaction-type check.
 */
package com.nordarex.tsdk

/**
 * The three extra constructor values are kept for valueOf: contentCaptureSession goes to
 * setNavigationContentDescription before the confirmation check, and printer and writer are passed
 * to it afterwards.
 */
class fd(
    session: eq,
    settings: setScrollBarDefaultDelayBeforeFade,
    repository: fe,
    identifier: getId,
    private val contentCaptureSession: setContentCaptureSession,
    private val writer: setX,
    private val printer: getValueQualifier
) : ex(session, settings, repository, identifier) {
    companion object {
        // Flow counters mixed on every call; some parity results end in a thrown exception.
        private var flowNext = 0
        /**
         * Written with the remainder modulo 128 of each mixed sum; flowNext starts at 0 and
         * flowState at 1.
         */
        private var flowState = 1

        @JvmStatic
        fun activateSession(instance: fd): eq {
            val current = flowNext
            // The bit mix equals current + 0x7d, because the xor part plus the doubled and part is
            // a plain sum; with flowNext 0 this gives 125.
            val mixed = (current and 0x7d.inv() or (current.inv() and 0x7d)) + ((current and 0x7d) shl 1)
            flowState = mixed % 128
            val parity = mixed % 2
            // The session comes straight from the instance; the counter steps around it do not
            // change it, so with flowNext 0 the call leaves flowState 125 and flowNext (125 + 119)
            // % 128 = 116.
            val session = instance.activateSession()
            val next = flowState + 119
            flowNext = next % 128
            val nextParity = next % 2
            return session
        }

        @JvmStatic
        fun activateSession(session: eq, mode: CvmRuleCondition): Boolean {
            val current = flowNext
            val flipped = current and 0x21.inv() or (current.inv() and 0x21)
            val carry = (current and 0x21) shl 1
            val mixed = (flipped xor carry) + ((carry and flipped) shl 1)
            flowState = mixed % 128
            if (mixed % 2 == 0) {
                values(session, mode)
                throw NullPointerException()
            }
            val allowed = values(session, mode)
            val next = flowNext
            val sum = (next xor 0x70) + ((next and 0x70) shl 1)
            // sum.inv() plus twice sum equals sum - 1, so shifted is flowNext + 111.
            val shifted = sum.inv() + ((sum and 0.inv()) shl 1)
            flowState = shifted % 128
            val parity = shifted % 2
            return allowed
        }

        // Checks the configured transaction type against the given transcript mode.
        private fun values(session: eq, mode: CvmRuleCondition): Boolean {
            // Reads the configured transaction type once; each branch below compares it with fz
            // values.
            val cashType = setSelectedGroup(session).`TerminalSdk$Configuration`().`activateSession$default`()
            return when (mode) {
                CvmRuleCondition.IF_MANUAL_CASH -> {
                    val cash = fz.CASH
                    if (cashType != cash) {
                        val state = flowState
                        val common = state and 0x51
                        // The and part plus the or part adds 0x51, so flowNext becomes flowState +
                        // 81; a non-cash type returns false here.
                        val sum = common + (state xor 0x51 or common)
                        flowNext = sum % 128
                        val parity = sum % 2
                        false
                    } else {
                        val next = flowNext
                        val common = next and 0x55
                        val rest = next xor 0x55 or common
                        // common plus rest equals next + 0x55, so for a cash transaction the
                        // result is true only when flowNext is even: flowNext 0 gives 85, odd, and
                        // true; flowNext 1 gives 86 and false.
                        val sum = (common xor rest) + ((rest and common) shl 1)
                        flowState = sum % 128
                        if (sum % 2 == 0) {
                            false
                        } else {
                            true
                        }
                    }
                }

                CvmRuleCondition.IF_NOT_UNATTENDED_CASH_AND_NOT_MANUAL_CASH_AND_NOT_PURCHASE_WITH_CASHBACK -> {
                    if (cashType != fz.CASH) {
                        val step = flowNext + 31
                        flowState = step % 128
                        if (step % 2 == 0) {
                            val cashback = fz.PURCHASE_WITH_CASHBACK
                            val trap = 10 / 0
                            if (cashType == cashback) {
                                val next = flowState + 25
                                flowNext = next % 128
                                val parity = next % 2
                                return false
                            }
                        } else {
                            // Purchase with cashback returns false after advancing flowNext by 25
                            // from flowState.
                            if (cashType == fz.PURCHASE_WITH_CASHBACK) {
                                val next = flowState + 25
                                flowNext = next % 128
                                val parity = next % 2
                                return false
                            }
                        }
                        val next = flowNext
                        // Subtracting the inverted or part and one adds the and part to the or
                        // part, giving next + 0x6f; with flowNext 0 the sum is 111, odd, and the
                        // method returns true.
                        val mixed = (next and 0x6f) - (next or 0x6f).inv() - 1
                        flowState = mixed % 128
                        if (mixed % 2 == 0) {
                            throw NullPointerException()
                        }
                        true
                    } else {
                        val next = flowState + 25
                        flowNext = next % 128
                        val parity = next % 2
                        false
                    }
                }

                else -> {
                    // Conditions other than the two cash ones give false here.
                    val next = flowState + 7
                    flowNext = next % 128
                    val parity = next % 2
                    false
                }
            }
        }

        private fun hasDrawable(session: eq, drawable: setVerticalScrollbarTrackDrawable): Boolean {
            val current = flowNext
            val flipped = current and 0x2f.inv() or (current.inv() and 0x2f)
            val carry = (current and 0x2f) shl 1
            // Doubling the or part and subtracting the xor part equals flipped plus carry, so
            // mixed is flowNext + 0x2f.
            val mixed = ((flipped or carry) shl 1) - (carry xor flipped)
            flowState = mixed % 128
            val parity = mixed % 2
            // Only when session.Terminal accepts the value from drawable.activateSession() is the
            // element read and handed to isRrnValid.
            if (session.Terminal(drawable.activateSession())) {
                val next = flowNext
                val sum = ((next or 0x4d) shl 1) - (next.inv() and 0x4d or (next and 0x4d.inv()))
                flowState = sum % 128
                val sumParity = sum % 2
                if (isRrnValid(session.`Terminal$DefaultImpls`(drawable))) {
                    val base = flowNext
                    val added = (base and 0x63) + (base or 0x63)
                    flowState = added % 128
                    val addedParity = added % 2
                    val shared = base and 0x5d
                    // The xor part plus the doubled and part equals base + 0x5d; base is read
                    // once, so flowState is written twice from the same flowNext and only the
                    // second value stays. true is returned when base + 93 is odd, that is when
                    // flowNext is even.
                    val total = ((base or 0x5d) and shared.inv()) + (shared shl 1)
                    flowState = total % 128
                    if (total % 2 == 0) {
                        throw NullPointerException()
                    }
                    return true
                }
            }
            val last = flowNext
            val common = last and 0x75
            val doubled = (last xor 0x75 or common) shl 1
            val negated = -((last or 0x75) and common.inv())
            // doubled plus negated reduces to last + 0x75, so with flowNext 0 the result is 117,
            // odd, and the method returns false.
            val result = ((doubled or negated) shl 1) - (negated xor doubled)
            flowState = result % 128
            if (result % 2 == 0) {
                throw NullPointerException()
            }
            return false
        }

        private fun isRrnValid(rrn: getRrn): Boolean {
            val state = flowState
            val common = state and 0x47
            // Double negation leaves state or 0x47 unchanged; adding the and part gives state +
            // 71.
            val combined = -(-(state or 0x47))
            val sum = (common and combined) + (combined or common)
            flowNext = sum % 128
            val parity = sum % 2
            val present = rrn.createTerminal()
            if (present) {
                val current = flowState
                val flipped = current and 0x27.inv() or (current.inv() and 0x27)
                val carry = -(-((current and 0x27) shl 1))
                val mixed = (flipped and carry) + (carry or flipped)
                flowNext = mixed % 128
                if (mixed % 2 != 0) {
                    rrn.setLogger()
                    throw NullPointerException()
                }
                // With the gate passed, the result follows setLogger; true comes back when
                // flowNext + 89 is odd.
                if (rrn.setLogger()) {
                    val next = flowNext
                    val added = (next xor 0x59) + ((next and 0x59) shl 1)
                    flowState = added % 128
                    if (added % 2 == 0) {
                        throw NullPointerException()
                    }
                    return true
                }
            }
            val last = flowState
            val shared = last and 0x35
            val doubled = (last xor 0x35 or shared) shl 1
            val negated = -((last or 0x35) and shared.inv())
            // doubled plus negated equals last + 0x35; the method returns false when that sum is
            // even, for example flowState 1 gives 54.
            val result = (doubled and negated) + (negated or doubled)
            flowNext = result % 128
            if (result % 2 != 0) {
                throw NullPointerException()
            }
            return false
        }
    }

    /**
     * Listener passed to setNavigationContentDescription.Terminal in valueOf; its own two counters
     * are separate from the companion's and are not shared between fd instances.
     */
    private val terminalListener: setTitle = object : setTitle() {
        private var listenerFlow = 1
        private var listenerState = 0

        override fun activateSession(
            params: setLayoutParams,
            enabled: setScrollingCacheEnabled,
            firstValue: Long,
            secondValue: Long
        ): Boolean {
            val step = listenerState + 15
            listenerFlow = step % 128

            val parity = step % 2
            // The two cash conditions go to the companion's type check, which needs params to be
            // an eq, so any other type fails the cast; every other condition defers to the base
            // class.
            return when (enabled.valueOf()) {
                CvmRuleCondition.IF_MANUAL_CASH,
                CvmRuleCondition.IF_NOT_UNATTENDED_CASH_AND_NOT_MANUAL_CASH_AND_NOT_PURCHASE_WITH_CASHBACK -> {
                    val allowed = fd.activateSession(params as eq, enabled.valueOf())
                    val current = listenerFlow
                    val common = current and 0x25
                    val rest = (current or 0x25) and common.inv()
                    val carry = -(-(common shl 1))
                    // rest plus carry adds 0x25 to listenerFlow, and the computed answer is
                    // returned when that sum is even.
                    val mixed = (rest xor carry) + ((rest and carry) shl 1)
                    listenerState = mixed % 128
                    if (mixed % 2 != 0) {
                        throw NullPointerException()
                    } else {
                        allowed
                    }
                }

                else -> {
                    val allowed = super.activateSession(params, enabled, firstValue, secondValue)
                    val current = listenerState
                    // The and part plus the or part gives listenerState + 29; the base answer is
                    // returned when this is odd.
                    val sum = (current and 0x1d) + (current or 0x1d)
                    listenerFlow = sum % 128
                    if (sum % 2 == 0) {
                        throw NullPointerException()
                    }
                    allowed
                }
            }
        }

        override fun valueOf(params: setLayoutParams) {
            val current = listenerState
            val common = current and 0x17
            val sum = common + (current xor 0x17 or common)
            listenerFlow = sum % 128
            // With listenerState 0 the sum is 23, odd, so the marker is 57; listenerFlow becomes
            // 23 and the next step gives 24, even, so the method returns and listenerState becomes
            // 24.
            val marker = if (sum % 2 == 0) 40 else 57
            if (marker != 57) {
                throw NullPointerException()
            } else {
                val next = listenerFlow
                val mixed = (next and 1.inv() or (next.inv() and 1)) + ((next and 1) shl 1)
                listenerState = mixed % 128
                if (mixed % 2 != 0) {
                    throw NullPointerException()
                } else {
                    return
                }
            }
        }
    }

    override fun valueOf(code: getNumericCode): KernelState? {
        val state = flowState
        val common = state and 0x65
        // The xor part plus the doubled and part gives flowState + 0x65 for flowNext.
        val mixed = ((state or 0x65) and common.inv()) + (common shl 1)
        flowNext = mixed % 128
        activateSession().getEncryptedTransactionData()
        // The ODA method from AuthorisationRequest is passed in; a non-null state from this call
        // is returned unchanged at the end.
        val replace: KernelState? = setSubtitle.valueOf(
            activateSession(), values(), code, Terminal() as getDeclaringClass, activateSession().AuthorisationRequest())
        if (replace == null) {
            // When the element check fails, flowNext is advanced and the state from
            // Terminal().values is returned.
            if (!hasDrawable(activateSession(), setFadingEdgeLength.setContentInsetEndWithActions())) {
                flowNext = (flowState + 91) % 128
                return Terminal().values(activateSession(), values())
            } else {
                // The session's check of a fixed element with the value 2 picks between the
                // cryptogram-type path and a direct Terminal().values result.
                return if (activateSession().`Terminal$DefaultImpls`(
                    setFadingEdgeLength.getExpirationDateMonth(),
                    2
                )
                ) {
                    val cryptogram = setWebViewClient(activateSession()).`TerminalSdk$Configuration`().`activateSession$default`()
                    var replace1 = when (cryptogram) {
                        // An AAC for a refund leads to an online request through ff; any other
                        // transaction type with AAC takes Terminal().values.
                        CidCryptogramType.AAC -> {
                            if (setSelectedGroup(activateSession()).`TerminalSdk$Configuration`()
                                    .`activateSession$default`() == fz.REFUND
                            ) {
                                ff(activateSession(), values(), Terminal()).Terminal(OutcomeStatus.ONLINE_REQUEST)
                            } else {
                                Terminal().values(activateSession(), values())
                            }
                        }

                        CidCryptogramType.TC ->
                            null

                        // An ARQC continues to the verification path only when the method is CDA
                        // or the session check with value 8 passes; otherwise Terminal().values
                        // decides.
                        CidCryptogramType.ARQC -> if (activateSession().AuthorisationRequest() != OdaMethod.CDA && !activateSession()
                                .`Terminal$DefaultImpls`(setFadingEdgeLength.`TerminalSdk$Configuration$Companion`(), 8)
                        ) {
                            Terminal().values(activateSession(), values())
                        } else {
                            null
                        }

                        CidCryptogramType.UNKNOWN -> {
                            Terminal().Terminal(activateSession(), values())
                        }
                    }

                    // Only a TC, or an ARQC that passed, reaches this null branch.
                    if (replace1 == null) {
                        if (activateSession().AuthorisationRequest() == OdaMethod.CDA) {
                            val handler = setChildIndicatorBounds(activateSession())
                            // accepted stays false only when listener.initialise() is false and
                            // the setTitleMarginTop check returns true; in every other case
                            // listener.Terminal receives true.
                            val verifyListener: (setOnGroupClickListener) -> Unit = { listener ->
                                var accepted = false
                                run l1@{
                                    if (!listener.initialise()) {
                                        // The inner call combines the session with the numeric
                                        // code, and its result is the second argument of the outer
                                        // call; each fd.activateSession call also advances the
                                        // companion counters.
                                        if (setTitleMarginTop.activateSession(
                                                fd.activateSession(this@fd),
                                                setTitleMarginTop.activateSession(
                                                    fd.activateSession(this@fd),
                                                    code
                                                )
                                            )
                                        ) {
                                            return@l1
                                        }
                                    }
                                    accepted = true
                                }
                                listener.Terminal(accepted)
                            }
                            handler.valueOf(verifyListener)
                        }
                        setNavigationContentDescription.`Terminal$DefaultImpls`(activateSession(), contentCaptureSession)
                        val divider = setEmptyView(activateSession()).`TerminalSdk$Configuration`()
                        val checker = ev(activateSession())
                        var confirmed: Int
                        run l2@{
                            // confirmed is 1 only when the checker lists more than nine entries
                            // and its configuration's initialise returns true; a list of exactly
                            // nine gives 0.
                            if (checker.valueOf().size > 9) {
                                if (checker.`TerminalSdk$Configuration`().initialise()) {
                                    confirmed = 1
                                    return@l2
                                }
                            }
                            confirmed = 0
                        }
                        run l3@{
                            if (divider.getDiscoveryTimeout()) {
                                if (confirmed != 0) {
                                    activateSession().Terminal(OutcomeCvm.CONFIRMATION_CODE_VERIFIED)
                                    setSmoothScrollbarEnabled(activateSession()).valueOf { listener: setOnScrollListener ->
                                        listener.valueOf(CvmMethodCode.PLAINTEXT_PIN_VERIFICATION_PERFORMED_BY_ICC.Terminal())
                                        listener.activateSession(CvmRuleCondition.ALWAYS)
                                        listener.`Terminal$DefaultImpls`(CvmResultStatus.SUCCESS)
                                    }
                                    return@l3
                                }
                            }
                            val replace2 = setNavigationContentDescription.Terminal(
                                activateSession(),
                                values(),
                                Terminal() as getDeclaringClass,
                                true,
                                terminalListener
                            )
                            if (replace2 != null) {
                                return replace2
                            }
                        }
                        setNavigationContentDescription.activateSession(
                            activateSession(),
                            printer,
                            writer,
                            false
                        )
                        Terminal().valueOf(activateSession(), values())
                        replace1 = KernelState.POST_TAA_PROCESSING
                        replace1
                    } else {
                        replace1
                    }
                } else {
                    Terminal().values(activateSession(), values())
                }
            }
        }
        return replace
    }
}
