/*
 * Holds one product's AR placement state: product data, inferred experience, fallback, placement
 * phase and scene nodes. Setting the equivalents or variants flag to true publishes this instance
 * on the matching event hub.
 */
package com.a9.fez.fte

import androidx.annotation.Keep
import com.a9.fez.datamodels.ARProduct
import com.a9.fez.datamodels.variants.Variants
import com.a9.fez.engine.product.ARProductContract
import com.a9.fez.ui.equivalents.eventhub.EquivalentsAvailabilityEventHub
import com.a9.fez.ui.variants.VariantsAvailabilityEventHub
import com.a9.vs.mobile.library.impl.jni.A9VSNode

/**
 * Only constructor properties enter equals, hashCode and copy, so a copy resets the body
 * properties to their defaults.
 */
@Keep
data class FTE(
	val asin: String, // Always present
	var productInfo: ARProduct, //Always present
	val inferredExperience: InferredExperience,
	val fallbackStrategy: FallbackStrategy,
	var placementStatus: PlacementState = PlacementState.NULL,
	var rootNodes: List<A9VSNode> = ArrayList(),
	var highlightedNode: A9VSNode? = null,
	val productContract: ARProductContract? = null
) {
	var equivalents: List<ARProduct> = ArrayList()

	var variantsTabTitle: String = ""
	var equivalentsAvailable: Boolean = false
		set(value) {
			field = value
			// Emits on each true assignment, repeats included; assigning false emits nothing.
			if (value) {
				EquivalentsAvailabilityEventHub.emitEquivalentsAvailableEvent(this)
			}
		}
	
	// No-op: the contract is not taken over
	fun setProductContract(productContract: ARProductContract?) {
	}
	var variantsAvailable: Boolean = false
		set(value) {
			field = value
			if(value) {
				VariantsAvailabilityEventHub.emitVariantsAvailableEvent(this)
			}
		}

	val variants: Variants? get() {
		return null
	}

	fun setVariants(variants: Variants?) {
		// Space groups come from the parent contract
		val spaceGroups = ArrayList<Any?>()
		// Throws NullPointerException when productContract is null.
		productContract!!.spaceGroups.toCollection(spaceGroups)
	}
}
