/*
 * Defines format strings with %s placeholders for messages about missing tabs, plus a push_toTab
 * label.
 */
package com.amazon.mShop.appCX.rendering

/** Log and metric constants. */
const val GIVEN_TAB_IS_NULL = "Tab %s %s is null"

const val CURRENT_TAB_ID_IS_NULL = "Current Tab ID in program [%s] is null"

/**
 * Takes two arguments in order: the tab, then the program.
 */
const val CURRENT_TAB_IS_NULL = "Current Tab [%s] in program [%s] is null"

const val PUSH_TO_TAB = "push_toTab"
