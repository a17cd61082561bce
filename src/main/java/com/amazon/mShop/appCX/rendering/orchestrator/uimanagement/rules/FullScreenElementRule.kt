/*
 * The rule has two branches for an added element. A full-screen element queues hide-or-dismiss
 * actions for the covered active elements and lets later rules run. A covered-style element
 * arriving while a full-screen one is active gets an error, a stop, and a dismiss action for
 * itself.
 */
package com.amazon.mShop.appCX.rendering.orchestrator.uimanagement.rules

import com.amazon.mShop.appCX.rendering.element.AppCXElementStyle
import com.amazon.mShop.appCX.rendering.orchestrator.AppCXOrchestratorAPIResult
import com.amazon.mShop.appCX.rendering.orchestrator.AppCXOrchestratorReason

/**
 * A full-screen element covers the program: when one is added, the shown floating elements and
 * bottom sheets hide or go; while one is shown, a floating element or bottom sheet added under it
 * is refused and dismissed.
 */
class FullScreenElementRule(uiManagementRuleEngine: UIManagementRuleEngine) : UIManagementRule(uiManagementRuleEngine) {
    /**
     * An element whose config is null has a null style, which is not in this set, so it is never
     * covered or refused here.
     */
    private val coveredStyles = setOf(AppCXElementStyle.FLOATING, AppCXElementStyle.BOTTOM_SHEET)

    override fun evaluate(evaluationContext: EvaluationContext): EvaluationResult {
        val result = EvaluationResult(AppCXOrchestratorAPIResult.success())
        if (shouldSkipEvaluation(evaluationContext)) return result

        val element = evaluationContext.element
        // The covered elements get layout configs built from the full-screen element, with the
        // full-screen reason attached.
        if (element.isFullScreenStyle()) {
            evaluationContext.activeElements.keys
                .filter { it.uiManagementConfig?.style in coveredStyles }
                .forEach { covered ->
                    result.actions[covered] = {
                        covered.hideOrDismissDelegate(
                            createAppCXUpdateLayoutConfig(element, reason = AppCXOrchestratorReason.FULL_SCREEN_ELEMENT_PRESENTED)
                        )
                    }
                }
            // Returns before the refusal check, so this rule never refuses a full-screen element.
            return result
        }
        // The style comes from the context's config for the new element. Any active full-screen
        // element refuses it.
        if (evaluationContext.uiManagementConfig.style in coveredStyles &&
            evaluationContext.activeElements.keys.any { it.isFullScreenStyle() }
        ) {
            return EvaluationResult(
                AppCXOrchestratorAPIResult.error("A full-screen element is shown"),
                shouldContinue = false,
                actions = mutableMapOf(element to { element.dismissDelegate() })
            )
        }
        return result
    }

    /**
     * Visibility changes and removals pass through this rule unchecked.
     */
    override fun shouldSkipEvaluation(evaluationContext: EvaluationContext): Boolean =
        evaluationContext.operation != UIManagementOperation.ADD
}
