package com.amazon.mShop.chrome.layout

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.appbar.AppBarLayout

/**
 * Lays the main content out under the top app bar, or behind it when the page draws behind the
 * bar (a homepage with the highway above search); a page drawn behind the system bars gets no
 * status-bar inset.
 */
open class FragmentSwitchViewBehavior(
    val shouldInsetBehindSystemBars: Boolean,
    val isHomepage: Boolean,
    val shouldInsetBehindAppBar: Boolean
) : AppBarLayout.ScrollingViewBehavior() {

    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean =
        !shouldInsetBehindAppBar && super.layoutDependsOn(parent, child, dependency)

    override fun onApplyWindowInsets(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        if (shouldInsetBehindSystemBars) {
            child.setPadding(child.paddingLeft, 0, child.paddingRight, child.paddingBottom)
        }
        return insets
    }
}
