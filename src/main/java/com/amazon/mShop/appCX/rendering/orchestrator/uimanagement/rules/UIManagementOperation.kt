package com.amazon.mShop.appCX.rendering.orchestrator.uimanagement.rules

/**
 * UIManagementOperation
 *
 * Enum representing UI operations for centralized management.
 *
 * Operations:
 * - ADD: Element addition
 * - REMOVE: Element removal
 * - UPDATE_LAYOUT: Layout modification
 * - UPDATE_VISIBILITY: Visibility change
 */
enum class UIManagementOperation {
    /**
     * Declaration order fixes ordinal() and values(), so new constants should be appended at the
     * end.
     */
    ADD,
    REMOVE,
    UPDATE_LAYOUT,
    UPDATE_VISIBILITY;
}
