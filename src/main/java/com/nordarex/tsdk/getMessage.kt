/*
 * Turns a session and a fade target into a KernelState by merging three groups of settings (tint
 * values, transition-name values and outcome values) with defaults from builders seeded by the
 * session. The companion's mask helpers fill unset arguments with shared defaults from
 * notifyAll.activateSession and pass control through buildWithDefaults to build. build gathers
 * customised groups in collectSettings, replaces any missing group with a builder default, and
 * assemble packs them into the objects handed to values. The withOutcome and withTransition flags
 * decide which groups keep the caller's data.
 */
package com.nordarex.tsdk

import kotlin.Triple

class getMessage : notifyAll(), wait {

    override fun Terminal(
        params: setLayoutParams,
        fade: setScrollBarDefaultDelayBeforeFade
    ): KernelState {
        // The cast to ba makes Kotlin pick the Terminal(ba, fade) overload instead of this one,
        // which would otherwise call itself without end. A params object of another type throws
        // ClassCastException.
        return Terminal(params as ba, fade)
    }

    override fun values(
        params: setLayoutParams,
        fade: setScrollBarDefaultDelayBeforeFade
    ): KernelState {
        // Same cast as above, but it routes to endApplication, so the result carries
        // END_APPLICATION with STOP.
        return endApplication(params as ba, fade)
    }

    /**
     * Every mask path ends here. withOutcome also serves as the customize switch for
     * collectSettings, so when it is false the caller's transition and outcome arguments are never
     * applied to those builders.
     */
    private fun build(
        params: setLayoutParams,
        fade: setScrollBarDefaultDelayBeforeFade,
        transitionState: UiRequestMessageId,
        layerType: UserInterfaceStatus,
        transitionData: ByteArray?,
        suppressed: OutcomeStatus,
        drawable: OutcomeStart,
        outcomeFlag: Boolean?,
        tintState: UiRequestMessageId,
        blendMode: L1Error,
        tintData: ByteArray?,
        tintList: L2Error,
        tintMode: L3Error,
        bounds: ValueQualifierKind,
        transitionDataB: ByteArray?,
        transitionDataC: ByteArray?,
        outcomeFlagB: Boolean?,
        outcomeByte: Byte?,
        style: OutcomeCvm?,
        withOutcome: Boolean,
        withTransition: Boolean,
        transitionDataD: ByteArray?
    ): KernelState {
        // Arguments go out in collectSettings' own order, tint group first, so a change to either
        // parameter list must be matched here. The last argument is withOutcome, not
        // withTransition.
        val (foundListener, foundName, foundOverScroll) = collectSettings(
            params as ba,
            tintState,
            blendMode,
            tintList,
            tintMode,
            tintData,
            transitionState,
            layerType,
            transitionData,
            transitionDataB,
            bounds,
            transitionDataC,
            suppressed,
            drawable,
            outcomeFlag,
            outcomeFlagB,
            outcomeByte,
            style,
            transitionDataD,
            withOutcome
        )
        params.Terminal(setFadingEdgeLength.setEnabled())
        params.Terminal(setFadingEdgeLength.setOnApplyWindowInsetsListener())
        // The tag is always "" on this path. Only the companion's values overload builds a tag
        // from toString.
        val tag = emptyTag()
        // These fallbacks cover the nulls collectSettings can return: the listener when every tint
        // setting is unset, and the name when customising with both transition state and layer
        // type at N_A.
        val listener = foundListener ?: setTextAlignment(params).`TerminalSdk$Configuration`()
        val name = foundName ?: setTooltipText(params).`TerminalSdk$Configuration`()
        val overScroll = foundOverScroll ?: setTextDirection(params).`TerminalSdk$Configuration`()
        if (withTransition) {
            return assemble(
                params,
                fade,
                name.initialise(),
                name.`activateSession$default`(),
                name.TerminalSdk(),
                overScroll.`activateSession$default`(),
                overScroll.initialise(),
                overScroll.setLogger(),
                listener.getTotalElapsedTimeout(),
                listener.initialise(),
                listener.getHapticFeedbackEnabled(),
                listener.TerminalSdk(),
                listener.`activateSession$default`(),
                name.setRedactedLogger(),
                name.getTotalElapsedTimeout(),
                name.setLogger(),
                overScroll.`TerminalSdk$Configuration`(),
                overScroll.getHapticFeedbackEnabled(),
                overScroll.TerminalSdk(),
                withOutcome,
                withTransition,
                name.getHapticFeedbackEnabled(),
                tag
            )
        }
        // Without withTransition the name fields become the shared defaults, with bounds NONE and
        // transitionDataD null. assemble then skips the transition object anyway, so these values
        // only fill the slots. Tint and outcome fields still come from the listener and
        // over-scroll results.
        return assemble(
            params,
            fade,
            notifyAll.activateSession.values(),
            notifyAll.activateSession.createTerminal(),
            notifyAll.activateSession.`Terminal$DefaultImpls`(),
            overScroll.`activateSession$default`(),
            overScroll.initialise(),
            overScroll.setLogger(),
            listener.getTotalElapsedTimeout(),
            listener.initialise(),
            listener.getHapticFeedbackEnabled(),
            listener.TerminalSdk(),
            listener.`activateSession$default`(),
            ValueQualifierKind.NONE,
            notifyAll.activateSession.valueOf(),
            notifyAll.activateSession.activateSession(),
            overScroll.`TerminalSdk$Configuration`(),
            overScroll.getHapticFeedbackEnabled(),
            overScroll.TerminalSdk(),
            withOutcome,
            withTransition,
            null,
            tag
        )
    }

