package com.amazon.mShop.appCX.rendering.element

/**
 * How the UI management rules treat an element: its style, the id of the view it is anchored to
 * (anchorId) and the id other elements anchor to it by (anchorPointId); -1 for none.
 */
data class AppCXUIManagementConfig @JvmOverloads constructor(
    val style: AppCXElementStyle,
    val anchorId: Int = -1,
    val anchorPointId: Int = -1
)
