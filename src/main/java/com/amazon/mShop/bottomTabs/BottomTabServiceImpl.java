package com.amazon.mShop.bottomTabs;

import android.content.Context;

import androidx.annotation.Keep;

import com.amazon.mShop.appCX.rendering.AppCXProgramListener;
import com.amazon.mShop.appCX.rendering.AppCXService;
import com.amazon.mShop.appCX.rendering.AppCXTab;
import com.amazon.mShop.appCX.rendering.AppCXTabImpl;
import com.amazon.mShop.appCX.rendering.AppCXTabbedProgram;
import com.amazon.mShop.appCX.rendering.AppCXTabbedProgramConfig;
import com.amazon.mShop.cart.web.WebCartFragmentGenerator;
import com.amazon.mShop.chrome.bottomtabs.BuyAgainTabController;
import com.amazon.mShop.chrome.bottomtabs.ContextSwitcherTabController;
import com.amazon.mShop.chrome.bottomtabs.InspireTabController;
import com.amazon.mShop.chrome.bottomtabs.SearchTabController;
import com.amazon.mShop.chrome.extensions.BarExtension;
import com.amazon.mShop.chrome.layout.UIController;
import com.amazon.mShop.home.web.GatewayFragmentGenerator;
import com.amazon.mShop.rendering.FragmentController;
import com.amazon.mShop.weblab.WeblabHelper;
import com.amazon.platform.navigation.api.NavigationService;
import com.amazon.platform.navigation.api.state.Navigable;
import com.amazon.platform.navigation.api.state.NavigationLocation;
import com.amazon.platform.navigation.api.state.NavigationLocationUpdateEvent;
import com.amazon.platform.navigation.api.state.NavigationLocationsRemovedEvent;
import com.amazon.platform.navigation.api.state.NavigationStateChangeEvent;
import com.amazon.platform.service.ShopKitProvider;

import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Registered for BottomTabService: the retail program's make-up (one stack per bottom tab, each
 * with its root page, Home first, then the optional tabs that are on) and its reset.
 */
@Keep
public class BottomTabServiceImpl implements BottomTabService {
    /** The tabs every retail program has, in their order. */
    static final BottomTabStack[] TABS = {BottomTabStack.HOME, BottomTabStack.ME, BottomTabStack.CART, BottomTabStack.MENU};

    @Override
    public AppCXTabbedProgramConfig getRetailProgramConfig() {
        Map<String, Navigable> tabs = new LinkedHashMap<>();
        for (BottomTabStack stack : TABS) {
            tabs.put(stack.name(), rootPage(stack));
        }
        // The optional tabs the bottom tabs bar shows (BottomTabsExtensionProvider's checks) get
        // their stacks too.
        if (InspireTabController.isEnabled() && WeblabHelper.isInspireTabEnabled()) {
            tabs.put(BottomTabStack.INSPIRE.name(), new TabRootFragmentGenerator(BottomTabStack.INSPIRE));
        }
        if (ContextSwitcherTabController.isEnabled()) {
            tabs.put(BottomTabStack.CONTEXT_SWITCHER.name(), new TabRootFragmentGenerator(BottomTabStack.CONTEXT_SWITCHER));
        }
        if (BuyAgainTabController.isEnabled()) {
            tabs.put(BottomTabStack.BUY_AGAIN.name(), new TabRootFragmentGenerator(BottomTabStack.BUY_AGAIN));
        }
        if (SearchTabController.isEnabled()) {
            tabs.put(BottomTabStack.SEARCH.name(), new TabRootFragmentGenerator(BottomTabStack.SEARCH));
        }
        return new AppCXTabbedProgramConfig(BottomTabStack.NAME, tabs, BottomTabStack.HOME.name(), new RetailProgramListener());
    }

    /**
     * The root page of a tab: the store's home page (the web gateway) on Home, the web cart on
     * Cart; the code names no page for the other tabs, which show their name.
     */
    static Navigable rootPage(BottomTabStack stack) {
        switch (stack) {
            case HOME:
                return new GatewayFragmentGenerator();
            case CART:
                return new WebCartFragmentGenerator();
            default:
                return new TabRootFragmentGenerator(stack);
        }
    }

    /** Pops every tab of the retail program to its root and shows the Home tab. */
    @Override
    public void resetBottomTabs(Context context) {
        AppCXTabbedProgram program = ShopKitProvider.getService(AppCXService.class).getApp().getDefaultProgram();
        if (program == null) {
            return;
        }
        for (AppCXTab tab : program.getTabs().values()) {
            ((AppCXTabImpl) tab).popToRootInternal(null);
        }
        program.navigateToTab(BottomTabStack.HOME.name());
    }

    /** Renders the retail program: its fragment controller shows each navigation change, then its bottom bars follow. */
    static final class RetailProgramListener implements AppCXProgramListener {
        private static FragmentController fragmentController() {
            AppCXTabbedProgram program = ShopKitProvider.getService(AppCXService.class).getApp().getDefaultProgram();
            return program == null ? null : program.getExtension(FragmentController.class);
        }

        /**
         * Shows the event's page unless the page has left navigation meanwhile (a later change, or
         * an event kept from an earlier start of the app, is rendered instead).
         */
        @Override
        public void updateUI(NavigationStateChangeEvent event) {
            FragmentController controller = fragmentController();
            if (controller != null && isInNavigation(event.getFinalNavigationState().getLocation())) {
                controller.updateUI(event);
                // Then the bottom bars (the bottom tabs bar selects the shown stack's tab).
                ShopKitProvider.getService(AppCXService.class).getApp().getDefaultProgram().execute(BarExtension.BottomFixed.class,
                        bar -> {
                            if (bar instanceof UIController) {
                                ((UIController) bar).updateUI(event);
                            }
                        });
            }
        }

        private static boolean isInNavigation(NavigationLocation location) {
            NavigationStateChangeEvent last = ShopKitProvider.getService(NavigationService.class).getLastEvent();
            Map<String, Map<String, Deque<NavigationLocation>>> groups = last == null ? null : last.getNavStateSnapshotForAllGroups();
            Map<String, Deque<NavigationLocation>> stacks = groups == null ? null : groups.get(location.getNavigationGroupName());
            Deque<NavigationLocation> stack = stacks == null ? null : stacks.get(location.getStackName());
            return stack != null && stack.contains(location);
        }

        @Override
        public void updateUIForIntraPage(NavigationLocationUpdateEvent event) {
            FragmentController controller = fragmentController();
            if (controller != null) {
                controller.updateUIForIntraPage(event);
            }
        }
    }
}
