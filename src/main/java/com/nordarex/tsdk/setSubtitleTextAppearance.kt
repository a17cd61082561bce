/*
 * Writes two session-derived values into params. For each key, it reuses the entry from
 * params.Terminal or, when that is null, builds one through getRrn.values from the key's
 * activateSession() result. The value is then set with values() and the entry is passed back
 * through params.`Terminal$DefaultImpls`.
 */
package com.nordarex.tsdk

object setSubtitleTextAppearance {
    @JvmStatic
    fun Terminal(params: setLayoutParams, sessionContext: setTitleMarginStart) {
        // The first entry is written only when activateSession() is non-null, and the second block
        // below runs in every case.
        sessionContext.activateSession()?.let {
            params.Terminal(setFadingEdgeLength.`TerminalSdk$Configuration$Companion`())?.apply {
                values(it)
                params.`Terminal$DefaultImpls`(this)
            } ?: run {
                getRrn.values
                    .Terminal(setFadingEdgeLength.`TerminalSdk$Configuration$Companion`().activateSession())
                    .apply {
                        values(it)
                        params.`Terminal$DefaultImpls`(this)
                    }
            }
        }
        params.Terminal(setFadingEdgeLength.SessionActivationFailureCause())?.apply {
            values(sessionContext.`Terminal$DefaultImpls`())
            params.`Terminal$DefaultImpls`(this)
        } ?: run {
            getRrn.values
                .Terminal(setFadingEdgeLength.SessionActivationFailureCause().activateSession())
                .apply {
                    values(sessionContext.`Terminal$DefaultImpls`())
                    params.`Terminal$DefaultImpls`(this)
                }
        }
    }
}
