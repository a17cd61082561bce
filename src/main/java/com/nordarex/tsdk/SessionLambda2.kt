/*
 * Stateless function object returning the request's activateSession value as a Comparable; invoke
 * and resolve give the same result.
 */
package com.nordarex.tsdk

internal object SessionLambda2 : Function1<setVerticalScrollbarTrackDrawable, Comparable<*>> {
    fun resolve(request: setVerticalScrollbarTrackDrawable): Comparable<*> {
        return request.activateSession()
    }

    override fun invoke(request: setVerticalScrollbarTrackDrawable): Comparable<*> {
        return resolve(request)
    }
}
