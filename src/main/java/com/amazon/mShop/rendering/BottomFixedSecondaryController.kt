/*
 * Controls the bottom fixed secondary bar container: after attaching, it reports every layout
 * change of the root view passed to attachToRoot as a height (bottom minus top) to
 * BottomContainerEventDispatcher. When the secondary bar may anchor to the bottom sheet and the
 * bottom search bar is off, it also moves the container's CoordinatorLayout anchor between the
 * bottom fixed bar and the app bottom sheet as sheet heights change.
 */
package com.amazon.mShop.rendering

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.annotation.Keep
import androidx.annotation.VisibleForTesting
import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.amazon.mShop.appCX.bottomsheet.config.BottomSheetConfig
import com.amazon.mShop.chrome.R
import com.amazon.mShop.chrome.bottomSearchBar.BottomSearchBarService
import com.amazon.mShop.chrome.extensions.BarExtension
import com.amazon.mShop.chrome.listener.ChromeBottomSheetUpdateListener
import com.amazon.mShop.chrome.listener.IChromeBottomSheetUpdateSubscriber
import com.amazon.mShop.secondaryBar.SecondaryBarContainerService
import com.amazon.platform.service.ShopKitProvider

@Keep
class BottomFixedSecondaryController :
    BaseBarController<BarExtension.BottomFixedSecondary>(),
    IChromeBottomSheetUpdateSubscriber {
    override fun getBarExtensionClass() = BarExtension.BottomFixedSecondary::class.java

    override fun getRootViewId() = R.id.bottom_fixed_secondary_container

    override fun attachToRoot(
        rootView: ViewGroup,
        context: Context,
    ) {
        super.attachToRoot(rootView, context)
        rootView.addOnLayoutChangeListener(createLayoutChangeListener())
        if (isSecondaryBarAnchorChangeEnabled()) {
            // The feature check is read once here; if it is off at attach time, this controller
            // never subscribes to sheet updates.
            ChromeBottomSheetUpdateListener.addSubscriber(this)
        }
    }

    private fun updateSecondaryBarLayoutParams(anchorId: Int) =
        mContainer?.let { container ->
            (container.layoutParams as? CoordinatorLayout.LayoutParams)?.let { layoutParams ->
                if (layoutParams.anchorId != anchorId) {
                    layoutParams.anchorId = anchorId
                    container.layoutParams = layoutParams
                }
            }
        }

    private fun isSecondaryBarAnchorChangeEnabled() =
        ShopKitProvider
            .getService(SecondaryBarContainerService::class.java).isSecondaryBarAnchorToBottomSheetEnabled &&
            !ShopKitProvider
                .getService(BottomSearchBarService::class.java).isBottomSearchBarEnabled

    override fun onBottomSheetHeightChanged(
        height: Int,
        bottomSheetType: BottomSheetConfig.Type,
    ) {
        if (isSecondaryBarAnchorChangeEnabled()) {
            // Falls back to anchoring on the bottom fixed bar when the sheet is collapsed (height
            // 0 or less), modal, or not found in the hosting Activity, including when mContext is
            // not an Activity.
            if (height <= 0 || bottomSheetType == BottomSheetConfig.Type.MODAL ||
                (mContext as? Activity)?.findViewById<View?>(R.id.appcx_bottom_sheet) == null
            ) {
                updateSecondaryBarLayoutParams(R.id.bottom_fixed_bar_container)
                return
            }
            updateSecondaryBarLayoutParams(R.id.appcx_bottom_sheet)
        }
    }

    @VisibleForTesting
    fun createLayoutChangeListener() =
        View.OnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            BottomContainerEventDispatcher.secondaryContainerUpdate(v.context, (bottom - top))
        }
}
