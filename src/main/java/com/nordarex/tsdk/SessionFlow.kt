/*
 * Runs the session through a suspending chain of steps. dl and dr run first, and their results are
 * dropped. dm then yields an acquisition state. If that state is non-null, it is returned as is.
 * Only when it is null do ds, getValueQualifier.DefaultImpls and UiMessage run in that order, and
 * UiMessage's result becomes the outcome.
 */
package com.nordarex.tsdk

internal class SessionFlow(
    bc: ct,
    config: setScrollBarDefaultDelayBeforeFade,
    kse: dv,
    private val stateStore: getId,
    private val soundProfile: getValueQualifier,
    private val resources: setX,
    private val checker: cw,
    private val terminal: setContentCaptureSession
) : dj(bc, config, kse) {

    override suspend fun valueOf(): KernelState? {
        dl(activateSession()).`Terminal$DefaultImpls`()
        // setLeft is built from activateSession().valueOf() and passed to dr together with
        // terminal.
        dr(activateSession(), terminal,
            setLeft(activateSession().valueOf())).valueOf()
        val acquireStep = dm(activateSession(), values(), Terminal(),
            resources, checker)
        val acquisitionState = acquireStep.values()
        // A non-null acquisition state skips all of the remaining steps.
        return if (acquisitionState != null) {
            acquisitionState
        } else {
            ds(activateSession(), soundProfile, resources).activateSession()
            getValueQualifier.DefaultImpls(activateSession()).Terminal()
            val primaryUi = UiMessage(activateSession(), stateStore).activateSession()
            primaryUi
        }
    }
}