    /**
     * Parameter order matches build, with session first and tag last. The tint object, the
     * transition object and the outcome are passed together with the session's cardholder name
     * into values.
     */
    private fun assemble(
        session: ba,
        fade: setScrollBarDefaultDelayBeforeFade,
        transitionState: UiRequestMessageId,
        layerType: UserInterfaceStatus,
        transitionData: ByteArray?,
        suppressed: OutcomeStatus,
        drawable: OutcomeStart,
        outcomeFlag: Boolean?,
        tintState: UiRequestMessageId,
        blendMode: L1Error,
        tintData: ByteArray?,
        tintList: L2Error,
        tintMode: L3Error,
        bounds: ValueQualifierKind,
        transitionDataB: ByteArray?,
        transitionDataC: ByteArray?,
        outcomeFlagB: Boolean?,
        outcomeByte: Byte?,
        style: OutcomeCvm?,
        withOutcome: Boolean,
        withTransition: Boolean,
        transitionDataD: ByteArray?,
        tag: String
    ): KernelState {
        // Example: tintState N_A, blendMode NOT_SET and tintList NOT_SET with tintMode TIME_OUT
        // still build an o. A null tintData is then replaced by
        // notifyAll.activateSession.Terminal().
        val notApplicable = UiRequestMessageId.N_A
        // tint settings are left out while every part of them is still unset
        val tint = if (tintState == notApplicable && blendMode == L1Error.NOT_SET
            && tintList == L2Error.NOT_SET && tintMode == L3Error.NOT_SET
        ) null else o(tintState, blendMode, tintList, tintMode, tintData ?: notifyAll.activateSession.Terminal())
        // The transition stays null unless withTransition is set and the state or the layer type
        // differs from N_A. A missing transitionData becomes the shared default, while the B, C
        // and D arrays pass through even when null.
        var transition: n? = null
        if (withTransition && (transitionState != notApplicable || layerType != UserInterfaceStatus.N_A)) {
            transition = n(
                transitionState,
                layerType,
                transitionData ?: notifyAll.activateSession.`Terminal$DefaultImpls`(),
                transitionDataB,
                bounds,
                transitionDataC,
                transitionDataD
            )
        }
        // With withOutcome the outcome is built from the caller's outcome arguments. Otherwise it
        // is read from a fresh default over-scroll build for this session, and those arguments are
        // ignored.
        val selected: setSelected = if (withOutcome) {
            notifyAll.Terminal(suppressed, drawable, outcomeFlag, outcomeFlagB, outcomeByte, style, null, null, 192, null)
        } else {
            setTextDirection(session).`TerminalSdk$Configuration`().getTotalElapsedTimeout()
        }
        return values(session, fade, session.getCardholderName(), selected, transition, tint, tag)
    }

