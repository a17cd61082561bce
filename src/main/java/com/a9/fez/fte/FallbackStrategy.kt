/*
 * Fallback choices for an FTE; the factory maps only TV to FALSE_WALL.
 */
package com.a9.fez.fte

enum class FallbackStrategy {
	FALSE_WALL, DO_NOTHING
}
