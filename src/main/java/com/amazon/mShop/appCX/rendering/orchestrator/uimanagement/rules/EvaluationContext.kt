package com.amazon.mShop.appCX.rendering.orchestrator.uimanagement.rules

import com.amazon.mShop.appCX.rendering.element.AppCXElement
import com.amazon.mShop.appCX.rendering.element.AppCXUIManagementConfig
import com.amazon.mShop.appCX.rendering.orchestrator.uimanagement.AppCXUIManagementState

/**
 * What the rules see of one operation: the element, its config and new visibility, and the other
 * visible managed elements (rules remove those they have already acted on).
 */
class EvaluationContext(
    val operation: UIManagementOperation,
    val element: AppCXElement,
    val isVisible: Boolean,
    val uiManagementConfig: AppCXUIManagementConfig,
    val activeElements: LinkedHashMap<AppCXElement, AppCXUIManagementState>
)
