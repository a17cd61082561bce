package com.amazon.mShop.appCX.rendering.orchestrator

/**
 * Why a rule asked an element to hide, dismiss or change its layout.
 */
enum class AppCXOrchestratorReason {
    UI_ELEMENT_INTERSECTION_DETECTED,
    ANCHOR_IN_USE_BY_OTHER_ELEMENT,
    ANCHOR_RESIZE_CAUSES_OUT_OF_BOUNDS,
    TOP_BAR_UPDATED,
    BOTTOM_SECONDARY_BAR_UPDATED,
    BOTTOM_NAV_BAR_UPDATED,
    BOTTOM_SHEET_UPDATED,
    BOTTOM_SHEET_EXPANDED,
    FULL_SCREEN_ELEMENT_PRESENTED
}
