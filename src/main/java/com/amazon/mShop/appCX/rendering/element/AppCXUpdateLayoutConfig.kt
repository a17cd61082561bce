package com.amazon.mShop.appCX.rendering.element

import com.amazon.mShop.appCX.rendering.orchestrator.AppCXOrchestratorReason

/**
 * What a rule asks of an element: the bottom anchor to sit on and whether it shows, the element
 * that caused the change, the new padding and the reason.
 */
data class AppCXUpdateLayoutConfig(
    val anchor: Int,
    val bottomAnchorVisible: Boolean,
    val existingElement: AppCXElement?,
    val position: AppCXElementPaddingRelative?,
    val reason: AppCXOrchestratorReason?
)
