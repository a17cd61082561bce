package com.amazon.mShop.chrome.layout

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import com.amazon.mShop.rendering.BottomFixedBarController

/**
 * Bottom bars that follow the page's scroll: scrolling down slides them out by the distance
 * scrolled, scrolling up slides them back.
 */
open class AutoHideScrollBehavior(
    private val autoHideUpdateListener: BottomFixedBarController.AutoHideUpdateListener
) : CoordinatorLayout.Behavior<View>() {

    private var hidden = false

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean = axes and ViewCompat.SCROLL_AXIS_VERTICAL != 0

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {
        moveBy(child, dy)
    }

    /** Slides the bars by dy (down for a positive dy), within their height. */
    protected open fun moveBy(child: View, dy: Int) {
        child.translationY = (child.translationY + dy).coerceIn(0f, child.height.toFloat())
        setHidden(child.height > 0 && child.translationY >= child.height)
    }

    protected fun setHidden(isHidden: Boolean) {
        if (hidden != isHidden) {
            hidden = isHidden
            autoHideUpdateListener.onAutoHideStateChanged(isHidden)
        }
    }
}
