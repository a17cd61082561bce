/*
 * Drives a transaction through its execution states, one step per call: the overridden suspend
 * Terminal maps the current state to a handler, runs it and returns the next KernelState, or null
 * at exit. One context object is created per processor and passed to every handler, so what one
 * state records stays visible to later states.
 */
package com.nordarex.tsdk

/**
 * Most constructor parameters are only forwarded to the superclass or used in init; terminal,
 * servicesRequest and captureSession are kept for the state dispatch.
 */
internal class TransactionProcessor(
	listener: setOnDragListener,
	fade: setScrollBarDefaultDelayBeforeFade,
	fy: fy,
	id: getId,
	t: t,
	qualifier: getValueQualifier,
	obscured: setFilterTouchesWhenObscured,
	animator: setStateListAnimator,
	x: setX,
	private val terminal: `junkify$sdk_android_release`,
	private val servicesRequest: TerminalServicesRequest,
	private val captureSession: setContentCaptureSession,
) : setTranslationX<d1>(fade, id, t, qualifier, obscured, x) {

	/**
	 * Init blocks and property initialisers run in declaration order, so stateContext is not yet
	 * assigned while this block runs and must not be used here.
	 */
	init {
		values(d1(listener, t, animator))
		`initialise$default`().Terminal(fy.`Terminal$DefaultImpls`(), obscured)
		this.Terminal(fy, setFadingEdgeLength.setSelectionAfterHeaderView())
	}

	private val stateContext = at()

	// Runs the handler for the given execution state; the exit state yields null.
	override suspend fun Terminal(suppressed: addSuppressed): KernelState? {
		// Every branch gets the same stateContext; servicesRequest goes only to the Idle handler,
		// terminal only to the IdleFor2ndTap handler, and captureSession only to the first-tap
		// GPO, read-record and Processing handlers.
		return when (suppressed) {
			addSuppressed.Execute_Idle -> ac(`initialise$default`(),
				`Terminal$DefaultImpls`(),
				stateContext,
				servicesRequest).Terminal()
			addSuppressed.Execute_InitiateApplicationProcessing -> ad(`initialise$default`(),
				`Terminal$DefaultImpls`(),
				stateContext,
				Terminal()).Terminal()
			addSuppressed.Execute_WaitingForGPOResponse -> al(`initialise$default`(),
				`Terminal$DefaultImpls`(),
				stateContext,
				Terminal(),
				captureSession).Terminal()
			addSuppressed.Execute_WaitingForEMVReadRecordResponse -> aj(`initialise$default`(),
				`Terminal$DefaultImpls`(),
				stateContext,
				Terminal(),
				captureSession).Terminal()
			addSuppressed.Execute_Processing -> am(`initialise$default`(),
				`Terminal$DefaultImpls`(),
				stateContext,
				Terminal(),
				valueOf(),
				captureSession,
				TerminalSdk()).Terminal()
			addSuppressed.Execute_WaitingForGenerateACResponse_1 -> au(`initialise$default`(),
				`Terminal$DefaultImpls`(),
				stateContext,
				Terminal()).Terminal()
			addSuppressed.Execute_IdleFor2ndTap -> ag(`initialise$default`(),
				`Terminal$DefaultImpls`(),
				stateContext,
				terminal).Terminal()
			addSuppressed.Execute_InitiateApplicationProcessingFor2ndTap -> ae(`initialise$default`(),
				`Terminal$DefaultImpls`(),
				stateContext,
				Terminal()).Terminal()
			addSuppressed.Execute_WaitingFor2ndGPOResponse -> ai(`initialise$default`(),
				`Terminal$DefaultImpls`(),
				stateContext,
				Terminal()).Terminal()
			addSuppressed.Execute_WaitingFor2ndEMVReadRecordResponse -> ak(`initialise$default`(),
				`Terminal$DefaultImpls`(),
				stateContext,
				Terminal()).Terminal()
			addSuppressed.Execute_ProcessingFor2ndTap -> an(`initialise$default`(),
				`Terminal$DefaultImpls`(),
				stateContext,
				Terminal()).Terminal()
			addSuppressed.Execute_WaitingFor2ndGenerateACResponse -> ar(`initialise$default`(),
				`Terminal$DefaultImpls`(),
				stateContext,
				Terminal()).Terminal()
			// Any state not listed falls to the else branch, which throws an error built from the
			// state's text.
			addSuppressed.Execute_EXIT -> null
			else -> throw getStackTrace(1, suppressed.toString())
		}
	}
}
