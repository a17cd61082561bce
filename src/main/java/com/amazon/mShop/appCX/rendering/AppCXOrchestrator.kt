package com.amazon.mShop.appCX.rendering

import com.amazon.mShop.appCX.rendering.element.AppCXElement

/**
 * Lays out the UI elements of the app or of a program (bars, sheets, main content).
 */
interface AppCXOrchestrator {
    fun addUIElement(element: AppCXElement)

    fun removeUIElement(element: AppCXElement)

    fun notifyVisibilityChange(element: AppCXElement, isVisible: Boolean)
}
