package com.a9.fez.fte

import com.a9.fez.engine.Surface
import com.a9.fez.engine.globalstate.IngressDataAndStates

open class FteFactory constructor(private val ingressData: IngressDataAndStates) {
	private val TAG = "javaClass"
	private val VERTICAL = "vertical"
	private val TELEVISION_IDENTIFIER = "television"
	private val DELIMITER = ","

	/**
	 * Keys are ruleset identifiers as strings; only "1" is mapped, to TABLETOP.
	 */
	private val PRS_RULESET_MAP = mapOf(
		"1" to InferredExperience.TABLETOP
	)

	/**
	 * FLOOR maps to FURNITURE; no surface here yields TV.
	 */
	private val RECOMMENDED_SURFACES_MAP = mapOf(
		Surface.TABLETOP to InferredExperience.TABLETOP,
		Surface.WALL to InferredExperience.WALL,
		Surface.FLOOR to InferredExperience.FURNITURE
	)

	//Maps FTE fallback strategy based on the inferred experience
	//False wall for TV based inferred experience
	//Nothing is provided for other cases
	private val fallbackStrategyMap = mapOf(
		InferredExperience.TV to FallbackStrategy.FALSE_WALL
	)
}
