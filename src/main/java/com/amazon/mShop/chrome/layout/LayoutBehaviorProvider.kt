/*
 * Chooses and installs CoordinatorLayout behaviors for the bottom tabs container, the top subnav
 * container and the fragment container. The choice depends on the current navigation location, the
 * store modes context and three cached weblab treatment strings. The treatments are read when the
 * object is first used, and read again by refreshAutoHidingTreatments on sign-in, sign-out and a
 * finished marketplace switch; user updates and an in-progress switch leave them unchanged. The
 * bottom tabs and fragment container methods both go through the private applyBehavior, so for the
 * same location, context and cached treatments the two containers get matching choices.
 */
package com.amazon.mShop.chrome.layout

import android.content.Context
import android.content.Intent
import android.view.ViewGroup

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.amazon.internationalization.service.localizationconfiguration.Marketplace
import com.amazon.mShop.bottomTabs.BottomTabsBehavior
import com.amazon.mShop.discovery.tilesnav.TilesNavService
import com.amazon.mShop.model.auth.User
import com.amazon.mShop.model.auth.UserListener
import com.amazon.mShop.rendering.BottomFixedBarController
import com.amazon.mShop.storemodes.bottomnav.StoreModesBottomNavBehavior
import com.amazon.mShop.storemodes.service.StoreModesService
import com.amazon.mShop.util.NavigationLocationUtils
import com.amazon.mShop.weblab.WeblabHelper
import com.amazon.platform.navigation.api.state.NavigationLocation
import com.amazon.platform.service.ShopKitProvider
import com.amazon.shopkit.service.localization.listener.MarketplaceChangeListener

import java.util.Locale

/**
 * Utility to control the layout behavior of layout
 */
object LayoutBehaviorProvider : UserListener, MarketplaceChangeListener {
    /**
     * Cached treatment strings. Callers can read them, but only this object writes them, so they
     * change only in init or refreshAutoHidingTreatments.
     */
    var mAutoHideTreatmentForHomepage: String
        private set
    var mAutoHideForMeTabTreatment: String
        private set
    var mAutoHideTreatmentForNonSSNAP: String
        private set

    /**
     * Runs once, on first access to the object. The three treatments are read before the object
     * registers for user sign-in and sign-out callbacks.
     */
    init {
        mAutoHideTreatmentForHomepage = WeblabHelper.getAutoHideBottomTabsOnHomepageTreatment()
        mAutoHideForMeTabTreatment = WeblabHelper.getMeTabAutoHideBottomTabsTreatment()
        mAutoHideTreatmentForNonSSNAP = WeblabHelper.getAutoHideBottomTabsOnNonSsnapPagesTreatment()
        User.addUserListener(this)
    }

    /**
     * @return true if the T2 or T3 auto-hiding weblab treatment for homepage is enabled otherwise, false
     */
    val isAutoHideForHomepageEnabled: Boolean
        get() = mAutoHideTreatmentForHomepage == "T2" || mAutoHideTreatmentForHomepage == "T3"

    /**
     * @return true if the T2 or T3 auto-hiding weblab treatment for MeTab is enabled, otherwise false
     */
    val isAutoHideForMeTabEnabled: Boolean
        get() = mAutoHideForMeTabTreatment == "T2" || mAutoHideForMeTabTreatment == "T3"

    /**
     * Like the other two getters, only the exact strings "T2" and "T3" count as enabled; any other
     * value reads as disabled.
     */
    val isAutoHideForNonSSNAPPagesEnabled: Boolean
        get() = mAutoHideTreatmentForNonSSNAP == "T2" || mAutoHideTreatmentForNonSSNAP == "T3"

    /**
     * @return Check if any of the FAIIZ weblabs are enabled
     */
    val isAnyAutoHideWeblabEnabled: Boolean
        get() = isAutoHideForHomepageEnabled || isAutoHideForMeTabEnabled || isAutoHideForNonSSNAPPagesEnabled

    /**
     * Refresh the weblab values for all auto hiding treatments
     */
    fun refreshAutoHidingTreatments() {
        // Rereads all three treatments so later applyBehavior calls use current values. Behaviors
        // already installed on containers stay until an apply method runs again.
        mAutoHideTreatmentForHomepage = WeblabHelper.getAutoHideBottomTabsOnHomepageTreatment()
        mAutoHideForMeTabTreatment = WeblabHelper.getMeTabAutoHideBottomTabsTreatment()
        mAutoHideTreatmentForNonSSNAP = WeblabHelper.getAutoHideBottomTabsOnNonSsnapPagesTreatment()
    }

