/*
 * Single stateless function object whose only effect, given a listener, is calling its initialise
 * method.
 */
package com.nordarex.tsdk

import kotlin.jvm.internal.Lambda

internal object ArAction : Lambda<Unit>(1), Function1<setOnChildClickListener, Unit> {

    override fun invoke(p1: setOnChildClickListener) {
        valueOf(p1);
    }

    fun valueOf(listener: setOnChildClickListener) {
        (listener::initialise)()
    }
}
