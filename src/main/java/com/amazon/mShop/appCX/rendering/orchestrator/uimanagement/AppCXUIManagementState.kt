/*
 * Mutable per-element record of visibility and last visible on-screen rectangle.
 */
package com.amazon.mShop.appCX.rendering.orchestrator.uimanagement

import android.graphics.Rect

data class AppCXUIManagementState(var isVisible: Boolean, var lastVisibleRectOnScreen: Rect = Rect())
