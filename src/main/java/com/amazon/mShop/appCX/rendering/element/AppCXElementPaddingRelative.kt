/*
 * Padding in start, top, end and bottom order, as setPaddingRelative takes it.
 */
package com.amazon.mShop.appCX.rendering.element

data class AppCXElementPaddingRelative(
    val paddingStart: Int,
    val paddingTop: Int,
    val paddingEnd: Int,
    val paddingBottom: Int
)
