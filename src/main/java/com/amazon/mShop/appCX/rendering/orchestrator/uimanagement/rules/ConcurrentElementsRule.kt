/*
 * The rule checks an element that becomes visible against the active elements in the context, and
 * the rule engine decides which sheets count as persistent. On a conflict it returns an error that
 * stops later rules, with a dismiss action for the incoming element only; the sheet already shown
 * is left alone.
 */
package com.amazon.mShop.appCX.rendering.orchestrator.uimanagement.rules

import com.amazon.mShop.appCX.rendering.element.AppCXElement
import com.amazon.mShop.appCX.rendering.element.AppCXElementStyle
import com.amazon.mShop.appCX.rendering.orchestrator.AppCXOrchestratorAPIResult

/**
 * Only one non-persistent bottom sheet shows at a time: while one is shown, another that is added
 * or shown is refused and dismissed. Persistent sheets may show beside it.
 */
class ConcurrentElementsRule(private val uiManagementRuleEngine: UIManagementRuleEngine) : UIManagementRule(uiManagementRuleEngine) {

    override fun evaluate(evaluationContext: EvaluationContext): EvaluationResult {
        if (shouldSkipEvaluation(evaluationContext)) return EvaluationResult(AppCXOrchestratorAPIResult.success())

        val element = evaluationContext.element
        // One non-persistent bottom sheet among the active elements is enough to refuse.
        if (evaluationContext.activeElements.keys.any { isNonPersistentBottomSheet(it) }) {
            // The dismiss action is stored, not run here; it is keyed by the refused element.
            return EvaluationResult(
                AppCXOrchestratorAPIResult.error("Another bottom sheet is shown"),
                shouldContinue = false,
                actions = mutableMapOf(element to { element.dismissDelegate() })
            )
        }
        return EvaluationResult(AppCXOrchestratorAPIResult.success())
    }

    /**
     * This check does not look at the operation. Hiding never conflicts, and only non-persistent
     * bottom sheets can be refused here.
     */
    override fun shouldSkipEvaluation(evaluationContext: EvaluationContext): Boolean =
        !evaluationContext.isVisible || !isNonPersistentBottomSheet(evaluationContext.element)

    /**
     * A sheet counts as persistent when the rule engine says so.
     */
    private fun isNonPersistentBottomSheet(element: AppCXElement) =
        element.isExpectedStyle(AppCXElementStyle.BOTTOM_SHEET) && !uiManagementRuleEngine.isPersistentBottomSheet(element)
}
