package com.amazon.mShop.appCX.rendering.element

/**
 * Accessibility of an element: a modal element hides the other elements from accessibility
 * services while it is shown.
 */
data class AppCXAccessibilityConfig(val isModal: Boolean)
