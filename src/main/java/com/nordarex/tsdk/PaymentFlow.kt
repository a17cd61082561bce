/*
 * Inside a listener callback bound through SetChildIndicatorBounds, checks stored repository
 * entries, config acceptance, CardChecks and values keyed by the session title. Each matching
 * check fires its own listener call, so one pass can fire several.
 */
package com.nordarex.tsdk

class PaymentFlow(
    private val repository: Repository,
    private val session: Session,
    private val config: Config
) {
    fun process() {
        SetChildIndicatorBounds(repository).bind { listener: Listener ->
            val rrn = repository[Keys.expirationMonth()]
            // A missing entry leaves bytes null, which skips the config check entirely.
            val bytes = rrn?.valueOf()
            // Stored data that the config rejects is reported to the listener
            if (bytes != null && !config.accepts(bytes)) {
                listener.onConfigured()
            }
            if (repository[Keys.expirationYear().activateSession()] && !CardChecks.values(repository)) {
                listener.getCardData()
            }
            val title = session.get()
            // A result of zero triggers neither this branch nor the negative one below.
            if (repository[Keys.authorisationCallback().activateSession()] && SetClipToPadding(repository).configuration().activateSession().get(title) > 0) {
                listener.getDiscoveryTimeout()
            }
            if (SetClipChildren(repository).configuration().sessionTimeout().get(title) < 0) {
                listener.getBeepVolume()
            }
        }
    }
}
