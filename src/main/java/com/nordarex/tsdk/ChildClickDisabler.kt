/*
 * Function object that passes false to a listener's valueOf, either directly or through invoke.
 */
package com.nordarex.tsdk

internal object ChildClickDisabler : (setOnChildClickListener) -> Unit {
    override fun invoke(listener: setOnChildClickListener) {
        disable(listener)
    }

    fun disable(listener: setOnChildClickListener) {
        listener.valueOf(false)
    }
}
