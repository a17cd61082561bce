package com.amazon.mShop.appCX.rendering.orchestrator.uimanagement

import com.amazon.mShop.appCX.rendering.element.AppCXElement
import com.amazon.mShop.appCX.rendering.orchestrator.AppCXOrchestratorAPIResult
import com.amazon.mShop.appCX.rendering.orchestrator.AppCXSubOrchestrator
import com.amazon.mShop.appCX.rendering.orchestrator.program.AppCXProgramOrchestratorImpl
import com.amazon.mShop.appCX.rendering.orchestrator.program.NoOpUIElement
import com.amazon.mShop.appCX.rendering.orchestrator.uimanagement.rules.UIManagementOperation
import com.amazon.mShop.appCX.rendering.orchestrator.uimanagement.rules.UIManagementRuleEngine
import com.amazon.mShop.appCX.weblab.AppCXWeblabConfig

/**
 * The [AppCXUIManagementOrchestrator] class is responsible for managing the UI elements in the AppCX framework.
 * It listens for changes to the visibility and layout of UI elements and evaluates its rules for them.
 *
 * The [AppCXUIManagementOrchestrator] class contains rules that are evaluated when a UI element is added or removed.
 * These rules determine how other UI elements should be adjusted to react to the added or removed element.
 */
class AppCXUIManagementOrchestrator(val programOrchestrator: AppCXProgramOrchestratorImpl) : AppCXSubOrchestrator {
    /**
     * Insertion order is kept, so iteration follows the order elements were added. A re-added
     * element is removed first and so moves to the end.
     */
    internal val uiElements = LinkedHashMap<AppCXElement, AppCXUIManagementState>()
    private val uiManagementRuleEngine: UIManagementRuleEngine = UIManagementRuleEngine(this)

    override fun containsElement(element: AppCXElement) = uiElements.containsKey(element)

    override fun processElement(
        element: AppCXElement,
        forceRefresh: Boolean,
        execute: (AppCXSubOrchestrator) -> AppCXOrchestratorAPIResult
    ): AppCXOrchestratorAPIResult {
        // With the weblab off or no UI management config, execute is never called and success is
        // reported, so such elements bypass every rule.
        if (!AppCXWeblabConfig.isUIOrchestratorEnabled() || element.uiManagementConfig == null) {
            return AppCXOrchestratorAPIResult.success()
        }

        return if (validateElementForOperation(element, forceRefresh)) {
            execute(this)
        } else {
            AppCXOrchestratorAPIResult.error()
        }
    }

    /**
     * All callbacks share the instance lock, so rule evaluation and changes to uiElements never
     * interleave.
     */
    @Synchronized
    override fun onElementAdded(
        element: AppCXElement
    ): AppCXOrchestratorAPIResult {
        if (containsElement(element)) {
            // A NoOp element that is already known is reported as success without evaluating rules.
            if (element is NoOpUIElement) {
                return AppCXOrchestratorAPIResult.success()
            } else {
                // If element already exists we need to remove it from uiElements and try to handle the new element again.
                uiElements.remove(element)
            }
        }

        // A newly added element is evaluated as visible.
        return uiManagementRuleEngine.evaluate(
            UIManagementOperation.ADD,
            element,
            true
        )
    }

    @Synchronized
    override fun onElementRemoved(element: AppCXElement) {
        // Rules run before the element leaves uiElements, so they can still read its stored state.
        uiManagementRuleEngine.evaluate(
            UIManagementOperation.REMOVE,
            element,
            false
        )

        uiElements.remove(element)
    }

    @Synchronized
    override fun onLayoutChanged(element: AppCXElement) {
        // Uses the stored visibility. An element that was never added is evaluated as not visible.
        uiManagementRuleEngine.evaluate(
            UIManagementOperation.UPDATE_LAYOUT,
            element,
            uiElements[element]?.isVisible ?: false
        )
    }

    @Synchronized
    override fun onVisibilityChanged(element: AppCXElement, isVisible: Boolean) {
        uiManagementRuleEngine.evaluate(
            UIManagementOperation.UPDATE_VISIBILITY,
            element,
            isVisible
        )
    }
}
