/*
 * Builds the set of chrome extensions for the bottom tabs bar: one BottomTabsBarV2 plus the tab
 * controllers. The home, me, cart and hamburger controllers are always included; the inspire,
 * context switcher, buy again and search controllers are added only when their checks pass.
 * getBottomTabsBarV2 wires the bar to two extension-point factories for bar-update and
 * tab-selection listeners, and to the bar service when that service is the internal type.
 */
package com.amazon.mShop.chrome.bottomtabs

import android.util.Log

import androidx.annotation.Keep

import com.amazon.mShop.bottomTabs.BottomTabsBarService
import com.amazon.mShop.bottomTabs.BottomTabsBarServiceInternal
import com.amazon.mShop.bottomTabs.BottomTabsBarUpdateListener
import com.amazon.mShop.bottomTabs.OnBottomTabSelectedListener
import com.amazon.mShop.chrome.extensions.BottomTabsExtensionComponent
import com.amazon.mShop.chrome.extensions.ChromeExtensionProvider
import com.amazon.mShop.rendering.BottomFixedBarController
import com.amazon.mShop.rendering.BottomTabsBarV2
import com.amazon.mShop.rendering.ChromeBottomTabsViewHelper
import com.amazon.mShop.weblab.WeblabHelper
import com.amazon.platform.extension.ExecutableFactory
import com.amazon.platform.service.ShopKitProvider

/**
 * Provides the chrome extensions of the bottom tabs bar: the bar itself and its tab controllers.
 */
@Keep
class BottomTabsExtensionProvider : ChromeExtensionProvider {

    /**
     * Each extension point id is paired with CLASS_ATTRIBUTE to build one ExecutableFactory in
     * getBottomTabsBarV2.
     */
    companion object {
        private const val BOTTOM_TAB_BAR_EVENTS_EXTENSION_POINT =
            "com.amazon.mShop.chrome.bottom-tab-bar-events"
        private const val BOTTOM_TAB_SELECTION_EVENTS_EXTENSION_POINT =
            "com.amazon.mShop.chrome.bottom-tab-selection-events"
        private const val CLASS_ATTRIBUTE = "class"
    }

    override fun provideChromeExtensions(): Set<Any> {
       // A hash set, so iteration order does not follow the order in which the extensions are
       // added here.
       val extensionSet =  hashSetOf(
            getBottomTabsBarV2(),
            HomeTabController(),
            MeTabController(),
            CartTabController(),
            HamburgerTabController()
        )
        // Inspire needs both its own flag and the weblab check, and it receives the weblab
        // treatment in its constructor.
        if (InspireTabController.isEnabled() && WeblabHelper.isInspireTabEnabled()) {
            Log.d("TAG", "Inspire BullsEye ADDING CONTROLLER")
            extensionSet.add(InspireTabController(WeblabHelper.getInspireTabWeblabTreatment()))
        }
        if (ContextSwitcherTabController.isEnabled()) {
            extensionSet.add(ContextSwitcherTabController())
        }
        if (BuyAgainTabController.isEnabled()) {
            extensionSet.add(BuyAgainTabController())
        }
        if (SearchTabController.isEnabled()) {
            extensionSet.add(SearchTabController())
        }
        return extensionSet
    }

    /**
     * Each call builds new factories, a new animation controller and a new view helper.
     * provideChromeExtensions passes no controller, so the bar gets null there.
     */
    fun getBottomTabsBarV2(controller: BottomFixedBarController? = null): BottomTabsBarV2{

        val bottomTabBarEventsExtensionComponent = ExecutableFactory<BottomTabsBarUpdateListener>(
                BOTTOM_TAB_BAR_EVENTS_EXTENSION_POINT,
                CLASS_ATTRIBUTE
            )

        val bottomTabSelectionExtensionComponent = ExecutableFactory<OnBottomTabSelectedListener>(
                BOTTOM_TAB_SELECTION_EVENTS_EXTENSION_POINT,
                CLASS_ATTRIBUTE
            )

        var bottomTabsBarServiceInternal: BottomTabsBarServiceInternal? = null;
        var bottomTabsBarService = ShopKitProvider.getService(BottomTabsBarService::class.java)
        // When the service is missing or is not the internal type, the component receives null
        // instead.
        if (bottomTabsBarService is BottomTabsBarServiceInternal) {
            bottomTabsBarServiceInternal = bottomTabsBarService
        }

        val component = BottomTabsExtensionComponent(bottomTabsBarServiceInternal, bottomTabBarEventsExtensionComponent, bottomTabSelectionExtensionComponent)
        val animationController = BottomTabAnimationController()

       return  BottomTabsBarV2(component,animationController, controller, ChromeBottomTabsViewHelper())
    }
}