    /**
     * The mask 3007900 is 0x2DE59C. Its set bits default the transition state, layer type, data
     * arrays, bounds, outcomeFlag, tintState and tintData. They also clear outcomeFlagB and style
     * to null, and force withOutcome to true, overriding the false passed here. Bits 0x20, 0x40,
     * 0x200, 0x800, 0x1000, 0x20000 and 0x100000 are clear. That keeps suppressed, drawable, the
     * three error values, outcomeByte and withTransition.
     */
    private fun buildWithDefaults(
        session: ba,
        fade: setScrollBarDefaultDelayBeforeFade,
        suppressed: OutcomeStatus,
        drawable: OutcomeStart,
        blendMode: L1Error,
        tintList: L2Error,
        tintMode: L3Error,
        outcomeByte: Byte?,
        withTransition: Boolean
    ): KernelState {
        // the mask picks which arguments take their defaults
        return `Terminal$DefaultImpls`(
            this, session, fade, null, null, null, suppressed, drawable, null, null, blendMode, null,
            tintList, tintMode, null, null, null, null, outcomeByte, null, false, withTransition, null, 3007900
        )
    }

    /**
     * Sends a transition-name update straight to notifyAll without building a KernelState, using
     * the shared defaults for B and C, bounds NONE and D null. The !! requires transitionState or
     * layerType to differ from N_A; otherwise buildTransitionName returns null and this throws
     * NullPointerException.
     */
    fun Terminal(
        params: setLayoutParams,
        fade: setScrollBarDefaultDelayBeforeFade,
        transitionState: UiRequestMessageId,
        layerType: UserInterfaceStatus,
        flag: Boolean,
        transitionData: ByteArray
    ) {
        val name = buildTransitionName(
            params,
            transitionState,
            layerType,
            transitionData,
            notifyAll.activateSession.valueOf(),
            ValueQualifierKind.NONE,
            notifyAll.activateSession.activateSession(),
            null,
            flag
        )!!
        notifyAll.`Terminal$DefaultImpls`(
            params,
            fade,
            name.initialise(),
            name.`activateSession$default`(),
            name.TerminalSdk(),
            name.toString()
        )
    }

    /**
     * The listener group depends only on the tint arguments. customize decides whether the name
     * and over-scroll builders receive the caller's values or return their defaults unchanged.
     */
    private fun collectSettings(
        session: ba,
        tintState: UiRequestMessageId,
        blendMode: L1Error,
        tintList: L2Error,
        tintMode: L3Error,
        tintData: ByteArray?,
        transitionState: UiRequestMessageId,
        layerType: UserInterfaceStatus,
        transitionData: ByteArray?,
        transitionDataB: ByteArray?,
        bounds: ValueQualifierKind,
        transitionDataC: ByteArray?,
        suppressed: OutcomeStatus,
        drawable: OutcomeStart,
        outcomeFlag: Boolean?,
        outcomeFlagB: Boolean?,
        outcomeByte: Byte?,
        style: OutcomeCvm?,
        transitionDataD: ByteArray?,
        customize: Boolean
    ): Triple<setOnSystemUiVisibilityChangeListener?, setTransitionName?, setOverScrollMode?> {
        val listener = buildUiVisibilityListener(session, tintState, blendMode, tintList, tintMode, tintData)
        // Without customize the name is the plain default build, never null, whatever the
        // transition arguments hold.
        val name = if (!customize) {
            setTooltipText(session).`TerminalSdk$Configuration`()
        } else {
            buildTransitionName(
                session,
                transitionState,
                layerType,
                transitionData,
                transitionDataB,
                bounds,
                transitionDataC,
                transitionDataD,
                true
            )
        }
        val overScroll = buildOverScrollMode(session, suppressed, drawable, outcomeFlag, outcomeFlagB, outcomeByte, style, customize)
        return Triple(listener, name, overScroll)
    }

