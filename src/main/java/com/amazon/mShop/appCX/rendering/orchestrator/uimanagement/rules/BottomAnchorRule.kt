package com.amazon.mShop.appCX.rendering.orchestrator.uimanagement.rules

import com.amazon.mShop.appCX.rendering.orchestrator.AppCXOrchestratorAPIResult

/**
 * A shown persistent, non-extendable bottom sheet becomes the bottom anchor: elements anchored to
 * the bottom sit on it instead of the program's bottom bar. When it hides or goes, the program's
 * bottom bar is the anchor again.
 */
class BottomAnchorRule(private val uiManagementRuleEngine: UIManagementRuleEngine) : UIManagementRule(uiManagementRuleEngine) {

    override fun evaluate(evaluationContext: EvaluationContext): EvaluationResult {
        val result = EvaluationResult(AppCXOrchestratorAPIResult.success())
        if (shouldSkipEvaluation(evaluationContext)) return result

        val element = evaluationContext.element
        if (evaluationContext.operation != UIManagementOperation.REMOVE && evaluationContext.isVisible) {
            uiManagementRuleEngine.recentPersistentBottomSheet = element
            uiManagementRuleEngine.bottomAnchorId = element.view?.id ?: -1
        } else {
            if (uiManagementRuleEngine.recentPersistentBottomSheet == element) {
                uiManagementRuleEngine.recentPersistentBottomSheet = null
            }
            // A later sheet still shown keeps the anchor. A removed anchor is already cleared by
            // the remove rules.
            if (uiManagementRuleEngine.recentPersistentBottomSheet == null) {
                uiManagementRuleEngine.bottomAnchorId = -1
            }
        }
        return result
    }

    override fun shouldSkipEvaluation(evaluationContext: EvaluationContext): Boolean {
        val element = evaluationContext.element
        return !uiManagementRuleEngine.isPersistentBottomSheet(element) || uiManagementRuleEngine.isExtendableBottomSheet(element)
    }
}
