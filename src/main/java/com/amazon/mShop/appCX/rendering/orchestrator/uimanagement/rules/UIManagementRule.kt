/*
 * Base type for one UI management rule: subclasses implement evaluate and may override
 * shouldSkipEvaluation, which by default never skips. createAppCXUpdateLayoutConfig builds a
 * layout config from the engine's current bottom anchor and bottom bar state, so every rule reads
 * the same engine's view.
 */
package com.amazon.mShop.appCX.rendering.orchestrator.uimanagement.rules

import com.amazon.mShop.appCX.rendering.element.AppCXElement
import com.amazon.mShop.appCX.rendering.element.AppCXElementPaddingRelative
import com.amazon.mShop.appCX.rendering.element.AppCXUpdateLayoutConfig
import com.amazon.mShop.appCX.rendering.orchestrator.AppCXOrchestratorReason

/**
 * Class to add a new rule to the UI Management System
 */
abstract class UIManagementRule(
    private val uiManagementRuleEngine: UIManagementRuleEngine,
) {
    abstract fun evaluate(evaluationContext: EvaluationContext): EvaluationResult

    open fun shouldSkipEvaluation(evaluationContext: EvaluationContext) = false

    /**
     * The bottom anchor is reported visible whenever a bottom nav bar resume is pending; otherwise
     * the engine's bottomBarVisible value is used.
     */
    fun createAppCXUpdateLayoutConfig(
        existingElement: AppCXElement? = null,
        position: AppCXElementPaddingRelative? = null,
        reason: AppCXOrchestratorReason? = null,
    ) = AppCXUpdateLayoutConfig(
        anchor = uiManagementRuleEngine.bottomAnchorId,
        bottomAnchorVisible = if (uiManagementRuleEngine.bottomNavBarResumeRequested) true else uiManagementRuleEngine.bottomBarVisible,
        existingElement = existingElement,
        position = position,
        reason = reason
    )
}
