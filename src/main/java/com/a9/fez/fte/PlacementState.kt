/*
 * Placement phases of an FTE, which starts at NULL by default.
 */
package com.a9.fez.fte

enum class PlacementState {
	NULL,
	PLACING,
	PLACED,
	IDLE,
	ROTATING,
	DRAGGING
}
