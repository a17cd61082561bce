/*
 * Only records deferred actions and always returns a success API result, so this rule never
 * rejects the evaluated element; a skipped context gets the same success result with no actions.
 */
package com.amazon.mShop.appCX.rendering.orchestrator.uimanagement.rules

import com.amazon.mShop.appCX.rendering.element.AppCXElementStyle
import com.amazon.mShop.appCX.rendering.orchestrator.AppCXOrchestratorAPIResult
import com.amazon.mShop.appCX.rendering.orchestrator.AppCXOrchestratorReason

/**
 * When a bottom sheet element with an anchor id is evaluated, every active bottom sheet element
 * that shares the same anchor id is hidden or dismissed.
 */
class AnchorRule(uiManagementRuleEngine: UIManagementRuleEngine) : UIManagementRule(uiManagementRuleEngine) {
    private val targetElementStyles = setOf(AppCXElementStyle.BOTTOM_SHEET)

    override fun evaluate(evaluationContext: EvaluationContext): EvaluationResult {
        val evaluationResult = EvaluationResult(AppCXOrchestratorAPIResult.success())
        if (shouldSkipEvaluation(evaluationContext)) return evaluationResult

        evaluationContext.activeElements.keys.forEach { element ->
            val isSharingParentId = element.uiManagementConfig?.anchorId ?: -1 == evaluationContext.uiManagementConfig.anchorId
            val hasTargetStyle = targetElementStyles.contains(element.uiManagementConfig?.style)
            if (isSharingParentId && hasTargetStyle) {
                // The action is stored, not run now; keying by the active element queues at most
                // one action per element, and the layout config names the evaluated element as the
                // cause.
                evaluationResult.actions[element] = {
                    element.hideOrDismissDelegate(createAppCXUpdateLayoutConfig(evaluationContext.element, reason = AppCXOrchestratorReason.ANCHOR_IN_USE_BY_OTHER_ELEMENT))
                }
            }
        }

        return evaluationResult
    }

    override fun shouldSkipEvaluation(evaluationContext: EvaluationContext): Boolean {
        // -1 means no anchor; for example, a bottom sheet with anchorId -1, or a non-bottom-sheet
        // with any anchor, hides nothing.
        return evaluationContext.uiManagementConfig.anchorId == -1 || evaluationContext.uiManagementConfig.style.isNotTargetStyle()
    }

    private fun AppCXElementStyle.isNotTargetStyle() = !targetElementStyles.contains(this)
}
