/*
 * Runs one step of a state machine over the addSuppressed Execute_ states. The constructor stores
 * its collaborators, registers a dy and makes one more setup call, then creates a single er shared
 * by every handler. Terminal(addSuppressed) looks up the state's ordinal in the valueOf table,
 * builds a new handler (eh, ei, ek, en or el) for that step and returns that handler's Terminal()
 * result. Execute_EXIT returns null, and any state without a table entry throws.
 */
package com.nordarex.tsdk

class dw(
    listener: setOnDragListener,
    fade: setScrollBarDefaultDelayBeforeFade,
    fy1: fy,
    id: getId,
    t: t,
    qualifier: getValueQualifier,
    obscured: setFilterTouchesWhenObscured,
    x: setX,
    values1: dx,
    animator: setStateListAnimator,
    activateSession: TerminalServicesRequest,
    session: setContentCaptureSession
) :
    setTranslationX<dy>(fade, id, t, qualifier, obscured, x) {

    private val values: dx
    private val activateSession: TerminalServicesRequest
    private val Terminal: setContentCaptureSession
    /**
     * One er is created in init and passed to every handler, so any state it holds carries over
     * between successive steps.
     */
    private val createTerminal: er

    init {
        this.values = values1
        this.activateSession = activateSession
        this.Terminal = session
        values(dy(listener, t, animator))
        `initialise$default`().Terminal(fy1.`Terminal$DefaultImpls`(), obscured)
        createTerminal = er()
    }

    override suspend fun Terminal(suppressed: addSuppressed): KernelState? {
        // States missing from the table read as 0, the IntArray default, and fall through to the
        // else branch.
        return when (valueOf.Terminal[suppressed.ordinal]) {
            1 -> {
                // activateSession is passed only here, to the Execute_Idle handler.
                eh(
                    `initialise$default`(),
                    `Terminal$DefaultImpls`(),
                    this.createTerminal,
                    this.values,
                    this.activateSession
                ).Terminal()
            }

            2 -> {
                ei(
                    `initialise$default`(),
                    `Terminal$DefaultImpls`(),
                    this.createTerminal,
                    Terminal(),
                    this.values
                ).Terminal()
            }

            3 -> {
                ek(
                    `initialise$default`(),
                    `Terminal$DefaultImpls`(),
                    this.createTerminal,
                    Terminal(),
                    TerminalSdk(),
                    this.values
                ).Terminal()
            }

            4 -> {
                en(
                    `initialise$default`(),
                    `Terminal$DefaultImpls`(),
                    this.createTerminal,
                    Terminal(),
                    this.values
                ).Terminal()
            }

            5 -> {
                // Unlike the other handlers, this one receives this.valueOf() and the stored
                // setContentCaptureSession instead of values.
                el(
                    `initialise$default`(),
                    `Terminal$DefaultImpls`(),
                    this.createTerminal,
                    this.valueOf(),
                    this.Terminal
                ).Terminal()
            }

            // Execute_EXIT gives no next KernelState.
            6 -> null
            else -> throw getStackTrace(1, suppressed.toString())
        }
    }

    class valueOf {
        companion object {
            // Maps each execution state to its branch in Terminal
            val Terminal: IntArray

            init {
                // Sized by the enum's value count, so every ordinal is a valid index.
                val mapping = IntArray(addSuppressed.values().size)
                mapping[addSuppressed.Execute_Idle.ordinal] = 1
                mapping[addSuppressed.Execute_InitiateApplicationProcessing.ordinal] = 2
                mapping[addSuppressed.Execute_WaitingForGPOResponse.ordinal] = 3
                mapping[addSuppressed.Execute_WaitingForEMVReadRecordResponse.ordinal] = 4
                mapping[addSuppressed.Execute_Completion.ordinal] = 5
                mapping[addSuppressed.Execute_EXIT.ordinal] = 6
                Terminal = mapping
            }
        }
    }
}
