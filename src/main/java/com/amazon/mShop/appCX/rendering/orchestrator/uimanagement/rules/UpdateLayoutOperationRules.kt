/*
 * Rule set for layout updates: runs the main content rule and then the intersect rule. It then
 * records the resulting visible rect as the element's last on-screen rect, using an empty Rect
 * when none was produced. Evaluation is skipped for elements the engine does not see as visible
 * and for full-screen-style elements, which leaves stored state untouched.
 */
package com.amazon.mShop.appCX.rendering.orchestrator.uimanagement.rules

import android.graphics.Rect
import com.amazon.mShop.appCX.rendering.element.isFullScreenStyle

/**
 * Class to add a set of new rules for the update layout operation
 */
internal class UpdateLayoutOperationRules(private val uiManagementRuleEngine: UIManagementRuleEngine) :
        UIManagementOperationRule(uiManagementRuleEngine) {

    /**
     * Order matters because the base loop stops at the first failure or non-continuing result.
     */
    init {
        rules.add(MainContentRule(uiManagementRuleEngine))
        rules.add(UIIntersectRule(uiManagementRuleEngine))
    }

    override fun evaluate(evaluationContext: EvaluationContext): EvaluationResult {
        val result = super.evaluate(evaluationContext)
        if (!result.isSkipped) {
            uiManagementRuleEngine.getElementState(evaluationContext.element)?.apply {
                lastVisibleRectOnScreen = result.visibleRectOnScreen ?: Rect()
            }
        }
        return result
    }

    override fun shouldSkipEvaluation(
        evaluationContext: EvaluationContext,
    ): Boolean {
        return (!uiManagementRuleEngine.isElementVisible(evaluationContext.element))
                || evaluationContext.element.isFullScreenStyle()
    }
}
