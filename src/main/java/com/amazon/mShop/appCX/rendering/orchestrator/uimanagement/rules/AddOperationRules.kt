/*
 * Builds the rule set for adding an element, runs the inherited evaluation over it and, only when
 * that succeeds, has the rule engine record the element together with the result.
 */
package com.amazon.mShop.appCX.rendering.orchestrator.uimanagement.rules

import com.amazon.mShop.appCX.rendering.element.isBottomNavBar

class AddOperationRules(
    private val uiManagementRuleEngine: UIManagementRuleEngine
) : UIManagementOperationRule(uiManagementRuleEngine) {
    init {
        // The base class sets up the rules list before this runs; these rules are appended in this
        // fixed order, with AppStateRule first.
        rules.addAll(
            listOf(
                AppStateRule(uiManagementRuleEngine),
                MainContentRule(uiManagementRuleEngine),
                BottomAnchorRule(uiManagementRuleEngine),
                ElevationRule(uiManagementRuleEngine),
                FullScreenElementRule(uiManagementRuleEngine),
                AnchorRule(uiManagementRuleEngine),
                ConcurrentElementsRule(uiManagementRuleEngine),
                UIIntersectRule(uiManagementRuleEngine)
            )
        )
    }

    override fun evaluate(evaluationContext: EvaluationContext): EvaluationResult {
        val evaluationResult = super.evaluate(evaluationContext)

        if (evaluationResult.isSuccessful) {
            // A failed evaluation never reaches addElement.
            uiManagementRuleEngine.addElement(evaluationContext, evaluationResult)
        }

        return evaluationResult
    }

    /**
     * Returns true only for the bottom nav bar, exempting it from these add rules.
     */
    override fun shouldSkipEvaluation(evaluationContext: EvaluationContext): Boolean {
        return isBottomNavBar(evaluationContext.element)
    }
}
