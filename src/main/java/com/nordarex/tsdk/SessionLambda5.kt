/*
 * Singleton Function1 whose invoke forwards to resolve, which returns activateSession() of the
 * given request as a Comparable.
 */
package com.nordarex.tsdk

internal object SessionLambda5 : Function1<setVerticalScrollbarTrackDrawable, Comparable<*>> {
    fun resolve(request: setVerticalScrollbarTrackDrawable): Comparable<*> {
        return request.activateSession()
    }

    override fun invoke(request: setVerticalScrollbarTrackDrawable): Comparable<*> {
        return resolve(request)
    }
}