    /**
     * Apply corresponding behavior to Bottom tabs' container based on the location and user CO
     */
    fun applyLayoutBehaviorForBottomTabsContainer(
        navigationLocation: NavigationLocation,
        container: ViewGroup,
        context: Context,
        autoHideUpdateListener: BottomFixedBarController.AutoHideUpdateListener
    ) {
        (container.layoutParams as? CoordinatorLayout.LayoutParams)?.apply {
            // Only acts when the container's layout params are CoordinatorLayout.LayoutParams;
            // otherwise the as? cast yields null and nothing changes. DEFAULT sets the behavior to
            // null, which clears any auto-hide behavior set earlier.
            behavior = when (applyBehavior(navigationLocation, context)) {
                BottomTabsBehavior.AUTO_HIDE_SCROLL -> AutoHideScrollBehavior(autoHideUpdateListener)
                BottomTabsBehavior.AUTO_HIDE_DEFAULT_SNAP -> AutoHideSnapBehavior(autoHideUpdateListener)
                BottomTabsBehavior.DEFAULT -> null
            }
        }
    }

    /**
     * Apply corresponding behavior to Top Subnav's container based on its enable condition
     */
    fun applyLayoutBehaviorForTopSubnav(container: ViewGroup, tilesNavEnabled: Boolean) {
        // With tiles nav on, the container uses the behavior that TilesNavService returns.
        // Otherwise a new AnchoredToFirstChildAppBarLayoutBehavior is created on each call.
        if (tilesNavEnabled) {
            val tilesNavLayoutScrollingViewBehavior =
                ShopKitProvider.getService(TilesNavService::class.java).tilesNavLayoutScrollingViewBehavior
            (container.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior =
                tilesNavLayoutScrollingViewBehavior
        } else {
            (container.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior = AnchoredToFirstChildAppBarLayoutBehavior()
        }
    }

    /**
     * Apply corresponding behavior to Fragment container based on the location and user CO
     */
    fun applyLayoutBehaviorForFragmentContainer(
        navigationLocation: NavigationLocation,
        container: ViewGroup,
        context: Context
    ) {
        val isHomepage = NavigationLocationUtils.isHomepage(navigationLocation)
        // With the status bar inset refactor on, the decision comes from the navigable's
        // "ui.window.behind_systemBars" UI param, and only a value of 1 counts. With it off, only
        // the homepage with transparent chrome enabled insets behind system bars.
        val shouldInsetBehindSystemBars: Boolean =
            if (WeblabHelper.isTopChromeStatusBarInsetRefactorEnabled()) {
                NavigationLocationUtils.getUiParamFromNavigable(
                    navigationLocation.navigable, "ui.window.behind_systemBars"
                ) == 1
            } else {
                isHomepage && WeblabHelper.isTransparentChromeOnHomepageEnabled()
            }
        val tilesNavService = ShopKitProvider.getService(
            TilesNavService::class.java
        )
        // Taken from the tiles nav service regardless of location, unlike the other two flags.
        val shouldInsetBehindAppBar = tilesNavService.isHighwayAboveSearchEnabled
        (container.layoutParams as? CoordinatorLayout.LayoutParams)?.apply {
            // Both auto-hide choices map to the same auto-hide fragment behavior, so scroll versus
            // snap only matters for the bottom tabs container. Unlike the bottom tabs case, a
            // non-null behavior is set here whenever the params are CoordinatorLayout ones.
            behavior = when (applyBehavior(navigationLocation, context)) {
                BottomTabsBehavior.AUTO_HIDE_SCROLL, BottomTabsBehavior.AUTO_HIDE_DEFAULT_SNAP -> FragmentSwitchViewAutoHideBehavior(
                    shouldInsetBehindSystemBars,
                    isHomepage,
                    shouldInsetBehindAppBar
                )
                else -> FragmentSwitchViewBehavior(shouldInsetBehindSystemBars, isHomepage, shouldInsetBehindAppBar)
            }
        }
    }

    /**
     * @param navigationLocation entity that knows the page that is currently being presented to the user
     * @param context instance of [Context]
     * @return bottom tabs behavior for the currently presented page NavigationLocation
     */
    private fun applyBehavior(
        navigationLocation: NavigationLocation,
        context: Context
    ): BottomTabsBehavior {
        val storeModesService = ShopKitProvider.getService(
            StoreModesService::class.java
        )
        // A store modes context takes precedence over every weblab treatment.
        if (storeModesService.isStoreModesContext(context)) {
            val storeModesBottomNavBehavior =
                storeModesService.getBottomTabsBehavior(navigationLocation)
            return convertStoreModesBottomNavBehaviorToBottomTabsBehavior(
                storeModesBottomNavBehavior
            )
        }
        // Me tab pages with "T2" or "T3" return here. Any other Me tab treatment falls through to
        // the later checks, so a Me tab page can still auto-hide through the non-SSNAP treatment.
        if (NavigationLocationUtils.isMeTabPage(navigationLocation)) {
            if (mAutoHideForMeTabTreatment == "T2") {
                return BottomTabsBehavior.AUTO_HIDE_SCROLL
            } else if (mAutoHideForMeTabTreatment == "T3") {
                return BottomTabsBehavior.AUTO_HIDE_DEFAULT_SNAP
            }
        }
        // The SSNAP opt-out check comes after the Me tab check. It can therefore override the
        // homepage and non-SSNAP treatments, but not a Me tab "T2" or "T3".
        if (NavigationLocationUtils.isAutoHideBottomTabsDisabledOnSsnap(navigationLocation)) {
            return BottomTabsBehavior.DEFAULT
        } else if (NavigationLocationUtils.isHomepage(navigationLocation)) {
            if (mAutoHideTreatmentForHomepage == "T2") {
                return BottomTabsBehavior.AUTO_HIDE_SCROLL
            } else if (mAutoHideTreatmentForHomepage == "T3") {
                return BottomTabsBehavior.AUTO_HIDE_DEFAULT_SNAP
            }
        }

        // Reached by every remaining page, including homepages and Me tab pages whose own
        // treatment is neither "T2" nor "T3". Example: homepage treatment "T1" with non-SSNAP
        // treatment "T2" gives AUTO_HIDE_SCROLL.
        if (mAutoHideTreatmentForNonSSNAP == "T2") {
            return BottomTabsBehavior.AUTO_HIDE_SCROLL
        }

        if (mAutoHideTreatmentForNonSSNAP == "T3") {
            return BottomTabsBehavior.AUTO_HIDE_DEFAULT_SNAP
        }

        return BottomTabsBehavior.DEFAULT
    }

    private fun convertStoreModesBottomNavBehaviorToBottomTabsBehavior(
        storeModesBottomNavBehavior: StoreModesBottomNavBehavior
    ): BottomTabsBehavior {
        // Only AUTO_HIDE_SCROLL carries over; any other store modes value becomes DEFAULT, so
        // store modes pages never get the snap behavior.
        return if (storeModesBottomNavBehavior === StoreModesBottomNavBehavior.AUTO_HIDE_SCROLL) {
            BottomTabsBehavior.AUTO_HIDE_SCROLL
        } else BottomTabsBehavior.DEFAULT
    }

    /**
     * Sign-in and sign-out both reread the treatments; the user argument is not used.
     */
    override fun userSignedIn(user: User?) {
        refreshAutoHidingTreatments()
    }

    override fun userSignedOut() {
        refreshAutoHidingTreatments()
    }

    override fun userUpdated(user: User?) {
        // Intentionally does not refresh the auto-hiding treatments
    }

    override fun onMarketplaceSwitching(
        previousMarketplace: Marketplace?,
        previousLocale: Locale?,
        newMarketplace: Marketplace?,
        newLocale: Locale?,
        cancellationIntent: Intent?
    ) {
        // No op
    }

    /**
     * Only the completed switch rereads the treatments. onMarketplaceSwitching leaves them alone,
     * so behaviors applied mid-switch still use the previous values.
     */
    override fun onMarketplaceSwitched(
        previousMarketplace: Marketplace?,
        previousLocale: Locale?,
        newMarketplace: Marketplace?,
        newLocale: Locale?,
        cancellationIntent: Intent?
    ) {
        refreshAutoHidingTreatments()
    }
}
