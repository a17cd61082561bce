/*
 * Tries aq, then ah, on the active session and returns the first non-null KernelState. When both
 * return null, it runs getIssuerData and returns whatever x yields, which may be null.
 */
package com.nordarex.tsdk

internal class am(
    d: d1,
    fade: setScrollBarDefaultDelayBeforeFade,
    at1: at,
    private val id: getId,
    private val qualifier: getValueQualifier,
    private val captureSession: setContentCaptureSession,
    private val xSetting: setX
) : ab(d, fade, at1) {
    override suspend fun valueOf(): com.nordarex.tsdk.KernelState? {
        // ao's step runs before every attempt, whatever the later outcome.
        ao(activateSession()).`Terminal$DefaultImpls`()
        val firstResult = aq(activateSession(), values(), Terminal(), captureSession).valueOf()
        if (firstResult != null) {
            return firstResult
        }
        // ah is consulted only when aq yields null, so this order decides which step wins.
        val secondResult = ah(activateSession(), values(), Terminal()).activateSession()
        if (secondResult != null) {
            return secondResult
        }
        // Neither step produced a result: run getIssuerData, then let x decide
        getIssuerData(activateSession(), qualifier, xSetting).valueOf()
        return x(activateSession(), id).values()
    }
}
