/*
 * Wraps a raw config map for a bottom sheet or an overlay modal. It uses the sub-map under the
 * type's key when one is present and otherwise the root map. It works on a mutable copy, so
 * setting a property changes the copy and not the caller's map. Properties are read through map
 * delegation, and missing keys fall back to the defaults given to withDefaultMutable.
 */
package com.amazon.mShop.appflow.assembly.routing

import com.amazon.mShop.modal.api.ModalConfiguration.DuplicateModalStrategy
import com.amazon.mShop.modal.api.layout.OverlayModalParameters.DimmedBackgroundType

/**
 * Mutable views over the presentation config maps of bottom sheets and overlay modals.
 */
object PresentationConfig {

    /**
     * If the value under key is missing or is not a map, the safe cast yields null and the root
     * map is used, so both nested and flat layouts work.
     */
    private fun getConfig(
        rootConfig: Map<String, Any?>,
        key: String
    ) = (rootConfig[key] as? Map<String, Any?> ?: rootConfig).toMutableMap()

    data class BottomSheet(
        private val map: Map<String, Any?> = emptyMap()
    ) {
        // The null default makes a missing key read as null instead of throwing
        // NoSuchElementException.
        private val config = getConfig(map, "bottomSheetConfig").withDefaultMutable { null }

        private var height: Number? by config
        private var defaultHeight: Number?  by config

        var title: String? by config
        val percentageHeight: Number? by config
        val showCompactCloseButton: Boolean? by config
        val disableContentPadding: Boolean? by config
        val dragDownToCloseEnabled: Boolean? by config
        val isExtensible: Boolean? by config
        val allowNestedModalBottomSheet: Boolean? by config

        // Computed once at construction, with height winning over defaultHeight; for example,
        // height 300 (Int) gives 300.0.
        val absoluteHeight: Double? = (height ?: defaultHeight)?.toDouble()
    }

    data class OverlayModal(
        private val map: Map<String, Any?> = emptyMap()
    ) {

        private val config = getConfig(map, "overlayModalConfig")

        /**
         * All five wrappers share the one copied config and differ only in the default they return
         * for a missing key.
         */
        private val dimmedBackgroundDelegate = config.withDefaultMutable { null }
        private val duplicateStrategyDelegate = config.withDefaultMutable { null }
        private val touchToDismissDelegate = config.withDefaultMutable { false }
        private val closeButtonEnabledDelegate = config.withDefaultMutable { true }
        private val blurredBackgroundEnabledDelegate = config.withDefaultMutable { false }


        private var dimmedBackground: String? by dimmedBackgroundDelegate
        private var duplicateStrategy: String? by duplicateStrategyDelegate
        var touchToDismiss: Boolean by touchToDismissDelegate
        var closeButtonEnabled: Boolean by closeButtonEnabledDelegate
        var blurredBackgroundEnabled: Boolean by blurredBackgroundEnabledDelegate

        /**
         * The stored string is uppercased before valueOf, so a name with no matching constant
         * throws IllegalArgumentException; a missing value gives NONE.
         */
        var dimmedBackgroundType: DimmedBackgroundType
            get() = dimmedBackground
                ?.let { DimmedBackgroundType.valueOf(it.uppercase()) }
                ?: DimmedBackgroundType.NONE
            set(value) {
                dimmedBackground = value.name
            }

        var duplicateStrategyType: DuplicateModalStrategy
            get() {
                return duplicateStrategy
                    ?.let {
                        // Unknown strings become null, so the outer elvis falls back to IGNORE,
                        // the same as when no value is stored.
                        return@let when (it) {
                            "ignore" -> DuplicateModalStrategy.DUPLICATE_MODAL_STRATEGY_IGNORE
                            "suffix" -> DuplicateModalStrategy.DUPLICATE_MODAL_STRATEGY_SUFFIX
                            "disallow" -> DuplicateModalStrategy.DUPLICATE_MODAL_STRATEGY_DISALLOW
                            "replace" -> DuplicateModalStrategy.DUPLICATE_MODAL_STRATEGY_REPLACE
                            else -> null
                        }
                    }
                    ?: DuplicateModalStrategy.DUPLICATE_MODAL_STRATEGY_IGNORE
            }
            set(value) {
                // Inverse of the getter: DUPLICATE_MODAL_STRATEGY_REPLACE is stored as "replace",
                // which reads back unchanged.
                duplicateStrategy = value.name.removePrefix("DUPLICATE_MODAL_STRATEGY_").lowercase()
            }
    }
}
