package com.amazon.mShop.appCX.rendering.orchestrator.app

import android.view.View
import com.amazon.mShop.appCX.rendering.AppCXApp
import com.amazon.mShop.appCX.rendering.AppCXOrchestrator
import com.amazon.mShop.appCX.rendering.element.AppCXElement

/**
 * The app-level orchestrator (accessibility orchestrator weblab): while a modal element (its
 * accessibility config says so) is shown, the other registered elements are hidden from
 * accessibility services; they get it back when the modal goes or hides. Program orchestrators
 * register their elements here too.
 */
class AppCXAppOrchestratorImpl(val app: AppCXApp) : AppCXOrchestrator {

    private val elements = LinkedHashMap<AppCXElement, Boolean>()

    @Synchronized
    override fun addUIElement(element: AppCXElement) {
        // A re-added element moves to the top.
        elements.remove(element)
        elements[element] = true
        updateAccessibility()
    }

    @Synchronized
    override fun removeUIElement(element: AppCXElement) {
        if (elements.remove(element) != null) {
            element.view?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
            updateAccessibility()
        }
    }

    @Synchronized
    override fun notifyVisibilityChange(element: AppCXElement, isVisible: Boolean) {
        if (elements.containsKey(element)) {
            elements[element] = isVisible
            updateAccessibility()
        }
    }

    private fun updateAccessibility() {
        val topModal = elements.entries.lastOrNull { it.value && it.key.accessibilityConfig?.isModal == true }?.key
        for (element in elements.keys) {
            element.view?.importantForAccessibility = if (topModal == null || element == topModal) {
                View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
            } else {
                View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
            }
        }
    }
}
