/*
 * Runs a list of child rules in order for one operation and folds their outcomes into one result.
 * Results are merged, actions are collected by element key, and the last non-null visible rect
 * wins. A skipped evaluation returns success marked as skipped. Otherwise the loop stops at the
 * first failing merged result or at a rule that asks not to continue.
 */
package com.amazon.mShop.appCX.rendering.orchestrator.uimanagement.rules

import com.amazon.mShop.appCX.rendering.orchestrator.AppCXOrchestratorAPIResult

/**
 * Class to add a new rule to the UI Management System
 */
open class UIManagementOperationRule(
    uiManagementRuleEngine: UIManagementRuleEngine,
) : UIManagementRule(uiManagementRuleEngine) {

    val rules = mutableListOf<UIManagementRule>()

    override fun evaluate(evaluationContext: EvaluationContext): EvaluationResult {
        if (shouldSkipEvaluation(evaluationContext)) {
            return EvaluationResult(
                result = AppCXOrchestratorAPIResult.success(),
                isSkipped = true
            )
        }
        val finalRuleResult = EvaluationResult(result = AppCXOrchestratorAPIResult.success())

        for (rule in rules) {
            val result = rule.evaluate(evaluationContext)
            finalRuleResult.result = finalRuleResult.result.mergeWith(result.result)
            // A later rule overwrites an earlier action for the same element key.
            finalRuleResult.actions.putAll(result.actions)
            result.visibleRectOnScreen?.let { finalRuleResult.visibleRectOnScreen = it }

            if (finalRuleResult.isNotSuccessful || !result.shouldContinue) {
                break
            }
            // Remove the element which is going to be updated from the active elements
            evaluationContext.activeElements.keys.removeAll(result.actions.keys)
        }

        return finalRuleResult
    }
}
