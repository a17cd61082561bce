/*
 * The rule runs only for adds of elements with a view, and it changes no elevation itself. It
 * stores a deferred action that sets the new element's elevation one above the highest active
 * elevation.
 */
package com.amazon.mShop.appCX.rendering.orchestrator.uimanagement.rules

import com.amazon.mShop.appCX.rendering.orchestrator.AppCXOrchestratorAPIResult

/**
 * An added element is raised above every shown managed element, so the newest is on top.
 */
class ElevationRule(uiManagementRuleEngine: UIManagementRuleEngine) : UIManagementRule(uiManagementRuleEngine) {

    override fun evaluate(evaluationContext: EvaluationContext): EvaluationResult {
        val result = EvaluationResult(AppCXOrchestratorAPIResult.success())
        if (shouldSkipEvaluation(evaluationContext)) return result

        val view = evaluationContext.element.view ?: return result
        // Active elements without a view count as 0. With no active elements there is no maximum,
        // so no action is stored.
        val highest = evaluationContext.activeElements.keys.maxOfOrNull { it.view?.elevation ?: 0f } ?: return result
        // For example, with a highest of 3, a view at 2 gets 4, while a view at 5 already sits
        // above and is left as it is.
        if (view.elevation <= highest) {
            result.actions[evaluationContext.element] = { view.elevation = highest + 1 }
        }
        return result
    }

    override fun shouldSkipEvaluation(evaluationContext: EvaluationContext): Boolean =
        evaluationContext.operation != UIManagementOperation.ADD || evaluationContext.element.view == null
}
