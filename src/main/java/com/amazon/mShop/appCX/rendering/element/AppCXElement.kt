package com.amazon.mShop.appCX.rendering.element

import android.graphics.Rect
import android.view.View

/**
 * A UI element of the app frame that an orchestrator lays out (a bar, a sheet, the main content).
 * An element without a UI management config is left out of the UI management rules.
 */
interface AppCXElement {
    val view: View?
        get() = null

    val uiManagementConfig: AppCXUIManagementConfig?
        get() = null

    val accessibilityConfig: AppCXAccessibilityConfig?
        get() = null

    /**
     * The element's rect on screen as last laid out; empty when it has no view. The rules ask for
     * it only while the element is visible, which its owner may announce before its view shows.
     */
    fun visibleRectOnScreen(): Rect {
        val elementView = view ?: return Rect()
        val location = IntArray(2)
        elementView.getLocationOnScreen(location)
        return Rect(location[0], location[1], location[0] + elementView.width, location[1] + elementView.height)
    }

    /** Asked by a rule to make room for another element (config.existingElement). */
    fun hideOrDismissDelegate(config: AppCXUpdateLayoutConfig) {
        view?.visibility = View.GONE
    }

    /** Asked by a rule to go away: the element cannot be shown now. */
    fun dismissDelegate() {
        view?.visibility = View.GONE
    }

    /** Asked by a rule to take a new padding. */
    fun updateLayoutDelegate(config: AppCXUpdateLayoutConfig) {
        val position = config.position ?: return
        view?.setPaddingRelative(position.paddingStart, position.paddingTop, position.paddingEnd, position.paddingBottom)
    }

    fun isExpectedStyle(style: AppCXElementStyle): Boolean = uiManagementConfig?.style == style

    fun isBottomNavBar(): Boolean = isExpectedStyle(AppCXElementStyle.BOTTOM_NAV_BAR)

    fun isFullScreenStyle(): Boolean = isExpectedStyle(AppCXElementStyle.FULL_SCREEN)
}

fun isExpectedStyle(element: AppCXElement, style: AppCXElementStyle): Boolean = element.isExpectedStyle(style)

fun isBottomNavBar(element: AppCXElement): Boolean = element.isBottomNavBar()

fun isFullScreenStyle(element: AppCXElement): Boolean = element.isFullScreenStyle()