    /**
     * The same applyTransitionName lambda is registered in both branches. flag only chooses
     * whether it goes through the builder's valueOf or its `Terminal$DefaultImpls`.
     */
    private fun buildTransitionName(
        params: setLayoutParams,
        transitionState: UiRequestMessageId,
        layerType: UserInterfaceStatus,
        transitionData: ByteArray?,
        transitionDataB: ByteArray?,
        bounds: ValueQualifierKind,
        transitionDataC: ByteArray?,
        transitionDataD: ByteArray?,
        flag: Boolean
    ): setTransitionName? {
        // nothing to build when neither the state nor the layer type applies
        if (transitionState == UiRequestMessageId.N_A && layerType == UserInterfaceStatus.N_A) {
            return null
        }
        val builder: setMinimumWidth<setTransitionName> = setTooltipText(params)
        if (flag) {
            builder.valueOf { name: setTransitionName ->
                activateSession(name, transitionState, layerType, transitionData, params, transitionDataB, transitionDataD, bounds, transitionDataC)
            }
        } else {
            builder.`Terminal$DefaultImpls` { name: setTransitionName ->
                activateSession(name, transitionState, layerType, transitionData, params, transitionDataB, transitionDataD, bounds, transitionDataC)
            }
        }
        return builder.`TerminalSdk$Configuration`()
    }

    /**
     * Mask 440 is 256+128+32+16+8. drawable becomes N_A, blendMode and tintList take the shared
     * defaults, outcomeByte is null and withTransition is forced to true. Bit 64 is clear, so STOP
     * stays as tintMode.
     */
    private fun endApplication(
        session: ba,
        fade: setScrollBarDefaultDelayBeforeFade
    ): KernelState {
        return valueOf(this, session, fade, OutcomeStatus.END_APPLICATION, null, null, null, L3Error.STOP, null, false, 440)
    }

    /**
     * Mask 184 is 128+32+16+8, which is endApplication's mask without bit 256. withTransition
     * therefore stays false, and no transition object is built. Bit 64 is clear, so TIME_OUT is
     * kept, with TRY_AGAIN as the status.
     */
    fun Terminal(
        session: ba,
        fade: setScrollBarDefaultDelayBeforeFade
    ): KernelState {
        return valueOf(this, session, fade, OutcomeStatus.TRY_AGAIN, null, null, null, L3Error.TIME_OUT, null, false, 184)
    }

