/*
 * Does removal bookkeeping for an element and registers five rules in the inherited rules list at
 * construction. evaluate clears whichever engine slot still points at the removed element, then
 * returns the inherited evaluation's result.
 */
package com.amazon.mShop.appCX.rendering.orchestrator.uimanagement.rules

import com.amazon.mShop.appCX.rendering.element.AppCXElementStyle

internal class RemoveOperationRules(
    private val uiManagementRuleEngine: UIManagementRuleEngine
) : UIManagementOperationRule(uiManagementRuleEngine = uiManagementRuleEngine) {

    init {
        rules.addAll(
            listOf(
                MainContentRule(uiManagementRuleEngine),
                BottomAnchorRule(uiManagementRuleEngine),
                FullScreenElementRule(uiManagementRuleEngine),
                AnchorRule(uiManagementRuleEngine),
                UIIntersectRule(uiManagementRuleEngine)
            )
        )
    }

    /**
     * Marks elements that the engine does not report as visible as ones to skip.
     */
    override fun shouldSkipEvaluation(evaluationContext: EvaluationContext): Boolean {
        return !uiManagementRuleEngine.isElementVisible(evaluationContext.element)
    }

    override fun evaluate(evaluationContext: EvaluationContext): EvaluationResult {
        val style = evaluationContext.uiManagementConfig.style
        // A layout-style element clears its slot by storing null under its style rather than
        // removing the key. The sheet checks run only for other styles, and at most one branch
        // applies.
        if (uiManagementRuleEngine.programLayoutElementStyles.contains(style)) {
            uiManagementRuleEngine.programLayoutElements[style] = null
            // Removing the bottom nav bar also clears its pending resume request.
            if (style == AppCXElementStyle.BOTTOM_NAV_BAR) {
                uiManagementRuleEngine.bottomNavBarResumeRequested = false
            }
        } else if (evaluationContext.element == uiManagementRuleEngine.recentPersistentBottomSheet) {
            uiManagementRuleEngine.recentPersistentBottomSheet = null
        } else if (evaluationContext.element == uiManagementRuleEngine.nonBlockingBottomSheetElement) {
            uiManagementRuleEngine.nonBlockingBottomSheetElement = null
        }
        return super.evaluate(evaluationContext)
    }
}
