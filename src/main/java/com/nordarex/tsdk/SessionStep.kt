/*
 * Turns the response from factory into a KernelState. Status word SW_6984, seen while
 * checker.Terminal() is false, calls checker.activateSession and returns Terminal().values. Any
 * other response goes to setSubtitle.Terminal.
 */
package com.nordarex.tsdk

internal class SessionStep(
    bc: ct,
    config: setScrollBarDefaultDelayBeforeFade,
    kse: dv,
    crypto: getId,
    private val checker: cw
) : dh(bc, config, kse, crypto) {

    override fun valueOf(factory: getNumericCode): KernelState {
        if (setOnTouchListener.`Terminal$DefaultImpls`(factory.valueOf(), StatusWord.SW_6984) && !checker.Terminal()) {
            checker.activateSession()
            return Terminal().values(activateSession(), values())
        }

        // The returned pair holds a possible final state and a flag that chooses the outcome.
        val (primary, sensitive) = setSubtitle.Terminal(
            activateSession(),
            values(),
            Terminal() as getDeclaringClass,
            factory,
            activateSession().AuthorisationResponse(),
            activateSession().getResponseHandler()
        )
        if (primary != null) return primary

        // This runs only when no primary state was returned, and before dt.
        Terminal().activateSession(activateSession(), values())
        // If sensitive is true, dt gets ONLINE_REQUEST; if it is false, dt gets DECLINED.
        val decision = if (!sensitive) {
            OutcomeStatus.DECLINED
        } else {
            OutcomeStatus.ONLINE_REQUEST
        }
        return dt(activateSession(), values(), Terminal()).valueOf(decision)
    }
}
