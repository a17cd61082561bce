package com.amazon.mShop.chrome.layout

import android.view.View
import com.amazon.mShop.rendering.BottomFixedBarController

/**
 * Bottom bars that hide whole when the page scrolls down and come back whole when it scrolls up.
 */
class AutoHideSnapBehavior(
    autoHideUpdateListener: BottomFixedBarController.AutoHideUpdateListener
) : AutoHideScrollBehavior(autoHideUpdateListener) {

    override fun moveBy(child: View, dy: Int) {
        if (dy == 0) {
            return
        }
        val hide = dy > 0
        child.animate().translationY(if (hide) child.height.toFloat() else 0f).start()
        setHidden(hide)
    }
}
