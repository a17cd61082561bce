/*
 * Function object that, when invoked with a ChildListener, calls its trigger.
 */
package com.nordarex.tsdk

object ChildClickAction : (ChildListener) -> Unit {
    override fun invoke(p1: ChildListener) {
        clickChild(p1)
    }

    fun clickChild(listener: ChildListener) {
        listener.trigger()
    }
}
