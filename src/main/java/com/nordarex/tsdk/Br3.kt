/*
 * Wraps one action as a function object that passes true to a group-click listener, with one
 * shared instance exposed for reuse.
 */
package com.nordarex.tsdk

internal class ActivateGroupClick : Function1<setOnGroupClickListener, Unit> {

	override fun invoke(listener: setOnGroupClickListener) = valueOf(listener)

	fun valueOf(listener: setOnGroupClickListener) {
		listener.activateSession(true)
	}

	companion object {

		val values: ActivateGroupClick = ActivateGroupClick()
	}
}