    companion object {
        /**
         * Static route to applyTransitionName with the same argument order, used by the lambdas in
         * buildTransitionName.
         */
        @JvmStatic
        fun activateSession(
            name: setTransitionName,
            transitionState: UiRequestMessageId,
            layerType: UserInterfaceStatus,
            transitionData: ByteArray?,
            params: setLayoutParams,
            transitionDataB: ByteArray?,
            transitionDataD: ByteArray?,
            bounds: ValueQualifierKind,
            transitionDataC: ByteArray?
        ) {
            applyTransitionName(
                name,
                transitionState,
                layerType,
                transitionData,
                params,
                transitionDataB,
                transitionDataD,
                bounds,
                transitionDataC
            )
        }

        /**
         * Each set bit swaps one argument for its default, from 0x4 for transitionState doubling
         * up to 0x200000 for transitionDataD. Bits 0x1 and 0x2 are never read, so params and fade
         * always pass through. A clear bit on a non-null parameter of build needs a non-null
         * argument, or the !! throws NullPointerException. The defaults are the shared values,
         * NONE, null, or true for both flags.
         */
        @JvmStatic
        fun `Terminal$DefaultImpls`(
            message: getMessage,
            params: setLayoutParams,
            fade: setScrollBarDefaultDelayBeforeFade,
            transitionState: UiRequestMessageId?,
            layerType: UserInterfaceStatus?,
            transitionData: ByteArray?,
            suppressed: OutcomeStatus?,
            drawable: OutcomeStart?,
            outcomeFlag: Boolean?,
            tintState: UiRequestMessageId?,
            blendMode: L1Error?,
            tintData: ByteArray?,
            tintList: L2Error?,
            tintMode: L3Error?,
            bounds: ValueQualifierKind?,
            transitionDataB: ByteArray?,
            transitionDataC: ByteArray?,
            outcomeFlagB: Boolean?,
            outcomeByte: Byte?,
            style: OutcomeCvm?,
            withOutcome: Boolean,
            withTransition: Boolean,
            transitionDataD: ByteArray?,
            mask: Int
        ): KernelState {
            return message.build(
                params,
                fade,
                if ((mask and 0x4) != 0) notifyAll.activateSession.values() else transitionState!!,
                if ((mask and 0x8) != 0) notifyAll.activateSession.createTerminal() else layerType!!,
                if ((mask and 0x10) != 0) notifyAll.activateSession.`Terminal$DefaultImpls`() else transitionData,
                if ((mask and 0x20) != 0) notifyAll.activateSession.setRedactedLogger() else suppressed!!,
                if ((mask and 0x40) != 0) notifyAll.activateSession.getTotalElapsedTimeout() else drawable!!,
                if ((mask and 0x80) != 0) null else outcomeFlag,
                if ((mask and 0x100) != 0) notifyAll.activateSession.TerminalSdk() else tintState!!,
                if ((mask and 0x200) != 0) notifyAll.activateSession.`activateSession$default`() else blendMode!!,
                if ((mask and 0x400) != 0) notifyAll.activateSession.Terminal() else tintData,
                if ((mask and 0x800) != 0) notifyAll.activateSession.initialise() else tintList!!,
                if ((mask and 0x1000) != 0) notifyAll.activateSession.`initialise$default`() else tintMode!!,
                if ((mask and 0x2000) != 0) ValueQualifierKind.NONE else bounds!!,
                if ((mask and 0x4000) != 0) notifyAll.activateSession.valueOf() else transitionDataB,
                if ((mask and 0x8000) != 0) notifyAll.activateSession.activateSession() else transitionDataC,
                if ((mask and 0x10000) != 0) null else outcomeFlagB,
                if ((mask and 0x20000) != 0) null else outcomeByte,
                if ((mask and 0x40000) != 0) null else style,
                if ((mask and 0x80000) != 0) true else withOutcome,
                if ((mask and 0x100000) != 0) true else withTransition,
                if ((mask and 0x200000) != 0) null else transitionDataD
            )
        }

        /**
         * Narrower mask form in which bits 8 to 256 cover drawable through withTransition. Bits 1,
         * 2 and 4 are never read, so session, fade and suppressed are always kept. A clear bit
         * with a null argument throws at the !!.
         */
        @JvmStatic
        fun valueOf(
            message: getMessage,
            session: ba,
            fade: setScrollBarDefaultDelayBeforeFade,
            suppressed: OutcomeStatus,
            drawable: OutcomeStart?,
            blendMode: L1Error?,
            tintList: L2Error?,
            tintMode: L3Error?,
            outcomeByte: Byte?,
            withTransition: Boolean,
            mask: Int
        ): KernelState {
            return message.buildWithDefaults(
                session,
                fade,
                suppressed,
                if ((mask and 8) != 0) OutcomeStart.N_A else drawable!!,
                if ((mask and 16) != 0) notifyAll.activateSession.`activateSession$default`() else blendMode!!,
                if ((mask and 32) != 0) notifyAll.activateSession.initialise() else tintList!!,
                if ((mask and 64) != 0) notifyAll.activateSession.`initialise$default`() else tintMode!!,
                if ((mask and 128) != 0) null else outcomeByte,
                if ((mask and 256) != 0) true else withTransition
            )
        }

        /**
         * Static form of the six-argument Terminal with flag false, so the name lambda goes
         * through the builder's `Terminal$DefaultImpls`.
         */
        @JvmStatic
        fun valueOf(
            message: getMessage,
            params: setLayoutParams,
            fade: setScrollBarDefaultDelayBeforeFade,
            transitionState: UiRequestMessageId,
            layerType: UserInterfaceStatus,
            transitionData: ByteArray
        ) {
            message.Terminal(params, fade, transitionState, layerType, false, transitionData)
        }

        /**
         * Builds an n from a finished name and hands it, with a tag, to fade, without any session.
         * `TerminalSdk$Configuration`() is called twice: once for the fields and once for the
         * tag's string form.
         */
        @JvmStatic
        fun values(
            fade: setScrollBarDefaultDelayBeforeFade,
            builder: setTooltipText
        ) {
            val name = builder.`TerminalSdk$Configuration`()
            val transition = n(
                name.initialise(),
                name.`activateSession$default`(),
                name.TerminalSdk(),
                name.getTotalElapsedTimeout(),
                name.setRedactedLogger(),
                name.setLogger(),
                name.getHapticFeedbackEnabled()
            )
            val tag = builder.`TerminalSdk$Configuration`().toString()
            fade.valueOf(setForegroundTintMode(transition, tag))
        }

        /**
         * Without customize no lambda is registered, and the builder's own defaults come back.
         */
        private fun buildOverScrollMode(
            params: setLayoutParams,
            suppressed: OutcomeStatus,
            drawable: OutcomeStart,
            outcomeFlag: Boolean?,
            outcomeFlagB: Boolean?,
            outcomeByte: Byte?,
            style: OutcomeCvm?,
            customize: Boolean
        ): setOverScrollMode {
            val builder: setMinimumWidth<setOverScrollMode> = setTextDirection(params)
            if (customize) {
                builder.valueOf { overScroll: setOverScrollMode ->
                    overScroll.`Terminal$DefaultImpls`(suppressed)
                    overScroll.values(drawable)
                    // These two calls read outcomeFlag differently. Null gives false to valueOf
                    // and false to Terminal; true gives true and false; false gives false and
                    // true.
                    overScroll.valueOf(outcomeFlag ?: false)
                    overScroll.Terminal(!(outcomeFlag ?: true))
                    // These two flags record only whether params holds a value for each key, not
                    // the value itself.
                    overScroll.activateSession(params.Terminal(setFadingEdgeLength.setOnApplyWindowInsetsListener()) != null)
                    overScroll.values(params.Terminal(setFadingEdgeLength.setEnabled()) != null)
                    // The three optional values are set only when given, so a null leaves whatever
                    // the builder already holds.
                    if (outcomeFlagB != null) {
                        overScroll.`Terminal$DefaultImpls`(outcomeFlagB)
                    }
                    if (outcomeByte != null) {
                        overScroll.activateSession(outcomeByte)
                    }
                    if (style != null) {
                        overScroll.activateSession(style)
                    }
                }
            }
            return builder.`TerminalSdk$Configuration`()
        }

        /**
         * Settings are applied in a fixed order: state, layer type, data, optional B and D,
         * bounds, then optional C. Bounds is always applied, and the data array is never null by
         * the time it is set.
         */
        private fun applyTransitionName(
            name: setTransitionName,
            transitionState: UiRequestMessageId,
            layerType: UserInterfaceStatus,
            transitionData: ByteArray?,
            params: setLayoutParams,
            transitionDataB: ByteArray?,
            transitionDataD: ByteArray?,
            bounds: ValueQualifierKind,
            transitionDataC: ByteArray?
        ) {
            name.valueOf(transitionState)
            name.Terminal(layerType)
            var data = transitionData
            if (data == null) {
                // fall back to the stored value, then to the shared default
                data = params.initialise(setFadingEdgeLength.setWillNotCacheDrawing())?.valueOf()
                if (data == null) {
                    data = notifyAll.activateSession.`Terminal$DefaultImpls`()
                }
            }
            name.`Terminal$DefaultImpls`(data)
            if (transitionDataB != null) {
                name.values(transitionDataB)
            }
            if (transitionDataD != null) {
                name.activateSession(transitionDataD)
            }
            name.`Terminal$DefaultImpls`(bounds)
            if (transitionDataC != null) {
                name.valueOf(transitionDataC)
            }
        }

        /**
         * Registers the caller's tint values on the session's builder, with tintData only when
         * non-null. getClass.Terminal then receives the session and the builder after registration
         * and before the builder produces its result.
         */
        private fun buildUiVisibilityListener(
            session: ba,
            tintState: UiRequestMessageId,
            blendMode: L1Error,
            tintList: L2Error,
            tintMode: L3Error,
            tintData: ByteArray?
        ): setOnSystemUiVisibilityChangeListener? {
            // nothing to build while every tint setting is unset
            if (tintState == UiRequestMessageId.N_A && blendMode == L1Error.NOT_SET
                && tintList == L2Error.NOT_SET && tintMode == L3Error.NOT_SET
            ) {
                return null
            }
            val builder: setMinimumWidth<setOnSystemUiVisibilityChangeListener> = setTextAlignment(session)
            builder.valueOf { listener: setOnSystemUiVisibilityChangeListener ->
                listener.`Terminal$DefaultImpls`(tintState)
                listener.values(blendMode)
                listener.valueOf(tintList)
                listener.values(tintMode)
                if (tintData != null) {
                    listener.values(tintData)
                }
            }
            getClass.Terminal(session, builder)
            return builder.`TerminalSdk$Configuration`()
        }

        private fun emptyTag(): String {
            // makes sure the response handler object is initialised
            getResponseHandler
            return ""
        }
    }
}
