/*
 * Runs ao's preparation on the active session, then returns the KernelState that ap builds with
 * id.
 */
package com.nordarex.tsdk

internal class an(
    d: d1,
    fade: setScrollBarDefaultDelayBeforeFade,
    at: at,
    private val id: getId
) : ab(d, fade, at) {
    override suspend fun valueOf(): com.nordarex.tsdk.KernelState? {
        ao(activateSession()).`Terminal$DefaultImpls`()
        return ap(activateSession(), id).values()
    }
}
