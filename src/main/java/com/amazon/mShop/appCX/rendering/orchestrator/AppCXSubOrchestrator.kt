package com.amazon.mShop.appCX.rendering.orchestrator

import com.amazon.mShop.appCX.rendering.element.AppCXElement
import com.amazon.mShop.appCX.rendering.orchestrator.program.NoOpUIElement

/**
 * One concern of a program orchestrator (such as UI management). The program orchestrator hands
 * each element operation to processElement, which runs execute when the element may take part.
 */
interface AppCXSubOrchestrator {
    fun containsElement(element: AppCXElement): Boolean

    fun processElement(
        element: AppCXElement,
        forceRefresh: Boolean,
        execute: (AppCXSubOrchestrator) -> AppCXOrchestratorAPIResult
    ): AppCXOrchestratorAPIResult

    fun onElementAdded(element: AppCXElement): AppCXOrchestratorAPIResult

    fun onElementRemoved(element: AppCXElement)

    fun onLayoutChanged(element: AppCXElement)

    fun onVisibilityChanged(element: AppCXElement, isVisible: Boolean)

    /**
     * An element takes part when it has a view to lay out (or is the no-op placeholder), or when
     * the caller forces a refresh.
     */
    fun validateElementForOperation(element: AppCXElement, forceRefresh: Boolean): Boolean =
        forceRefresh || element is NoOpUIElement || element.view != null
}
