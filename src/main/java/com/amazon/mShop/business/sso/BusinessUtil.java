package com.amazon.mShop.business.sso;

import com.amazon.mShop.bottomTabs.BottomTabStack;
import com.amazon.platform.navigation.api.NavigationService;
import com.amazon.platform.navigation.api.state.NavigationStackInfo;
import com.amazon.platform.service.ShopKitProvider;

/**
 * Business-app helpers around sign-in and sign-out.
 */
public final class BusinessUtil {

    private BusinessUtil() {
    }

    /** Makes the menu (hamburger) tab the current one, when the bottom tabs are set up. */
    public static void selectHamburgerTab() {
        final NavigationService navigation = ShopKitProvider.getServiceOrNull(NavigationService.class);
        if (navigation == null || !navigation.getAllNavigationGroupNames().contains(BottomTabStack.NAME)) {
            return;
        }
        navigation.switchLocation(new NavigationStackInfo(BottomTabStack.NAME, BottomTabStack.MENU.name()), null);
    }
}
