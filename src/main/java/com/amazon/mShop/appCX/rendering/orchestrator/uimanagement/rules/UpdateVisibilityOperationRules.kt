/*
 * Rule set for visibility changes: runs the main content, bottom anchor, anchor, concurrent
 * elements and intersect rules in that order. It then stores the new visibility and last visible
 * rect on the element's state, and hiding always clears the stored rect to an empty Rect.
 * Evaluation is skipped when the visibility would not change, for full-screen-style elements, and
 * when a pending bottom nav bar resume absorbs a show request.
 */
package com.amazon.mShop.appCX.rendering.orchestrator.uimanagement.rules

import android.graphics.Rect
import com.amazon.mShop.appCX.rendering.element.isBottomNavBar
import com.amazon.mShop.appCX.rendering.element.isFullScreenStyle

/**
 * Class to add a set of new rules for the update visibility operation
 */
internal class UpdateVisibilityOperationRules(
    private val uiManagementRuleEngine: UIManagementRuleEngine
) : UIManagementOperationRule(uiManagementRuleEngine) {

    init {
        rules.addAll(
            listOf(
                MainContentRule(uiManagementRuleEngine),
                BottomAnchorRule(uiManagementRuleEngine),
                AnchorRule(uiManagementRuleEngine),
                ConcurrentElementsRule(uiManagementRuleEngine),
                UIIntersectRule(uiManagementRuleEngine),
            )
        )
    }

    override fun evaluate(evaluationContext: EvaluationContext): EvaluationResult {
        val result = super.evaluate(evaluationContext)
        if (!result.isSkipped) {
            uiManagementRuleEngine.getElementState(evaluationContext.element)?.apply {
                isVisible = evaluationContext.isVisible
                lastVisibleRectOnScreen = if (evaluationContext.isVisible) {
                    result.visibleRectOnScreen ?: Rect()
                } else {
                    Rect()
                }
            }
        }
        return result
    }

    override fun shouldSkipEvaluation(
        evaluationContext: EvaluationContext,
    ): Boolean {
        // Untracked elements read as hidden, so a hide request for them is skipped.
        return (uiManagementRuleEngine.isElementVisible(evaluationContext.element) == evaluationContext.isVisible)
                || evaluationContext.element.isFullScreenStyle()
                || evaluationContext.shouldSkipBottomNavBarVisibilityChange()
    }

    private fun EvaluationContext.shouldSkipBottomNavBarVisibilityChange(): Boolean {
        // A matched skip marks the nav bar visible directly and consumes the resume request, so
        // only the first show after the request is absorbed.
        val shouldSkip = isVisible && element.isBottomNavBar() && uiManagementRuleEngine.bottomNavBarResumeRequested

        if (shouldSkip) {
            uiManagementRuleEngine.getElementState(element)?.isVisible = true
            uiManagementRuleEngine.bottomNavBarResumeRequested = false
        }
        return shouldSkip
    }
}
