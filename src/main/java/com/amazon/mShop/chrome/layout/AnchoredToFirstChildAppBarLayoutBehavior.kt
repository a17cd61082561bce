package com.amazon.mShop.chrome.layout

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

/**
 * Keeps the sub-nav right under the first child of the app bar (the action bar), following it as
 * the app bar scrolls.
 */
class AnchoredToFirstChildAppBarLayoutBehavior : CoordinatorLayout.Behavior<View>() {

    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean =
        dependency is AppBarLayout

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        val anchor = (dependency as AppBarLayout).getChildAt(0) ?: return false
        val top = dependency.top + anchor.bottom
        if (child.top + child.translationY.toInt() == top) {
            return false
        }
        child.translationY = (top - child.top).toFloat()
        return true
    }
}
